/*
 * Database-side request that sends a group invite to each user selected in the fragment, then
 * shows a toast in the UI step. dbOperation builds one MessageHistory per selected user. Each
 * record carries the group's id, number, name, description and head image, plus the current user
 * as speaker. The record is wrapped in a $1$1 action that stores the outcome, and its message node
 * is sent through a $1$2 wrapper that also reports failure statuses to that action.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.widget.Toast;

import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Variables;

class NearbyUsersFragment$1 extends SampleDBUIRequest {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$1(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void dbOperation() {
        // With no selected users the loop sends nothing.
        for (NearbyUserData userData : this.fragment.selectedUsers) {
            MessageHistory history = new MessageHistory();
            history.type = MessageType.LBS_GROUP_INVITE;
            history.source = MessageSource.SINGLE;
            // Each record starts as SEND_ING; the $1$1 action later switches it to SEND_SUCCESS or
            // SEND_FAILED and saves it.
            history.status = MessageStatus.SEND_ING;
            history.direction = MessageDirection.SEND_TO_SERVER;
            // The recipient id becomes the session id, which $1$1 parses back to a long to find
            // that session's listener.
            history.sessionId = String.valueOf(userData.id);
            history.data0 = String.valueOf(this.fragment.groupId);
            history.data1 = String.valueOf(this.fragment.groupInfo.groupNumber);
            history.data2 = this.fragment.groupInfo.groupName;
            history.data3 = this.fragment.groupInfo.groupDescription;
            history.data4 = this.fragment.groupInfo.groupHeadUrl;
            history.fname = Variables.user_name;
            history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
            // The same history object goes to the base action and is also kept as the record to
            // update.
            NearbyUsersFragment$1$1 action = new NearbyUsersFragment$1$1(this, history, history);

            // The action is passed as both the response handler and the failure target, so replies
            // and failure statuses reach the same object.
            new NearbyUsersFragment$1$2(this, history.getMessageNode(), action, action).send();
        }
    }

    public void onDbOperationFinishInUI() {
        Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(2131756105), Toast.LENGTH_SHORT).show();
    }
}
