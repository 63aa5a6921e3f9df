/*
 * Database-side request that turns each selected session into an outgoing invite chat message.
 * Each message row carries the group's id, type, name, description and head url. An
 * InviteSendAction and an InviteResponsableMessage are wired to the row and the message is sent.
 * When the database step finishes, a toast says the invites were sent without waiting for
 * individual results.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Variables;

class SendInvitesRequest extends SampleDBUIRequest {
    private LbsInviteTypeSelectFragment fragment;

    SendInvitesRequest(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void dbOperation() {
        
        // Covers every entry in selectedSessions at the time this runs.
        for (Session session : fragment.selectedSessions) {
            MessageHistory history = new MessageHistory();
            history.type = MessageType.LBS_GROUP_INVITE;
            history.source = MessageSource.SINGLE;
            // Starts as SEND_ING; InviteSendAction later saves it as SEND_SUCCESS or SEND_FAILED.
            history.status = MessageStatus.SEND_ING;
            history.direction = MessageDirection.SEND_TO_SERVER;
            history.sessionId = String.valueOf(session.sid);
            history.data0 = String.valueOf(fragment.groupId);
            history.data1 = String.valueOf(fragment.groupInfo.groupType);
            history.data2 = fragment.groupInfo.groupName;
            history.data3 = fragment.groupInfo.description;
            history.data4 = fragment.groupInfo.groupHeadUrl;
            history.fname = Variables.user_name;
            // The speaker is the current user, built from the global user id, name and head url.
            history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
            // The same history object is passed as both message and history, so status saves
            // update the row that was sent.
            InviteSendAction action = new InviteSendAction(this, history, history);
            new InviteResponsableMessage(this, history.getMessageNode(), action, action).send();
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.invite_hava_sent), Toast.LENGTH_SHORT).show();
    }
}
