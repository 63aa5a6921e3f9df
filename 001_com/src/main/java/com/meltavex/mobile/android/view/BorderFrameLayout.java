/*
 * A FrameLayout that draws a border through a BorderFunction built from the same layout
 * attributes; measuring and layout are left to FrameLayout.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可绘制边框的Layout
 */
public class BorderFrameLayout extends FrameLayout {

	private BorderFunction borderFunction;

	public BorderFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderFunction = new BorderFunction(context, attrs);
	}

	public BorderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderFunction = new BorderFunction(context, attrs);

	}

	private boolean drawBorder = true;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the border is painted over them. drawBorder starts true and
		// nothing here changes it.
		super.dispatchDraw(canvas);
		if (borderFunction != null && drawBorder) {
			borderFunction.drawBorder(this, canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
