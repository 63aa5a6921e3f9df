package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

/**
 * Invite reply handler that reports success once InviteSomeone has saved the new memberships.
 */
public abstract class InviteSomeone$Callback extends InviteSomeone {

	public InviteSomeone$Callback(Room room, ArrayList<Contact> contacts) {
		super(room, contacts);
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		super.onProcessNode(responseNode);
		onSuccess();
	}

	/** 新成员已记入数据库 */
	public abstract void onSuccess();
}
