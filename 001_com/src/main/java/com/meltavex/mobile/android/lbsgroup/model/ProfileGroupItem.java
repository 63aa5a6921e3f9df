package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One row of the profile's group list. itemType: 0 a joined group, 1 a separator (only groupName
 * is used, as its title), 2 a group still waiting for audit, 3 the private groups entry.
 */
public class ProfileGroupItem {

    public int itemType;
    public long groupId;
    public String groupName;
    public String groupHeadUrl;
    public String groupDescription;
    public int memberCount;
    public int maxMemberCount;
    // 3 marks a private group
    public int groupPermission;

    public ProfileGroupItem(int itemType) {
        this.itemType = itemType;
    }

    public void parseJson(JsonObject json) {
        if (json == null) {
            return;
        }
        groupId = json.getNum("group_id");
        groupName = json.getString("group_name");
        groupHeadUrl = json.getString("group_img_url");
        groupDescription = json.getString("group_description");
        memberCount = (int) json.getNum("group_members_count");
        maxMemberCount = (int) json.getNum("max_member_count");
        groupPermission = (int) json.getNum("permission");
    }
}
