/*
 * Provides a horizontal slider for choosing a video cover. A square button, one eighth of the
 * screen width, sits at the left of this transparent RelativeLayout and can be dragged, or jumped
 * to a tapped point. Each touch path clamps the button inside 0..screenWidth, moves it with
 * layout() and stores the same left edge as its leftMargin. It then records selLeft/selRight and
 * reports a 0..100 index to the registered CoverUpdateUiInterface. setSelBtnPos goes the other
 * way, placing the button from a fraction without notifying the interface.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.shortvideo.pics.CoverUpdateUiInterface;

public class CoverDragView extends RelativeLayout {

	private Context mContext;

	private Paint mPaint;

	private RectF rightRect;

	private RectF leftRect;

	private int buttonHeight;

	private int buttonWidth;

	private static final int ALPHA = 127;

	int selLeft = 0;

	int selRight = 0;

	private int screenHeight;

	int screenWidth = 0;

	int lastTouchX;

	Button dragButton;

	/**
	 * Receives updateCoverPosition calls; it may stay null, and then moves are simply not
	 * reported.
	 */
	CoverUpdateUiInterface coverInterface;

	public CoverDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CoverDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CoverDragView(Context context) {
		super(context);
		init(context);
	}

	private int getButtonWidth() {
		return buttonWidth;
	}

	private int getButtonHeight() {
		return buttonHeight;
	}

	private void bindTouchListeners() {
		dragButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen X is remembered so each MOVE shifts the button by the finger's
					// change since the previous event, not since the press.
					lastTouchX = (int) event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastTouchX;
					int left = v.getLeft() + dx;
					int top = v.getTop();
					int right = v.getRight() + dx;
					int bottom = v.getBottom();
					// Clamping keeps the button width fixed: whichever edge passes the bound is
					// pinned and the other is recomputed from v.getWidth().
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					if (right > screenWidth) {
						right = screenWidth;
						left = right - v.getWidth();
					}
					// layout() moves the button right away; the leftMargin set next keeps that
					// place when the parent lays out again, since the button is otherwise aligned
					// to the parent's left.
					v.layout(left, top, right, bottom);
					((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = left;
					// 重新请求父布局
					v.getParent().requestLayout();

					lastTouchX = (int) event.getRawX();
					selLeft = v.getLeft();
					selRight = selLeft + v.getWidth();
					if (coverInterface != null) {
						// Maps the left edge to 0..100. selLeft can run from 0 to 7/8 of the
						// width, so with screenWidth 1080 the rightmost selLeft 945 gives
						// 945*800/1080/7 = 100, and 472 gives 49.
						int index = selLeft * 100 * 8 / screenWidth / 7;
						coverInterface.updateCoverPosition(index);
					}
					postInvalidate();
					break;
				}
				// Returning true consumes DOWN, so this listener keeps receiving the MOVE events
				// of the same gesture.
				return true;
			}

		});

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// A press anywhere on the container jumps the button there; the MOVE branch below
				// then drags it with the same steps.
				case MotionEvent.ACTION_DOWN:
					// 将按钮中心移动到触摸位置
					int left = (int) event.getRawX() - dragButton.getWidth() / 2;
					int right = left + dragButton.getWidth();
					int top = dragButton.getTop();
					int bottom = dragButton.getBottom();
					if (left < 0) {
						left = 0;
						right = left + dragButton.getWidth();
					}
					if (right > screenWidth) {
						right = screenWidth;
						left = right - dragButton.getWidth();
					}
					dragButton.layout(left, top, right, bottom);
					((RelativeLayout.LayoutParams) dragButton.getLayoutParams()).leftMargin = left;
					// 重新请求父布局
					dragButton.getParent().requestLayout();

					lastTouchX = (int) event.getRawX();
					selLeft = dragButton.getLeft();
					selRight = selLeft + dragButton.getWidth();
					if (coverInterface != null) {
						int index = selLeft * 100 * 8 / screenWidth / 7;
						coverInterface.updateCoverPosition(index);
					}
					postInvalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastTouchX;
					left = dragButton.getLeft() + dx;
					top = dragButton.getTop();
					right = dragButton.getRight() + dx;
					bottom = dragButton.getBottom();
					if (left < 0) {
						left = 0;
						right = left + dragButton.getWidth();
					}
					if (right > screenWidth) {
						right = screenWidth;
						left = right - dragButton.getWidth();
					}
					dragButton.layout(left, top, right, bottom);
					((RelativeLayout.LayoutParams) dragButton.getLayoutParams()).leftMargin = left;
					// 重新请求父布局
					dragButton.getParent().requestLayout();

					lastTouchX = (int) event.getRawX();
					selLeft = dragButton.getLeft();
					selRight = selLeft + dragButton.getWidth();
					if (coverInterface != null) {
						int index = selLeft * 100 * 8 / screenWidth / 7;
						coverInterface.updateCoverPosition(index);
					}
					postInvalidate();
					break;
				}
				return true;
			}
		});
	}

	private int getSelLeft() {
		return selLeft;
	}

	private int getSelRight() {
		return selRight;
	}

	private void init(Context context) {
		this.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		dragButton = new Button(getContext());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The button is square, one eighth of the screen width, leaving 7/8 of the width as travel
		// for its left edge.
		buttonHeight = buttonWidth = screenWidth / 8;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				buttonWidth, buttonHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(dragButton, params);
		new RectF();
		new RectF();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		// An alpha of 127 out of 255 makes the fill paint about half transparent.
		mPaint.setAlpha(ALPHA);

		selLeft = 0;
		selRight = buttonWidth * 2;

		bindTouchListeners();
	}

	public void setButtonImage(int id) {
		dragButton.setBackgroundResource(id);
	}

	public void setCoverInterface(CoverUpdateUiInterface coverInterface) {
		this.coverInterface = coverInterface;
	}

	public void setSelBtnPos(float ration) {
		int totalWidth = (int)(screenWidth*ration);
		// Inverse of the index formula: ration 0.5 on a 1080-pixel screen gives totalWidth 540 and
		// left 472, while ration 1 gives 945, flush with the right edge.
		int left = (totalWidth * 7 / 8);
		int right = left + buttonWidth;

		if (left < 0) {
			left = 0;
			right = left + buttonWidth;
		}
		if (right > screenWidth) {
			right = screenWidth;
			left = right - buttonWidth;
		}
		((RelativeLayout.LayoutParams) dragButton.getLayoutParams()).leftMargin = left;
		// 重新请求父布局
		dragButton.getParent().requestLayout();

		lastTouchX = (int) (screenWidth*ration);
		// Unlike the touch handlers, this moves the button only through its leftMargin on the next
		// layout pass, and coverInterface is not called.
		selLeft = left;
		selRight = selLeft + buttonWidth;
		postInvalidate();
	}
}
