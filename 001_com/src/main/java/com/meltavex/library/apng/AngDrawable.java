/*
 * Plays an APNG file as an animated Drawable. load opens an ApngReader, reads the first frame and
 * schedules frameUpdater, which pulls each next frame, reschedules itself after that frame's delay
 * and invalidates. draw composes the current frame through ApngFrameRender and scales it by
 * scaleType. Scheduling goes through the Drawable Callback, so the animation only advances once
 * one is set.
 */
package com.meltavex.library.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

public class AngDrawable extends Drawable {
	/**
	 * Scale modes are compared by equality, so combined flags fall through to a scale of 1.
	 */
	public static final int FIT_WIDTH = 0x01;
	public static final int FIT_HEIGHT = 0x10;
	public static final int FIT_BOTH = 0x100;

	private static final float MILLIS_PER_SECOND = 1000f;
	private int scaleType = FIT_BOTH;

	private ApngReader reader;
	private int remainingLoops = -1;
	private int frameCount;
	private int loopCount;
	@SuppressWarnings("unused")
	private String imagePath;
	private ApngFrameRender frameRender = new ApngFrameRender();

	private ApngFrame currentFrame;

	private Runnable frameUpdater = new Runnable() {
		@Override
		public void run() {
			currentFrame = nextFrame();
			// A null frame, from the end of playback or an IOException, stops rescheduling, and
			// draw then clears to transparent.
			if (currentFrame == null) {
				return;
			}

			// The delay in ms is delayNum/delayDen seconds, with a denominator of 0 read as 100:
			// 1/10 gives 100, and 5/0 gives 50.
			long delay = Math.round(currentFrame.getDelayNum()
					* MILLIS_PER_SECOND / (float) (currentFrame.getDelayDen() == 0 ? 100 : currentFrame.getDelayDen()));
			scheduleSelf(this, SystemClock.uptimeMillis() + delay);
			invalidateSelf();
		}
	};

	/**
	 * Returns drawable size over frame size, since drawFrame passes the frame size first: a 100x50
	 * frame on a 300x300 canvas gives 3 for FIT_WIDTH, 6 for FIT_HEIGHT and the smaller 3 for
	 * FIT_BOTH.
	 */
	private float computeScale(int ivWidth, int ivHeight, int drawableWidth,
			int drawableHeight) {
		float ratioW;
		float ratioH;
		if (scaleType == FIT_WIDTH) {
			return drawableWidth / (float) ivWidth;
		} else if (scaleType == FIT_HEIGHT) {
			return drawableHeight / (float) ivHeight;
		} else if (scaleType == FIT_BOTH) {
			ratioW = drawableWidth / (float) ivWidth;
			ratioH = drawableHeight / (float) ivHeight;
			return ratioW > ratioH ? ratioH : ratioW;
		}
		return 1f;
	}

	private Paint paint = new Paint();

	private void drawFrame(ApngFrame frame, Canvas canvas) {
		Bitmap frameBmp = BitmapFactory.decodeStream(frame.getStream());
		if (frameBmp == null) {
			return;
		}
		Bitmap composedBmp = frameRender.renderFrame(frame, frameBmp);
		if (composedBmp == null) {
			return;
		}
		float ratio = computeScale(composedBmp.getWidth(), composedBmp.getHeight(),
				canvas.getWidth(), canvas.getHeight());
		canvas.drawBitmap(
				composedBmp,
				null,
				new RectF(0, 0, composedBmp.getWidth() * ratio, composedBmp
						.getHeight() * ratio), paint);
		// Only the decoded frame is recycled; the composed bitmap belongs to frameRender and is
		// reused.
		frameBmp.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		if (currentFrame != null) {
			drawFrame(currentFrame, canvas);
		} else {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}

	}

	public int getScaleType() {
		return scaleType;
	}

	public void load(String imagePath, int loopCount) {
		try {
			reader = new ApngReader(imagePath);
			// frameCount holds the acTL play count; a file without acTL throws here, and the catch
			// leaves reader null, so nothing plays.
			frameCount = reader.getActlChunk().getNumPlays();

			currentFrame = reader.nextFrame();
			if (currentFrame == null) {
				reader = null;
				return;
			}
			// The renderer is sized from the first frame, whose fcTL spans the full image in APNG.
			frameRender.ensureSize(currentFrame.getWidth(),
					currentFrame.getHeight());
			this.loopCount = loopCount;
			this.imagePath = imagePath;
			startAnimation();
		} catch (Exception e) {
			reader = null;
		}
	}

	private ApngFrame nextFrame() {
		try {
			ApngFrame frame = reader.nextFrame();
			if (frame == null) {
				// Reaching the end of the frames uses up one pass, and the reader rewinds only
				// while passes remain.
				remainingLoops--;
				if (remainingLoops > 0) {
					reader.rewind();
					frame = reader.nextFrame();
				}
			}
			return frame;
		} catch (IOException e) {
			return null;
		}
	}

	private void startAnimation() {
		if (reader == null && currentFrame == null) {
			return;
		}
		// a loop count of 0 means infinite
		if (loopCount == 0) {
			// Passes are loopCount times the file's play count, where a 0 on either side drops
			// that factor and both 0 give Integer.MAX_VALUE; loopCount 2 with play count 3 gives 6
			// passes.
			if (frameCount == 0) {
				remainingLoops = Integer.MAX_VALUE;
			} else {
				remainingLoops = frameCount;
			}
		} else {
			if (frameCount == 0) {
				remainingLoops = loopCount;
			} else {
				remainingLoops = loopCount * frameCount;
			}
		}
		long delay = Math.round(currentFrame.getDelayNum()
				* MILLIS_PER_SECOND / (float) (currentFrame.getDelayDen() == 0 ? 100 : currentFrame.getDelayDen()));
		scheduleSelf(frameUpdater, SystemClock.uptimeMillis() + delay);
		invalidateSelf();
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
