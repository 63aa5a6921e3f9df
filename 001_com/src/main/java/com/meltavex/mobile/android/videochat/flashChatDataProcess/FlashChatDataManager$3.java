/*
 * Handles replies to requests for items after localMaxMsgId, sent in mode 2 by requestNewerList
 * and fetchNewerMessages. Returned items keep the server's order, are flagged isNew, go to
 * onNewMessages on the UI thread and are stored. The last of them moves localMaxMsgId and
 * maxPendingMsgId forward. An empty list or a failed request yields onNewMessages(null) and leaves
 * the markers and the store untouched.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FlashChatDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class FlashChatDataManager$3 implements INetResponse {
    final FlashChatDataManager manager;

    FlashChatDataManager$3(FlashChatDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {
        JsonObject result = (JsonObject) response;
        // Unlike FlashChatDataManager$2, a null result counts as failure here and goes to
        // FlashChatDataManager$3$3.
        if (LiveMethods.noError(req, result) && result != null) {
            JsonArray msgList = result.getJsonArray("flashChatList");
            if (msgList != null && msgList.size() > 0) {
                /**
                 * 新的消息 需要拼到 就有的那个消息列表中去
                 */
                ArrayList<FlashChatMessageItem> arr = new ArrayList<FlashChatMessageItem>();
                JsonObject[] objs = new JsonObject[msgList.size()];
                msgList.copyInto(objs);

                // The loop keeps the server's order, and the update below takes the last element
                // as the new localMaxMsgId. This differs from the reversing loops in
                // FlashChatDataManager$2 and $4.
                for (int idx = 0; idx < msgList.size(); idx++) {
                    JsonObject obj = objs[idx];
                    if (obj != null) {
                        FlashChatMessageItem item = new FlashChatMessageItem();
                        item.sendTime = obj.getNum("id");
                        item.msgId = obj.getNum("lastMsgId");
                        item.fromUid = (int) obj.getNum("userId");
                        item.groupId = obj.getNum("toId");
                        item.msgType = (int) obj.getNum("imType");
                        item.isDeleted = obj.getBool("viewed");
                        item.gifUrl = obj.getString("gifUrl");
                        item.playUrl = obj.getString("playUrl");
                        item.duration = (int) obj.getNum("duration");
                        item.fromName = obj.getString("userName");
                        item.startTime = obj.getNum("startTime");
                        item.endTime = obj.getNum("jointId");
                        // Items from this path are flagged isNew, whereas the first-page and
                        // older-page parsers set it false.
                        item.isNew = true;
                        if (item.duration == 0) {
                            item.isSelf = true;
                        } else {
                            item.isSelf = false;
                        }
                        item.isRead = obj.getBool("hasRedPacket");
                        arr.add(item);
                    }
                }
                manager.mActivity.runOnUiThread(new FlashChatDataManager$3$1(this, arr));

                // Example: if localMaxMsgId was 500 and the reply ends with id 520, both
                // localMaxMsgId and maxPendingMsgId become 520, and the next newer request starts
                // from 520.
                manager.localMaxMsgId = arr.get(arr.size() - 1).sendTime; // locMaxMsgId
                manager.maxPendingMsgId = manager.localMaxMsgId;
                new StringBuilder("调用getNewFlashChatList返回数据更新mLocalMaxMsgId：").append(manager.localMaxMsgId);
                try {
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .insertFlashChatMessage(manager.mActivity, arr, false, manager.userId, manager.toId, manager.msgType);
                } catch (NotFoundDAOException e) {
                    // A missing DAO leaves the items shown but not stored, even though the markers
                    // have already advanced.
                    e.printStackTrace();
                }
            } else {
                /**
                 * 根本不需要管本地数据
                 */
                manager.mActivity.runOnUiThread(new FlashChatDataManager$3$2(this));
            }
        } else {
            manager.mActivity.runOnUiThread(new FlashChatDataManager$3$3(this));
        }
    }
}
