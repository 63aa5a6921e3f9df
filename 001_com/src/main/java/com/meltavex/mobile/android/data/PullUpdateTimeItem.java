/*
 * Plain holder for a type, an item key and an update time.
 */
package com.meltavex.mobile.android.data;

public class PullUpdateTimeItem {
    private String type;
    private long updateTime;
    private String itemKey;
}
