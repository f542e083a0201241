/*
 * Stand-in for the ad SDK's list of other apps, which can't be had here: it logs what Display()
 * would show.
 */
package com.appgostaran.list;

import android.content.Context;
import android.util.Log;

public class AppList {
	private String identity;

	public AppList(Context context) {
	}

	public void set_identity(String identity) {
		this.identity = identity;
	}

	public void Display() {
		Log.i("AppList", "Display: app list " + identity);
	}
}
