package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * Row clicks on the place list. Feed rows handle their own clicks; the two load-more footers are
 * not clickable themselves, so a click on their row starts loading the next page.
 */
class PoiFragment$FeedItemClickListener implements AdapterView.OnItemClickListener {
    private PoiFragment fragment;

    PoiFragment$FeedItemClickListener(PoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof LoadMoreViewItem
                && (view == fragment.loadMoreView || view == fragment.otherLoadMoreView)) {
            ((LoadMoreViewItem) view).startLoading();
        }
    }
}
