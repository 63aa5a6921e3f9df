package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Each row moved to the scrap heap is passed to NewsfeedUtils.recycleView.
 */
class NewsfeedContentWithoutLoginFragment$3 implements AbsListView.RecyclerListener {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$3(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleView(view);
    }
}
