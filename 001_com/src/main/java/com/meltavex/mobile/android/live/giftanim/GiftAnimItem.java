package com.meltavex.mobile.android.live.giftanim;

import java.io.Serializable;

/**
 * The TYPE_* and POSITION_* constants share values (0x1, 0x10, 0x100), so TYPE_GIF ==
 * POSITION_GIF. GiftAnimManager.dispatch compares type against POSITION_GIF.
 */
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

    /**
     * playCount starts at 1, so an item with repeatCount 1 is complete at once. With repeatCount 3
     * it completes after two calls to advance().
     */
    public boolean isComplete() {
        return playCount >= repeatCount;
    }

    /**
     * Never raises playCount past repeatCount.
     */
    public void advance() {
        if (!isComplete()) {
            playCount++;
        }
    }

    public void setProgress(float per) {
        progress = per;
    }

}
