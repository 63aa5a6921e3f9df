/*
 * Handles replies to fetchFlashChatList, which asks the server in mode 1 for items starting from a
 * given id and serves two cases. With list null it is a left-slide page load: the items are
 * reversed to oldest first, sent to onOlderMessages, stored, and used to lower localMinMsgId and
 * localMinLastMsgId. With list holding pushed items that could not be joined because of a gap,
 * only fetched items newer than localMaxMsgId are kept, or the pushed items if none are newer.
 * Those are shown through onNewMessages and raise localMaxMsgId. When the fetch returns nothing or
 * fails, the pushed items are still stored and the last of them sets localMaxMsgId.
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

class FlashChatDataManager$4 implements INetResponse {

    final FlashChatDataManager manager;
    /**
     * This holds the pushed items waiting on a gap fill, or null for a left-slide load. The list
     * is raw, so elements are cast to FlashChatMessageItem when read.
     */
    final ArrayList list;

    FlashChatDataManager$4(FlashChatDataManager manager, ArrayList list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {
        JsonObject result = (JsonObject) response;
        // A null result counts as failure here, unlike in FlashChatDataManager$2.
        if (LiveMethods.noError(req, result) && result != null) {
            JsonArray msgList = result.getJsonArray("flashChatList");
            if (msgList != null && msgList.size() > 0) {
                ArrayList<FlashChatMessageItem> arr = new ArrayList<FlashChatMessageItem>();
                JsonObject[] objs = new JsonObject[msgList.size()];
                msgList.copyInto(objs);
                // After this loop arr.get(0) is the oldest item and the last element is the
                // newest. The localMin updates and the last-item flag below rely on that order.
                for (int idx = msgList.size() - 1; idx >= 0; idx--) {// 注意：服务返回倒序的数据，逐条排列，重新添加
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
                        if (item.duration == 0) {
                            item.isSelf = true;
                        } else {
                            item.isSelf = false;
                        }
                        // Each fetched item starts with isNew false. In the gap-fill branch the
                        // last item sent is set to true afterwards.
                        item.isNew = false;
                        item.isRead = obj.getBool("hasRedPacket");
                        arr.add(item);
                    }
                }
                // Example: with localMaxMsgId 500 and fetched ids 490, 520, 530 after reversal,
                // sendList becomes 520, 530. Item 530 gets isNew true, and localMaxMsgId and
                // maxPendingMsgId become 530.
                if (list != null) {
                    // 拉取单条推送过来的消息导致断层时的情况时，只保留比本地最大MsgId新的数据
                    ArrayList<FlashChatMessageItem> sendList = new ArrayList<FlashChatMessageItem>();
                    for (int i = 0; i < arr.size(); i++) {
                        if (arr.get(i).sendTime > manager.localMaxMsgId) {
                            sendList.add(arr.get(i));
                            new StringBuilder("getOldFlashChatList服务返回数据").append(i).append(":(msgId:")
                                    .append(arr.get(i).sendTime).append("  lastMsgId:").append(arr.get(i).msgId)
                                    .append("  fromId:").append(arr.get(i).fromUid).append("   toId:")
                                    .append(arr.get(i).groupId).append("   type:").append(arr.get(i).msgType)
                                    .append("  fromName:").append(arr.get(i).fromName).append("  playUrl:")
                                    .append(arr.get(i).playUrl).append("  gifUrl:").append(arr.get(i).gifUrl)
                                    .append("  duration:").append(arr.get(i).duration).append(")");
                        }
                    }

                    // Nothing newer than the local maximum: the pushed messages are shown and stored,
                    // as when the fetch fails.
                    if (sendList.isEmpty()) {
                        // onMessageReceived and handleReceivedMessage pass a one-item list, so
                        // sendList holds at least one element before the get below.
                        sendList.addAll(list);
                    }
                    sendList.get(sendList.size() - 1).isNew = true;

                    manager.mActivity.runOnUiThread(new FlashChatDataManager$4$1(this, sendList));
                    // localMaxMsgId jumps to the last item sent and maxPendingMsgId follows it.
                    // This closes the pending state that onMessageReceived opened by moving only
                    // maxPendingMsgId.
                    manager.localMaxMsgId = sendList.get(sendList.size() - 1).sendTime; // locMaxMsgId
                    manager.maxPendingMsgId = manager.localMaxMsgId;
                    new StringBuilder("拉取断层调用getOldFlashChatList返回数据更新mLocalMaxMsgId：").append(manager.localMaxMsgId);
                    try {
                        ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                .insertFlashChatMessage(manager.mActivity, sendList, false, manager.userId, manager.toId, manager.msgType);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a left-slide page, the whole reversed page goes to onOlderMessages and
                    // localMaxMsgId is left alone.
                    manager.mActivity.runOnUiThread(new FlashChatDataManager$4$2(this, arr));
                    // arr里面的数据 并不是全部都是本人的
                    manager.localMinMsgId = arr.get(0).sendTime;
                    // The oldest item of this page becomes the new lower bound, so the next
                    // fetchOlderMessages call continues from its id.
                    manager.localMinLastMsgId = arr.get(0).msgId;
                    new StringBuilder("左滑调用getOldFlashChatList返回数据更新mLocalMinMsgId：").append(manager.localMinMsgId)
                            .append("  mLocalMinLastMsgId:").append(manager.localMinLastMsgId);
                    try {
                        ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                .insertFlashChatMessage(manager.mActivity, arr, false, manager.userId, manager.toId, manager.msgType);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // The UI callback goes out first. For a gap fill, the pushed items are then stored
                // and adopted as the new maximum even though nothing was fetched.
                manager.mActivity.runOnUiThread(new FlashChatDataManager$4$3(this));
                // A left-slide load has nothing to store, so it ends here.
                if (list == null) {
                    return;
                }
                // Example: a pushed item with id 530 sets localMaxMsgId and maxPendingMsgId to
                // 530, although the items between the old maximum and 530 were never fetched.
                manager.localMaxMsgId = ((FlashChatMessageItem) list.get(list.size() - 1)).sendTime;
                manager.maxPendingMsgId = manager.localMaxMsgId;
                new StringBuilder("拉取断层调用getOldFlashChatList失败后也需要插入推送数据并更新mLocalMaxMsgId：")
                        .append(manager.localMaxMsgId);
                try {
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .insertFlashChatMessage(manager.mActivity, list, false, manager.userId, manager.toId, manager.msgType);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failed request is handled like the empty reply above, through
            // FlashChatDataManager$4$4.
            manager.mActivity.runOnUiThread(new FlashChatDataManager$4$4(this));
            if (list == null) {
                return;
            }
            manager.localMaxMsgId = ((FlashChatMessageItem) list.get(list.size() - 1)).sendTime;
            manager.maxPendingMsgId = manager.localMaxMsgId;
            new StringBuilder("拉取断层调用getOldFlashChatList失败后也需要插入推送数据并更新mLocalMaxMsgId：")
                    .append(manager.localMaxMsgId);
            try {
                ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                        .insertFlashChatMessage(manager.mActivity, list, false, manager.userId, manager.toId, manager.msgType);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
    }
}
