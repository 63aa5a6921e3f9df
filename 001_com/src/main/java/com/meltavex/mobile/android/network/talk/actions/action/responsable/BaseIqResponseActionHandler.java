/*
 * Base for handlers whose request and response are both Iq nodes; it pairs a response with the
 * pending request by id.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

public abstract class BaseIqResponseActionHandler extends ResponseActionHandler<Iq, Iq> {
	public BaseIqResponseActionHandler() {
		super(Iq.class);
	}

	@Override
	public boolean checkActionType(Iq actionNode) {
		// A response matches only if its id equals the request's id and its type is "result" or
		// "error", in any letter case; "get" or "set" with that id is not matched.
		return getRequestNode().id.equals(actionNode.id)
				&& ("result".equalsIgnoreCase(actionNode.type) || "error"
						.equalsIgnoreCase(actionNode.type));
	}
}
