/*
 * Network callback for the like-users request. Success is handed to the fragment's runOnUiThread
 * as FeedLikeInteractionFragment$2$1 along with the response object. Failure is handed over as
 * FeedLikeInteractionFragment$2$2, so both outcomes touch the fragment's lists and views from that
 * queued Runnable.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FeedLikeInteractionFragment$2 extends INetResponseWrapper {
    FeedLikeInteractionFragment$2(FeedLikeInteractionFragment like) {
        fragment = like;
    }

    /**
     * The fragment whose fields both Runnables update; it is set once in the constructor.
     */
    final FeedLikeInteractionFragment fragment;
    @Override
	public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
		// The failure detail and throwable are not passed on, because the Runnable only checks
		// whether any items are loaded.
		fragment.runOnUiThread(new FeedLikeInteractionFragment$2$2(this));
	}

    @Override
	public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
		new StringBuilder("赞信息 = ").append(jsonObject.toJsonString());
		fragment.runOnUiThread(new FeedLikeInteractionFragment$2$1(this, jsonObject));
	}
}
