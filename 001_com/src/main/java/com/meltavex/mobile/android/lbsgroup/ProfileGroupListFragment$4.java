/*
 * Parses the getGroupOfUsers response into the fragment's three group lists, then posts one
 * runnable to the UI thread on every path. A JSON object that passes Methods.noError replaces
 * joinedGroups, privateGroups and auditGroups and stores private_group_Num, after which $4$1
 * rebuilds the rows. An error object posts $4$2 and any other value posts $4$3. Both of these only
 * end the refresh, so the previous lists stay in place.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileGroupListFragment$4 implements INetResponse {
    final ProfileGroupListFragment fragment;

    ProfileGroupListFragment$4(ProfileGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue response, Throwable error) {
        Log.d("ProfileGroupListFragment", "getGroupOfUsers from Net " + response.toString());
        ProfileGroupListFragment owner;
        Runnable runnable;
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result)) {
                // Groups are parsed only when count is above zero, so a zero count skips
                // group_list even if that array is present.
                int groupCount = (int) result.getNum("count");
                fragment.privateGroupCount = (int) result.getNum("private_group_Num");
                // All three lists are cleared before they are refilled, so a refresh replaces the
                // earlier entries rather than appending to them.
                fragment.joinedGroups.clear();
                fragment.privateGroups.clear();
                fragment.auditGroups.clear();
                if (groupCount > 0) {
                    JsonArray array = result.getJsonArray("group_list");
                    if (array != null) {
                        JsonObject[] jsonList = new JsonObject[array.size()];
                        array.copyInto(jsonList);
                        for (JsonObject json : jsonList) {
                            ProfileGroupItem item = new ProfileGroupItem(0);
                            item.parseJson(json);
                            // Permission 3 marks a private group. For example, three entries with
                            // permissions 1, 3 and 1 give two joined groups and one private group.
                            if (item.groupPermission == 3) {
                                fragment.privateGroups.add(item);
                            } else {
                                fragment.joinedGroups.add(item);
                            }
                        }
                    }
                }
                int auditCount = (int) result.getNum("auditgroup_list_count");
                if (auditCount > 0) {
                    JsonArray array2 = result.getJsonArray("audit_group_list");
                    if (array2 != null) {
                        JsonObject[] jsonList2 = new JsonObject[array2.size()];
                        array2.copyInto(jsonList2);
                        for (JsonObject json2 : jsonList2) {
                            // Audit entries are built with 2, the adapter's pending row type, so
                            // they show a pending label and do nothing when tapped.
                            ProfileGroupItem item2 = new ProfileGroupItem(2);
                            item2.parseJson(json2);
                            fragment.auditGroups.add(item2);
                        }
                    }
                }
                owner = fragment;
                runnable = new ProfileGroupListFragment$4$1(this);
            } else {
                owner = fragment;
                runnable = new ProfileGroupListFragment$4$2(this);
            }
        } else {
            owner = fragment;
            runnable = new ProfileGroupListFragment$4$3(this);
        }
        owner.runOnUiThread(runnable);
    }
}
