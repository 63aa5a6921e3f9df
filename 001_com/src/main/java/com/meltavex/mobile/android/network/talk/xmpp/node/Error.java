package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the error element of a failed request: its code and description.
 */
public class Error extends XMPPNode {

    @Xml("code")
    public String code;

    @Xml("type")
    public String type;

    @Xml("description")
    public String description;

    public Error() {
        super("error");
    }
}
