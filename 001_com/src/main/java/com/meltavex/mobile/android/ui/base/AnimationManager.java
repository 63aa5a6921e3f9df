package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Context;

import com.meltavex.mobile.android.R;

/**
 * Activity切换动画：按类型选进入/退出的动画对
 */
public class AnimationManager {

    public enum ActivityAnimationType {
        /** 普通页面 */
        RENREN_DEFAULT,
        /** 返回 */
        RENREN_DEFAULT_BACK,
        /** 发布器：从底部弹出 */
        PUBLISHER_SHOW,
        /** 看图：缩放 */
        PICTURE_SHOW
    }

    /** 返回{进入动画, 退出动画} */
    public static int[] getActivityAnimations(boolean enter, ActivityAnimationType type) {
        if (type == null) {
            type = ActivityAnimationType.RENREN_DEFAULT;
        }
        switch (type) {
            case PUBLISHER_SHOW:
                return enter ? new int[] { R.anim.slide_from_bottom, R.anim.nothing }
                        : new int[] { R.anim.nothing, R.anim.slide_down_exit };
            case PICTURE_SHOW:
                return enter ? new int[] { R.anim.zoom_enter, R.anim.nothing }
                        : new int[] { R.anim.nothing, R.anim.zoom_exit };
            case RENREN_DEFAULT_BACK:
                return new int[] { R.anim.activityfade_in, R.anim.activityfade_out };
            default:
                return enter ? new int[] { R.anim.activity_show, R.anim.anim_stay }
                        : new int[] { R.anim.anim_stay, R.anim.activity_out };
        }
    }

    public static void overrideTransition(Context context, boolean enter, ActivityAnimationType type) {
        if (context instanceof Activity) {
            int[] anims = getActivityAnimations(enter, type);
            ((Activity) context).overridePendingTransition(anims[0], anims[1]);
        }
    }

    public static void applyTransition(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void applyAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void applyActivityAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void startActivityAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void setActivityAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void overridePendingTransition(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void overrideActivityAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void startAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }

    public static void showActivityAnimation(Context context, boolean enter, ActivityAnimationType type) {
        overrideTransition(context, enter, type);
    }
}
