/*
 * A TextView that paints a border from its XML attributes, through BorderFunction, on top of its
 * text. Both constructors take an AttributeSet because BorderFunction reads its settings from it.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

	public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderFunction = new BorderFunction(context, attrs);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderFunction = new BorderFunction(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The border is drawn after the text, so its lines appear above it.
		super.onDraw(canvas);
		if (borderFunction != null)
			borderFunction.drawBorder(this, canvas);
	}

	private BorderFunction borderFunction;
}
