/*
 * Drives the FFMpegManager resize decoder and encoder as a pair. init opens the source for
 * decoding and derives a half-size frame size rounded down to multiples of 4. It then opens the
 * encoder into a temp path at that size, swapped for 90/270° rotation. doTranscode pulls decoded
 * frames, scales each one into a reused pixel buffer and feeds it to the encoder. The stopped flag
 * makes the encoder and decoder stop at most once across doTranscode, encodeFrames and destroy.
 */
package com.meltavex.mobile.android.video.edit.helper;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Re-encodes a video at half size into a temp file, then copies that over the source unless a
 * frame failed, and deletes it. call() always returns 1.
 */
public class ReduceVideoVideoResolutionTask implements Callable {

	private String sourcePath;
	private String tempOutputPath;
	private int mVideoWidth = 0; // mp4实际宽度
	private int mVideoHeight = 0; // mp4实际高度
	private int frameCount = 0; // mp4帧总数

	private int frameRate = 0; // 帧率
	private int totalFrames = 0; // 视频的长度 == 视频一共多少帧

	private int rotate = 0;
	private float scale = 0.5f;
	private boolean ready = false;

	/**
	 * getAndSet lets only the first stop path that reaches it make the stop calls, even when two
	 * threads get there.
	 */
	private AtomicBoolean stopped = new AtomicBoolean(false);
	private int scaledWidth;
	private int scaledHeight;
	private ReduceVideoVideoResolutionTask(String sourcePath, String type) {
		this.sourcePath = sourcePath;
	}

	/**
	 * Rounds down to a multiple of 4: 362 becomes 360, 4 stays 4, and 0..3 become 0.
	 */
	private static int alignDown4(final int x) {
		int h = x % 4;
		if (h > 0) {
			return x - h;
		}
		return x;
	}

	private Integer doTranscode() { // 执行解码
		ready = init();
		if (ready) {
			int[] mFrameInformation;
			int[] tempArray = new int[scaledWidth * scaledHeight];
			int[] ret = new int[scaledWidth * scaledHeight];
			int currentIndex = 0;
			boolean failed = false;
			// Runs frameCount + 11 times, so a few decode calls happen past the reported frame
			// count; a null or empty result is skipped without ending the loop.
			while (currentIndex++ <= frameCount + 10) {
				try {
					mFrameInformation = FFMpegManager.getInstance().decodingMp4(
							FFMpegManager.RESIZE_DECODER);

					if (mFrameInformation == null
							|| mFrameInformation.length == 0) {
					} else {
						// Decoder output is read as full-size ARGB pixels, width times height
						// entries long.
						Bitmap oldBitmap = Bitmap.createBitmap(
								mFrameInformation, mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);
						if (oldBitmap == null || oldBitmap.isRecycled()) {
							continue;
						}
						Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap,
								scaledWidth, scaledHeight, false);
						newBitmap.getPixels(tempArray, 0, newBitmap.getWidth(),
								0, 0, newBitmap.getWidth(), newBitmap.getHeight());
						FFMpegManager.getInstance().encodingMp4(tempArray);
					}
				}catch(Exception e){
					e.printStackTrace();
					// Any exception ends the loop and marks failure, so the source is left
					// unchanged while the temp file is still deleted below.
					failed = true;
					break;
				}
			}

			if(!stopped.getAndSet(true)) {
				FFMpegManager.getInstance().stopEncodeMp4();
				FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.RESIZE_DECODER);
			}
			if (!failed) {
				FileUtils.copyFile(tempOutputPath, sourcePath);
			}
			FileUtils.deleteFile(tempOutputPath);
		}
		return 1;
	}

	// 解码,并进行编码
	// true : 初始化成功
	// false: 初始化失败
	private boolean init() {
		int[] mFrameInformation;
		frameRate = 0;
		totalFrames = 0;

		mFrameInformation = FFMpegManager.getInstance().startDecodeMp4(
				FFMpegManager.RESIZE_DECODER, sourcePath);
		if (mFrameInformation == null || mFrameInformation.length == 0) { // 获取视频信息失败
			return false;
		}
		// Requires [0] == 0, a positive width [1] and height [2], and a positive frame count [3];
		// frame rate [4] and rotation [5] are read below.
		if (!(mFrameInformation[0] == 0
				&& mFrameInformation[1] > 0 // 视频的实际宽
				&& mFrameInformation[2] > 0) // 视频的实际高
				|| mFrameInformation[3] <= 0) { // 帧的数量
			return false;
		}

		if (mFrameInformation[4] <= 0) { // 帧率
			return false;
		}
		mVideoWidth = mFrameInformation[1];
		mVideoHeight = mFrameInformation[2];
		frameCount = mFrameInformation[3];
		frameRate = mFrameInformation[4];
		rotate = mFrameInformation[5];
		// E.g. 1920x1080 at scale 0.5 gives 960x540, already multiples of 4, while a width of 1278
		// gives 639, rounded down to 636.
		scaledWidth = (int) (mVideoWidth * scale);
		scaledWidth= alignDown4(scaledWidth);
		scaledHeight = (int) (mVideoHeight * scale);
		scaledHeight = alignDown4(scaledHeight);

		int encodeVideoWidth = scaledWidth, encodeVideoHeight = scaledHeight;
		// Frames are scaled unrotated, so for 90/270° the encoder gets the swapped size, e.g.
		// 540x960 for the example above.
		if (rotate % 180 == 90) {
			// 注意 ： 编码的时候需要把width和height对调
			encodeVideoWidth = scaledHeight;
			encodeVideoHeight = scaledWidth;
		}
		totalFrames = frameCount;

		tempOutputPath = FileUtils.getTempVideoPath();
		if (FFMpegManager.getInstance().startEncodeMp4(tempOutputPath,
				encodeVideoWidth, encodeVideoHeight, frameRate, totalFrames,
				2000000, 0, 0, false) < 0) {
			// When the encoder can't start, the decoder opened above is stopped here, since
			// doTranscode does nothing further once init returns false.
			FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.RESIZE_DECODER);
			return false;
		}
		return true;
	}

	/**
	 * Decode-and-scale loop like doTranscode's, but exceptions are only printed and the loop goes
	 * on.
	 */
	private void encodeFrames() {
		int[] mFrameInformation;
		int[] tempArray = new int[scaledWidth * scaledHeight];
		int[] ret = new int[scaledWidth * scaledHeight];
		int currentIndex = 0;

		while (currentIndex++ <= frameCount + 10) {
			try {
				mFrameInformation = FFMpegManager.getInstance().decodingMp4(
						FFMpegManager.RESIZE_DECODER);

				if (mFrameInformation == null
						|| mFrameInformation.length == 0) {
				} else {
					Bitmap oldBitmap = Bitmap.createBitmap(
							mFrameInformation, mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);
					if (oldBitmap == null || oldBitmap.isRecycled()) {
						continue;
					}
					Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap,
							scaledWidth, scaledHeight, false);
					newBitmap.getPixels(tempArray, 0, newBitmap.getWidth(),
							0, 0, newBitmap.getWidth(), newBitmap.getHeight());
					FFMpegManager.getInstance().encodingMp4(ret);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(!stopped.getAndSet(true)) {
			FFMpegManager.getInstance().stopEncodeMp4();
			FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.RESIZE_DECODER);
		}
	}

	/**
	 * Stops the encoder and decoder unless another stop path already ran.
	 */
	private void destroy() {
		if(!stopped.getAndSet(true)) {
			FFMpegManager.getInstance().stopEncodeMp4();
			FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.RESIZE_DECODER);
		}
	}

	@Override
	public Object call() {
		return doTranscode();
	}
}
