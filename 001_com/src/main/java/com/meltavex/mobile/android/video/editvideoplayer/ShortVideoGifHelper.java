package com.meltavex.mobile.android.video.editvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.meltavex.library.gif.AnimatedGifEncoder;
import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerMixer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * GIF encoder helper.
 * Wraps AnimatedGifEncoder with optional sticker mixing support.
 */
public class ShortVideoGifHelper {
	private AnimatedGifEncoder gifEncoder;
	private String outputPath;
	private CoverStickerMixer stickerMixer;
	private Canvas canvas;

	/**
	 * Scale down bitmap by half if height exceeds 500px
	 */
	private static Bitmap downscaleIfTall(Bitmap bitmap) {
		// 720x1280 becomes 360x640; frames 500 px high or less keep their size. Filtering is off,
		// so scaling picks the nearest pixels.
		float scaleFactor = bitmap.getHeight() > 500 ? 0.5f : 1f;
		int scaledWidth = (int) (bitmap.getWidth() * scaleFactor);
		int scaledHeight = (int) (bitmap.getHeight() * scaleFactor);
		return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
	}

	/**
	 * Initialize GIF encoder for the given output path
	 */
    public final void startEncoding(String gifPath, int initialDelay,
									CoverStickerMixer mixer) {
		stickerMixer = mixer;
		// canvas exists only when a mixer is given, and addFrame uses it only in that case.
		if (stickerMixer != null) {
			canvas = new Canvas();
		}
    	gifEncoder = new AnimatedGifEncoder();
		try {
			gifEncoder.start(new FileOutputStream(new File(gifPath)));
			gifEncoder.setRepeat(0);
			gifEncoder.setDelay(initialDelay);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Add a frame to the GIF (with optional sticker overlay)
     */
    public final void addFrame(Bitmap frame) {
    	if (gifEncoder == null || frame == null || frame.isRecycled()) {
    		return;
    	}
    	if (stickerMixer != null) {
    		// The sticker is drawn into the caller's bitmap itself, so frame must be mutable and
    		// comes back changed.
    		canvas.setBitmap(frame);
    		stickerMixer.drawScaled(canvas);
    	}
    	gifEncoder.addFrame(downscaleIfTall(frame));
    }
    
    /**
     * Finalize and close the GIF encoding
     */
    public final void finish() {
    	// finish is skipped when startEncoding was never called.
    	if (gifEncoder != null)
    		gifEncoder.finish();
    }
}
