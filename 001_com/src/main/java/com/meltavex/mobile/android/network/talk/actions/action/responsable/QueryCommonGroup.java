/*
 * Stores the rooms from a group-list reply. onProcessNode passes the reply Iq to saveRooms, which
 * turns each returned Item into a Room marked valid and saves it. Each item's relationType sets
 * the room's common-group flag, and its type sets the room type and whether the room counts as
 * joined.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

/**
 * 说明：查询当前用户加入的群列表（type="1,100"），并将群信息保存到数据库
 */
public abstract class QueryCommonGroup extends BaseIqResponseActionHandler {
    @Override
    public final void onProcessNode(Iq node) {
        saveRooms(node);
    }

    private static void saveRooms(Iq iq) {
        // The loop reads iq.query.items directly, so a reply without a query or an items list
        // throws NullPointerException instead of saving nothing.
        for (Item item : iq.query.items) {
            Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            // Only a relationType of exactly "1" gives COMMON; null or any other value gives
            // UNCOMMON, and putting the constant first keeps a null from throwing.
            room.commonGroup = "1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
            // Only type "100" gives FRESH_MAN_GROUP; any other value, including null, gives
            // DISCUESSION_GROUP, so the join flag below is set only for type "100".
            room.roomType = "100".equals(item.type) ? RoomType.FRESH_MAN_GROUP : RoomType.DISCUESSION_GROUP;
            // 非讨论组的群标记为已加入
            if(room.roomType != RoomType.DISCUESSION_GROUP ){
                room.lbsgroupHasJoined = true;
            }
            room.save();
        }
    }


    private static Iq buildGroupListRequest() {
        Iq iq = new Iq();
        iq.type = "get";

        Query query = new Query();
        iq.query = query;
        query.xmlns = "http://muc.talk.example/grouplist";
        query.relationType = "1";
        query.type = "1,100";

        return iq;
    }
}
