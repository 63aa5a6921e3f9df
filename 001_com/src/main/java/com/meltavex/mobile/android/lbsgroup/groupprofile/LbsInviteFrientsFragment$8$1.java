/*
 * Send action tied to one invite MessageHistory record from the chat-message invite path, which
 * writes send results back to that record. onSendSuccess marks the record SEND_SUCCESS, and
 * notifyFinished logs its fields and marks it SEND_FAILED. Each change is followed by save so that
 * the stored history matches. onResendRequired notifies the invitee's session observer if one is
 * registered.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsInviteFrientsFragment$8$1 extends BaseSendAction {
	private  MessageHistory history3;

	LbsInviteFrientsFragment$8$1(  LbsInviteFrientsFragment$8 request,MessageHistory param0, MessageHistory history) {
		super(param0);
		this.history3 = history;
	}

	@Override
	public final void onResendRequired() {
		Methods.logDebug(null, "dev", "onUpdate");
		// sessionId holds the invitee's user id as text, so parseLong succeeds; a non-numeric id
		// would throw NumberFormatException.
		if (Variables.sessionObservers.containsKey(Long.parseLong(history3.sessionId))) {
			Variables.sessionObservers.get(Long.parseLong(history3.sessionId)).notifyChanged();
		}
	}

	@Override
	public final void notifyFinished(boolean success) {
		// The format string has five placeholders, which receive the record's type, data0, data1,
		// msgKey and localId.
		TalkDebugLog.log("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s", history3.type, history3.data0, history3.data1, history3.msgKey, history3.localId);
		history3.status = MessageStatus.SEND_FAILED;
		history3.save();
	}

	@Override
	public void onSendSuccess() {
		history3.status = MessageStatus.SEND_SUCCESS;
		history3.save();
	}
}
