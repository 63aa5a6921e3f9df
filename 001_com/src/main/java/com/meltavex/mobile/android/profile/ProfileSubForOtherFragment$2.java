/*
 * Recycler listener that passes each row view the list moves to its scrap heap to
 * NewsfeedUtils.recycleView; it never reads the fragment it holds.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;

class ProfileSubForOtherFragment$2 implements AbsListView.RecyclerListener {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$2(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleView(view);
    }
}
