/*
 * Decodes frames from an MP4 with the FFMpegManager thumbnail decoder and writes them as scaled,
 * rotated JPEG files named by frame index. init starts the decoder and records width, height and
 * rotation. Each saveFrameThumbnail call then fetches one frame's pixels, falls back to the last
 * good frame when nothing comes back, turns the pixels into a bitmap and saves it. release stops
 * the decoder, so calls go init, then saveFrameThumbnail as often as needed, then release.
 */
package com.meltavex.mobile.android.video.edit.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Debug;
import android.text.TextUtils;

import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4ThumbnailHelper {
    public static String thumbnailSuffix = ".jpg";
    /**
     * saveThumbnail modes: modeExternal writes to FileUtils' external thumbnail dir, and any other
     * value writes to outputDir.
     */
    public static int modeDefault = 1, modeExternal = 2;
	private static final String TAG = "Mp4ThumbnailHelper";
	/**
	 * JPEG quality (1..100) and downscale factor (0, 1]; the four-argument constructor keeps these
	 * defaults for out-of-range values.
	 */
	private int quality = 50;
	private float scale = 0.2f;
	private String videoPath = "";
	private String outputDir = FileUtils.getThumbnailDir();
	private Context mContext;
	private Bitmap mBitmap;
	private int mVideoWidth;
	private int mVideoHeight;
	private int rotate = 0;
	/**
	 * Pixels of the last frame that decoded, used in place of a later index that returns no data.
	 */
	private int[] lastFrame = null;

	public Mp4ThumbnailHelper(Context context, String path,
			String outputDir) {
		videoPath = path;
		// the outputDir argument is not used here; the default directory is kept
		if (!TextUtils.isEmpty(null)) {
            this.outputDir = null;
        }
	}

	private Mp4ThumbnailHelper(String path, String outputDir) {
		videoPath = path;
        if (!TextUtils.isEmpty(outputDir)) {
            this.outputDir = outputDir;
        }
	}

	private Mp4ThumbnailHelper(String path, String outputDir, int quality,
			float scale) {
		this(path, outputDir);
		if (quality > 0 && quality <= 100) {
			this.quality = quality;
		}
		if (scale > 0 && scale <= 1.0f) {
			this.scale = scale;
		}
	}

	private GPUImageHelper gpuHelper;

	public final void init() {
		int[] mFrameInformation = FFMpegManager.getInstance()
				.startDecodeMp4(FFMpegManager.THUMBNAIL_DECODER, videoPath);
		// Array layout read here: [1] width, [2] height, [5] rotation; if the decoder returns null
		// or a zero size, the fields keep their previous values (0 at first).
		if (mFrameInformation != null && mFrameInformation[1] > 0
				&& mFrameInformation[2] > 0) {
			mVideoWidth = mFrameInformation[1];
			mVideoHeight = mFrameInformation[2];
			rotate = mFrameInformation[5];
			new StringBuilder("mVideoWidth = ").append(mVideoWidth).append(
					" mVideoHeight = ").append(mVideoHeight);
		}
	}

	private Bitmap toBitmap(int[] pixels) {
		if (mBitmap != null && !mBitmap.isRecycled() && !mBitmap.isMutable()) {
			mBitmap.setPixels(pixels, 0, mVideoWidth, 0, 0, mVideoWidth,
					mVideoHeight);
		} else {
			Bitmap bitmap = Bitmap.createBitmap(pixels, mVideoWidth,
					mVideoHeight, Bitmap.Config.ARGB_8888);
			mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
		}
		return mBitmap;
	}

	public static void logMemoryInfo() {
		if (DebugManager.isEnabled()) {
			Debug.MemoryInfo mi = new Debug.MemoryInfo();
			Debug.getMemoryInfo(mi);
			new StringBuilder("summary.native-heap").append(mi.nativePrivateDirty);
		}
	}

	private String saveThumbnail(Bitmap bitmap, int index, int mode) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
        new StringBuilder("开始保存文件 ").append(index);
		// E.g. a 1280x720 frame at scale 0.2 becomes 256x144 before rotation.
		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
				(int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), false);

		// 一些手机里的视频需要旋转后才能看到正面。
		if (rotate > 0) {
			// Rotation happens after scaling, so a 90° video saves the example above as 144x256.
			Matrix matrix = new Matrix();
			matrix.setRotate(rotate);
			Bitmap rotatedBitmap = Bitmap.createBitmap(newBitmap, 0, 0,
					newBitmap.getWidth(), newBitmap.getHeight(), matrix, false);
			newBitmap.recycle();
			newBitmap = rotatedBitmap;
		}

		File file;
		FileOutputStream fos;
		// mkdir creates only the last path level; an existing file with the same index is deleted
		// before writing, so each index keeps only its newest thumbnail.
		if (mode == modeExternal) {
			File fileExternal = new File(FileUtils.getExternalThumbnailDir());
			if (!fileExternal.exists()) {
				fileExternal.mkdir();
			}
			file = new File(FileUtils.getExternalThumbnailDir() + "/"
					+ index + thumbnailSuffix);
			if (file.exists()) {
				file.delete();
			}
		} else {
			File fileInternal = new File(outputDir);
			if (!fileInternal.exists()) {
				fileInternal.mkdir();
			}
			file = new File(outputDir + "/" + index
					+ thumbnailSuffix);
			if (file.exists()) {
				file.delete();
			}
		}
		try {
			fos = new FileOutputStream(file);
			// The stream is flushed and closed and the scaled bitmap recycled only when compress
			// reports success.
			if (newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
				new StringBuilder().append(index).append("文件保存成功");
				fos.flush();
				fos.close();
				newBitmap.recycle();
			}
			if (mode == modeExternal) {
				return FileUtils.getExternalThumbnailDir() + "/"
						+ index + ".png";
			} else {
				return outputDir + "/" + index + ".png";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取MP4缩略图的函数
	public final String saveFrameThumbnail(int index, int mode) {
		int[] pixels = FFMpegManager.getInstance().getFrameThumbnail(
				FFMpegManager.THUMBNAIL_DECODER, index);
		// A null or empty pixel array falls back to lastFrame, so the index still gets a file
		// showing the last decoded image.
		if (pixels != null && pixels.length > 0) {
			lastFrame = pixels;
			// TODO 创建的bitmap没回收。
			Bitmap bitmap = toBitmap(pixels);
			saveThumbnail(bitmap, index, mode);
			new StringBuilder().append(index).append("保存成功");
		} else {
			if (lastFrame != null && lastFrame.length > 0) {
				Bitmap bitmap = toBitmap(lastFrame);
				saveThumbnail(bitmap, index, mode);
				new StringBuilder().append(index).append("保存成功 ， 假的");
			} else {
				new StringBuilder().append(index).append("保存失败");
			}
		}
		// Always returns null, whatever saveThumbnail returned.
		return null;
	}

	public final void release() {
		// lastFrame is cleared so a later run can't fall back to this video's pixels; when
		// debugging is on, memory is logged before and after the decoder stops.
		lastFrame = null;
		logMemoryInfo();
		FFMpegManager.getInstance()
				.stopDecodeMp4(FFMpegManager.THUMBNAIL_DECODER);
		logMemoryInfo();
	}
}
