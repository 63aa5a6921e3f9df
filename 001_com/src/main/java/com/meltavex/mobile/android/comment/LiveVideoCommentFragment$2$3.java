/*
 * Runs on the UI thread after a failed live room request. It only dismisses the progress bar and,
 * during a pull-to-refresh, completes it, so the list leaves its loading state.
 */
package com.meltavex.mobile.android.comment;

class LiveVideoCommentFragment$2$3 implements Runnable {
    private LiveVideoCommentFragment$2 outer;

    LiveVideoCommentFragment$2$3(LiveVideoCommentFragment$2 response) {
        outer = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        outer.outer.dismissProgressBar();
        if (outer.outer.isRefreshing) {
            outer.outer.listView.refreshComplete();
        }
    }
}
