/*
 * Handles the server reply to the request sent by deleteShare. A reply that is not a JSON object
 * is ignored. An API error is handed to the current activity. A result of 1 logs the feed action,
 * shows a success toast and broadcasts the deletion so that list screens can drop the entry.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileShareAlbum$8 implements INetResponse {
    private ProfileShareAlbum album;

    ProfileShareAlbum$8(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void response(INetRequest iNetRequest,
                         JsonValue jsonValue, Throwable error) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            boolean deleteSuc = false;
            if (!Methods.noError(iNetRequest, jsonObject)) {
                // The error is handled by the activity and the method returns, so no statistics
                // are logged and no broadcast is sent.
                VarComponent.getCurrentActivity()
                        .handleAPIResponseError(jsonObject);
                return;
            }

            long sn = jsonObject.getNum("result");
            // Only a result of 1 counts as success. Any other value leaves deleteSuc false, and
            // the method ends silently.
            if ((int) sn == 1) {
                deleteSuc = true;
            }
            if (deleteSuc) {

                StatisticsManager.logFeedAction(1,
                        String.valueOf(NewsfeedEvent.FEED_TYPE),
                        String.valueOf(album.feedItem.getId()),
                        String.valueOf(album.feedItem.getType()));

                Methods.showToast("删除成功", false);
                // A profileListType of 1 picks the share action and extra key; any other value
                // picks the collection ones. This is the same test deleteShare uses to choose its
                // tag.
                String action = album.feedItem.profileListType == 1 ? "com.meltavex.mobile.android.DELETE_PROFILE_SHARE"
                        : "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
                String actionId = album.feedItem.profileListType == 1 ? "DELETE_PROFILE_SHARE_ID"
                        : "DELETE_PROFILE_COLLECTION_ID";

                Intent intent = new Intent(action);
                intent.putExtra(actionId, album.feedItem.getId());
                intent.putExtra("PID", album.feedItem.pid);
                // The broadcast carries the item id under the chosen key plus the item's pid, so
                // that receivers can find the entry to remove.
                VarComponent.getCurrentActivity().sendBroadcast(intent);

            }
        }
    }
}
