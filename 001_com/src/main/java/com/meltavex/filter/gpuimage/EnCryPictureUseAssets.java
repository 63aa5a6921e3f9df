/*
 * Reads encrypted image data, either from a raw resource or from the assets path on the class
 * loader. It runs the data through GPUImageNativeLibrary.DecryptFile and returns it as an
 * in-memory stream or as a decoded Bitmap. Both public paths first load the whole file into a byte
 * array with readStream, so memory use grows with the file size. A private helper writes a Bitmap
 * out to disk as a PNG file.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EnCryPictureUseAssets {
	/**
	 * 把一个raw的文件解密为 存在内存中
	 * 
	 * @param context
	 * @param inputFileID
	 * @return inputstream 解密后的inputstream
	 */
	public static InputStream decryptRawResource(Context context,
			int inputFileID) {
		Resources resource = context.getResources();
		InputStream inputstream = resource.openRawResource(inputFileID);
		byte[] data = readStream(inputstream);
		GPUImageNativeLibrary film = new GPUImageNativeLibrary();
		// The return value, if any, is ignored. The bytes handed back are whatever the data array
		// holds after this call, because that same array is wrapped just below.
		film.DecryptFile(data, data.length);
		new StringBuilder("byte2 is ** ").append(data.length);
		ByteArrayInputStream decryptFile = new ByteArrayInputStream(data);
		// The source stream can be closed here because its contents already sit in memory. The
		// returned ByteArrayInputStream does not depend on it.
		try {
			inputstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptFile;
	}

	/**
	 * Returns false for a null bitmap, a recycled bitmap, an empty file name or any caught
	 * failure, including an IOException, which falls through to the last return. Only the
	 * immediate parent directory is created, so the directories above it must already exist. An
	 * existing file is deleted and replaced. The PNG quality value of 100 has no effect because
	 * PNG is lossless. The bitmap is recycled only after a successful write.
	 */
	private static boolean saveBitmapAsPng(Bitmap bitmap, String fileName,
			boolean isNeedRecycle) {
		try {
			if (bitmap == null) {
				return false;
			}
			if (bitmap.isRecycled()) {
				return false;
			}
			if (!TextUtils.isEmpty(fileName)) {
				File pictureFile = new File(fileName);
				if (!pictureFile.getParentFile().exists()) {
					pictureFile.getParentFile().mkdir();
				}
				if (pictureFile.exists()) {
					pictureFile.delete();
				}
				pictureFile.createNewFile();
				FileOutputStream output = new FileOutputStream(pictureFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
				output.close();
				if (isNeedRecycle) {
					bitmap.recycle();
				}
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (java.lang.RuntimeException e) {
			e.printStackTrace();
			return false;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Reads in 4 KB chunks until read returns -1. A read error, or a null stream, ends the loop,
	 * and the bytes gathered so far are returned, which may be an empty array. The stream is not
	 * closed here.
	 */
	private static byte[] readStream(InputStream inputStream) {

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 4];
		int n = 0;
		try {
			while (-1 != (n = inputStream.read(buffer))) {
				bout.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bout.toByteArray();
	}

	/**
	 * 把一个assets中加密的图片读取为bitmap
	 * 
	 * @param context
	 * @param fileName
	 *            例如 "keyguard_arrowdown.png"
	 * @return 解密后的bitmap,读取出错返回空
	 */
	public static android.graphics.Bitmap decryptAssetBitmap(Context context,
			String fileName) {
		// If the asset is missing, readStream yields an empty array and decoding produces null.
		// The getConfig call then throws, the catch swallows it, and null is returned as the
		// Javadoc states.
		android.graphics.Bitmap bitmap = null;
		try {
			InputStream inputstream = context.getClass().getResourceAsStream(
					"/assets/" + fileName);
			byte[] data = readStream(inputstream);
			GPUImageNativeLibrary film = new GPUImageNativeLibrary();
			film.DecryptFile(data, data.length);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			bitmap.getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
