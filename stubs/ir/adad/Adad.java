/*
 * Stand-in for the Adad ad SDK, which can't be had here: it keeps and logs the disabled flag.
 */
package ir.adad;

import android.util.Log;

public final class Adad {
	private static boolean disabled;

	public static void setDisabled(boolean disabled) {
		Adad.disabled = disabled;
		Log.i("Adad", "disabled: " + Adad.disabled);
	}
}
