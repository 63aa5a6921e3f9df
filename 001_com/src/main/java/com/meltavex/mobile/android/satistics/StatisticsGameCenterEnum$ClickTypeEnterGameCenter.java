/*
 * Enum with a single constant, nowhere, whose type string is empty.
 */
package com.meltavex.mobile.android.satistics;

public enum StatisticsGameCenterEnum$ClickTypeEnterGameCenter {
    nowhere("");

    public final String type;

    private StatisticsGameCenterEnum$ClickTypeEnterGameCenter(String type) {
        this.type = type;
    }
}
