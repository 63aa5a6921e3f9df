/*
 * Runs on the UI thread after a successful page load and updates the list from the state
 * ProfileAlbumResponse already wrote into the fragment. It copies albumList into the adapter,
 * closes the progress dialog, shows or hides the load-more footer, and ends the pull-down or
 * load-more indicator. If the list is empty, it finally shows the no-album view.
 */
package com.meltavex.mobile.android.profile;

import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class ShowAlbumsRunnable implements Runnable {
    final ProfileAlbumResponse response;
    final boolean hasMore;
    final boolean isRefresh;

    ShowAlbumsRunnable(final ProfileAlbumResponse response, final boolean hasMore, final boolean isRefresh) {
        this.response = response;
        this.hasMore = hasMore;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        Log.i("changxin", "isShownMore is " + hasMore + ", isRefresh is " + isRefresh);
        response.fragment.adapter.setData(response.fragment.albumList);
        if (response.fragment.progressDialog.isShowing()) {
            response.fragment.progressDialog.dismiss();
            Log.i("changxin", "dismissProgressBar");
        }
        if (hasMore) {
            response.fragment.listView.setFooterViewBackground(0);
            response.fragment.listView.setShowFooter();
            response.fragment.listView.resetFooter();
            Log.i("changxin", "setShowFooter");
        } else {
            response.fragment.listView.setHideFooter();
            // The no-more toast appears only for load-more; a refresh that fits in one page just
            // hides the footer.
            if (!isRefresh) {
                Methods.showToast("没有更多啦", false);
            }
            Log.i("changxin", "setHideFooter");
        }
        if (isRefresh) {
            response.fragment.listView.refreshComplete();
            Log.i("changxin", "refreshComplete");
        } else {
            response.fragment.listView.notifyLoadMoreComplete();
            Log.i("changxin", "notifyLoadMoreComplete");
        }
        // An empty result overrides the footer choice made above and shows the no-album picture
        // and tip.
        if (response.fragment.albumList == null || response.fragment.albumList.size() == 0) {
            response.fragment.emptyErrorView.showDrawableAndTip(response.fragment.getResources().getDrawable(
                    R.drawable.common_ic_wuzhaopian), response.fragment.getResources().getString(
                    R.string.common_no_album));
            response.fragment.listView.setHideFooter();
            Log.i("changxin", "setHideFooter");
        }

     }
}
