package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 高度随内容完全展开的ListView，放在滚动容器里时显示全部项
 */
public class NoCacheListView extends ListView {

    public NoCacheListView(Context context) {
        super(context);
    }

    public NoCacheListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoCacheListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }

    /**
     * Tells the adapter that its data changed, so the rows are built again.
     */
    public void notifyDataChange() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
