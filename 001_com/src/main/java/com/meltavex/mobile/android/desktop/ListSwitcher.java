/*
 * Slides a second view in over a first view and back, as a ViewGroup that measures both children
 * at its own full size. showSecondView adds the second view and showFirstView reverses the slide;
 * both prepare drawing caches and then start a frame loop in which the handler calls
 * computeAnimation about every 16 ms, moving position at a constant speed until it leaves the
 * 0..edgeWidth range. While animating, dispatchDraw paints both children, or their cached bitmaps,
 * shifted by offset; at rest it paints only the child that state selects.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ListSwitcher extends ViewGroup {

	private static final String TAG = "ListSwitcher";

	/**
	 * Uptime in ms of the next queued frame and of the last position update; the time elapsed
	 * between updates scales each step.
	 */
	long nextFrameTime;
	long lastFrameTime;
	ListSwitcher$SwitchHandler handler = new ListSwitcher$SwitchHandler(this);

	private View firstView;

	View secondView;
	/**
	 * Slide speed in pixels per second, set once in the constructor.
	 */
	private final int scaledDistance;
	/**
	 * Float slide position in pixels, stepped by velocity each frame; the slide ends once it drops
	 * below 0 or rises above edgeWidth.
	 */
	float position;
	float velocity;
	/**
	 * Whole-pixel copy of position that dispatchDraw uses as the second view's x, and minus
	 * edgeWidth as the first view's x.
	 */
	int offset;

	private static final int MSG_ANIMATE = 1000;
	private static final int FRAME_INTERVAL_MS = 16;
	boolean animating;

	/**
	 * 状态定义
	 */
	static private int STATE_FIRST = -1000;
	static private int STATE_SECOND = -1001;

	/**
	 * Length in pixels of the slide and width of the strip repainted each frame.
	 */
	int edgeWidth;

	private static final int SWITCH_TO_SECOND = 10000;

	private static final int SWITCH_TO_FIRST = 10001;

	private static final int DEFAULT_SLIDE_DISTANCE = 1000;

	/**
	 * Starts as STATE_SECOND, in which dispatchDraw paints firstView at rest; computeAnimation
	 * switches it when a slide ends.
	 */
	int state = STATE_SECOND;

	ListSwitcher$OnSwitchingAnimationListener animationListener;
	/**
	 * Size from the last onLayout, used to measure children exactly when caches are prepared or
	 * the first view is attached.
	 */
	int width;
	int height;

	public ListSwitcher(Context context) {
		this(context, null, 0);
	}

	public ListSwitcher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: density 1.5 gives 1500.5, stored as
		// 1500 px/s.
		scaledDistance = (int) (density * DEFAULT_SLIDE_DISTANCE + 0.5);
		edgeWidth = (int) (getResources().getDimension(R.dimen.listswitcher_offsetwidth) + 0.5f);
	}

	/**
	 * Fires the listener's start callback, sets the start point and direction, and queues the
	 * first frame 16 ms ahead. Toward the second view the slide starts at edgeWidth and moves
	 * left; toward the first it starts at 0 and moves right.
	 */
	private void startAnimation(int direction) {
		if (animationListener != null) {
			if (direction == SWITCH_TO_SECOND) {
				animationListener.onShowSecondStart();
			} else {
				animationListener.onShowFirstStart();
			}
		}

		if (direction == SWITCH_TO_SECOND) {
			position = edgeWidth;
			offset = edgeWidth;
			velocity = -scaledDistance;
		} else {
			position = 0;
			offset = 0;
			velocity = scaledDistance;
		}
		animating = true;
		lastFrameTime = SystemClock.uptimeMillis();
		nextFrameTime = lastFrameTime + FRAME_INTERVAL_MS;

		// Dropping any queued frame first keeps a restarted slide from running two frame chains at
		// once.
		handler.removeMessages(MSG_ANIMATE);
		handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
	}

	/**
	 * Adds the view only when no first view is set, lays it out at the cached size if it asks for
	 * layout, and repaints the slide strip.
	 */
	private void attachFirstView(View view) {
		if (firstView == null) {
			firstView = view;
			addView(firstView);
			if (firstView.isLayoutRequested()) {
				int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
				measureChild(firstView, widthSpec, heightSpec);
				firstView.layout(0, 0, width, height);
			}
			invalidate(0, 0, edgeWidth, height);
		}
	}

	/**
	 * 准备缓存Bitmap
	 */
	private void prepareCaches() {
		boolean softwareLayer;
		if (firstView != null && firstView.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			measureChild(firstView, widthSpec, heightSpec);
			firstView.layout(0, 0, width, height);
		}

		softwareLayer = false;

		try {
			// When isHardwareAccelerated is absent the view counts as software-drawn; when it
			// reports false, the drawing cache is built so the slide can draw a bitmap.
			Method method = firstView.getClass().getMethod("isHardwareAccelerated");
			softwareLayer = !((Boolean) method.invoke(firstView));
		} catch (NoSuchMethodException e) {
			softwareLayer = true;
		} catch (InvocationTargetException e) {
			// the cache is left unbuilt
		} catch (IllegalAccessException e) {
			// the cache is left unbuilt
		}

		if (softwareLayer) {
			firstView.buildDrawingCache();
		}
		// Read even when nothing was built above; a null cache makes dispatchDraw draw the child
		// itself.
		firstCache = firstView.getDrawingCache();

		if (secondView != null && secondView.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			measureChild(secondView, widthSpec, heightSpec);
			secondView.layout(0, 0, width, height);
		}

		softwareLayer = false;

		try {
			Method method = secondView.getClass().getMethod("isHardwareAccelerated");
			softwareLayer = !((Boolean) method.invoke(secondView));
		} catch (NoSuchMethodException e) {
			softwareLayer = true;
		} catch (InvocationTargetException e) {
			// the cache is left unbuilt
		} catch (IllegalAccessException e) {
			// the cache is left unbuilt
		}

		if (softwareLayer) {
			secondView.buildDrawingCache();
		}
		secondCache = secondView.getDrawingCache();

	}

	private Bitmap firstCache, secondCache;

	/**
	 * Steps position by velocity times the seconds since the last step: at 2000 px/s and 16 ms it
	 * moves 32 px, so with an edgeWidth of 320 px a slide takes about 10 frames. Leaving the range
	 * stops the animation, snaps offset, fires the end callback and sets state; inside it, offset
	 * follows position and the next frame is queued.
	 */
	void computeAnimation() {
		if (animating) {
			final long time = SystemClock.uptimeMillis();
			final float t = (time - lastFrameTime) / 1000.0f;
			position += velocity * t;
			lastFrameTime = time;
			String message = "@computeAnimation position " + position + " velocity" + " " + velocity;
			if (position < 0) {
				offset = 0;
				animating = false;
				if (animationListener != null) {
					animationListener.onShowSecondEnd();
				}
				state = STATE_FIRST;
			} else if (position > edgeWidth) {
				offset = width;
				animating = false;
				if (animationListener != null) {
					animationListener.onShowFirstEnd();
				}

				state = STATE_SECOND;
				// Because the second view is removed here, showSecondView must be handed a view
				// again for the next slide.
				removeView(secondView);
			} else {
				offset = (int) position;
				nextFrameTime = SystemClock.uptimeMillis() + FRAME_INTERVAL_MS;
				handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
			}
		}
		// Repaints only the strip from 0 to edgeWidth, also on the frame that ends the slide.
		invalidate(0, 0, edgeWidth, height);
	}

	/**
	 * Applies the same time-based step as computeAnimation, without range checks or scheduling.
	 */
	private void updatePosition() {
		final long time = SystemClock.uptimeMillis();
		final float t = (time - lastFrameTime) / 1000.0f;
		position += velocity * t;
		lastFrameTime = time;
		String message = "@computeAnimation position " + position + " velocity" + " " + velocity;
	}

	public final int getState() {
		return state;
	}

	/**
	 * 显示第二个View
	 */
	public final void showSecondView(View view) {
		// Returns while the second view is the one shown at rest.
		if (state == STATE_FIRST) {
			return;
		}

		this.secondView = view;
		this.secondView.setClickable(true);
		addView(secondView);
		prepareCaches();
		startAnimation(SWITCH_TO_SECOND);
	}

	/**
	 * 显示第一个View
	 */
	public final void showFirstView() {
		// Returns while the first view is the one shown at rest, which is also the initial state.
		if (state == STATE_SECOND) {
			return;
		}

		prepareCaches();

		startAnimation(SWITCH_TO_FIRST);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long drawingTime = getDrawingTime();

		// The first view is drawn edgeWidth to the left of the second: at offset edgeWidth the
		// first sits at x 0 and the second at edgeWidth; at offset 0 the first sits at minus
		// edgeWidth and the second at 0.
		if (animating) {
			if (firstCache != null) {
				canvas.drawBitmap(firstCache, offset - edgeWidth, 0, null);
			} else {
				canvas.save();
				canvas.translate(offset - edgeWidth, 0);
				drawChild(canvas, firstView, drawingTime);
				canvas.restore();
			}

			if (secondCache != null) {
				canvas.drawBitmap(secondCache, offset, 0, null);
			} else {
				canvas.save();
				canvas.translate(offset, 0);
				drawChild(canvas, secondView, drawingTime);
				canvas.restore();
			}
		} else {
			if (firstView != null && state == STATE_SECOND) {
				drawChild(canvas, firstView, drawingTime);
			} else if (secondView != null && state == STATE_FIRST) {
				drawChild(canvas, secondView, drawingTime);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// The first view comes from the inflated first_list child; the second arrives later
		// through showSecondView.
		firstView = findViewById(R.id.first_list);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		width = r - l;
		height = b - t;
		if (firstView != null) {
			firstView.layout(l, t, r, b);
		}

		if (secondView != null) {
			secondView.layout(l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec sizes are taken whatever their mode, and each child is measured exactly at that
		// size, with full-size layout params supplied when it has none.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (firstView != null) {
			if (firstView.getLayoutParams() == null) {
				firstView.setLayoutParams(new LayoutParams(widthSize, heightSize));
			}
			int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
			measureChild(firstView, widthSpec, heightSpec);
		}

		if (secondView != null) {
			if (secondView.getLayoutParams() == null) {
				secondView.setLayoutParams(new LayoutParams(widthSize, heightSize));
			}

			int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
			measureChild(secondView, widthSpec, heightSpec);
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	public void setOnSwitchingAnimationListener(ListSwitcher$OnSwitchingAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

}
