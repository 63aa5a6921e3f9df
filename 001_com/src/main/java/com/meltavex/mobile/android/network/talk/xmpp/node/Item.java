/*
 * A general "item" node whose string and nested-node fields are tied by @Xml to child elements. It
 * can hold further items, members and a message, so one class models nested item trees.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class Item extends XMPPNode {

    @Xml("type")
    public String type;

    @Xml("roomid")
    public String roomId;

    @Xml("roomname")
    public String roomName;

    @Xml("count")
    public String count;

    @Xml("lmax_msgid")
    public String localMaxMsgId = null;

    @Xml("msgid")
    public String msgId = null;

    @Xml("relationtype")
    public String relationType;

    @Xml("seasonPkType")
    public String seasonPkType;

    /**
     * Parses the count text; null, empty or non-numeric text such as "12a" yields 0 rather than an
     * exception.
     */
    public int getCount() {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

    @Xml("id")
    public String id;

    @Xml("uid")
    public String uid = null;

    @Xml("name")
    public String name = null;

    @Xml("headurl")
    public String headUrl;

    /**
     * Child items of the same tag nest recursively; the list starts empty, not null.
     */
    @Xml("item")
    public List<Item> items = new LinkedList<Item>();

    @Xml("pub_time")
    public XMPPNode pubTime;

    @Xml("title")
    public XMPPNode title;

    @Xml("content")
    public XMPPNode content;

    @Xml("cover")
    public XMPPNode cover;

    @Xml("action")
    public XMPPNode action;

    /**
     * Two fields carry the url tag, one typed as a node and one as a string.
     */
    @Xml("url")
    public XMPPNode urlNode;

    @Xml("url")
    public String url;

    @Xml("digest")
    public XMPPNode digest;

    @Xml("toid")
    public String toId;

    @Xml("portrait")
    public String portrait;

    /**
     * Starts as an empty list, not null.
     */
    @Xml("member")
    public ArrayList<XMPPNode> members = new ArrayList<XMPPNode>();

    /**
     * This Message is the type from this package, not android.os.Message.
     */
    @Xml("message")
    public Message message;

    public Item() {
        super("item");
    }

}
