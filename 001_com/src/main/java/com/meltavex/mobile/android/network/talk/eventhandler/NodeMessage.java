/*
 * A concrete message whose retry and status callbacks do nothing; the two-argument constructor
 * makes needRetry always false.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class NodeMessage<T extends XMPPNode> extends IMessage<T> {

	public NodeMessage(T node,EventType type) {
		super(node, type);
	}

	@Override
	public void onRetry(int reTryCount) {
	}

	@Override
	public void onStatusChanged(int status) {
	}

}
