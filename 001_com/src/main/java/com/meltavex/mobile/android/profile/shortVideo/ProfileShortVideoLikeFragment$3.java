/*
 * Brings the fragment's views in line with videoList after each load. It chooses between the
 * network-error view, the empty view and the list, gives the list to the adapter, and ends both
 * the pull-to-refresh and the load-more indicators.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class ProfileShortVideoLikeFragment$3 implements Runnable {
    private ProfileShortVideoLikeFragment fragment;

    ProfileShortVideoLikeFragment$3(ProfileShortVideoLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null list, as left by onDestroy, counts as no data, the same as an empty one. With no
        // network the error text is shown; otherwise the empty view is shown if the stub was
        // inflated.
        if (fragment.videoList == null || fragment.videoList.size() == 0) {
            fragment.getActivity();
            // 没有网络了
            if (!Methods.isNetworkAvailable()) {
                fragment.errorView.showErrorText(
                        R.drawable.network_error_icon,
                        "暂时的分别为了更美秒的重逢");
            } else {
                //有网络但是数据没有加载到
                if (fragment.emptyView != null)
                    fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.hide();
            }
        } else {
            // 数据能加载到则隐藏
            fragment.errorView.hide();
            if (fragment.emptyView != null)
                fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.adapter.setItems(fragment.videoList);
        // Both completion calls run whichever load was active, so any running indicator stops.
        fragment.listView.refreshComplete();
        fragment.listView.loadMoreComplete();
        fragment.adapter.notifyDataSetChanged();
    }
}
