/*
 * Declares static entry points into native code. Loading the class runs a static block that loads
 * five native libraries, and every method here is native, so its behaviour lives in those
 * libraries. Several calls return or take a long, such as gifInit, gifAddImage, gifRelease,
 * faInit, faGetShape and faRelease. The Java side holds that long only as an opaque value passed
 * between calls.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;

public class GPUImageNativeLibrary {
	static {
		// Libraries load in the order listed. If one cannot be found, System.loadLibrary throws
		// UnsatisfiedLinkError and the libraries after it are not loaded. Class initialization
		// then fails, and later uses of the class raise NoClassDefFoundError.
		System.loadLibrary("gpuimage-library-v7a");
		System.loadLibrary("Encrypt_Picture-v7a");
		System.loadLibrary("FaceAligment");
		System.loadLibrary("beauty-v7a");
		System.loadLibrary("filter-library");
	}
	
	//Gif special effects image processing
    public static native void YUVtoARBG(byte [] yuv, int width, int height, int [] argb);
    
    public static native void YUVtoRBGA(byte [] yuv, int width, int height, int [] rgba);
    
	public static native long gifInit(String textureName, int width, int heigh, int profile);
	
	public static native void gifAddImage(long handle, byte [] data);
	
	public static native void gifRelease(long handle);
		
	//touch up process
	public static native int[] RemoveDouAuto(Bitmap srcImage, int [] pointArray, float strength);

	public static native int[] RemoveDouByUser(Bitmap srcImage, int x,int y, float step);
	
	//filter process
	public static native int[] processMultiFaces(long handle, int[] rgbaBuf, int bufWidth, int bufHeight, int faceNumber,
			int[] faceAllEyesAngle,int[] faceLeftEyeRect,int[] faceRightEyeRect, int filterType,float[] grayconvert);
	
	public static native int[] processMultiFaces2(long handle, int[] rgbaBuf, int bufWidth, int bufHeight, int faceNumber,
			int[] faceAllEyesAngle,int[] faceLeftEyeRect,int[] faceRightEyeRect, int filterType,float[] grayconvert);
	
	public static native int[] processMultiFaces3(long handle, int[] rgbaBuf, int bufWidth, int bufHeight, int faceNumber,
			int[] faceAllEyesAngle,int[] faceLeftEyeRect,int[] faceRightEyeRect, int filterType,float[] grayconvert);
	
	public static native int[] process1(long handle, int[] rgbaBuf, int bufWidth, int bufHeight, int rectCount,
			int[] fLeftLandmark,int[] fRightLandmark);
	
	public static native int[] process(long handle, int[] rgbaBuf, int bufWidth, int bufHeight);
		
	public static native void YUV2RGBA2(byte[] imgData, int width, int height, int[] pixelsTrans);
			
	//Encrypt picture
	public static native int DecryptFile(byte[] imgData, int imgDataLen);
	
	//Face Aligment
	public static native long faInit(String faceDetFile, String handdetectorFile, String handalignmentFile);         

    public static native int[] faGetShape(long handle, Bitmap bitmap);

    public static native void faRelease(long handle);

    /**
     * Being void, its results can reach Java only through the arrays and Bitmap it is given. Java
     * arrays cannot be resized from native code, so the caller must size them for the output.
     */
    public static native void faGetShape2(long handle, Bitmap bitmap, int [] faceNum, int [] faceHeight,
    		int [] facePointLength, float [] facePoints);
    
    //filter
    public static native int faceFilter(Bitmap srcBitmap, Bitmap resBitmap, int filterType);
    
    public static native void gg(float[] a, float minLevel, float maxLevel);
    
    public static native float GetAvgBrightness(Bitmap img);
    
    public static native int GetResPngBitmap(String filename, int degree, int adjustton,
			Bitmap transImage);
    
    public static native void GetGif();
    
    public static native int BitmapProcess(Bitmap img);
    
    public static native int EraserBrush(Bitmap img, Bitmap change, int pointX,
			int pointY, int tmpWidth, int tmpHeight, float radius,
			int flag);
    
    public static native int GetHist(Bitmap img, int flag, float avgbvalue,float[] Histbox);
    
    public static native int GetFaceColorAndLight(Bitmap img,int x,int y,int width,int heigh,int[] pointarray,int[] rect);
}
