/*
 * Holds an input and output bitmap, a script width and height, and two pixel arrays. Both
 * constructors are private, so only code inside this class can create an instance.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.graphics.Bitmap;

public class RotateRenderScriptHelper {
	private Bitmap inputBitmap;
	private Bitmap outputBitmap;
	private int scriptWidth;
	private int scriptHeight;
	private RotateRenderScriptHelper(int width, int height) {
	}
	
	private RotateRenderScriptHelper(Bitmap input, Bitmap output) {
	}
	
	private int[] inPixels;
	private int[] outPixels;

	private static void prepareBuffers() {
	}

	private static void createAllocations() {
	}

	private static void releaseResources() {
	}
}
