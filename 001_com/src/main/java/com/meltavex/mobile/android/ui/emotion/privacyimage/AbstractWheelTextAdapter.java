package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;

/**
 * Base of the wheel adapters whose rows are plain text: subclasses give the row count and the
 * text of each row, this class answers the WheelAdapter questions from them.
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public abstract int getItemsCount();

    @Override
    public String getItem(int index) {
        CharSequence text = getItemText(index);
        return text != null ? text.toString() : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            CharSequence text = getItemText(i);
            if (text != null && text.length() > max) {
                max = text.length();
            }
        }
        return max;
    }
}
