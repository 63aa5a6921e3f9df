/*
 * Applies a failed feed reply to the fragment on the UI thread. If the user has switched tabs, it
 * only refreshes the footer for the shown tab. Otherwise it dismisses loading, republishes the
 * list, shows the network error when flagged, and shows the empty view when nothing is loaded.
 */
package com.meltavex.mobile.android.lookaround;

import com.meltavex.mobile.android.R;

class ErrorUiRunnable implements Runnable
{
  final int curReqType;
  final DailyHotspotResponse response;

  ErrorUiRunnable(DailyHotspotResponse response,int curReqType)
  {
    this.response = response;
    this.curReqType = curReqType;
  }

  public void run() {
    if (this.curReqType != response.fragment.currentType) {
      response.fragment.updateFooterState(response.fragment.currentType);
    }
    else {
      if (response.fragment.isProgressBarShow()) {
        response.fragment.dismissProgressBar();
      }
      response.fragment.refreshFeedList();
      if (this.response.hasError) {
        response.fragment.listView.showErrorMessage(response.fragment.getActivity().getResources().getString(R.string.network_exception));
      }
      response.fragment.listView.notifyLoadComplete();
      // An empty list shows the empty view and hides the footer. When items exist, the footer is
      // shown again in its reset state.
      if ((response.fragment.feedItems != null) &&
              (response.fragment.feedItems.size() == 0)) {
        response.fragment.showEmptyView();
        response.fragment.listView.setHideFooter();
      }
      else {
        response.fragment.hideEmptyView();
        response.fragment.listView.setShowFooter();

        response.fragment.listView.resetFooterState();
      }
    }
  }
}
