/*
 * Stand-in for the push service SDK's application class, which can't be had here: a plain
 * Application.
 */
package ir.lansatec.android.slspush;

import android.app.Application;

public class SlsApplication extends Application {
}
