/*
 * Draws a camera-finder overlay: an optional debug line with a memory figure at the top right, and
 * a label with a blinking dot while capturing. setState sets the capture state, and markCaptureOk
 * moves Capturing or Pause on to its _OK form. setFocusState bumps focusVersion and, for a final
 * result, schedules CaptureFinderBaseView$1 on the handler to clear focus one second later. The
 * version check inside that task means a burst of focus requests ends in only one reset. Redraws
 * are requested with postInvalidate.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.meltavex.mobile.android.shortvideo.model.RecorderViewModel;
import com.meltavex.mobile.android.shortvideo.util.CanvasUtils;
import com.meltavex.mobile.android.shortvideo.util.SystemUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

public class CaptureFinderBaseView extends View
{
	/**
	 * Stays Default until setState is called; markCaptureOk promotes only Capturing and Pause.
	 */
	private CaptureFinderBaseView$CaptureStates captureState = CaptureFinderBaseView$CaptureStates.Default;

	private Paint paint;
	/**
	 * A no-argument Handler binds to the constructing thread's looper, so delayed focus resets run
	 * on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * onDraw measures time from here to set the phase of the blinking dot.
	 */
	private long startTime;
	private int viewLeft, viewTop, viewWidth, viewHeight, parentWidth;

	private int overlayColor;

	private Rect[] clipRects;

	private float[] markerOffsets;
	private float[] markerCoords;

	private CaptureFinderBaseView$FocusState focusState;
	private float focusStrokeWidth;

	private float focusRingRadius;

	private int indicatorSize;

	private String debugText;
	private String recordLabel = "REC";

	/**
	 * Package-visible so CaptureFinderBaseView$1 can compare its snapshot; each setFocusState call
	 * increments it.
	 */
	int focusVersion = 0;

	private RecorderViewModel recorderViewModel;

	public CaptureFinderBaseView(Context context,
			RecorderViewModel recorderViewModel, int top, int left, int width,
			int height, int pwidth, int pheight, int colorfill)
	{
		super(context);
		focusState = CaptureFinderBaseView$FocusState.Disabled;
		// The origin is fixed at 0,0, so all later geometry is relative to the view's own top-left
		// corner.
		this.viewLeft = 0;

		StringBuilder sb = new StringBuilder();
		sb.append("CaptureFinderBaseView left==");
		sb.append(viewLeft);
		sb.append("  top==");
		sb.append(viewTop);
		sb.append("  width==");
		sb.append(width);
		sb.append("  height==");
		sb.append(height);
		sb.append("  pwidth==");
		sb.append(pwidth);
		sb.append("  pheight==");
		sb.append(pheight);
		sb.append("  colorfill==");
		sb.append(0xCC000000);

		this.overlayColor = 0xCC000000;
		this.viewTop = 0;
		this.viewWidth = width;
		this.viewHeight = height;
		this.parentWidth = pwidth;
		// Four bands around the finder area: above, left, right and below, within pwidth by
		// pheight. With viewTop and viewLeft both 0, the top band Rect(0,0,pwidth,0) and the left
		// band are empty.
		Rect[] rects = new Rect[] {
				new Rect(0, 0, pwidth, viewTop),
				new Rect(0, viewTop, viewLeft, viewTop + viewHeight),
				new Rect(viewLeft + viewWidth, viewTop, pwidth, viewTop
						+ viewHeight),
				new Rect(0, viewTop + viewHeight, pwidth, pheight) };

		// Eight segments stored as x1,y1,x2,y2, two per corner, form bracket corners of a square
		// 50 dpToPx units either side of the center, with arms 20 units long. The center uses
		// integer halving, so viewWidth 721 gives 360.
		markerCoords = new float[] {
				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 30f),

				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 30f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),

				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 30f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),

				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 - CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 30f),

				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 30f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),

				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 - CanvasUtils.dpToPx(this, 30f),

				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 30f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),

				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 50f),
				viewLeft + viewWidth / 2 + CanvasUtils.dpToPx(this, 50f),
				viewTop + viewHeight / 2 + CanvasUtils.dpToPx(this, 30f), };

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(CanvasUtils.dpToPx(this, 1f));
		startTime = System.currentTimeMillis();
	}

	/**
	 * Static setter through which CaptureFinderBaseView$1 writes focusState; it returns the state
	 * it was given.
	 */
	static CaptureFinderBaseView$FocusState updateFocusState(
			CaptureFinderBaseView view, CaptureFinderBaseView$FocusState state)
	{
		view.focusState = state;
		return state;
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		markerCoords = null;
		paint = null;
		handler = null;
	}

	private CaptureFinderBaseView$CaptureStates getCaptureState()
	{
		return captureState;
	}

	/**
	 * A call with ok false, or in any state other than Capturing or Pause, changes nothing, so
	 * repeated calls are harmless.
	 */
	public final void markCaptureOk(boolean ok)
	{
		switch (captureState)
		{
		case Capturing:
			if (ok)
			{
				captureState = CaptureFinderBaseView$CaptureStates.Capturing_OK;
			}
			break;
		case Pause:
			if (ok)
			{
				captureState = CaptureFinderBaseView$CaptureStates.Pause_OK;
			}
			break;
		}
	}

	/** Same as markCaptureOk: the recorded time has reached the minimum. */
	public final void markMinRecorded(boolean ok)
	{
		markCaptureOk(ok);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Blink phase: (elapsed / 500) % 2 is 0 for 0–499 ms and 1000–1499 ms. For example, 1200
		// ms gives 2, so the dot shows; 700 ms gives 1, so it is hidden.
		long elapsedMillis = System.currentTimeMillis() - startTime;
		paint.setColor(overlayColor);
		// The debug text is right-aligned: x = parentWidth − text width − 12 units. For example,
		// 1080 − 200 gives 880 minus 12 units.
		if (debugText != null) {
			paint.setColor(0xFFcccccc);
			paint.setTextSize(CanvasUtils.dpToPx(this, 16));
			canvas.drawText(debugText, (parentWidth - paint.measureText(debugText))
					- CanvasUtils.dpToPx(this, 12), CanvasUtils.dpToPx(this, 40), paint);
			// The reported memory size is divided by 1024 twice and labelled MB.
			String memText = (SystemUtils.getMemorySize(getContext()) / 1024 / 1024 + " MB");
			paint.setColor(0xCCCCCCCC);
			paint.setTextSize(CanvasUtils.dpToPx(this, 12));
			canvas.drawText(memText,
					(parentWidth - paint.measureText(memText)) - CanvasUtils.dpToPx(this, 13),
					CanvasUtils.dpToPx(this, 54), paint);
		}

		// Only Capturing and Capturing_OK draw the label and dot; Default and both pause states
		// draw nothing here.
		switch (captureState)
		{
		case Capturing_OK:
		case Capturing:
			paint.setColor(Color.WHITE);
			paint.setTextSize(CanvasUtils.dpToPx(this, 16));
			canvas.drawText(recordLabel, viewLeft + CanvasUtils.dpToPx(this, 25),
					CanvasUtils.dpToPx(this, 20), paint);
			// draw the record dot
			if ((elapsedMillis / 500) % 2 == 0)
			{
				paint.setColor(0xFFE51400);
				canvas.drawCircle(viewLeft + CanvasUtils.dpToPx(this, 17),
						CanvasUtils.dpToPx(this, 15), CanvasUtils.dpToPx(this, 4), paint); // 内圆
			}
			break;
		}

		super.onDraw(canvas);
	}

	/**
	 * Passing null hides the debug block; postInvalidate lets this be called from a non-UI thread.
	 */
	public void setDebug(String debugText)
	{
		this.debugText = debugText;
		postInvalidate();
	}

	/**
	 * Only Focused or Failed schedule the one-second reset; any other state only bumps the version
	 * and redraws, which also cancels the effect of any reset already pending.
	 */
	public void setFocusState(CaptureFinderBaseView$FocusState focusState, float mx, float my)
	{
		focusVersion++;

		CaptureFinderBaseView$FocusState fstate = CaptureFinderBaseView$FocusState.Focusing;

		if (focusState == CaptureFinderBaseView$FocusState.Focused
				|| focusState == CaptureFinderBaseView$FocusState.Failed)
		{
			ThreadUtils.runAfterDelay(new CaptureFinderBaseView$1(this), 1000, handler);
		}
		this.postInvalidate();
	}

	/**
	 * Plain assignment with no redraw; the new state shows on the next draw.
	 */
	public void setState(CaptureFinderBaseView$CaptureStates state)
	{
		captureState = state;
	}
}
