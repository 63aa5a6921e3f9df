/*
 * Maps a presence element's values and its x, relay and stun child nodes onto fields. Both
 * IMessageNode id methods return maxid.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Presence extends XMPPNode implements IMessageNode
{
    @Xml("from")
    public String from;

    @Xml("to")
    public String to;

    @Xml("type")
    public String type;

    @Xml("maxid")
    public String maxId;

    @Xml("msgid")
    public String msgId;

    @Xml("count")
    public String count;

    @Xml("chat_type")
    public String chatType;

    @Xml("x")
    public X x = null;

    @Xml("relay")
    public Relay relay;

    @Xml("stun")
    public Stun stun;

    @Xml("connect_id")
    public String connectId;

    @Xml("msgkey")
    public String msgkey;

    @Xml("fname")
    public String fname;

    @Xml("state")
    public String state;

    @Xml("time")
    public String time;
    
    @Xml("text")
    public String text;

    public Presence()
    {
        super("presence");
    }

    public String getFromId()
    {
        // Cuts from at the first '@': "42@srv" gives "42". Unlike Message, nothing is caught here.
        // A from without '@' makes substring throw StringIndexOutOfBoundsException, and a null
        // from throws NullPointerException.
        return from.substring(0, from.indexOf("@"));
    }

    @Override
    public String getLastMsgId()
    {
        return maxId;
    }

    @Override
    public String getMsgId()
    {
        return maxId;
    }

}
