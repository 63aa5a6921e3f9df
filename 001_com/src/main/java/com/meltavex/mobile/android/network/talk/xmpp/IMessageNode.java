package com.meltavex.mobile.android.network.talk.xmpp;

/**
 * A node that carries a message key and the key of the message before it.
 */
public interface IMessageNode {

    public String getMsgId();

    public String getLastMsgId();
}
