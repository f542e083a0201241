/*
 * Application class that runs once per process, before any activity. It stores itself, the
 * application context and a LayoutInflater in static fields for other classes. It then starts the
 * SLS push service with the pushSID string resource and gets the result of that start through the
 * finishedInit callback.
 */
package com.galvaren.tabirkhaab;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import ir.lansatec.android.slspush.IFinishedInit;
import ir.lansatec.android.slspush.SLS;
import ir.lansatec.android.slspush.SlsApplication;

public class AppContext extends SlsApplication implements IFinishedInit {

    public static AppContext GlobalContext = null;

    public static Context context;
    public static LayoutInflater inflater;

    @Override
    public void onCreate() {
	super.onCreate();
	GlobalContext = this;

	String sid = getString(R.string.pushSID);
	SLS.init(this, sid, this);

	context = getApplicationContext();
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void finishedInit(int result) {
	// A result of 1 logs success and -1 logs failure; any other value is ignored.
	switch (result) {
	case 1:
	    Log.i("baas", "Result ok");
	    break;

	case -1:
	    Log.i("baas", "Result failed");

	    break;

	default:
	    break;
	}
    }

    @Override
    public void onTerminate() {
	super.onTerminate();
    }
}
