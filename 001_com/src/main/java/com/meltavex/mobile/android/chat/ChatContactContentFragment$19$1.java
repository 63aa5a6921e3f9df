/*
 * Stores the groups from a group-list reply and then shows how many groups the current user has
 * joined. dbOperation does the database work and returns the joined-group count.
 * onDbOperationFinishInUI receives that Integer and writes it into the fragment's footer text
 * through a format string. The constructor keeps the parent response handler only to reach the
 * fragment's footer view; its extra Object argument is not kept, and null is passed to the
 * superclass.
 */
package com.meltavex.mobile.android.chat;

import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

class ChatContactContentFragment$19$1 extends DBInUiRequest {
    private ChatContactContentFragment$19 responseHandler;
    /**
     * Group count reported by the server; the group_list array is read only when this is above
     * zero.
     */
    private int count;
    /**
     * The whole reply object, kept so dbOperation can read its group_list array later on the
     * database side.
     */
    private JsonObject response;

    ChatContactContentFragment$19$1(ChatContactContentFragment$19 responseHandler, Object arg, int count, JsonObject response) {
        super(null);
        this.responseHandler = responseHandler;
        this.count = count;
        this.response = response;
    }

    private Integer syncJoinedGroups() {
        new Update(Room.class).set("lbsgroup_has_joined = ? and room_type = ?", false, RoomType.FRESH_MAN_GROUP).execute();
        if (this.count > 0) {
            JsonArray jsonArray = this.response.getJsonArray("group_list");
            if (jsonArray != null) {
                JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(jsonObjectArr);
                for (JsonObject jsonObject : jsonObjectArr) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.parse(jsonObject);
                    LbsGroupDao.insertOrUpdateGroupById(String.valueOf(groupInfo.groupId), groupInfo.groupName, groupInfo.groupImgUrl, groupInfo.description, groupInfo.memberCount, groupInfo.maxMemberCount, groupInfo.notifyType, groupInfo.groupType, groupInfo.groupNumber, "", groupInfo.notifyType != 2, groupInfo.ownerName, groupInfo.userType, groupInfo.hasJoined == 1, groupInfo.latitude, groupInfo.longitude, groupInfo.address, groupInfo.groupType, groupInfo.level, groupInfo.groupScore, groupInfo.vipType, groupInfo.extra);
                }
            }
        }
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        return allJoinedGroup == null ? 0 : allJoinedGroup.size();
    }

    private void showGroupCount(Integer num) {
        ((TextView) this.responseHandler.fragment.footerView.findViewById(2131301814)).setText(RenrenApplication.getContext().getResources().getString(2131756048, num));
    }

    @Override
    public Object dbOperation(Object arg) {
        // This update on Room with the values false and FRESH_MAN_GROUP always runs first, even
        // when count is zero, so the upserts below are applied after it.
        new Update(Room.class).set("lbsgroup_has_joined = ? and room_type = ?", false, RoomType.FRESH_MAN_GROUP).execute();
        if (this.count > 0) {
            // A missing group_list gives null and no rows are written, but the joined count below
            // is still read and shown.
            JsonArray jsonArray = this.response.getJsonArray("group_list");
            if (jsonArray != null) {
                // The array is copied into a plain array before the loop; with count 3 and three
                // objects in group_list, the loop makes three insert-or-update calls.
                JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(jsonObjectArr);
                for (JsonObject jsonObject : jsonObjectArr) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.parse(jsonObject);
                    // Each group is keyed by its id as a string; notifyType != 2 and hasJoined
                    // == 1 are passed as flags.
                    LbsGroupDao.insertOrUpdateGroupById(String.valueOf(groupInfo.groupId), groupInfo.groupName, groupInfo.groupImgUrl, groupInfo.description, groupInfo.memberCount, groupInfo.maxMemberCount, groupInfo.notifyType, groupInfo.groupType, groupInfo.groupNumber, "", groupInfo.notifyType != 2, groupInfo.ownerName, groupInfo.userType, groupInfo.hasJoined == 1, groupInfo.latitude, groupInfo.longitude, groupInfo.address, groupInfo.groupType, groupInfo.level, groupInfo.groupScore, groupInfo.vipType, groupInfo.extra);
                }
            }
        }
        // The count is read back from the database rather than taken from the reply, so it covers
        // both existing rows and the rows just written.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        // A null list counts as zero; this value arrives as result in onDbOperationFinishInUI.
        return allJoinedGroup == null ? 0 : allJoinedGroup.size();
    }

    /**
     * Runs on the UI thread; result is the Integer returned by dbOperation.
     */
    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        ((TextView) this.responseHandler.fragment.footerView.findViewById(2131301814)).setText(RenrenApplication.getContext().getResources().getString(2131756048, (Integer) result));
    }
}
