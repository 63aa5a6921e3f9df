/*
 * Database-side request that sends invites as chat messages when the group's inviteMode is 0.
 * dbOperation builds one MessageHistory per selected friend with the group's id, invite mode,
 * name, description and head URL in data0 to data4 and the current user as speaker. Each record is
 * then sent through a ChatResponsableMessage linked to a send action that updates the record's
 * status. Once the database work has finished, onDbOperationFinishInUI shows the success toast.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Variables;

class LbsInviteFrientsFragment$8 extends SampleDBUIRequest {
    private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$8(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		// One message per selected friend, e.g. three selected friends give three records and
		// three sends; an empty selection sends nothing but still shows the toast.
		for (FriendItem friendItem : this.fragment.selectedFriends) {
			final MessageHistory history = new MessageHistory();
			history.type = MessageType.LBS_GROUP_INVITE;
			history.source = MessageSource.SINGLE;
			// Each record starts as SEND_ING; the send action later sets it to SEND_SUCCESS or
			// SEND_FAILED and saves it.
			history.status = MessageStatus.SEND_ING;
			history.direction = MessageDirection.SEND_TO_SERVER;

			// The session is the invitee's user id and the source is SINGLE, so each invite goes
			// to a one-to-one chat with that friend.
			history.sessionId = String.valueOf(friendItem.userId);
			history.data0 = String.valueOf(this.fragment.groupId);
			// inviteMode is read from groupInfo, so groupInfo must be set, which happens when the
			// fragment's arguments carry group_info.
			history.data1 = String.valueOf(this.fragment.groupInfo.inviteMode);
			history.data2 = this.fragment.groupInfo.groupName;
			history.data3 = this.fragment.groupInfo.description;
			history.data4 = this.fragment.groupInfo.groupHeadUrl;

			history.fname = Variables.user_name;
			history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);

			final MessageHistory history3 = history;
			// The same record is passed both as the action's base history and as the record it
			// updates, so status changes land on the message being sent.
			BaseSendAction action = new   LbsInviteFrientsFragment$8$1(this,history,history3);

			// The action serves as both the response handler and the action notified on status
			// codes 3 and 5.
			ChatResponsableMessage chatResponsableMessage = new   LbsInviteFrientsFragment$8$2(this,history.getMessageNode(),action,action);

			chatResponsableMessage.send();
		}
	}

	@Override
	public void onDbOperationFinishInUI() {
		// activity must still be attached when the database work finishes, because the toast uses
		// it as its context.
		Toast.makeText(this.fragment.activity, this.fragment.inviteSuccessMessage, Toast.LENGTH_SHORT).show();
	}
}
