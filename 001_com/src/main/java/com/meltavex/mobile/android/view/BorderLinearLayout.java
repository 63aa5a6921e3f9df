package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可绘制边框的LinearLayout，边框画在子视图之上
 */
public class BorderLinearLayout extends LinearLayout {

	private BorderFunction borderFunction;

	public BorderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderFunction = new BorderFunction(context, attrs);
	}

	public BorderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderFunction = new BorderFunction(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (borderFunction != null) {
			borderFunction.drawBorder(this, canvas);
		}
	}
}
