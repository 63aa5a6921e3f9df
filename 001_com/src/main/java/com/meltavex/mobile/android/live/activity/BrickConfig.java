/*
 * Mutable record of one brick's grid position, state flags, level, view and icon code, with a
 * range check on its position.
 */
package com.meltavex.mobile.android.live.activity;

import android.widget.ImageView;

public class BrickConfig {
    public boolean locked = false;

    /**
     * 是否启用
     */
    public boolean enabled = true;

    /**
     * 行索引
     */
    public int row = -1;

    /**
     * 列索引
     */
    public int column = -1;

    /**
     * 状态描述
     */
    public int status = 0;

    /**
     * 等级
     */
    public int level = 0;

    public ImageView imageView;

    /**
     * 动画文件index
     */
    public String iconCode = "01";

    /**
     * Enabled bricks need rows 3–15 and columns 1–3, disabled ones rows 4–14 and columns 1–4; the
     * default -1 row and column fail both checks.
     */
    public boolean isValidPosition() {
        if (enabled) {
            return row >= 3 && row <= 15 && column >= 1 && column <= 3;
        } else {
            return row >= 4 && row <= 14 && column >= 1 && column <= 4;
        }
    }
}
