package com.meltavex.mobile.android.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * QuickAction里的一项：图标、文字和点击处理
 */
public class ActionItem {

    private Drawable icon;
    private String title;
    private View.OnClickListener listener;

    public ActionItem() {
    }

    public ActionItem(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setActionListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** 分享项: 点击时执行的分享操作 */
    public void setShareInfo(View.OnClickListener shareAction) {
        this.listener = shareAction;
    }
}
