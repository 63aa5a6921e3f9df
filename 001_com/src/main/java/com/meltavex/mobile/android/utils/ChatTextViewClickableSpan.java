/*
 * Clickable text span that draws its text in a fixed color with no underline and forwards clicks
 * to an optional listener.
 */
package com.meltavex.mobile.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ChatTextViewClickableSpan extends ClickableSpan{
    View.OnClickListener clickListener;
    int color;
    public ChatTextViewClickableSpan(int color,View.OnClickListener listener) {
        this.clickListener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        // A null listener leaves the span colored but inert.
        if(clickListener==null)
            return;
        clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look; only the color and underline of the paint are changed.
        ds.setColor(color);//设置链接颜色
        ds.setUnderlineText(false); //设置链接是否有下划线
    }
}
