package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a subject; its text is the subject.
 */
public class Subject extends XMPPNode {


    public Subject() {
        super("subject");
    }
}
