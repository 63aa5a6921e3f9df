/*
 * Acts as the root stream node and sorts each top-level element by kind. Messages, acks, iq,
 * presence, errors and bodies each go into their own list, started empty. Auth and success are
 * single fields left null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.LinkedList;

/**
 * Root
 */
public class Stream extends XMPPNode {
    public Stream() {
        super("stream");
    }

    @Xml("message")
    public LinkedList<Message> messages = new LinkedList<Message>();

    @Xml("ack")
    public LinkedList<Ack> acks = new LinkedList<Ack>();

    @Xml("iq")
    public LinkedList<Iq> iqs = new LinkedList<Iq>();;

    @Xml("presence")
    public LinkedList<Presence> presences = new LinkedList<Presence>();

    @Xml("error")
    public LinkedList<Error> errors = new LinkedList<Error>();

    @Xml("body")
    public LinkedList<Body> bodys = new LinkedList<Body>();

    @Xml("auth")
    public XMPPNode auth;
    
    @Xml("success")
    public Success success;
}
