package com.meltavex.mobile.android.network.talk.db.orm.serializer;

import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stores a node as its XML text and parses it back into the node class of its element.
 */
public final class XMPPNodeSerializer extends TypeSerializer<String, XMPPNode> {

    @Override
    public Class<XMPPNode> getDeserializedType() {
        return XMPPNode.class;
    }

    @Override
    public Class<String> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(XMPPNode data) {
        return data == null ? null : data.toXMLString();
    }

    @Override
    public XMPPNode deserialize(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        PullParser<XMPPNode> parser = new PullParser<XMPPNode>(XMPPNode.class);
        try {
            parser.parse(new ByteArrayInputStream(data.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return parser.getResult();
    }
}
