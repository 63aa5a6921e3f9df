/*
 * Carries one gift animation's display mode, source URL, caption, gift and sender details, and
 * repeat bookkeeping. It is Serializable, so it can be passed as a whole. The TYPE and POSITION
 * constants share values pairwise: TYPE_PLAIN equals POSITION_CENTER, TYPE_FRAMED equals
 * POSITION_FRAMED, and TYPE_GIF equals POSITION_GIF. Either name therefore matches the same type
 * value, and GiftAnimManager compares type with ==.
 */
package com.meltavex.mobile.android.live.giftanim;

import java.io.Serializable;

public class GiftAnimItem implements Serializable {

    /**
     * 中央全屏显示
     */
    public static final int TYPE_PLAIN = 0x00000001;

    /**
     * 中间显示，下方显示文字
     */
    public static final int TYPE_FRAMED = 0x00000010;

    /**
     * 显示gif
     */
    public static final int TYPE_GIF = 0x00000100;

    public static final int POSITION_CENTER = 0x00000001;

    public static final int POSITION_FRAMED = 0x00000010;

    public static final int POSITION_GIF = 0x00000100;

    public static final int POSITION_OVERLAY = 0x00001000;

    /**
     * 动效显示方式
     */
    public int type = TYPE_PLAIN;

    public int sizeLevel = POSITION_CENTER;

    public int scale = 1;

    public float progress = -1.0f;

    /**
     * 显示顺序号
     */
    public int sortOrder = 0;

    /**
     * 是否显示背景
     */
    public boolean dimBackground = false;

    public String name = "";

    /**
     * 资源url
     */
    public String url = "";

    public String note = "";

    /**
     * 动效下方显示的文字
     */
    public String caption = "";

    public String tag;

    /**
     * 可播放次数
     */
    public int repeatCount = 1;

    public int playCount = 1;

    public boolean detachOnEnd = false;

    public boolean looping = false;

    public boolean hidden = false;

    /** 竖直对齐: 1 顶部, 2 居中, 3 底部 */
    public int gravity = 2;

    // ---- 礼物动画的附加信息(送礼人、礼物、连击) ----
    public long giftId;
    public String avatarUrl;
    public int animHeight;
    public String nameColor;
    public int comboCount;
    public String extraInfo;
    /** 本段动画播放的次数(newAndroid 的 count) */
    public int count;
    /** url 是新版 apng 配置(JSON)而不是文件地址 */
    public boolean hasNewApng;
    /** 一组动画里的第一段 */
    public boolean isFirst;
    /** 动画类型与数据(动态贴图地址或配置 JSON)，以及配的文字 */
    public int animType;
    public String animData;
    public String text;
    /** 能量条动画 */
    public boolean isPowerBarAnim;

    public boolean isComplete() {
        // playCount starts at 1, so an item with the default repeatCount of 1 is complete before
        // any advance. With repeatCount 3 it completes after two advance calls (1→2→3).
        return playCount >= repeatCount;
    }

    public void advance() {
        // Increments only while incomplete, so repeated calls stop at repeatCount.
        if (!isComplete()) {
            playCount++;
        }
    }

    public void setProgress(float per) {
        progress = per;
    }

}
