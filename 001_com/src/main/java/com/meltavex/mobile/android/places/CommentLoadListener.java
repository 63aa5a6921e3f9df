package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/** One page of a check-in's replies, shown on CheckInComment's UI thread. */
class CommentLoadListener implements INetResponse {
	private final CheckInComment comment;

	CommentLoadListener(CheckInComment comment) {
		this.comment = comment;
	}

	public void response(final INetRequest request, final JsonObject value) {
		comment.runOnUiThread(new Runnable() {
			public void run() {
				CheckInComment.hideLoadProgress(comment);
				comment.finishLoadMore();
				if (Methods.noError(request, value, true)) {
					CheckInComment.onCommentsLoaded(comment, value);
				} else if (value == null) {
					Methods.showToastByNetworkError();
				}
			}
		});
	}
}
