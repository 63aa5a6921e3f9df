package com.meltavex.mobile.android.utils.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 一张 GIF: 读入全部数据, 按帧解码。帧须按顺序解出(后一帧叠在前一帧上), 跳帧时从头解到目标帧。
 */
public class Gif {

	private final StandardGifDecoder decoder;
	private Bitmap currentFrame;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean recycled;

	public Gif(byte[] data, int offset, int length) {
		decoder = new StandardGifDecoder(new SimpleBitmapProvider());
		byte[] bytes = data;
		if (data != null && (offset != 0 || length != data.length)) {
			bytes = new byte[length];
			System.arraycopy(data, offset, bytes, 0, length);
		}
		if (bytes != null) {
			decoder.read(bytes);
		}
	}

	/** 从文件读入 */
	public Gif(String path) {
		decoder = new StandardGifDecoder(new SimpleBitmapProvider());
		byte[] bytes = readFile(path);
		if (bytes != null) {
			decoder.read(bytes);
		}
	}

	private static byte[] readFile(String path) {
		if (path == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** 数据能否解出帧 */
	public boolean isValid() {
		return decoder.getStatus() == GifDecoder.STATUS_OK && decoder.getFrameCount() > 0;
	}

	public int getWidth() {
		return decoder.getWidth();
	}

	public int getHeight() {
		return decoder.getHeight();
	}

	public int getFrameCount() {
		return decoder.getFrameCount();
	}

	/** 第 index 帧的停留时长(毫秒) */
	public int getFrameDelay(int index) {
		return decoder.getDelay(index);
	}

	/** 解到第 index 帧 */
	public synchronized void seekFrame(int index) {
		if (recycled || decoder.getFrameCount() == 0) {
			return;
		}
		int target = Math.max(0, Math.min(index, decoder.getFrameCount() - 1));
		if (decoder.getCurrentFrameIndex() > target || currentFrame == null && decoder.getCurrentFrameIndex() >= 0) {
			decoder.resetFrameIndex();
		}
		while (decoder.getCurrentFrameIndex() < target || currentFrame == null) {
			decoder.advance();
			currentFrame = decoder.getNextFrame();
			if (decoder.getCurrentFrameIndex() >= target) {
				break;
			}
		}
	}

	/** 把当前帧画到 dst 上: src 为帧内区域(null 为整帧), dstRect 为目标区域(null 为整张) */
	public synchronized void drawFrame(Bitmap dst, boolean clear, Rect src, Rect dstRect) {
		if (dst == null || currentFrame == null || recycled) {
			return;
		}
		Canvas canvas = new Canvas(dst);
		if (clear) {
			dst.eraseColor(0);
		}
		Rect to = dstRect != null ? dstRect : new Rect(0, 0, dst.getWidth(), dst.getHeight());
		canvas.drawBitmap(currentFrame, src, to, paint);
	}

	public synchronized void recycle() {
		recycled = true;
		decoder.clear();
		currentFrame = null;
	}

	private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
		@Override
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		@Override
		public void release(Bitmap bitmap) {
			bitmap.recycle();
		}

		@Override
		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		@Override
		public void release(byte[] bytes) {
		}

		@Override
		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		@Override
		public void release(int[] array) {
		}
	}
}
