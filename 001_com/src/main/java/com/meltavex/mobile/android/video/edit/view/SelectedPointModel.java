/*
 * Pairs a horizontal position, switchX, with a time value, timePoint, in package-private fields;
 * toString prints both.
 */
package com.meltavex.mobile.android.video.edit.view;

/**
 * 每一个拖动位置的操作点的数据模型
 *
 */
public class SelectedPointModel {
    float switchX;
    float timePoint;

    @Override
    public String toString() {
        return "SelectedPointModel{" +
                "switchX=" + switchX +
                ", timePoint=" + timePoint +
                '}';
    }
}
