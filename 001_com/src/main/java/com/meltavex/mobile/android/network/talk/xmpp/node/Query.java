/*
 * Describes a node whose constructor fixes its tag name as query, with each public field carrying
 * an @Xml name. Single-valued fields start null, while items and members start as empty lists, so
 * callers can iterate them without a null check.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Query extends XMPPNode {
    public Query(){
        super("query");
    }
    @Xml("xmlns")
    public String xmlns = null;

    @Xml("prefix")
    public String prefix = null;

    @Xml("version")
    public String version = null;

    /**
     * The relationtype name is declared on two fields, one typed as a node and one as a string;
     * type below does the same.
     */
    @Xml("relationtype")
    public XMPPNode relationTypeNode;

    @Xml("relationtype")
    public String relationType;

    @Xml("type")
    public XMPPNode typeNode;

    @Xml("type")
    public String type;

    @Xml("blockvalue")
    public XMPPNode blockValue;

    @Xml("name")
    public XMPPNode name = null;

    @Xml("background")
    public XMPPNode background = null;

    @Xml("itemscount")
    public XMPPNode itemsCount;

    @Xml("item")
    public List<Item> items = new LinkedList<Item>();

    @Xml("delmsg")
    public DelMsg delMsg;

    @Xml("id")
    public XMPPNode id;

    @Xml("delsession")
    public DelSession delSession;

    @Xml("error")
    public Error error;
    
    @Xml("headUrl")
    public XMPPNode headUrl;
    
    @Xml("member")
    public ArrayList<XMPPNode> members = new ArrayList<XMPPNode>();
    
    @Xml("creator")
    public XMPPNode creator;
}
