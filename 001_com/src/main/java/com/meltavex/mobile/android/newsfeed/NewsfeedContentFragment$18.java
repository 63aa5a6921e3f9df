/*
 * Hands each row the list moves to its scrap heap to NewsfeedUtils.recycleView, before that row is
 * reused for another position.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

class NewsfeedContentFragment$18 implements AbsListView.RecyclerListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$18(NewsfeedContentFragment newsfeedContentFragment) {
    }

    @Override // android.widget.AbsListView.RecyclerListener
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleView(view);
    }
}
