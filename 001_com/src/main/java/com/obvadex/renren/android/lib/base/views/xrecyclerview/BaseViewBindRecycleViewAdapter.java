package com.obvadex.renren.android.lib.base.views.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * 用 ViewBinding 建行的列表适配器: inflateViewBinding 得到行, onCreateDefaultViewHolder(binding) 建 holder。
 */
public abstract class BaseViewBindRecycleViewAdapter<VB extends ViewBinding, T, VH extends BaseViewHolder<VB>>
        extends BaseRecycleViewAdapter<T, VH> {

    public BaseViewBindRecycleViewAdapter(Context context) {
        super(context);
    }

    public abstract VB inflateViewBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract VH onCreateDefaultViewHolder(VB viewBinding, int viewType);

    /** 行由 binding 建出, 布局 id 只作说明 */
    @Override
    public int getItemLayout(int viewType) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(inflateViewBinding(LayoutInflater.from(context), parent), viewType);
    }

    @Override
    public VH onCreateDefaultViewHolder(View view, int viewType) {
        throw new UnsupportedOperationException("rows of a binding adapter come from inflateViewBinding");
    }
}
