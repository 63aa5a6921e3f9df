/*
 * Base for dialogs whose constructor inflates the layout from getContentLayout, sets it as
 * content, then calls initView, initListener and initData in that order, so a subclass only
 * supplies these hooks.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, 2131820731);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The hooks run inside this superclass constructor, before any subclass field
        // initialisers, so they must not rely on subclass fields already holding values.
        View contentView = View.inflate(context, getContentLayout(), null);
        setContentView(contentView);
        initView(contentView);
        initListener();
        initData();
    }

    /**
     * 获取contentview
     */
    public abstract int getContentLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView(View contentView);

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public void unBind(){
        context = null;
        this.dismiss();
    }

}
