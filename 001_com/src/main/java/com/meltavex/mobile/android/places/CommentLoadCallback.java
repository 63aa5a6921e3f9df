package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/** One page of an evaluation's comments, shown on EvaluationComment's UI thread. */
class CommentLoadCallback implements INetResponse {
	private final EvaluationComment comment;

	CommentLoadCallback(EvaluationComment comment) {
		this.comment = comment;
	}

	public void response(final INetRequest request, final JsonObject value) {
		comment.runOnUiThread(new Runnable() {
			public void run() {
				comment.showLoading(null, false);
				comment.finishLoadMore();
				if (Methods.noError(request, value, true)) {
					comment.onCommentsLoaded(value);
				} else if (value == null) {
					Methods.showToastByNetworkError();
				}
			}
		});
	}
}
