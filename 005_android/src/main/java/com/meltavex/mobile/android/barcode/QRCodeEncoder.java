package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the text to encode from the intent and encodes it on an EncodeThread.
 * Extras: ENCODE_DATA (the text, required), ENCODE_FORMAT (a BarcodeFormat name, QR_CODE if absent).
 */
final class QRCodeEncoder {
	public static final String EXTRA_DATA = "ENCODE_DATA";
	public static final String EXTRA_FORMAT = "ENCODE_FORMAT";

	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;

	private final Activity activity;
	private String contents;
	private String displayContents;
	private String title;
	private BarcodeFormat format;

	QRCodeEncoder(Activity activity, Intent intent) {
		this.activity = activity;
		if (intent == null) {
			throw new IllegalArgumentException("No valid data to encode.");
		}
		String data = intent.getStringExtra(EXTRA_DATA);
		if (data == null || data.trim().length() == 0) {
			throw new IllegalArgumentException("No valid data to encode.");
		}
		format = BarcodeFormat.QR_CODE;
		String formatName = intent.getStringExtra(EXTRA_FORMAT);
		if (formatName != null) {
			format = BarcodeFormat.valueOf(formatName);
		}
		contents = data;
		displayContents = data;
		title = format.toString();
	}

	public void startEncoding(Handler handler, int size) {
		new EncodeThread(contents, handler, size, format).start();
	}

	public String getContents() {
		return contents;
	}

	public String getDisplayContents() {
		return displayContents;
	}

	public String getTitle() {
		return title;
	}

	static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth,
			int desiredHeight) throws WriterException {
		Map<EncodeHintType, Object> hints = null;
		if (guessAppropriateEncoding(contents) != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		}
		BitMatrix result = new MultiFormatWriter().encode(contents, format, desiredWidth,
				desiredHeight, hints);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/** UTF-8 for text outside Latin-1, else null (the writer's default charset). */
	private static String guessAppropriateEncoding(CharSequence contents) {
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}
}
