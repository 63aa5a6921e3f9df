/*
 * EditText whose text paint is set to a 50 px fill-and-stroke style before every draw, which
 * thickens each glyph.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithStroke extends EditText {
	private int mStrokeColor;
	/**
	 * This is the same Paint the view draws its text with, so changes to it apply to the text.
	 */
	private Paint strokePaint = getPaint();
	public EditTextWithStroke(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeColor(int color) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		strokePaint.setStrokeWidth(50);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		super.onDraw(canvas);
	}
}
