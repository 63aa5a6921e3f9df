/*
 * Turns the group-list reply into the fragment's shared groupItems list, then posts one runnable
 * to the UI thread: SetDataRunnable for a valid reply, ErrorRunnable when the error check fails,
 * or RefreshDoneRunnable when the reply is not a JSON object. Only SetDataRunnable copies
 * groupItems into the adapter.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GroupListResponse implements INetResponse {

    final LbsInviteGroupListFragment fragment;

    GroupListResponse(LbsInviteGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (!Methods.noError(iNetRequest, jsonObject)) {
                fragment.runOnUiThread(new ErrorRunnable(this, jsonValue));
            } else {
                // If count is zero or less, group_list is never read. A positive count with no
                // group_list also leaves the list empty, and SetDataRunnable then shows the empty
                // view.
                int count = (int) jsonObject.getNum("count");
                fragment.groupItems.clear();
                if (count > 0) {
                    JsonArray jsonArray = jsonObject.getJsonArray("group_list");
                    if (jsonArray != null) {
                        JsonObject[] groups = new JsonObject[jsonArray.size()];
                        jsonArray.copyInto(groups);
                        for (JsonObject paramJsonObject : groups) {
                            LbsInviteGroupListFragment.GroupItem item = new LbsInviteGroupListFragment.GroupItem(fragment);
                            item.parse(paramJsonObject);
                            // Skips the group named by the group_info argument, so it never
                            // appears in the list.
                            if (fragment.groupInfo.groupId != item.getGroupId()) {
                                fragment.groupItems.add(item);
                            }
                        }
                    }
                }
                fragment.runOnUiThread(new SetDataRunnable(this));
            }
        } else {
            fragment.runOnUiThread(new RefreshDoneRunnable(this));
        }
    }

}
