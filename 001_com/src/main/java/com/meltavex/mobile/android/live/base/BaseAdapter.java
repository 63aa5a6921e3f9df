package com.meltavex.mobile.android.live.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的通用适配器: 子类只给出每个位置的 BaseViewHolder, 复用与绑定在这里做。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public BaseAdapter(Context mContext, List<T> mData) {
        this.mContext = mContext;
        this.mData = mData != null ? mData : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        } else {
            holder = getViewHolder(position, mData);
        }
        holder.setData(getItem(position));
        return holder.getRootView();
    }

    protected abstract BaseViewHolder<T> getViewHolder(int position, List<T> mData);
}
