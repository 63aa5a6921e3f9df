/*
 * Holds one preview frame queued by onPreviewFrame until the cache thread saves it. saveFrame
 * encodes the YUV data to JPEG with the task's rotation and mirror flag and writes it to the cache
 * directory as <id>.jps. Each task counts itself into its piece's pieceIndex when built and into
 * the view's framesSaved when handled.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;

import java.io.FileOutputStream;

public class RecorderBaseView$PreviewSavingTask extends AsyncTask {
	private static final int JPEG_QUALITY = 80;
	private int flip;
	private int frameHeight;
	private int frameLength;
	private int frameWidth;
	private int id;
	private boolean saved = false;
	private int rotate;
	private byte[] frameData;
	private byte[] jpegData = null;
	RecordPiece piece;
	private Bitmap bitmap;
	private RecorderBaseView recorder;

	RecorderBaseView$PreviewSavingTask(RecorderBaseView recorderBaseView, RecordPiece recordPiece, byte[] data, int id, int rotate, int flip, Camera.Size size) {
		super();
		this.recorder = recorderBaseView;
		this.piece = recordPiece;
		// pieceIndex therefore counts the frames queued for the piece; stopPieceInternal uses it
		// to detect empty pieces, and onPreviewFrame uses it for its fps estimate.
		this.piece.pieceIndex++;
		this.frameData = data;
		this.id = id;
		this.rotate = rotate;
		this.flip = flip;
		int width = size.width;
		int height = size.height;
		new StringBuilder("add frame ").append(id).append("  time ==").append(System.currentTimeMillis());
	}

	private static Boolean alwaysTrue() {
		return Boolean.valueOf(true);
	}

	public final boolean saveFrame() {
		boolean z = false;
		// A task is handled only once. saved and framesSaved change before encoding, so a failed
		// encode or write is not retried, yet it still closes the lag gap.
		if (!this.saved) {
			this.saved = true;
			this.recorder.framesSaved++;
			if (this.frameData != null) {
				this.jpegData = FFMpegManager.getInstance().encodeYuvToJpeg(this.frameData, this.rotate, this.flip);
				if (this.jpegData == null) {
					return z;
				}
				try {
					FileOutputStream outStr = new FileOutputStream(this.recorder.cacheDir + this.id + ".jps", false);
					outStr.write(this.jpegData, 0, this.jpegData.length);
					outStr.close();
					// Only frames that were actually written are listed in the piece's frameIds.
					this.piece.frameIds.add(Integer.valueOf(this.id));
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.error(RecorderBaseView.TAG, "save jpeg error", e);
					return z;
				}
				this.jpegData = null;
			}
			this.frameData = null;
			z = true;
		}
		return z;
	}

	@Override
	protected Object doInBackground(Object[] objArr) {
		return alwaysTrue();
	}
}
