/*
 * Handles the server reply to the first-page request from loadLatestList and requestLatestList,
 * which ask from id 0 for SIZE (21) items. An empty object reply clears the screen and the local
 * store and resets all four id markers to 0. A non-empty flashChatList is parsed into at most 20
 * items, reordered oldest first, shown through FlashChatDataManager$2$2, stored, and used to reset
 * the markers. When the server sends no items or the request fails, the listener gets the stored
 * list, or an empty list if localMaxMsgId is 0. Listener calls are posted with runOnUiThread,
 * while database work stays on the calling thread.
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

class FlashChatDataManager$2 implements INetResponse {

    final FlashChatDataManager manager;

    FlashChatDataManager$2(FlashChatDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {
        // A null result that still passes LiveMethods.noError is handled the same as an empty
        // object below.
        JsonObject result = (JsonObject) response;
        if (LiveMethods.noError(req, result)) {
            if (result == null || "{}".equals(result.toJsonString())) {
                /** 服务端已无闪聊数据：清空界面和本地记录 */
                manager.mActivity.runOnUiThread(new FlashChatDataManager$2$1(this));
                try {
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .clearFlashChatMessage(manager.mActivity, manager.userId, manager.toId, manager.msgType);
                    // All four markers drop to 0. After that, onMessageReceived joins any pushed
                    // item directly because localMaxMsgId is 0, and fetchOlderMessages requests
                    // nothing because localMinMsgId is 0.
                    manager.localMinLastMsgId = 0;
                    manager.localMinMsgId = 0;
                    manager.localMaxMsgId = 0;
                    manager.maxPendingMsgId = 0;
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                // Returning here skips the flashChatList parsing, since the reply carried nothing
                // to parse.
                return;
            }
            JsonArray msgList = result.getJsonArray("flashChatList");
            if (msgList != null && msgList.size() > 0) {
                ArrayList<FlashChatMessageItem> arr = new ArrayList<FlashChatMessageItem>();
                JsonObject[] objs = new JsonObject[msgList.size()];
                msgList.copyInto(objs);
                int startIndex;
                int refreshCount = 0;
                boolean hasMoreInLeftSlide;
                // The request asks for 21 items but at most 20 are shown, and receiving more than
                // 20 sets hasMoreInLeftSlide. Example: 21 items give startIndex 19 and true; 7
                // items give startIndex 6 and false.
                if (msgList.size() <= 20) {
                    startIndex = msgList.size() - 1;
                    hasMoreInLeftSlide = false;
                } else {
                    startIndex = 19;
                    hasMoreInLeftSlide = true; // 只要数目大于20就需要左滑后去动态加载了
                }
                // After this loop arr.get(0) is the oldest shown item and the last element is the
                // newest. The marker updates below depend on that order.
                for (int idx = startIndex; idx >= 0; idx--) {// 注意：服务返回倒序的数据，逐条排列，重新添加
                    JsonObject obj = objs[idx];
                    if (obj != null) {
                        FlashChatMessageItem item = new FlashChatMessageItem();
                        // sendTime takes the server's id and msgId takes lastMsgId.
                        // onMessageReceived compares these two fields with localMaxMsgId to decide
                        // whether a pushed item follows the stored ones.
                        item.sendTime = obj.getNum("id");
                        item.msgId = obj.getNum("lastMsgId");
                        item.fromUid = (int) obj.getNum("userId");
                        item.groupId = obj.getNum("toId");
                        item.msgType = (int) obj.getNum("imType");
                        // isDeleted is filled from the viewed flag, isRead from hasRedPacket, and
                        // endTime from jointId.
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
                        // refreshCount counts items whose viewed flag is false and reaches the
                        // listener as unviewedCount. Example: 5 items of which 2 were viewed give
                        // 3.
                        if (!item.isDeleted) {
                            refreshCount++;
                        }
                        item.isNew = false;
                        item.isRead = obj.getBool("hasRedPacket");
                        arr.add(item);
                    }

                }
                // The listener is notified before the markers and the store change. The posted
                // Runnable holds the same arr that is inserted below.
                manager.mActivity.runOnUiThread(
                        new FlashChatDataManager$2$2(this, arr, hasMoreInLeftSlide, refreshCount));
                // The oldest shown item supplies localMinLastMsgId and localMinMsgId, and the
                // newest supplies localMaxMsgId. With 21 items returned the 21st is left out, so
                // the next older page starts from the 20th item's id.
                manager.localMinLastMsgId = arr.get(0).msgId;
                manager.localMinMsgId = arr.get(0).sendTime;
                manager.localMaxMsgId = arr.get(arr.size() - 1).sendTime; // locMaxMsgId
                // maxPendingMsgId is set equal to localMaxMsgId, so no gap is left pending after a
                // fresh first page.
                manager.maxPendingMsgId = manager.localMaxMsgId;
                new StringBuilder("getLatestList之后返回数据更新：(mLocalMinLastMsgId:").append(manager.localMinLastMsgId)
                        .append("  mLocalMinMsgId:").append(manager.localMinMsgId).append("  mLocalMaxMsgId:")
                        .append(manager.localMaxMsgId).append(" mMaxPendingMsgId:").append(manager.maxPendingMsgId);
                // arr里面的数据 并不是全部都是本人的
                try {
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .insertFlashChatMessage(manager.mActivity, arr, true, manager.userId, manager.toId, manager.msgType);
                } catch (NotFoundDAOException e) {
                    // A missing DAO only prints the trace: the page is already on screen and the
                    // markers already moved, but nothing is stored.
                    e.printStackTrace();
                }
            } else {
                /**
                 * 服务端无数据：本地也无记录时通知空列表，否则展示本地数据库中的数据
                 */
                if (manager.localMaxMsgId == 0) {
                    manager.mActivity.runOnUiThread(new FlashChatDataManager$2$3(this));
                    // 没有自己的闪聊数据
                } else {
                    try {
                        // The fallback list comes from FlashChatDAO.getFlashChatMessage for this
                        // user, peer and type. It is shown with hasMore false and a count of 0.
                        ArrayList<FlashChatMessageItem> flashChatList = ((FlashChatDAO) DAOFactory
                                .getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                .getFlashChatMessage(manager.mActivity, manager.userId, manager.toId, manager.msgType);

                        manager.mActivity.runOnUiThread(new FlashChatDataManager$2$4(this, flashChatList));

                    } catch (NotFoundDAOException e) {
                        // Even when the DAO is missing the listener receives an empty list, so
                        // every path in this branch ends with one onListLoaded call.
                        manager.mActivity.runOnUiThread(new FlashChatDataManager$2$5(this));

                        e.printStackTrace();
                    }
                }
            }
        } else {
            /**
             * 请求失败：本地无记录时通知空列表，否则展示本地数据库中的数据
             */
            if (manager.localMaxMsgId == 0) {
                manager.mActivity.runOnUiThread(new FlashChatDataManager$2$6(this));
            } else {
                try {
                    // This is the same local fallback as the empty-reply case, used here when
                    // LiveMethods.noError reports a failure.
                    ArrayList<FlashChatMessageItem> flashChatList = ((FlashChatDAO) DAOFactory
                            .getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .getFlashChatMessage(manager.mActivity, manager.userId, manager.toId, manager.msgType);
                    manager.mActivity.runOnUiThread(new FlashChatDataManager$2$7(this, flashChatList));
                } catch (NotFoundDAOException e) {
                    manager.mActivity.runOnUiThread(new FlashChatDataManager$2$8(this));
                    e.printStackTrace();
                }
            }
        }
    }
}
