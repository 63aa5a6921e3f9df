/*
 * Contract for a wheel's data source: item count, item text by index, and the longest item length.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

public interface WheelAdapter {
    
    public int getItemsCount();
    
    public String getItem(int index);
    
    public int getMaximumLength();
}
