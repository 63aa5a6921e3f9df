/*
 * Runs on the UI thread after a failed page load and reports the error through the list and the
 * empty view. Codes 200 and 20006 get their own picture and tip. Other codes show the network
 * error message only after the first load, and show the no-network view when no albums are held.
 */
package com.meltavex.mobile.android.profile;

import android.util.Log;

import com.meltavex.mobile.android.R;

class ShowErrorRunnable implements Runnable {
    final ProfileAlbumResponse response;
    final int errorCode;

    ShowErrorRunnable(final ProfileAlbumResponse response, final int errorCode) {
        this.response = response;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (response.fragment.progressDialog.isShowing()) {
            response.fragment.progressDialog.dismiss();
            Log.i("changxin", "dismissProgressBar");
        }
        response.fragment.adapter.setData(response.fragment.albumList);
        // For codes 200 and 20006 refreshError gets an empty message. For other codes hadError is
        // always true here, so initialLoad alone decides whether the network message appears.
        if (errorCode == 200 || errorCode == 20006) {
            response.fragment.listView.refreshError(errorCode, "");
        } else if (response.hadError && !response.fragment.initialLoad) {
            response.fragment.listView.refreshError(errorCode, response.fragment.getActivity().getResources().getString(R.string.network_exception));
            Log.i("changxin", "refreshError");
        }
        response.fragment.listView.notifyLoadMoreComplete();
        if (response.fragment.albumList != null && response.fragment.albumList.size() == 0) {

            if (errorCode == 200 || errorCode == 20006) {
                response.fragment.emptyErrorView.showDrawableAndTip(response.fragment.getResources().getDrawable(R.drawable.common_ic_wuquanxian),
                        response.fragment.getResources().getString(R.string.NewsfeedAdapter_java_4));
            } else {
                response.fragment.showErrorView();
            }
            response.fragment.listView.setHideFooter();
            Log.i("changxin", "setHideFooter");
        } else {
            response.fragment.hideEmptyView();
            response.fragment.listView.setShowFooter();
            response.fragment.listView.resetFooter();
            Log.i("changxin", "setShowFooter");
        }
        // Cleared so that later failures also show the network message.
        response.fragment.initialLoad = false;
    }
}
