/*
 * On the UI thread, ends the list's refresh state, also ends load-more for a page request, and
 * shows or hides the footer according to the shared hasMore flag.
 */
package com.meltavex.mobile.android.news;

class NewsResponseRunnable implements Runnable {

    private NewsResponseListener owner;
    
    NewsResponseRunnable(NewsResponseListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.fragment.mListView.refreshComplete();
        if (owner.loadMore) {
            owner.fragment.mListView.loadMoreComplete();
        }
                    
        if (ProcessUGCNewsHelper.hasMore) {
            owner.fragment.mListView.setShowFooter();
        } else {
            owner.fragment.mListView.setHideFooter();
        }
    }
}
