/*
 * Node for the "body" element, binding its attributes and child elements, such as message, pushmsg
 * and newsstatus, to fields by @Xml name.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Body extends XMPPNode
{

    @Xml("action")
    public String action;

    @Xml("sid")
    public String sid;

    @Xml("type")
    public String type;

    @Xml("version")
    public String version;

    @Xml("voice")
    public Voice voice;

    @Xml("image")
    public Img img;

    /**
     * auth and text have no typed node class; they are kept as the generic XMPPNode.
     */
    @Xml("auth")
    public XMPPNode auth;

    @Xml("success")
    public Success success;

    /**
     * The three repeating children are held in lists that start empty rather than null.
     */
    @Xml("message")
    public LinkedList<Message> messages = new LinkedList<Message>();

    @Xml("msgkey")
    public String msgkey;

    @Xml("text")
    public XMPPNode text;

    @Xml("pushmsg")
    public ArrayList<PushMessage> pushMessages = new ArrayList<PushMessage>();

    @Xml("newsstatus")
    public List<NewsStatus> newsStatuses = new ArrayList<NewsStatus>();

    public Body()
    {
        super("body");
    }
}
