/*
 * Performs the same raw-resource decryption as EnCryPictureUseAssets.decryptRawResource. The
 * resource is read fully into memory, passed to GPUImageNativeLibrary.DecryptFile, and the same
 * array is then wrapped in a ByteArrayInputStream.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EncryPictureMethod {
	public static InputStream decryptRawResource(Context context,
			int inputFileID) {
		Resources resource = context.getResources();
		InputStream inputstream = resource.openRawResource(inputFileID);
		byte[] data = readStream(inputstream);
		GPUImageNativeLibrary film = new GPUImageNativeLibrary();
		film.DecryptFile(data, data.length);
		new StringBuilder("byte2 is ** ").append(data.length);
		ByteArrayInputStream decryptFile = new ByteArrayInputStream(data);
		try {
			inputstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptFile;
	}

	/**
	 * Reads in 1 KB chunks until end of stream. A read error ends the loop and returns the bytes
	 * that arrived before it, and the stream is left open for the caller.
	 */
	private static byte[] readStream(InputStream inputStream) {

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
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
}
