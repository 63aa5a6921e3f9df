/*
 * Posted by CommentDataCallback; when run, it looks up the presenter's weakly held view.
 */
package com.meltavex.mobile.android.comment.presenter;

class CommentViewRunnable implements Runnable {
    private CommentDataCallback callback;

    CommentViewRunnable(CommentDataCallback callback) {
        this.callback = callback;
    }

    @Override
	public void run() {
	    callback.presenter.mView.get();
	}
}
