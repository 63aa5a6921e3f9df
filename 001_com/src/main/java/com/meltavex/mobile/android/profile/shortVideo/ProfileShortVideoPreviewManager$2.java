/*
 * Scroll listener for the preview list. Only the per-scroll callback does any work: it checks
 * whether the adapter's last item has come onto the screen.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.AbsHListView.OnScrollListener;

class ProfileShortVideoPreviewManager$2 implements AbsHListView.OnScrollListener {
    private ProfileShortVideoPreviewManager manager;

    ProfileShortVideoPreviewManager$2(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(AbsHListView hListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsHListView hListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The sum equals totalItemCount exactly when the final adapter item is on screen, e.g.
        // first 3 plus 4 visible of 7 total.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // getChildAt indexes on-screen children, so childCount - 1 is the rightmost visible
            // view, not an adapter position.
            View lastVisibleItemView = hListView.getChildAt(hListView.getChildCount() - 1);
        }
    }
}
