/*
 * Provides a log method that discards every message passed to it.
 */
package Renbenix.Android.SDK;

public class Camera360Log {

	private static final String TAG = "Camera360";
	private static final boolean DEBUG = true;
	private String text;

	public static void log(String text) {
		// output is switched off
	}

}
