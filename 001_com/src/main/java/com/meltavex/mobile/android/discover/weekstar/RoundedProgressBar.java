/*
 * Draws a horizontal pill-shaped progress bar: a full-width rounded track in startColor, then a
 * rounded fill in endColor whose right edge sits at the progress position. The fill is drawn with
 * SRC_ATOP inside an offscreen layer, so it only paints over track pixels and keeps the track's
 * rounded ends.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {
	private int maxProgress = 100;
	private int progress = 0;
	private int viewWidth;
	private int viewHeight;
	Paint paint;
	private String startColor;
	private String endColor;

	public RoundedProgressBar(Context context) {
		this(context, null);
	}

	public RoundedProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	Xfermode xfermode;

	public RoundedProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(0);

		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

		paint = new Paint();
		paint.setFilterBitmap(false);
		paint.setAntiAlias(true);

		startColor = "#262a49";
		endColor = "#FFD600";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Rounded to the nearest pixel: width 200, progress 30 and max 100 give 60.5, so the fill
		// ends at 60.
		int progressPos = (int) (viewWidth * (progress * 1.0f / maxProgress) + 0.5f);

		int saveFlags = Canvas.ALL_SAVE_FLAG;

		// The offscreen layer limits SRC_ATOP to the track drawn inside it, not to whatever the
		// parent drew underneath.
		int cnt = canvas.saveLayer(null, null, saveFlags);

		paint.setColor(Color.parseColor(startColor));
		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), viewHeight / 2,
				viewHeight / 2, paint);

		paint.setXfermode(xfermode);
		paint.setColor(Color.parseColor(endColor));
		// The fill is a full-width rect shifted left so that its rounded right end marks the
		// progress, and SRC_ATOP discards the part that falls left of the track.
		canvas.drawRoundRect(new RectF(progressPos - viewWidth, 0, progressPos, viewHeight),
				viewHeight / 2, viewHeight / 2, paint);
		// Cleared so the shared paint draws the track normally on the next frame.
		paint.setXfermode(null);

		canvas.restoreToCount(cnt);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		invalidate();
	}

	public void setMaxProgress(int max) {
		maxProgress = max;
		invalidate();
	}

	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		// Keeps progress between 0 and maxProgress.
		this.progress = progress > maxProgress ? maxProgress : progress;
		invalidate();
	}
}
