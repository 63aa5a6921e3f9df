/*
 * Parses one page of the members response into a list of member records, which the fragment then
 * adds section rows to and shows.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class LbsGroupMembersFragment$FreshmanMembersResponseData {
    private LbsGroupMembersFragment$FreshmanMembersResponseData() {
    }

    ArrayList<FreshmanMembersData> members = new ArrayList();

    /**
     * The members list is never null: without a member_list key it stays empty, and inside the
     * array any element that is not a JSON object is skipped rather than parsed.
     */
    public static LbsGroupMembersFragment$FreshmanMembersResponseData fromJson(JsonObject jsonObject) {
        LbsGroupMembersFragment$FreshmanMembersResponseData data = new LbsGroupMembersFragment$FreshmanMembersResponseData();
        if (jsonObject.containsKey("member_list")) {
            data.members = new ArrayList();
            JsonArray membersJson = jsonObject.getJsonArray("member_list");
            for (int i = 0; i < membersJson.size(); ++i) {
                if (membersJson.get(i) instanceof JsonObject) {
                    new FreshmanMembersData();
                    data.members.add(FreshmanMembersData.fromJson((JsonObject) membersJson.get(i)));
                }
            }
        }
        return data;
    }
}
