/*
 * Stand-in for the push service's SDK, which can't be had here. There is no push server to reach:
 * init registers nothing and calls back at once, and OpenedPush only logs the request id.
 */
package ir.lansatec.android.slspush;

import android.content.Context;
import android.util.Log;

public final class SLS {
	private static final String TAG = "SLS";

	/** Calls back 1 for a non-empty sid, -1 for an empty one. */
	public static void init(Context context, String sid, IFinishedInit callback) {
		boolean ok = sid != null && !sid.isEmpty();
		Log.i(TAG, "init sid \"" + sid + "\": " + (ok ? "ok, no push server here" : "failed, no sid"));
		callback.finishedInit(ok ? 1 : -1);
	}

	public static void OpenedPush(Context context, long requestId) {
		Log.i(TAG, "opened push " + requestId);
	}
}
