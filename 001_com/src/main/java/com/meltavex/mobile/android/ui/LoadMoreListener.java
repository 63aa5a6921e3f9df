package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * 第四个页签的"加载更多": 取下一页接在后面
 */
public class LoadMoreListener implements LoadMoreViewItem.onLoadListener {

    private final Desktop desktop;

    public LoadMoreListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onLoad() {
        desktop.loadPlacesPage(true);
    }
}
