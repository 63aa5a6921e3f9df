/*
 * Holds the members parsed from one page response. Instances come only from parse.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class LbsGroupMembersFragment$FreshmanMembersResponseData {
    ArrayList<FreshmanMembersData> members
            = new ArrayList<FreshmanMembersData>();

    private LbsGroupMembersFragment$FreshmanMembersResponseData() {
    }

    /**
     * Without a member_list key, the result keeps its empty list. Array entries that are not JSON
     * objects are skipped, so three entries of which one is a string give two members.
     */
    public static LbsGroupMembersFragment$FreshmanMembersResponseData parse(JsonObject response) {
        LbsGroupMembersFragment$FreshmanMembersResponseData data
                = new LbsGroupMembersFragment$FreshmanMembersResponseData();

        if (response.containsKey("member_list")) {
            data.members = new ArrayList<FreshmanMembersData>();
            JsonArray jsonArray = response.getJsonArray("member_list");
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.get(i) instanceof JsonObject) {
                    data.members.add(FreshmanMembersData.parse(
                            (JsonObject) jsonArray.get(i)));
                }
            }
        }

        return data;
    }
}
