/*
 * Stand-in for the push service SDK's callback, which can't be had here: told how SLS.init ended.
 */
package ir.lansatec.android.slspush;

public interface IFinishedInit {
	/** 1 when registration succeeded, -1 when it failed. */
	void finishedInit(int result);
}
