/*
 * Fetches the stream address of a video from the service and hands it to a single listener.
 * fetchUrl marks the source id pending and sends the request. The response clears that mark, then
 * reports onUrlFetched, or onUrlError with a toast when the address is empty or the request
 * failed. isPending lets callers avoid sending a duplicate request.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashSet;
import java.util.Set;

public class VideoURLLoader {

    private OnUrlFetched listener;
    /**
     * Source ids of requests in flight, changed under lock by fetchUrl and its response.
     */
    private Set<Long> pendingRequests = new HashSet<Long>();
    private Object lock = new Object();

    public void fetchUrl(final long ugcId, final long uid, final View playingView, final long ugcSourceId) {
        synchronized (lock) {
            this.pendingRequests.add(ugcSourceId);
        }

        ServiceProvider.getVideoUrl(ugcSourceId, uid, 1, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                    Throwable throwable) {
                JsonObject result = (JsonObject) jsonValue;
                synchronized (lock) {
                    // Cleared before the listener runs, so a retry started from onUrlFetched or
                    // onUrlError is not seen as pending.
                    pendingRequests.remove(ugcSourceId);
                }
                if (Methods.noError(iNetRequest, result)) {
                    String _url = result.getString("mp4_url");

                    // An empty address from a successful response is shown as "under review" and
                    // reported as an error.
                    if (TextUtils.isEmpty(_url)) {
                        Methods.showToast("视频正在审核", false);
                        if (listener != null) {
                            listener.onUrlError(ugcId, playingView, ugcSourceId);
                        }
                        return;
                    } 
                    
                    if (listener != null) {
                        listener.onUrlFetched(ugcId, uid, playingView, _url, ugcSourceId);
                    }
                } else {
                    if (listener != null) {
                        // Shows the server's error_msg when present, else a generic network
                        // message. No toast appears when no listener is set.
                        String errorMsg = result.getString("error_msg");
                        Methods.showToast(TextUtils.isEmpty(errorMsg) ? "网络出错，请重试!" : errorMsg, false);
                        listener.onUrlError(ugcId, playingView, ugcSourceId);
                    }
                }
            }
        }, false);
    }

    /**
     * Expects the source id, which is what fetchUrl stores.
     */
    public boolean isPending(long sourceId) {
        return pendingRequests.contains(sourceId);
    }
    
    public void setListener(OnUrlFetched listener) {
        this.listener = listener;
    }

	public static interface OnUrlFetched {
        void onUrlFetched(long ugcId, long uid, View playedView, String url, long ugcSourceId);

        void onUrlError(long ugcId, View playedView, long ugcSourceId);
    }
}
