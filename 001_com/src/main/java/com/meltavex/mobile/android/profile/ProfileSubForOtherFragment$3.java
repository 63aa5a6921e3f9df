package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;

/**
 * Passes each row that the list moves to its scrap heap to NewsfeedUtils.recycleView.
 */
class ProfileSubForOtherFragment$3 implements AbsListView.RecyclerListener {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$3(ProfileSubForOtherFragment profileSubForOtherFragment) {
    }

    @Override // android.widget.AbsListView.RecyclerListener
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleView(view);
    }
}
