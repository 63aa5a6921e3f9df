/*
 * Node for the "delsession" element, with id and msgkey mapped to String fields that start as
 * null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class DelSession extends XMPPNode {
    public DelSession() {
        super("delsession");
    }

    @Xml("id")
    public String id = null;

    @Xml("msgkey")
    public String msgKey = null;

}
