/*
 * Section header text view with a fixed height of 29 dp and a thin bar drawn along its bottom. The
 * bar's rectangle is computed in onLayout and drawn over the text in onDraw. The factory create
 * uses the private constructor. That constructor also sets the label and a left indent, chosen by
 * comparing the label with the cow_head_labels array and one literal string.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class CowHead extends TextView {
	private boolean pressed;
	private int state;
	private static final int INDENT = 21;
	private static final int INDENT_SMALL = 12;
	private static final int TEXT_SIZE = 25;
	private static final int HEIGHT = 29;
	private static final int ICON_SIZE = 46;
	/**
	 * Loaded for each instance and read only by the private constructor.
	 */
	private final String[] labels = getResources().getStringArray(
			R.array.cow_head_labels);

	/**
	 * Starts as an empty rectangle, so nothing shows until the first layout with changed set fills
	 * it in.
	 */
	private RectF bounds = new RectF();
	private Paint paint = new Paint();

	public CowHead(Context context) {
		super(context);
		setTextAppearance(context, R.style.cow_head_text);
		setBackgroundResource(2131361876);
		// Rounds dp to pixels: 29 at density 1.5 gives 43.5 + 0.5 = 44.
		setHeight((int) (HEIGHT * Variables.density + 0.5));
		setGravity(Gravity.CENTER_VERTICAL);
		paint.setColor(0xFF585858);
	}

	private CowHead(Context context, String label) {
		super(context);

		setTextAppearance(context, R.style.cow_head_text);
		setBackgroundResource(2131361876);
		setHeight((int) (HEIGHT * Variables.density + 0.5));
		setGravity(Gravity.CENTER_VERTICAL);
		setText(label);
		paint.setColor(0xFF585858);
		//默认显示位置在标题头
		//标题显示根据需要修改指定位置
		if(this.getText().toString().equals(labels[0]))
			setPadding((int)(INDENT * Variables.density + 0.5), 0, 0, 0);
		if(this.getText().toString().equals(labels[1]))
			setPadding((int)(INDENT * Variables.density + 0.5), 0, 0, 0);
		if(this.getText().toString().equals(labels[2]))
			setPadding((int)(INDENT * Variables.density + 0.5), 0, 0, 0);
		if(this.getText().toString().equals("我的应用"))
			setPadding((int)(INDENT_SMALL * Variables.density + 0.5), 0, 0, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(bounds, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (changed) {
			int height = bottom - top;
			// The bar is 2 dp tall at the bottom. It runs from 10 dp in from the left to 10 dp
			// short of the mainview_fragment_segement_height dimension. For example, density 2,
			// height 58 px and a 300 px dimension give (20, 54, 280, 58).
			bounds.set(10 * Variables.density, height - 2 * Variables.density,
					-10 * Variables.density + getResources().getDimension(R.dimen.mainview_fragment_segement_height), height);
		}
	}

	public static CowHead create(Context context, String label) {
		return new CowHead(context, label);
	}
}
