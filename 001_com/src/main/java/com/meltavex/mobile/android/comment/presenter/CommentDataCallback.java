/*
 * Receives data-load results for a CommentPresenter and, on success, posts a CommentViewRunnable
 * to the shared main handler; the error callback does nothing.
 */
package com.meltavex.mobile.android.comment.presenter;

import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.utils.json.JsonObject;

class CommentDataCallback implements OnGetDataCallBack {
    final CommentPresenter presenter;

    CommentDataCallback(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
	public final void onError(JsonObject object) {
	}

    @Override
	public final void onSuccess(Object data) {
	    refreshView();
	}

    private void refreshView() {
        // The runnable runs later on the handler's thread, not inside onSuccess, so view work
        // leaves the callback's calling thread.
        BasePresenter.mainHandler.post(new CommentViewRunnable(this));
    }
}
