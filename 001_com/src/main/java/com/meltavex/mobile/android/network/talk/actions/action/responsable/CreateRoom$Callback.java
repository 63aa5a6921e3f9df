package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

/**
 * Room-creation reply handler that reports success once CreateRoom has saved the room and its
 * members.
 */
public abstract class CreateRoom$Callback extends CreateRoom {

	public CreateRoom$Callback(ArrayList<Contact> contacts) {
		super(contacts);
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		super.onProcessNode(responseNode);
		onSuccess();
	}

	/** 房间已建好并存入数据库 */
	public abstract void onSuccess();
}
