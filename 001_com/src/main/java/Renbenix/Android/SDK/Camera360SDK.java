/*
 * Hands a picture to a native image library and returns processed copies as Bitmaps. loadBitmap
 * sends small images as raw RGBA bytes and larger ones as JPEG, loadFromUri sends JPEG bytes read
 * from a Uri, and a successful native load sets imageReady. applyEffect then fetches the loaded or
 * filtered pixels and wraps them in an RGB_565 Bitmap. release frees the native image and clears
 * the flag.
 */
package Renbenix.Android.SDK;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class Camera360SDK {

	private Image360JNI jni = new Image360JNI();
	private boolean imageReady;
	private String path;
	private static int count;

	public Camera360SDK() {
		// Runs the key check and the test call once per instance; their results go only into the
		// log message.
		Camera360Log.log("Verify/test:" + jni.Verify("CAMERA360_SDK_KEY_PLACEHOLDER")
				+ "/" + jni.test(10));
	}
	
	// The shrunk names a(), a(Bitmap) and a(String) that callers use for release, loadBitmap and
	// applyEffect.
	public final void a() {
		release();
	}

	public final boolean a(Bitmap bitmap) {
		return loadBitmap(bitmap);
	}

	public final Bitmap a(String effect) {
		return applyEffect(effect);
	}

	public final synchronized boolean loadBitmap(Bitmap bitmap) {
		System.gc();
		// Images under 22,500 pixels go in raw, otherwise through JPEG at quality 80: a 100x100
		// image (10,000) is copied raw, while 150x150 (exactly 22,500) is compressed.
		if (bitmap.getWidth() * bitmap.getHeight() < 150 * 150) {
			return loadFromBitmap(bitmap);
		} else {
			return loadFromCompressedBitmap(bitmap);
		}
	}

	public final synchronized void release() {
		// Cleared before the native free, so applyEffect returns null until the next successful
		// load.
		imageReady = false;
		Camera360Log.log("destroy");
		jni.FreeImage();
		Camera360Log.log("destroy over");
	}

	public final synchronized Bitmap applyEffect(String effect) {
		Bitmap bitmap = null;
		// Returns null when nothing is loaded or the name is not in Effect; with no image loaded,
		// a null name returns null before isSupported would dereference it.
		if (!imageReady || !Effect.isSupported(effect)) {
			return bitmap;
		}
		int[] bmpData;
		if (effect.equals(Effect.SOURCE)) {
			Camera360Log.log("getImageData");
			bmpData = jni.GetImageData();
		} else {
			Camera360Log.log("ProcessEffectImage");
			bmpData = jni.ProcessEffectImage(effect, false);
		}
		if (bmpData != null) {
			// Dimensions come from the native image; createBitmap needs at least width*height
			// colors, and a shorter array throws, which is caught below and leaves null.
			int width = jni.GetImageWidth();
			int height = jni.GetImageHeight();
			Camera360Log.log("createBitmap from bmpData");
			try {
				bitmap = Bitmap.createBitmap(bmpData, width, height,
						Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError oom) {
				// After an OutOfMemoryError the bitmap is retried once following a collection; any
				// second failure leaves bitmap null, so callers must handle a null result.
				System.gc();
				try {
					bitmap = Bitmap.createBitmap(bmpData, width, height,
							Bitmap.Config.RGB_565);
				} catch (Exception ee) {

				} catch (OutOfMemoryError oe) {

				}
			} catch (Exception e) {

			}
			Camera360Log.log("createBitmap from bmpData over:" + bitmap);
		}
		return bitmap;
	}
	
	private boolean loadFromCompressedBitmap(Bitmap bmpSrc) {
		Camera360Log.log("compress bitmap");
		ByteArrayOutputStream os = new ByteArrayOutputStream(256 * 1024);
		bmpSrc.compress(Bitmap.CompressFormat.JPEG, 80, os);
		byte[] jpegData;
		Camera360Log.log("toByteArray");
		jpegData = os.toByteArray();
		try {
			os.close();
		} catch (Exception e) {
		}
		if (jpegData == null) {
			return false;
		}
		Camera360Log.log("SetImageFromJpegData");
		imageReady = jni.SetImageFromJpegData(jpegData, jpegData.length, 100);
		Camera360Log.log("SetImageFromJpegData over:" + imageReady);
		return imageReady;
	}

	private boolean loadFromBitmap(Bitmap bitmap) {
		Camera360Log.log("copy bitmap");
		// Copying to ARGB_8888 fixes four bytes per pixel, so the buffer size matches exactly: a
		// 100x80 image needs 32,000 bytes.
		Bitmap bmpCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bmpCopy.getWidth();
		int h = bmpCopy.getHeight();
		Camera360Log.log("allocate ByteBuffer");
		ByteBuffer buffer = ByteBuffer.allocate(w * h * 4);
		Camera360Log.log("copyPixelsToBuffer");
		bmpCopy.copyPixelsToBuffer(buffer);
		if (bmpCopy != bitmap) {
			bmpCopy.recycle();
		}
		Camera360Log.log("SetImageFromRgbaIntArray");
		imageReady = jni.SetImageFromRgbaIntArray(buffer.array(), w * h, w, h);
		Camera360Log.log("init from bitmap over:" + imageReady);
		return imageReady;
	}
	
	/**
	 * Reads the whole stream into memory and decodes it as JPEG; any exception while opening or
	 * reading returns false and leaves imageReady unchanged.
	 */
	private synchronized boolean loadFromUri(Context context, Uri imgUri) {
		System.gc();
		ContentResolver contentResolver = context.getContentResolver();
		Camera360Log.log("getBytesFromInputStream");
		byte[] jpegData;
		try {
			InputStream is = contentResolver
					.openInputStream(Uri.parse(imgUri.toString()));
			jpegData = readStream(is, -1);
		} catch (Exception ee) {
			Camera360Log.log("getBytesFromInputStream exception");
			jpegData = null;
		}
		if (jpegData == null) {
			Camera360Log.log("jpegData == null");
			return false;
		}
		Camera360Log.log("SetImageFromJpegData");
		imageReady = jni.SetImageFromJpegData(jpegData, jpegData.length, 100);
		Camera360Log.log("init from Uri over:" + imageReady);
		return imageReady;
	}

	/**
	 * Collects all bytes in a fixed 3,500,000-byte heap buffer, then flips it and copies out
	 * exactly total bytes; a longer stream makes put throw BufferOverflowException, which
	 * loadFromUri turns into a failed load.
	 */
	private static byte[] readStream(InputStream is, int initialSize)
			throws IOException {
		byte[] buffer = null;
		byte bytes[] = new byte[4096];
		int count;
		ByteBuffer buf = ByteBuffer.allocate(3500000);
		int total = 0;
		while ((count = is.read(bytes)) != -1) {
			buf.put(bytes, 0, count);
			total += count;
		}
		buffer = new byte[total];
		buf.flip();
		buf.get(buffer, 0, total);
		return buffer;
	}



	public static class Effect {
		private static String SOURCE = "effect=renren_source";
		private static String ENHANCE = "effect=renren_enhance";
		private static String LOMO_FILM = "effect=renren_lomo_film";
		private static String CLEANSKIN = "effect=renren_cleanskin";
		private static String COLORFUL = "effect=renren_colorful";
		private static String BACKTO1839 = "effect=renren_backto1839";
		private static String RETRO_RECALL = "effect=renren_retro_recall";
		private static String LIGHTCOLOR_GRACE = "effect=renren_lightcolor_grace";
		private static String DREAM = "effect=renren_dream";
		private static String HDRPRO = "effect=renren_hdrpro";
		private static String SKETCH = "effect=renren_sketch";
		private static String COLORSKETCH = "effect=renren_colorsketch";
		private static String BW = "effect=renren_bw";

		/**
		 * Exact, case-sensitive match against all 13 names; since the constants are private,
		 * outside callers must pass identical text.
		 */
		static boolean isSupported(String effect) {
			if (effect.equals(SOURCE) || effect.equals(BW)
					|| effect.equals(BACKTO1839) || effect.equals(CLEANSKIN)
					|| effect.equals(COLORFUL) || effect.equals(DREAM)
					|| effect.equals(ENHANCE) || effect.equals(LIGHTCOLOR_GRACE)
					|| effect.equals(HDRPRO) || effect.equals(LOMO_FILM)
					|| effect.equals(RETRO_RECALL) || effect.equals(SKETCH)
					|| effect.equals(COLORSKETCH)) {
				return true;
			}
			return false;
		}
	}

}
