/*
 * A CheckBox that remembers its button drawable and adds the drawable's intrinsic width to the
 * left compound padding when Methods.isApiLevelAtLeast(17) is false.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 左侧内边距计入按钮图片宽度的CheckBox
 */
public class RenrenCheckBox extends CheckBox {

	public RenrenCheckBox(Context context) {
		super(context);
	}

	public RenrenCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RenrenCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getCompoundPaddingLeft() {
		int compoundPaddingLeft = super.getCompoundPaddingLeft();
		// For example, a base padding of 10 with a drawable 32 wide gives 42. With no drawable,
		// the base value is returned.
		if (!Methods.isApiLevelAtLeast(17) && buttonDrawable != null)
			compoundPaddingLeft += buttonDrawable.getIntrinsicWidth();
		return compoundPaddingLeft;
	}

	private Drawable buttonDrawable;

	@Override
	public void setButtonDrawable(Drawable d) {
		buttonDrawable = d;
		super.setButtonDrawable(d);
	}
}
