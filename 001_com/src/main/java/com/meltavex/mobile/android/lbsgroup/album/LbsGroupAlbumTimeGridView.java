/*
 * Shows a list of image URLs in a grid, one recycling image view per cell, and measures itself
 * tall enough to lay out every row instead of scrolling. setData copies the list into a new
 * adapter, so later changes to the caller's list reach the grid only when setData is called again.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupAlbumTimeGridView extends GridView {

    public LbsGroupAlbumTimeGridView(Context context) {
        super(context);
    }

    public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 每格显示一张图片(网络地址)，null当作没有图片 */
    public void setData(List<String> urls) {
        // A null list becomes an empty copy, so the adapter reports zero cells instead of failing.
        final List<String> items = urls == null ? new ArrayList<String>() : new ArrayList<String>(urls);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused only when it is already an
                // AutoAttachRecyclingImageView; any other convertView is dropped for a new one,
                // and either way the cell's URL is loaded again.
                AutoAttachRecyclingImageView image = convertView instanceof AutoAttachRecyclingImageView
                        ? (AutoAttachRecyclingImageView) convertView
                        : new AutoAttachRecyclingImageView(parent.getContext());
                image.loadImage(items.get(position));
                return image;
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使gridview显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; with AT_MOST the grid may take as much height as its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
