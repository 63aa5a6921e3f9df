/*
 * Builds a "set" IQ in the public account namespace asking to activate one account, sent from the
 * current user to the account, both on the user domain. The reply handler takes no action.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class PublicAccountActivation extends BaseIqResponseActionHandler {

	private static void noOp() {
	}

	@Override
	public void onProcessNode(Iq node) {

	}

	public static Iq buildActivationRequest(PublicAccount account) {
		Iq iq = new Iq();
		iq.type = "set";
		// Both ends are bare ids joined to USER_DOMAIN with "@", e.g. user "7" becomes "7@" plus
		// the domain.
		iq.from = TalkManager.INSTANCE.getUserId() + "@" + TalkNamespace.USER_DOMAIN;
		iq.to = account.accountId + "@" + TalkNamespace.USER_DOMAIN;
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.PUBLIC_ACCOUNT_XMLNS;
		Item item = new Item();

		// The item holds an action child with the text "activation" and an empty content child.
		item.action = new XMPPNode("action");
		item.action.setValue("activation");

		item.content = new XMPPNode("content");

		iq.query.items.add(item);

		return iq;
	}
}
