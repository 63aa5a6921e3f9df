package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可绘制边框的RelativeLayout，边框画在子视图之上
 */
public class BorderRelativeLayout extends RelativeLayout {

	private BorderFunction borderFunction;

	public BorderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderFunction = new BorderFunction(context, attrs);
	}

	public BorderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
