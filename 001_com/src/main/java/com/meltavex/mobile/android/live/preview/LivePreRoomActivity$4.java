/*
 * Network callback for the tag-list request. On success it sets loadingFlag and turns each
 * tagInfoList element into a LiveRoomTag with id, title and state 0, appending each one to the
 * activity's tagList. It then posts the view-building runnable to the UI thread. On failure it
 * runs the base handling and posts a runnable that clears loadingFlag.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LivePreRoomActivity$4 extends INetResponseWrapper {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$4(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
        super.onFailed(request, response, throwable);
        activity.runOnUiThread(new LivePreRoomActivity$4$2(this));
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject jsonObject) {
        activity.loadingFlag.set(true);

        JsonArray rmcArray = jsonObject.getJsonArray("tagInfoList");
        // A missing tagInfoList adds no tags, but the UI runnable is still posted and builds items
        // from whatever tagList already holds.
        if (rmcArray != null) {
            for (int i = 0; i < rmcArray.size(); i++) {
                LivePreRoomActivity$LiveRoomTag tag = new LivePreRoomActivity$LiveRoomTag(activity);
                JsonObject rmcObject = (JsonObject) rmcArray.get(i);
                tag.id = (int) rmcObject.getNum("id");
                tag.title = rmcObject.getString("title");
                tag.state = 0;
                activity.tagList.add(tag);
            }
        }
        activity.runOnUiThread(new LivePreRoomActivity$4$1(this));
    }
}
