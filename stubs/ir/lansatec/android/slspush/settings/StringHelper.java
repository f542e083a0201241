/*
 * Stand-in for the push service SDK's StringHelper, which can't be had here. It hands each value
 * back as it was stored: it decodes nothing.
 */
package ir.lansatec.android.slspush.settings;

final class StringHelper {
	static String process(String value) {
		return value;
	}
}
