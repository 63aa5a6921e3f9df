package com.meltavex.mobile.android.places;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable place name: drawn in the given colour without underline, clicks go to the listener.
 */
public class PlacesUtils$PlacesClickableSpan extends ClickableSpan {
    private final int color;
    private final View.OnClickListener listener;

    public PlacesUtils$PlacesClickableSpan(int color, View.OnClickListener listener) {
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
