/*
 * Video filter choices, each pairing a short mark code with a display name; NONE has empty strings
 * for both.
 */
package com.meltavex.mobile.android.videochat.recorder;

public enum FCVideoFilterType {

    NONE("", ""),
    WARM("R001", "温暖"),
    TWILIGHT("R202", "暮色"),
    FORESTHILL("R302", "森山"),
    OLDPHOTO("R901", "老照片"),
    SIMPLEELEGANT("R102", "淡雅");

    private String filterName;
    private String mark;

    /**
     * The constructor takes the mark first and the display name second, the reverse of the field
     * order above.
     */
    FCVideoFilterType(String mark, String filterName) {
        this.mark = mark;
        this.filterName = filterName;
    }

    public final String getFilterName() {
        return filterName;
    }

    public final String getMark() {
        return mark;
    }
}
