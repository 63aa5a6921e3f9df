package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that takes its look from the current theme: subclasses bind their themed resources
 * in applyTheme() (called once the view is built) and drop what they hold in clearTheme()
 * (called when the view leaves its window).
 */
public abstract class BaseThemeButton extends Button {

	public BaseThemeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTheme();
	}

	public BaseThemeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTheme();
	}

	public BaseThemeButton(Context context) {
		super(context);
		applyTheme();
	}

	private boolean mThemeCleared;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mThemeCleared) {
			mThemeCleared = false;
			applyTheme();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearTheme();
		mThemeCleared = true;
	}

	protected abstract void applyTheme();

	protected abstract void clearTheme();
}
