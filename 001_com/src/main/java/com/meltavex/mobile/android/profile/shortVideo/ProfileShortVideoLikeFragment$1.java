/*
 * Handles the server reply to a liked-video page request sent by the fragment's loadVideos. On
 * success it fills the fragment's videoList and videoIds, clearing them first when isRefresh is
 * set and appending otherwise. It then posts the list-update runnable ($3) and the footer runnable
 * ($2) to the application handler, so the views are updated through that handler and not inside
 * this callback. The response reads and writes the fragment's package-private fields directly, so
 * onRefresh or onMore must set isRefresh and page before the request goes out.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileShortVideoLikeFragment$1 implements INetResponse {
    private ProfileShortVideoLikeFragment fragment;
    ProfileShortVideoLikeFragment$1(ProfileShortVideoLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue json, Throwable e) {
        JsonObject object = (JsonObject) json;
        if (Methods.noError(request, object)) {
            JsonArray jsonArray = object.getJsonArray("playShortVideoInfoList");
            // totalCount is read before the empty check, so $2 can compare the list size against
            // the server's total.
            fragment.totalCount = (int) object.getNum("count");
            if (fragment.isRefresh) {
                fragment.videoList.clear();
                fragment.videoIds.clear();
            }
            // An empty or missing array posts only $3, and the footer keeps its state. After a
            // refresh the list has just been cleared, so $3 shows the empty view or the
            // network-error view.
            if(jsonArray==null||jsonArray.size()==0){
                //设置为空
                RenrenApplication.getApplicationHandler().post(
                        new ProfileShortVideoLikeFragment$3(fragment)
                );
                return;
            }
            int size = jsonArray.size();
            JsonObject[] elements = new JsonObject[size];
            jsonArray.copyInto(elements);
            JsonObject jsonObject = null;
            for (int i = 0; i < size; i++) {
                jsonObject = elements[i];
                if (jsonObject != null) {
                    int status = (int) jsonObject.getNum("status");
                    // Entries with status 1 are dropped here, so they never reach videoList.
                    if (status == 1)
                        continue;
                    ShortVideoModel model = ShortVideoModel.fromJson2(jsonObject);
                    // videoIds screens out duplicates across pages. If page 2 repeats an id
                    // already taken from page 1, that model is skipped, so videoList and videoIds
                    // keep the same length.
                    if (model != null && !fragment.videoIds.contains(model.id)) {
                        fragment.videoIds.add(model.id);
                        fragment.videoList.add(model);
                    }
                }
            }
            // Both runnables go to the same handler, so $3 updates the list before $2 sets the
            // footer.
            RenrenApplication.getApplicationHandler().post(
                    new ProfileShortVideoLikeFragment$3(fragment)
            );
            RenrenApplication.getApplicationHandler().post(
                    new ProfileShortVideoLikeFragment$2(fragment)
            );
        } else {
            // A failed load-more steps the page back, so the next load-more asks for it again.
            if (!fragment.isRefresh) {
                fragment.page--;
            }
            // The list update still runs on failure, so both spinners stop, and an empty list
            // shows the error or empty view.
            RenrenApplication.getApplicationHandler().post(
                    new ProfileShortVideoLikeFragment$3(fragment)
            );
            RenrenApplication.getApplicationHandler().post(
                    new ProfileShortVideoLikeFragment$2(fragment)
            );
        }
    }
}
