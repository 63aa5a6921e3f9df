package com.meltavex.mobile.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 指定颜色、无下划线的可点文字。
 */
public class ColorClickSpan extends ClickableSpan {

	private final int color;
	private final View.OnClickListener listener;

	public ColorClickSpan(int color, View.OnClickListener listener) {
		this.color = color;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
