/*
 * Pairs a subtitle item with a position. copy builds a deep copy, so editing the copy's lines
 * leaves this one unchanged.
 */
package com.meltavex.mobile.android.video.entity;

/**
 * 字幕数据实体
 *
 */
public class SubtitleConfig {
    public SubtitleItem item;
    private int x;
    private int y;
    private static int defaultX = 20;
    private static int defaultY = 40;


    /**
     * A null item stays null in the copy.
     */
    public final SubtitleConfig copy() {
        SubtitleConfig config = new SubtitleConfig();
        config.x = this.x;
        config.y = this.y;
        if (this.item != null) {
                config.item = this.item.copy();
        }
        return config;
    }
}
