/*
 * Makes re-encoded JPEG copies of local images inside an "image" folder of the app cache.
 * getImageCacheDir picks and prepares the folder, newImageFilePath names a file in it, and
 * compressImageToCache decodes the source, bakes its EXIF rotation into the pixels, writes the
 * JPEG and copies the source's EXIF tags onto the copy. On failure the partly written copy is
 * deleted and an empty string is returned in place of a path.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverTool {

	/**
	 * A missing file is skipped, and the result of delete is not checked.
	 */
	private static final void deleteFile(String imgPath) {
		File f = new File(imgPath);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Prefers the external cache and falls back to the internal one, returning null when neither
	 * exists. The empty .nomedia marker keeps the Android media scanner from indexing cached
	 * images; if it cannot be created, the error is only logged.
	 */
	public static String getImageCacheDir() {
		File cacheDir = null;
		Context context = RenrenApplication.getContext();
		File extCacheDir = context.getExternalCacheDir();
		File internalCacheDir = context.getCacheDir();
		
		if (extCacheDir != null) {
			cacheDir = extCacheDir;
		} else {
			cacheDir = internalCacheDir;
		}
		if(cacheDir == null){
			return null;
		}

		String ImageCacheDir = cacheDir + File.separator + "image" + File.separator;
		File file = new File(ImageCacheDir, ".nomedia");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Methods.logException(e);
			}
		}
		return ImageCacheDir;
	}

	/**
	 * The name is the user id, an underscore, the current time in milliseconds and ".jpg", so two
	 * calls in the same millisecond give the same path.
	 */
	public static final String newImageFilePath() {
		return getImageCacheDir() + Variables.user_id + "_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 将给定路径的图片处理后保存到缓存目录，失败时返回空字符串
	 */
	public final String compressImageToCache(String originPath, boolean isHeighQuality) {
		Bitmap srcBitmap = null;
		Bitmap destBitmap = null;
		String picPath = newImageFilePath();
		int x, y = 0;
		try {
			File origin = new File(originPath);
			if (!origin.exists()) {
				return "";
			}
			File s = new File(picPath);
			if (!s.getParentFile().exists()) {
				s.getParentFile().mkdirs();
				s.createNewFile();
			} else {
				// A non-empty file already at this path is returned as it is, without decoding or
				// re-encoding.
				if (s.exists() && s.length() > 0) {
					return picPath;
				} else {
					s.createNewFile();
				}
			}
			srcBitmap = ImageUtil.decodeBitmap(originPath, 100, isHeighQuality, false);
			y = srcBitmap.getHeight();
			x = srcBitmap.getWidth();
			Log.v("kxy", x + ", " + y);
			destBitmap = ImageUtil.processExifTransform(originPath, srcBitmap);
			FileOutputStream fOut = new FileOutputStream(picPath);
			if (destBitmap != null) {
				// JPEG quality 80 trades file size against quality; if destBitmap is null, an
				// empty file is left for the EXIF step.
				destBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				fOut.flush();
				fOut.close();
			}
			ExifInterface iExif = new ExifInterface(picPath);
			// The source tags are copied first so that the setAttribute calls below overwrite them
			// and not the other way round.
			new ExifUtil(originPath).readAttributes().copyTo(iExif);

			if (y != -1 && x != -1) {
				// Orientation is set to 1 (normal) because processExifTransform has already turned
				// the pixels; keeping the source value would make viewers rotate the image a
				// second time.
				iExif.setAttribute("Orientation", "1");
				iExif.setAttribute("ImageWidth", x + "");
				iExif.setAttribute("ImageLength", y + "");
			}
			iExif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
			Methods.logException(e);
			deleteFile(picPath);
			return "";
		} catch (OutOfMemoryError o) {
			o.printStackTrace();
			Methods.logException(o);
			deleteFile(picPath);
			Methods.showToast(RenrenApplication.getContext().getString(R.string.publisher_read_failed_upload), false);
			return "";
		} finally {
			// Runs on every path, including the early returns, so both bitmaps are always released
			// here.
			if (srcBitmap != null && !srcBitmap.isRecycled()) {
				srcBitmap.recycle();
			}
			if (destBitmap != null && !destBitmap.isRecycled()) {
				destBitmap.recycle();
			}
		}

		return picPath;
	}
}
