/*
 * Holds a beauty filter's display name plus its colour, secondary colour and icon resource ids,
 * used to build the filter list.
 */
package com.meltavex.mobile.android.live.recorder.beautyFilter;

public class FilterData {
    String filterName;
    int colorResId;
    int secondaryColorResId;
    private String description;
    int iconResId;

    public FilterData(String name, String desc, int colorId, int secondaryColorId, int iconId) {
        filterName = name;
        colorResId = colorId;
        secondaryColorResId = secondaryColorId;
        iconResId = iconId;
    }
}
