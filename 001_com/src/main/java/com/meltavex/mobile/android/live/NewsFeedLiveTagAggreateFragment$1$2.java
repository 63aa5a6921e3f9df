/*
 * Handles a failed live room request on the UI thread: it stops the progress bar and the refresh
 * and load-more spinners, shows the network error view if the list is empty, and may toast a
 * network error.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

final class NewsFeedLiveTagAggreateFragment$1$2 implements Runnable {     
	   private NewsFeedLiveTagAggreateFragment$1 response;     
	   private JsonObject jsonObject;     
	     
	   NewsFeedLiveTagAggreateFragment$1$2(     
	      final NewsFeedLiveTagAggreateFragment$1 response,     
	      final JsonObject jsonObject) {     
	      this.response = response;   
	      this.jsonObject = jsonObject;   
	   }     
	     
	   @Override 
	   public void run() {     
		   if (this.response.fragment.isInitProgressBar()){
            if (this.response.fragment.isProgressBarShow()) {
                this.response.fragment.dismissProgressBar();
            }
		   }
	     
        if (this.response.fragment.isRefreshing) {
            this.response.fragment.listView.refreshComplete();
        }
        this.response.fragment.listView.loadMoreComplete();
        // Passing true makes updateEmptyView choose the network error view over the empty
        // placeholder, and only when dataList has no items.
        this.response.fragment.updateEmptyView(true);

        // The toast is skipped during a pull-down refresh and appears only when Methods classifies
        // the response as a network error.
        if (!this.response.fragment.isRefreshing
                && Methods.isNetworkError(jsonObject)) {
            Methods.showToast(RenrenApplication
                    .getContext().getResources()
                    .getString(R.string.network_exception),
                    false);
        }
	   }     
	}
