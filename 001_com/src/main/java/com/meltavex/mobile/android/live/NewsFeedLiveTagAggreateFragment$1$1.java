/*
 * Applies a successful page of live rooms on the UI thread: it advances the page counter, stops
 * the loading indicators, pushes the fragment's dataList to the adapter and sets the list footer
 * from hasMore.
 */
package com.meltavex.mobile.android.live;

final class NewsFeedLiveTagAggreateFragment$1$1 implements Runnable {     
	   private NewsFeedLiveTagAggreateFragment$1 response;     
	   private boolean hasMore;     
	     
	   NewsFeedLiveTagAggreateFragment$1$1(    
	      final NewsFeedLiveTagAggreateFragment$1 response,     
	      final boolean hasMore) {     
	      this.response = response;   
	      this.hasMore = hasMore;   
	   }     
	     
	   @Override 
	   public void run() {     
		   // Incremented only after a successful response, so the next load requests the following
		   // page offset.
		   this.response.fragment.pageIndex++;
           if (this.response.fragment.isInitProgressBar()) {
               if (this.response.fragment.isProgressBarShow()) {
                   this.response.fragment.dismissProgressBar();
               }
           }
           if (this.response.fragment.isRefreshing) {
               this.response.fragment.listView.refreshComplete();
           }
           this.response.fragment.adapter.setDataList(this.response.fragment.dataList);
           if (this.hasMore) {
               this.response.fragment.listView.setShowFooter();
           } else {
               // No more pages: load-more is switched off and the footer shows its end-of-list
               // state.
               this.response.fragment.listView.setFooterEnabled(false, 1);
               this.response.fragment.listView.setShowFooterNoMoreComments();
           }
           this.response.fragment.listView.loadMoreComplete();
           this.response.fragment.updateEmptyView(false);
	   }     
	}
