/*
 * A button whose background comes from the theme manager. applyTheme logs a line and binds the
 * blue button selector through the setBackgroundDrawable setter, while clearTheme does nothing.
 * All three constructors pass straight to the base class.
 */
package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ThemeButton extends BaseThemeButton {

	public ThemeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThemeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeButton(Context context) {
		super(context);
	}

	@Override
	protected void clearTheme() {
	}

	@Override
	protected void applyTheme() {
		Log.i("ThemeButton", "Test Add");
		ThemeManager.getInstance().bindThemeResource(this, "setBackgroundDrawable", R.drawable.common_btn_blue_selector, Drawable.class);
	}

}
