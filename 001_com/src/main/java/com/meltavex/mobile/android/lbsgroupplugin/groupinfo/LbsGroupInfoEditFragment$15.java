/*
 * Handles the reply to updateGroupProfile. Success means code 1 with summary "SUCCESS": it queues
 * the local room name update, shows a toast, writes the new name and intro into the cached
 * GroupInfo, sets RESULT_OK and closes the page. A reply that passes Methods.noError but not that
 * check only shows its summary. A reply that fails noError shows error_msg, or one fixed string
 * for two error codes.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.app.Activity;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoEditFragment$15 implements INetResponse {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$15(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable arg2) {
        // A non-object response, null included, is ignored without any message.
        if (response instanceof JsonObject) {
            final JsonObject jsonResult = (JsonObject) response;
            if (Methods.noError(request, jsonResult)) {
                int code = (int) jsonResult.getNum("code");
                String sumary = jsonResult.getString("summary");
                if (code == 1 && sumary.equals("SUCCESS")) {
                    DBEvent.sendDbRequest(new LbsGroupInfoEditFragment$15$1(this));
                    Methods.showToast(this.fragment.getResources().getString(2131757301), false);
                    // If no GroupInfo is cached for the id, only a debug log is written; the save
                    // still counts as done and the page closes.
                    GroupInfo groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(this.fragment.id);
                    if (groupInfo != null) {
                        groupInfo.groupName = this.fragment.mGroupName.getText().toString();
                        groupInfo.description = this.fragment.mGroupIntro.getText().toString();
                        GroupManager.INSTANCE.storeGroupInfo(groupInfo);
                    } else {
                        Log.d(this.fragment.tag, "group info is null:" + this.fragment.id);
                    }
                    this.fragment.setResult(Activity.RESULT_OK);
                    this.fragment.close();
                    return;
                }
                Methods.showToast(sumary, false);
                return;
            }
            int errorCode = (int) jsonResult.getNum("error_code");
            String errorMsg = jsonResult.getString("error_msg");
            // Codes -97 and -99 show one resource string instead of the server's message.
            if (errorCode == -97 || errorCode == -99) {
                Methods.showToast(this.fragment.getResources().getString(2131756360), false);
            } else {
                Methods.showToast(errorMsg, false);
            }
        }
    }
}
