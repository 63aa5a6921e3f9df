package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Node for the iq element. A new request gets a fresh id, which the reply carries back; a parsed
 * iq takes the id of its attribute.
 */
public class Iq extends XMPPNode {

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis() % 100000L * 1000L);

    @Xml("id")
    public String id;

    @Xml("type")
    public String type;

    @Xml("to")
    public String to;

    @Xml("from")
    public String from;

    @Xml("query")
    public Query query;

    public Iq() {
        super("iq");
        id = "iq_" + sNextId.incrementAndGet();
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Text of the error of an error reply, or null when there is none.
     */
    public String getErrorMsg() {
        Error error = query != null ? query.error : null;
        if (error == null) {
            return null;
        }
        if (error.description != null) {
            return error.description;
        }
        return error.getValue();
    }
}
