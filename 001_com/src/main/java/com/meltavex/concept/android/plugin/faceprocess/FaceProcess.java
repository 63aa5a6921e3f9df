/*
 * Declares native entry points that take bitmaps, pixel arrays, size strings and file paths, and
 * returns int status values from some of them. Apart from the empty constructor, all of the work
 * runs in the native library that the static block loads. FaceProcessing is an instance method,
 * while every other native method is static.
 */
package com.meltavex.concept.android.plugin.faceprocess;

import android.graphics.Bitmap;

public class FaceProcess {	
	private static int texWidth = 256;
	private static int texHeight = 128;
	
	private static int gifWidth = 90;
	private static int gifHeight = 60;
	
	public FaceProcess() { 
	 
	} 
		
	public static native void InitData(int id, String dataPath, String texturePath, String locationPath, String Jsonpath);
	public static native int BitmapProcess(Bitmap bitmap);			
	public native int FaceProcessing(int[] source, String textureSize, int width, int height, int mode, int yaw, String Jsonjstr, String pngPath, String gifPath);  
	public static native void Close();
	public static native void TransBitmap(String filePath, Bitmap mBitmap);	
	
	public static native int InitGif(String path, int gifFrames, int textW, int textH, int gifDuration, int mask);
	public static native int Addframe(int[] source, int ms);
	public static native void ReleaseMem();
	
    static {  
        // Runs once, when the class is initialised. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and none of the native methods can be
        // used.
        System.loadLibrary("diyemotion-v7a"); 
    }
}
