package com.obvadex.renren.android.lib.base.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的整宽弹窗：子类给出布局(getContentViews)，构造时依次调用initView、initListener、initData。
 * 点弹窗外或返回键关闭。子类覆写onClick处理内容里的点击。
 */
public abstract class BaseBottomPopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context context;
    protected View contentView;

    public BaseBottomPopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(getContentViews(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        initListener();
        initData();
    }

    /** 内容布局的资源id */
    protected abstract int getContentViews();

    protected abstract void initView(View contentView);

    protected abstract void initListener();

    protected abstract void initData();

    /** 点击回调：子类处理自己的点击，可先调super.onClick */
    @Override
    public void onClick(View v) {
    }

    /** 在parent所在窗口底部弹出 */
    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 在当前Activity窗口底部弹出，已显示时不再弹出 */
    public void showAtLocation(int layout) {
        if (isShowing()) {
            return;
        }
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
