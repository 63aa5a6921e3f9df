/*
 * Encodes contents into a square Bitmap, size pixels on each side, on its own thread and reports
 * to handler: encode_succeeded with the Bitmap in obj, or encode_failed with no payload when
 * encodeAsBitmap throws WriterException or IllegalArgumentException. Each of those outcomes sends
 * one message.
 */
package com.meltavex.mobile.android.barcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.meltavex.mobile.android.R;

final class EncodeThread extends Thread {
	private static final String TAG = EncodeThread.class.getSimpleName();

	private final String contents;
	private final Handler handler;
	private final int size;
	private final BarcodeFormat format;

	EncodeThread(String contents, Handler handler, int size,
			BarcodeFormat format) {
		this.contents = contents;
		this.handler = handler;
		this.size = size;
		this.format = format;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = QRCodeEncoder.encodeAsBitmap(contents, format, size,
					size);
			Message message = Message.obtain(handler, R.id.encode_succeeded);
			message.obj = bitmap;
			message.sendToTarget();
		} catch (WriterException e) {
			Log.e(TAG, "Could not encode barcode", e);
			Message.obtain(handler, R.id.encode_failed).sendToTarget();
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Could not encode barcode", e);
			Message.obtain(handler, R.id.encode_failed).sendToTarget();
		}
	}
}
