package com.obvadex.renren.android.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter that builds every row anew from its view binding (no convertView reuse), for
 * NoCacheListView lists shown in full inside a scrolling page.
 */
public abstract class NoCacheListViewAdapter<VB extends ViewBinding, T> extends BaseAdapter {

    private List<T> data = new ArrayList<>();

    private BaseRecycleViewAdapter.OnItemClickListener<T> onItemClickListener;

    protected abstract VB inflateViewBinding(LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract void setItemData2View(Context context, VB viewBinding, int position);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    public BaseRecycleViewAdapter.OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VB viewBinding = inflateViewBinding(LayoutInflater.from(parent.getContext()), parent);
        setItemData2View(parent.getContext(), viewBinding, position);
        return viewBinding.getRoot();
    }
}
