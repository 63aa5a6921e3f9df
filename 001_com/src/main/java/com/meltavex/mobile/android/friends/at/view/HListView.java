package com.meltavex.mobile.android.friends.at.view;

import android.content.Context;
import android.util.AttributeSet;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 横向列表，见AbsHListView
 */
public class HListView extends AbsHListView {

    private boolean footerDividersEnabled = true;
    private HListView$OnTouchCallListener touchCallListener;

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private boolean headerDividersEnabled = true;

    /** 加一个固定在列表最前面的项，位置从0算起排在适配器的项之前 */
    public void addHeaderView(View v) {
        headerViews.add(v);
        if (adapter != null) {
            setAdapter(adapter instanceof HeaderAdapter ? ((HeaderAdapter) adapter).inner : adapter);
        }
    }

    /** 加一个固定在列表最后面的项，排在适配器的项之后 */
    public void addFooterView(View v) {
        footerViews.add(v);
        if (adapter != null) {
            setAdapter(adapter instanceof HeaderAdapter ? ((HeaderAdapter) adapter).inner : adapter);
        }
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /** 为false时第一项前不画分隔(本列表本就只在项之间画) */
    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (newAdapter == null || (headerViews.isEmpty() && footerViews.isEmpty())) {
            super.setAdapter(newAdapter);
        } else {
            super.setAdapter(new HeaderAdapter(headerViews, newAdapter, footerViews));
        }
    }

    /** 把头部项排在被包的适配器前面；数据变化的通知直接挂在被包的适配器上 */
    private static class HeaderAdapter extends BaseAdapter {
        final ArrayList<View> headers;
        final ListAdapter inner;
        final ArrayList<View> footers;

        HeaderAdapter(ArrayList<View> headers, ListAdapter inner, ArrayList<View> footers) {
            this.headers = headers;
            this.inner = inner;
            this.footers = footers;
        }

        private boolean isFooter(int position) {
            return position >= headers.size() + inner.getCount();
        }

        @Override
        public int getCount() {
            return headers.size() + inner.getCount() + footers.size();
        }

        @Override
        public Object getItem(int position) {
            return position < headers.size() || isFooter(position) ? null : inner.getItem(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            return position < headers.size() || isFooter(position) ? -1 : inner.getItemId(position - headers.size());
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() || isFooter(position)
                    ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(position - headers.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            if (isFooter(position)) {
                return footers.get(position - headers.size() - inner.getCount());
            }
            if (headers.contains(convertView) || footers.contains(convertView)) {
                convertView = null;
            }
            return inner.getView(position - headers.size(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }
    }

    public void setOnTouchCallListener(HListView$OnTouchCallListener listener) {
        this.touchCallListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchCallListener != null) {
            touchCallListener.onTouchStart(ev.getX());
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 为false时最后一项后不画分隔(本列表本就只在项之间画) */
    public void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
    }

    public boolean areFooterDividersEnabled() {
        return footerDividersEnabled;
    }
}
