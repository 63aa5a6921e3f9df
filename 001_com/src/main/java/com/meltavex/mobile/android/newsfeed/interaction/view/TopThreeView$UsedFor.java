/*
 * Holds two private static ints, zero and one, with no accessors.
 */
package com.meltavex.mobile.android.newsfeed.interaction.view;

public class TopThreeView$UsedFor {

	private static int defaultValue;
	private static int modeOne=1;
}
