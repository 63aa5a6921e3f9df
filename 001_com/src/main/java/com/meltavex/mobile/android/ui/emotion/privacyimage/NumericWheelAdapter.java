/*
 * Supplies a wheel picker with consecutive integers from a minimum to a maximum, both included, as
 * text items. Index 0 maps to the minimum and each later index adds one. The text can optionally
 * be shaped by a String.format pattern.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    
    public static final int DEFAULT_MAX_VALUE = 9;
    
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;
    
    // format
    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }
    
 
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }
    
 
public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
        
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
	}


@Override
public CharSequence getItemText(int index) {
    if (index >= 0 && index< getItemsCount()) {
        int value = minValue + index;
        // With the format "%02d" and value 5 the text is "05". Indexes outside the item range
        // return null.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
    return null;
}

@Override
public int getItemsCount() {
    // Bounds 0 and 9 give 10 items. A maximum below the minimum gives a count of zero or less.
    return maxValue - minValue + 1;
  }
}
