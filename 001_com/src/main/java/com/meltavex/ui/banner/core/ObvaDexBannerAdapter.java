package com.meltavex.ui.banner.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播页的适配器: 每页由 layoutResId 建出, 内容交给 IBindAdapter 绑定
 */
public class ObvaDexBannerAdapter extends RecyclerView.Adapter<ObvaDexBannerAdapter.ObvaDexBannerViewHolder> {

    private final Context context;
    private final int layoutResId;
    private final List<ObvaDexBannerData> datas = new ArrayList<ObvaDexBannerData>();
    private IBindAdapter bindAdapter;

    public ObvaDexBannerAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public void setBindAdapter(IBindAdapter bindAdapter) {
        this.bindAdapter = bindAdapter;
    }

    public void setData(List<ObvaDexBannerData> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ObvaDexBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ObvaDexBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ObvaDexBannerViewHolder holder, int position) {
        if (bindAdapter != null) {
            bindAdapter.onBind(holder, datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ObvaDexBannerViewHolder extends RecyclerView.ViewHolder {

        public ObvaDexBannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /** 这一页的根 View */
        public View getContentView() {
            return itemView;
        }
    }
}
