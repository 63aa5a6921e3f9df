package com.meltavex.mobile.android.video.edit.view;

import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AbsHListView;

/**
 * 把横向列表已滚过的距离（像素）交给 ITranslateData
 */
public class HListViewScrollListener implements AbsHListView.OnScrollListener {

    private ITranslateData translateData;

    public void setTranslateData(ITranslateData translateData) {
        this.translateData = translateData;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (translateData == null || view.getChildCount() == 0) {
            return;
        }
        View first = view.getChildAt(0);
        int offset = firstVisibleItem * first.getWidth() - first.getLeft();
        translateData.setScrollOffset(offset);
    }
}
