package com.meltavex.mobile.android.live.base;

import android.view.View;

/**
 * 列表项的 holder: 构造时给出根 View, 随后调 initView 找子 View; 每次复用时 setData 再调 bindData。
 */
public abstract class BaseViewHolder<T> {

    protected View rootView;
    protected T data;

    public BaseViewHolder(View rootView) {
        this.rootView = rootView;
        rootView.setTag(this);
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    protected abstract void initView();

    protected abstract void bindData(T value);
}
