/*
 * Stand-in for the ad SDK's splash ad, which can't be had here: it logs what Display() would show.
 */
package com.appgostaran.splash;

import android.content.Context;
import android.util.Log;

public class Splash {
	private String identity;

	public Splash(Context context) {
	}

	public void set_identity(String identity) {
		this.identity = identity;
	}

	public void Display() {
		Log.i("Splash", "Display: splash ad " + identity);
	}
}
