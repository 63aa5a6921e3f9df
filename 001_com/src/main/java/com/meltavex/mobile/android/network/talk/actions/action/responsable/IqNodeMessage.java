package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * 由 iq 构造
 */
public class IqNodeMessage extends ResponsableNodeMessage<Iq, Iq> {
	public IqNodeMessage(Iq requestNode, ResponseActionHandler<Iq, Iq> actionHandler) {
		super(requestNode, actionHandler);
	}

	/**
	 * Status codes pass to the superclass unchanged; failures also go to onFailure.
	 */
	@Override
	public void onStatusChanged(int statusCode) {
		super.onStatusChanged(statusCode);
		// Statuses 3 and 5 report a failed send.
		if (statusCode == 3 || statusCode == 5) {
			onFailure();
		}
	}

	/** 发送失败时调用；子类覆盖 */
	public void onFailure() {
	}
}
