package com.obvadex.renren.android.lib.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from the layout that getContentViews names: the view is inflated, then
 * initView, initData and initListener run in that order. It is focusable and closes on an outside
 * touch.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context context;

    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(getContentViews(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        initData();
        initListener();
    }

    protected abstract int getContentViews();

    protected abstract void initView(View contentView);

    protected abstract void initData();

    protected abstract void initListener();
}
