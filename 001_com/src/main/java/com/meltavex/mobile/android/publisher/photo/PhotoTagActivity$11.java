/*
 * Hides the soft keyboard on every scroll state change of the search list, including the start of
 * a drag, a fling and the return to idle.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.widget.AbsListView;

import com.meltavex.mobile.android.utils.Methods;

class PhotoTagActivity$11 implements AbsListView.OnScrollListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$11(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int state) {
        Methods.hideSoftInput(activity.mListView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
