/*
 * A square grid cell for the stamp picker. onMeasure ignores the parent's specs and sizes the cell
 * from the portrait screen width, split into numColumns columns with numColumns + 1 gaps of 8 dp.
 * With three columns, 84 dp is first taken off the width.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class StampItemLayout extends FrameLayout {

	private static final String TAG = "StampItemLayout";
	
	private static final int DEFAULT_NUM_COLUMNS = 4;
	
	private int numColumns = DEFAULT_NUM_COLUMNS;

	public StampItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StampItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StampItemLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = Variables.screenWidthForPortrait;
		// Three columns first give up Methods.dpToPx(84) of the width before splitting.
		if (numColumns == 3) {
			parentWidth = parentWidth - Methods.dpToPx(84);
		}
		// numColumns + 1 gaps of Methods.dpToPx(8): at 720 px width with 8 px gaps and 4 columns,
		// (720 - 40) / 4 = 170.
		int innerWidth = parentWidth - Methods.dpToPx(8) * (numColumns + 1);
		int itemWidth = innerWidth / numColumns;
		Log.d(TAG, "itemWidth = " + itemWidth);
		// Using one EXACTLY spec for both dimensions makes the cell square and fixes the size its
		// children measure within.
		widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth,MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * This does not request a layout, so the new count applies at the next measure pass.
	 */
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}
}
