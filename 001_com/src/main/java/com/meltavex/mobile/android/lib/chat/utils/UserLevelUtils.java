package com.meltavex.mobile.android.lib.chat.utils;

import com.obvadex.renren.android.lib.base.views.LevelTextView;

/**
 * 用户等级标签: 主播显示魅力等级, 其他用户显示财富等级
 */
public class UserLevelUtils {

    public static void showLevel(int level, boolean isCharm, LevelTextView levelView) {
        if (levelView == null) {
            return;
        }
        levelView.setLevel(isCharm, level);
    }
}
