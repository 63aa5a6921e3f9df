/*
 * Maps an XMPP message element onto public fields, each tagged with the @Xml name it is read from.
 * Plain values are Strings, and child elements are node types or generic XMPPNode. The helper
 * getters split the from and to addresses at '@'. The IMessageNode methods expose id, msgkey and
 * last_msgkey.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveRoom;

public class Message extends XMPPNode implements IMessageNode
{
    @Xml("from")
    public String from = null;

    @Xml("to")
    public String to = null;

    @Xml("id")
    public String id = null;

    @Xml("type")
    public String type = null;

    @Xml("count")
    public String count = null;

    @Xml("x")
    public X x;

    @Xml("body")
    public Body body = null;

    @Xml("feed")
    public String feed = null;

    @Xml("richbody")
    public RichBody richBody = null;

    @Xml("time")
    public String time = null;

    @Xml("fromId")
    public String fromId = null;

    @Xml("toId")
    public String toId = null;

    @Xml("fname")
    public String fname;

    @Xml("info")
    public Info info;

    @Xml("last_msgkey")
    public String lastMsgkey;

    @Xml("msgkey")
    public String msgkey;

    @Xml("msgid")
    public String msgid;

    @Xml("retry")
    public String retry;

    @Xml("subtype")
    public String subType;

    @Xml("user_name")
    public XMPPNode fromName = null;

    @Xml("head_url")
    public XMPPNode fromHead = null;

    @Xml("source_id")
    public XMPPNode sourceId = null;

    @Xml("Id")
    public XMPPNode msgId = null;

    @Xml("pull")
    public XMPPNode pull = null;

    @Xml("type")
    public XMPPNode typeNode = null;

    @Xml("feed")
    public Feed feedNode = null;

    @Xml("video")
    public Video videoNode = null;

    @Xml("neighbor")
    public Neighbor neighborNode = null;

    @Xml("friend")
    public Friend friendNode = null;

    @Xml("liveroom")
    public LiveRoom liveRoomNode = null;

    @Xml("flashchat")
    public FlashChatNode flashChatNode = null;
    @Xml("publish_livestream")
    public XMPPNode publishLivestream = null;
    @Xml("error")
    public com.meltavex.mobile.android.network.talk.xmpp.node.Error error;

    @Xml("alert")
    public Alert alert;
    @Xml("pkinfo")
    public LiveAnswerNode pkinfo = null;
    // 观看人数
    @Xml("visit_count")
    public XMPPNode visitCount;
    @Xml("livebody")
    public LiveBody liveBody = null;
    
    @Xml("invite_info")
    public PrivateChatNode inviteInfo = null;

    public Message()
    {
        super("message");
    }

    public String getFromDomain()
    {
        // Returns the second piece of the split at '@': "42@srv" gives "srv". A null from, or one
        // without '@', throws inside the try and yields "" instead.
        try
        {
            return from.split("[@]")[1];
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    public String getFromId()
    {
        try
        {
            // Returns the piece before the first '@': "42@srv" gives "42". With no '@' it returns
            // the whole value, and with a null from it returns "".
            return from.split("[@]")[0];
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    public String getToId()
    {
        try
        {
            // Same rule as getFromId, applied to the to value.
            return to.split("[@]")[0];
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    @Override
    public String getMsgId()
    {
        // The IMessageNode message id comes from msgkey, not from the msgid field.
        return msgkey;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getLastMsgId()
    {
        return lastMsgkey;
    }
}
