/*
 * A gift record in a "gift" node, with each string field tied by @Xml to a child element. Every
 * field starts null, and count stays as text rather than a number.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

@SuppressWarnings("serial")
public class LiveGiftMsg extends XMPPNode {

    @Xml("name")
    public String giftName ;

    @Xml("to_username")
    public String toUserName ;

    @Xml("room_id")
    public String roomId ;

    @Xml("anchor_name")
    public String anchorName ;

    @Xml("count")
    public String count ;

    @Xml("tiny_url")
    public String tinyUrl ;

    @Xml("align")
    public String align;

    @Xml("align_ratio")
    public String alignRatio;

    @Xml("android_url")
    public String android_url;

    public LiveGiftMsg() {
        super("gift");
    }
}
