/*
 * Declares the native image entry points, loading the library when the class is first initialized;
 * the methods take no image handle, so the loaded image is kept on the native side between calls.
 */
package Renbenix.Android.SDK;

class Image360JNI {

	static {
		System.loadLibrary("imagesdk");
	}

	public native int test(int n);

	public native boolean SetImageFromJpegData(byte[] jpegData,
                                               int jpegSize,
                                               int qualityFactor);

	public native boolean SetImageFromRgbaIntArray(byte[] data, int length,
                                                   int width, int height);

	public native int GetImageWidth();

	public native int GetImageHeight();

	public native int[] GetImageData();

	public native int[] ProcessEffectImage(String effect, boolean forceCubic);

	public native void FreeImage();

	public native boolean Verify(String key);
}
