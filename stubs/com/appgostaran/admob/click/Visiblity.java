/*
 * Stand-in for the ad SDK's visibility check, which can't be had here: it answers true and logs it.
 */
package com.appgostaran.admob.click;

import android.content.Context;
import android.util.Log;

public class Visiblity {
	public boolean isAdadVisible(Context context) {
		Log.i("Visiblity", "isAdadVisible: true");
		return true;
	}
}
