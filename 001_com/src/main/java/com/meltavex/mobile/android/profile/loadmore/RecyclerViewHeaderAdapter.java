/*
 * Adapter base that wraps a subclass's data items with an optional header row and an optional
 * footer row. All header views share one vertical LinearLayout and all footer views share another,
 * so each group takes at most one adapter position. getCount supplies the data size, and positions
 * are shifted before bindItemViewHolder sees them. Header and footer rows use fixed negative view
 * types and are never bound. Data rows use type 0 and get their holders from createItemViewHolder.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 用于实现添加头部/尾部的RecyclerView.Adapter
 *
 * 使用方法：用户的Adapter继承此Class并实现抽象方法
 */
public abstract class RecyclerViewHeaderAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private boolean hasHeader = false;
    private boolean hasFooter = false;

    private static final int TYPE_ITEM = 0;//内容主体部分类型
    private static final int TYPE_HEADER = -1;//头部布局类型
    private static final int TYPE_FOOTER = -2;//尾部布局类型

    public RecyclerViewHeaderAdapter(Context context) {
        super();
        initLayouts(context);
    }

    /**
     * 子类需实现，返回实际数据条目数
     */
    protected abstract int getCount();

    /**
     * Called with no parent view group, so the subclass must build its view without one; every
     * data row uses this single view type.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder();

    protected abstract void bindItemViewHolder(T holder, int position);

    private void initLayouts(Context context) {
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // Full-width RecyclerView.LayoutParams let the header row span the list width.
        headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    private static int getNormalViewType() {
        return TYPE_ITEM;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader && position == 0;
    }

    /**
     * Example with 3 data items: with a header the footer is at position 4 (> 3); without a header
     * it is at position 3.
     */
    private boolean isFooterPosition(int position) {
        if (hasFooter) {
            if (hasHeader) {
                //有头部时，尾部位置后移一位
                return position > getCount();
            } else {
                //无头部时，尾部紧跟在数据之后
                return position == getCount();
            }
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        // Example: 3 items plus a header and a footer give 5 positions.
        int count = getCount();
        if (hasHeader) {
            count++;
        }
        if (hasFooter) {
            count++;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return getNormalViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Example with a header: adapter position 2 becomes data index 1.
        int pos = position;
        if (hasHeader) {
            pos--;
        }
        // Unchecked cast, so holders created by createItemViewHolder must be of type T.
        T t = (T) holder;
        bindItemViewHolder(t, pos);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new SimpleViewHolder(this,headerLayout);
                break;
            case TYPE_FOOTER:
                holder = new SimpleViewHolder(this,footerLayout);
                break;
            default:
                holder = createItemViewHolder();
                break;
        }
        return holder;
    }

    private LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    private void addHeaderView(View header) {
        this.hasHeader = true;
        headerLayout.addView(header);
    }
    private int getHeaderViewsCount() {
        return headerLayout.getChildCount();
    }
    private void removeHeaderView(View header) {
        headerLayout.removeView(header);
        // The header row disappears only when its last view is removed.
        if (headerLayout.getChildCount() <= 0) {
            this.hasHeader = false;
        }
    }

    public final void addFooterView(View footer) {
        // Sets hasFooter without notifying the adapter, so the footer row counts only the next
        // time getItemCount is read; LoadMoreAdapter calls this in its constructor, before any
        // binding.
        this.hasFooter = true;
        footerLayout.addView(footer);
    }
    private LinearLayout getFooterLayout() {
        return footerLayout;
    }
    private int getFooterViewsCount() {
        return footerLayout.getChildCount();
    }
    private void removeFooterView(View footer) {
        footerLayout.removeView(footer);
        if (footerLayout.getChildCount() <= 0) {
            this.hasFooter = false;
        }
    }
    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RecyclerViewHeaderAdapter adapter;
        public SimpleViewHolder(RecyclerViewHeaderAdapter adapter,
                                View itemView) {
            super(itemView);
        }
    }
}
