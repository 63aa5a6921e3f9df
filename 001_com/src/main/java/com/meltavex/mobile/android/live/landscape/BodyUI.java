package com.meltavex.mobile.android.live.landscape;

import android.util.ArrayMap;
import android.view.View;

/**
 * 直播间横竖屏切换时的一块界面(头部、底部、内容层)。子类给出横/竖屏的布局;
 * 切到横屏前用 saveVisibility 记下会被隐藏的 view 的可见性, 回到竖屏时 restoreVisibility 还原。
 */
public abstract class BodyUI implements IUISwitch {

    /** 当前是否竖屏 */
    protected boolean isPortrait = true;
    /** 切横屏前记下的可见性 */
    protected ArrayMap<View, Integer> visibilities = new ArrayMap<View, Integer>();

    public abstract void layoutLandscape();

    public abstract void layoutPortrait();

    public abstract void saveVisibility();

    public abstract void restoreVisibility();

    public abstract void refreshVisibility();

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
