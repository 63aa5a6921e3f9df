/*
 * Draws thin border lines around a view from XML attributes, for views that call drawBorder from
 * their onDraw. The constructor reads a colour, a style and start/end insets from the borderLayout
 * styleable by index. drawBorder recomputes the line ends from the view's current size on each
 * call, then draws a top line, a bottom line or a box.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

public class BorderFunction {

	private Paint paint = new Paint();
	private boolean colorSet;
	private int color;
	private int style;
	/**
	 * Style values read from the XML; any other value, including the default 0, draws nothing.
	 */
	private static final int STYLE_TOP = 1;
	private static final int STYLE_BOTTOM = 2;
	private static final int STYLE_BOX = 4;
	private float topY;
	private float bottomY;
	/**
	 * start offset of each line.
	 */
	private float startX;
	private float startOffset;
	/**
	 * end offset of each line.
	 */
	private float endX;
	private float endOffset;

	public BorderFunction(Context context, AttributeSet attrs) {
		colorSet = false;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.borderLayout);
		// colorSet and styleSet are cleared just before they are tested, so the colour and style
		// are always read from the attributes: index 0 is the colour (white by default), 1 the
		// style, 2 and 3 the start and end insets.
		if (!colorSet) {
			color = a.getColor(0, Color.WHITE);
		}
		paint.setColor(color);
		// With the default stroke width of 0, drawLine draws hairlines one pixel wide.
		paint.setStyle(Paint.Style.FILL);
		styleSet = false;
		if (!styleSet) {
			style = a.getInt(1, 0);
		}
		startOffset = a.getDimension(2, 0.0F);
		endOffset = a.getDimension(3, 0.0F);
		a.recycle();
	}

	private boolean styleSet;

	public void drawBorder(View view, Canvas canvas) {
		startX = startOffset + 0.0F;
		// 0.5 centres the top line on the first pixel row; the bottom and right lines sit on the
		// last row and column (size - 1). Example: width 100, both insets 10, gives a line from x
		// 10 to x 89.
		topY = 0.5F;
		endX = (float) (view.getWidth() - 1) - endOffset;
		bottomY = (float) (view.getHeight() - 1);
		switch (style) {
		case STYLE_TOP:
			canvas.drawLine(startX, topY, endX, topY, paint);
			break;

		case STYLE_BOTTOM:
			canvas.drawLine(startX, bottomY, endX, bottomY, paint);
			break;

		case STYLE_BOX:
			canvas.drawLine(startX, topY, endX, topY, paint);
			canvas.drawLine(startX, bottomY, endX, bottomY, paint);
			canvas.drawLine(startX, topY, startX, bottomY, paint);
			canvas.drawLine(endX, topY, endX, bottomY, paint);
			break;
		}
	}
}
