package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a group activity: id, subject, time and place.
 */
public class LbsActivity extends XMPPNode {

    @Xml("id")
    public Id id;

    @Xml("subject")
    public Subject subject;

    @Xml("time")
    public Time time;

    @Xml("location")
    public Location location;


    public LbsActivity() {
        super("activity");
    }
}
