package com.meltavex.mobile.android.newsfeed;

import android.widget.BaseAdapter;

import com.meltavex.mobile.android.ui.ListViewScrollListener;

/**
 * Scroll listener of the visitors' feed: the feed list's own (rows of the adapter).
 */
class NewsfeedContentWithoutLoginFragment$NewsfeedWithoutLoginScrollListener extends ListViewScrollListener {

    NewsfeedContentWithoutLoginFragment$NewsfeedWithoutLoginScrollListener(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment, BaseAdapter adapter) {
        super(adapter);
    }
}
