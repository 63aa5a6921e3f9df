/*
 * Network callback for one page of a profile's short-video list. When Methods.noError accepts the
 * response, it stores total_count and copies play_short_video_list into an array. It then appends
 * to the manager's shared mShortVideoData each non-null entry whose status is not 1 and that
 * ShortVideoModel.parse turns into a model. Whether or not the request succeeded, it then posts
 * the refresh runnable to the application handler, so all view updates run there.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileShortVideoPreviewManager$4 implements INetResponse {
    private ProfileShortVideoPreviewManager manager;

    ProfileShortVideoPreviewManager$4(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable responseError) {
        // A null response casts to null; the noError check then decides whether the parsing below
        // runs.
        JsonObject json = (JsonObject) response;
        if (Methods.noError(request, json)) {
            JsonArray videoList = json.getJsonArray("play_short_video_list");
            // Stored before the empty-list check, so a page with no items still updates the count
            // shown on the view-all label.
            manager.mTotalCount = json.getNum("total_count");

            if (videoList != null && videoList.size() != 0) {
                final JsonObject[] videoObjects = new JsonObject[videoList.size()];
                videoList.copyInto(videoObjects);
                for (int i = 0; i < videoObjects.length; i++) {
                    JsonObject itemObject = videoObjects[i];
                    if (itemObject != null && (int) itemObject.getNum("status") != 1) {
                        ShortVideoModel model = ShortVideoModel.parse(itemObject);
                        // Models are appended and never replace earlier ones, so repeated
                        // responses accumulate in the same list.
                        if (model != null) manager.mShortVideoData.add(model);
                    }
                }
            }
        }

        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoPreviewManager$5(manager));
    }
}
