/*
 * Plain data holder that pairs a title string with a subtitle string.
 */
package com.meltavex.mobile.android.live.giftShow;

/**
 * 圣诞相关的数据类，包含标题和副标题
 */


public class ChristmasItem {
    public String title;
    public String subtitle;
}
