/*
 * Handles the reply to the group-info request that ChatContentFragment$38 sends for fresh-man
 * group rooms. A reply that passes Methods.noError rebuilds the fragment's GroupInfo, caches it in
 * GroupManager, updates room flags and queues a view refresh and a database write. It then adjusts
 * notification codes 10001, 10002 and 10003 for the current user and may broadcast one of three
 * group-fill intents, guarded by per-group flags in the given preferences. A failed reply gives an
 * ownerless room a placeholder owner and saves it.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

class ChatContentFragment$38$1 implements INetResponse {
    final ChatContentFragment$38 outer;
    private SharedPreferences preferences;
    ChatContentFragment$38$1(ChatContentFragment$38 chatContentFragment$38, SharedPreferences sharedPreferences) {
        this.outer = chatContentFragment$38;
        this.preferences = sharedPreferences;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            if (jsonObject != null) {
                this.outer.fragment.groupInfo = new GroupInfo();
                this.outer.fragment.groupInfo.updateFromJson(jsonObject);
                GroupManager.INSTANCE.storeGroupInfo(this.outer.fragment.groupInfo);
                this.outer.fragment.room.isSendNotification = this.outer.fragment.groupInfo.notifyType == 1;
                // Only hasJoined value 4 clears lbsgroupHasJoined; any other value leaves the
                // room's existing flag as it was.
                if (this.outer.fragment.groupInfo.hasJoined == 4) {
                    this.outer.fragment.room.lbsgroupHasJoined= false;
                }
                this.outer.fragment.runOnUiThread(new ChatContentFragment$38$1$1(this));
                DBEvent.sendDbRequest(new ChatContentFragment$38$1$2(this));
                Intent intent = null;
                Map hashMap = new HashMap();
                hashMap.put("IS_MEMBER_NOTIFICATION", true);
                hashMap.put("IS_SHARE_NOTIFICATION", true);
                // Both flags default to true, so a group with no stored map can still get the
                // member and share broadcasts once each.
                Map flags = SharedPrefHelper.getBooleanMap(this.preferences, this.outer.fragment.room.groupId, hashMap);
                // A group_type of 3 stops here: the refresh and database write are already queued,
                // but no notification code changes and no broadcast is sent.
                if (((int) jsonObject.getNum("group_type")) == 3) {
                    return;
                }
                new StringBuilder().append(this.outer.fragment.groupInfo.adminUserId);
                String.valueOf(Variables.user_id);
                // 10001 stays only while the first branch below adds it again.
                NotificationEvent.removeNotification(this.outer.fragment.room.groupId, (int) Variables.user_id, 10001);
                if (this.outer.fragment.groupInfo.adminUserId == Variables.user_id && this.outer.fragment.messageSource == MessageSource.GROUP && (ChatContentFragment.urlContains(jsonObject.getString("group_img_url"), "lbsgroup") || jsonObject.getString("group_img_url").equals("http://static.example/default_group_head.jpg"))) {
                    NotificationEvent.addNotification(10001, this.outer.fragment.room.groupId, (int) Variables.user_id);
                    intent = new Intent("com.meltavex.mobile.group_fill_notification_uploadphoto");
                } else if (this.outer.fragment.groupInfo.adminUserId == Variables.user_id && this.outer.fragment.messageSource == MessageSource.GROUP && jsonObject.getNum("group_members_count") < 5 && ((Boolean) flags.get("IS_MEMBER_NOTIFICATION")).booleanValue()) {
                    flags.put("IS_MEMBER_NOTIFICATION", false);
                    SharedPrefHelper.putBooleanMap(this.preferences.edit(), String.valueOf(jsonObject.getNum("group_id")), flags);
                    intent = new Intent("com.meltavex.mobile.group_fill_notification_member");
                } else if (this.outer.fragment.messageSource == MessageSource.GROUP && jsonObject.getNum("group_members_count") < 5 && ((Boolean) flags.get("IS_SHARE_NOTIFICATION")).booleanValue()) {
                    flags.put("IS_SHARE_NOTIFICATION", false);
                    SharedPrefHelper.putBooleanMap(this.preferences.edit(), String.valueOf(jsonObject.getNum("group_id")), flags);
                    intent = new Intent("com.meltavex.mobile.group_fill_notification_share");
                }
                // These checks use groupInfo.memberCount, not the group_members_count field read
                // by the branches above.
                if (this.outer.fragment.groupInfo.adminUserId == Variables.user_id && this.outer.fragment.groupInfo.memberCount < 5) {
                    NotificationEvent.addNotification(10002, this.outer.fragment.room.groupId, (int) Variables.user_id);
                } else {
                    NotificationEvent.removeNotification(this.outer.fragment.room.groupId, (int) Variables.user_id, 10002);
                }
                // Code 10003 is only added here; nothing in this method removes it.
                if (this.outer.fragment.groupInfo.memberCount < 5) {
                    NotificationEvent.addNotification(10003, this.outer.fragment.room.groupId, (int) Variables.user_id);
                }
                if (intent != null) {
                    intent.putExtra("group_notification_userid", this.outer.fragment.mUserId);
                    intent.putExtra("is_group", true);
                    RenrenApplication.getContext().sendBroadcast(intent);
                }
            }
        } else if (this.outer.fragment.room.groupOwnerId == null) {
            this.outer.fragment.room.groupOwnerId = "-1";
            this.outer.fragment.room.userType = 4;
            DBEvent.sendDbRequest(new ChatContentFragment$38$1$3(this));
        }
    }
}
