/*
 * A ClickableSpan that forwards clicks to an optional View.OnClickListener and draws its text
 * without an underline, in a given color when that color is not 0.
 */
package com.meltavex.mobile.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextViewClickableSpan extends ClickableSpan {

	public TextViewClickableSpan(String text, int color,
			View.OnClickListener listener) {
		mListener = listener;
		textColor = color;
		mTitle = text;
	}

	public TextViewClickableSpan(int color, View.OnClickListener listener) {
		mListener = listener;
		textColor = color;
	}

	public TextViewClickableSpan(View.OnClickListener listener) {
		mListener = listener;
	}

	int textColor = 0;
	View.OnClickListener mListener;
	String mTitle;
	@Override
	public void onClick(View widget) {
		if (mListener == null)
			return;
		mListener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// A color of 0, the field's default, keeps the paint's current color, while the underline
		// is turned off in every case.
		if (textColor != 0)
			paint.setColor(textColor);
		paint.setUnderlineText(false);
	}
}
