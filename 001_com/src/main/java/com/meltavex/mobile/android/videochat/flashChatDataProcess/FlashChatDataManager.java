/*
 * Keeps one flash chat conversation in step between the server, a local database and the screen;
 * the conversation is fixed by the signed-in user, a peer or group id and a type. Four id markers,
 * loaded from the database in the constructor, track the oldest and newest stored items and a
 * pending gap. Request methods call ServiceProvider with response classes FlashChatDataManager$2
 * to $6, which update the markers and the store and report to the FlashChatDataManager$IUpdate
 * listener. Pushed messages arrive through the receiver registered in the constructor, and
 * onMessageReceived joins, gap-fills, replaces or stores them. destroy unregisters that receiver
 * and clears the fields.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FlashChatDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.player.HttpServer;

import java.util.ArrayList;

public class FlashChatDataManager {
    private boolean registered;
    /**
     * This serves both as the Context for DAO calls and as the way listener callbacks are posted
     * to the UI thread; it is null after destroy.
     */
    Activity mActivity;
    /**
     * The receiver is registered in the constructor. destroy unregisters it and sets it to null,
     * so a second destroy skips the unregister.
     */
    private BroadcastReceiver receiver = new FlashChatDataManager$1(this);

    /**
     * userId is copied from Variables.user_id once, in the constructor, while the membership
     * checks read Variables.user_id each time.
     */
    long userId;
    /**
     * isMessageForChat compares toId with the sender for type 1 and with groupId for type 2.
     */
    long toId;
    /**
     * Only types 1 and 2 can match a pushed message; any other value makes every membership check
     * return false.
     */
    int msgType;
    /**
     * 因断层等待补齐的最大MsgId
     */
    long maxPendingMsgId;
    /**
     * 本地最小MsgId那条闪聊的lastMsgId
     */
    long localMinLastMsgId;
    /**
     * 本地最小MsgId
     */
    long localMinMsgId;
    /**
     * 本地最大MsgId
     */
    long localMaxMsgId;
    /**
     * Of these actions, only receiveAction is registered, and extraMessageData matches the key
     * FlashChatDataManager$1 reads.
     */
    private static String receiveAction = "receive_new_flash_chat_message";
    private static String extraMessageData = "new_flash_chat_message_data";
    private static String hideNameAction = "hide_name_in_flash_chat_activity";
    private static String clearHistoryAction = "clear_flash_chat_history_activity";
    /**
     * This may be null: each callback site checks it, and destroy sets it to null.
     */
    FlashChatDataManager$IUpdate updateListener;
    /** 每页加载的消息数 */
    private static int SIZE = 21;

    public FlashChatDataManager(Activity act, FlashChatDataManager$IUpdate u, long targetId, int imType) {
        mActivity = act;
        updateListener = u;
        mActivity.registerReceiver(receiver, new IntentFilter(receiveAction));
        userId = Variables.user_id;
        toId = targetId;
        msgType = imType;
        try {
            long[] ids = ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                    .getLocalMaxAndMinMsgId(mActivity, userId, toId, msgType);
            // ids holds, in order, the stored lastMsgId of the oldest item, the oldest id and the
            // newest id. A localMaxMsgId of 0 is treated elsewhere as no local data.
            localMinLastMsgId = ids[0];
            localMinMsgId = ids[1];
            localMaxMsgId = ids[2];
            maxPendingMsgId = localMaxMsgId;
            new StringBuilder("刚进闪聊页面：(mLocalMinLastMsgId:").append(localMinLastMsgId)
                    .append("  mLocalMinMsgId:").append(localMinMsgId).append("  mLocalMaxMsgId:")
                    .append(localMaxMsgId).append(" mMaxPendingMsgId:").append(maxPendingMsgId);
        } catch (NotFoundDAOException e) {
            // If the DAO is missing the markers keep their default 0, so later code behaves as if
            // nothing were stored.
            e.printStackTrace();
        }

    }

    /**
     * Applies the same test as isMessageForChat, using this instance's fields.
     */
    private boolean isMessageForThisChat(FlashChatMessageItem msg) {
        if (msg == null) {
            return false;
        }
        if (msg.msgType == 1 && msgType == 1) {
            // 如果我是被聊的人
            return (msg.groupId == Variables.user_id && msg.fromUid == toId);
        } else if (msg.msgType == 2 && msgType == 2) {
            // 如果我是群组中的一个 成员
            return (msg.groupId == toId
                    && msg.fromUid != Variables.user_id);
        }
        return false;
    }

    /**
     * This sends the same request as loadLatestList, and FlashChatDataManager$2 handles the reply.
     */
    private void requestLatestList(boolean ticketOnly) {
        FlashChatDataManager$2 response = new FlashChatDataManager$2(this);
        ServiceProvider.getFlashChatList(msgType, toId, 0L, SIZE, response, -1, false);
    }

    /**
     * This asks in mode 2 for items after localMaxMsgId, read at call time, and
     * FlashChatDataManager$3 appends them; fetchNewerMessages sends the same request.
     */
    private void requestNewerList(boolean ticketOnly) {
        FlashChatDataManager$3 response = new FlashChatDataManager$3(this);
        ServiceProvider.getFlashChatList(msgType, toId, localMaxMsgId, SIZE, response, 2, false);
    }

    /**
     * This asks for SIZE (21) items from id 0 in mode -1. FlashChatDataManager$2 shows up to 20 of
     * them and replaces all markers, so it serves as the first load of the screen.
     */
    public final void loadLatestList() {
        FlashChatDataManager$2 response = new FlashChatDataManager$2(this);
        ServiceProvider.getFlashChatList(msgType, toId, 0L, SIZE, response, -1, false);
    }

    /**
     * Null items, items sent by the current user and items whose isDeleted flag is set are
     * skipped. Because isDeleted is filled from the server's viewed field, already viewed items
     * are not reported again.
     */
    public final void markViewed(FlashChatMessageItem item) {
        if (item == null || item.fromUid == (int) Variables.user_id) {
            return;
        }
        if (item.isDeleted) {
            return;
        }
        FlashChatDataManager$6 response = new FlashChatDataManager$6(this, item);
        ServiceProvider.notifyFlashChatViewed((int) userId, item.msgType, item.fromUid, item.groupId, item.sendTime,
                response, false);
    }

    /**
     * A null item is ignored. Otherwise the server delete is keyed by the item's sendTime, and
     * FlashChatDataManager$5 reports the outcome and updates the store and markers.
     */
    public final void deleteFlashChat(FlashChatMessageItem item) {
        if (item == null) {
            return;
        }
        FlashChatDataManager$5 response = new FlashChatDataManager$5(this, item);
        ServiceProvider.deleteFlashChat((int) userId, item.msgType, item.fromUid, item.groupId, item.sendTime, response,
                false);
    }

    private void fetchNewerMessages() {
        FlashChatDataManager$3 response = new FlashChatDataManager$3(this);
        ServiceProvider.getFlashChatList(msgType, toId, localMaxMsgId, SIZE, response, 2, false);
    }
    /**
     * A localMinMsgId of 0 means nothing is stored or the store was cleared, so no older page is
     * requested. Otherwise the page starts from the oldest local id with list null, which
     * FlashChatDataManager$4 treats as a left-slide load.
     */
    private void fetchOlderMessages() {
        if (localMinMsgId == 0) {
            return;
        }
        fetchFlashChatList(localMinMsgId, SIZE, null, false);

    }
    /**
     * @param id 依据ID查找下一页
     * @param size 要拉取的消息数
     * @param itemSentToNewer 因断层暂未展示的推送消息，左滑加载时为null
     */
    final void fetchFlashChatList(long id, int size,
            ArrayList<FlashChatMessageItem> itemSentToNewer, boolean ticketOnly) {
        // Mode 1 asks for items relative to id. One handler serves both the left-slide load and
        // the gap fill, told apart only by whether itemSentToNewer is null.
        FlashChatDataManager$4 response = new FlashChatDataManager$4(this, itemSentToNewer);
        ServiceProvider.getFlashChatList(msgType, toId, id, size, response, 1, false);
    }

    /**
     * Example: user 7 chatting with 42 in type 1 accepts an item with groupId 7 and fromUid 42,
     * and rejects one with fromUid 43. In type 2 group 900, an item with groupId 900 from anyone
     * but user 7 is accepted. Mixed types give false.
     */
    static boolean isMessageForChat(FlashChatDataManager manager, FlashChatMessageItem item) {
        if (item != null) {
            if (item.msgType == 1 && manager.msgType == 1) {
                return item.groupId == Variables.user_id && item.fromUid == manager.toId;
            }
            if (item.msgType == 2 && manager.msgType == 2 && item.groupId == manager.toId
                    && item.fromUid != Variables.user_id) {
                return true;
            }
        }
        return false;
    }

    /**
     * This returns false for every input.
     */
    static boolean isTicketOnly(FlashChatDataManager manager, boolean ticketOnly) {
        return false;
    }

    /**
     * Merges one pushed item, whose sendTime is its id and whose msgId is the id it expects before
     * it. Comparing them with localMaxMsgId picks one of four paths: join directly, fetch to fill
     * a gap, prepend over the local tail, or insert an item not newer than the maximum. An id
     * already stored takes the update path instead. Listener calls here run directly on the
     * broadcast's thread, without runOnUiThread.
     */
    static void onMessageReceived(FlashChatDataManager manager, FlashChatMessageItem fcmi) {
        if (fcmi != null) {
            new StringBuilder("Received message: (msgId:").append(fcmi.sendTime).append("  lastMsgId:")
                    .append(fcmi.msgId).append("  fromId:").append(fcmi.fromUid).append("   toId:")
                    .append(fcmi.groupId).append("   type:").append(fcmi.msgType).append("  fromName:")
                    .append(fcmi.fromName).append("  playUrl:").append(fcmi.playUrl).append("  gifUrl:")
                    .append(fcmi.gifUrl).append("  duration:").append(fcmi.duration).append("  jointId:")
                    .append(fcmi.endTime).append(")");

            // A failed DAO lookup leaves isContain false, so the item is treated as new.
            boolean isContain = false;
            try {
                isContain = ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                        .isContainedInDB(manager.mActivity, fcmi.sendTime);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (!isContain) {
                /** 与最新的闪聊列表拼接 */
                ArrayList<FlashChatMessageItem> fwt = new ArrayList<FlashChatMessageItem>();
                fwt.add(fcmi);
                // Example with localMaxMsgId 500: item 510 with msgId 500 joins directly, and 510
                // with msgId 505 triggers a gap fetch. Item 510 with msgId 495 takes the
                // onListPrepended path, and item 480 goes to the last branch.
                if (fcmi.sendTime > manager.localMaxMsgId) {
                    // A localMaxMsgId of 0 means no local data, so any newer item joins without a
                    // contiguity check.
                    if (fcmi.msgId == manager.localMaxMsgId || manager.localMaxMsgId == 0) {
                        // 拼接数据成功
                        new StringBuilder("新闪聊与本地拼接成功：item.lastMsgId =").append(fcmi.msgId)
                                .append("  mLocalMaxMsgId =").append(manager.localMaxMsgId);
                        if (manager.updateListener != null) {
                            manager.updateListener.onNewMessages(fwt);
                        }
                        // 每拉取一页最新数据都需要更新mLocalMaxMsgId,并且插入数据库
                        manager.localMaxMsgId = fcmi.sendTime;
                        manager.maxPendingMsgId = manager.localMaxMsgId;
                        new StringBuilder("推送的新闪聊与本地拼接成功后更新mLocalMaxMsgId：").append(manager.localMaxMsgId);
                        try {
                            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                    .insertFlashChatMessage(manager.mActivity, fwt, false, manager.userId,
                                            manager.toId, manager.msgType);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }

                    } else if (fcmi.msgId > manager.localMaxMsgId) {
                        new StringBuilder("新闪聊与本地拼接失败，有断层，待主动拉取之后再展示：item.lastMsgId(").append(fcmi.msgId)
                                .append(") > mLocalMaxMsgId(").append(manager.localMaxMsgId).append(")");
                        // 下发新数据时，会 有断层的问题 则 需要 避免更新的最大ID 等因 缺页导致的影响而错乱。
                        manager.maxPendingMsgId = fcmi.sendTime;
                        // Only maxPendingMsgId moves here. localMaxMsgId waits until
                        // FlashChatDataManager$4 fetches 10 items from the pushed id, with the
                        // pushed item held in fwt.
                        manager.fetchFlashChatList(manager.maxPendingMsgId, 10, fwt, false);
                    } else {
                        // Here msgId is below localMaxMsgId, so the item names a predecessor older
                        // than the local newest. The listener gets that msgId with the item,
                        // localMaxMsgId becomes the item's id, and the store is rewritten through
                        // delAndInsFlashChatMessage.
                        if (manager.updateListener != null) {
                            manager.updateListener.onListPrepended(fcmi.msgId, fwt);
                        }
                        manager.localMaxMsgId = fcmi.sendTime;
                        manager.maxPendingMsgId = manager.localMaxMsgId;
                        new StringBuilder("下发新数据拼接不成功，本地存在有问题的闪聊，删除后拼接成功后更新mLocalMaxMsgId：")
                                .append(manager.localMaxMsgId);
                        try {
                            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                    .delAndInsFlashChatMessage(manager.mActivity, fcmi);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An item not newer than localMaxMsgId is shown and stored but leaves every
                    // marker unchanged.
                    if (manager.updateListener != null) {
                        manager.updateListener.onNewMessages(fwt);
                    }
                    try {
                        ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                .insertFlashChatMessage(manager.mActivity, fwt, false, manager.userId, manager.toId,
                                        manager.msgType);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            } else { // 要被替换之前先销毁livePlayer
                // isSelf is cleared before onItemDeleted and updateMessageInfo run, so both see
                // the new value.
                fcmi.isSelf = false;
                if (manager.updateListener != null) {
                    manager.updateListener.onItemDeleted(fcmi);
                }
                //更新数据库中数据
                manager.updateMessageInfo(fcmi);

                // The stop broadcast goes out through the application context and carries the
                // item's playUrl under play_url.
                Intent stopIntent = new Intent(HttpServer.LIVE_STOP_ACTION);
                stopIntent.putExtra("play_url", fcmi.playUrl);
                RenrenApplication.getContext().sendBroadcast(stopIntent);
            }
        }
    }

    /**
     * The receiver is unregistered only while both mActivity and receiver are non-null. Then the
     * listener and activity are dropped, and every marker and conversation key is zeroed.
     */
    public final void destroy() {
        if (null != mActivity && null != receiver) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
        updateListener = null;
        mActivity = null;
        localMinLastMsgId = 0;
        localMaxMsgId = 0;
        localMinMsgId = 0;
        maxPendingMsgId = 0;
        userId = 0;
        toId = 0;
        msgType = 0;
    }

    /**
     * Unlike markViewed, this sends the viewed notice without checks, so item must be non-null.
     */
    private void notifyViewed(FlashChatMessageItem item, boolean ticketOnly) {
        FlashChatDataManager$6 response = new FlashChatDataManager$6(this, item);
        ServiceProvider.notifyFlashChatViewed((int) userId, item.msgType, item.fromUid, item.groupId, item.sendTime,
                response, false);
    }

    /**
     * This sends the same delete request as deleteFlashChat, but without the null check, so item
     * must be non-null.
     */
    private void deleteMessage(FlashChatMessageItem item, boolean ticketOnly) {
        FlashChatDataManager$5 response = new FlashChatDataManager$5(this, item);
        ServiceProvider.deleteFlashChat((int) userId, item.msgType, item.fromUid, item.groupId, item.sendTime, response,
                false);
    }

    /**
     * Stores an item recorded on this device and makes its id the new localMaxMsgId. After that, a
     * pushed item whose msgId equals that id joins directly.
     */
    private void saveRecordedMessage(FlashChatMessageItem item) {
        if (item == null) {
            return;
        }
        localMaxMsgId = item.sendTime;
        maxPendingMsgId = localMaxMsgId;
        new StringBuilder("录制端录制闪聊成功生成gifUrl之后保存闪聊到数据库更新mLocalMaxMsgId:").append(localMaxMsgId);
        try {
            ArrayList<FlashChatMessageItem> flashChatList = new ArrayList<FlashChatMessageItem>();
            flashChatList.add(item);
            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT)).insertFlashChatMessage(
                    mActivity, flashChatList, false, userId, toId, msgType);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public final void saveMessageLocally(FlashChatMessageItem item) {
        if (item == null) {
            return;
        }
        if (item != null) {
            // The markers move before the insert, so they advance even if the DAO is missing and
            // nothing gets stored.
            localMaxMsgId = item.sendTime;
            maxPendingMsgId = localMaxMsgId;
            new StringBuilder("录制端录制闪聊成功生成gifUrl之后保存闪聊到数据库更新mLocalMaxMsgId:").append(localMaxMsgId);
            try {
                ArrayList<FlashChatMessageItem> flashChatList = new ArrayList<FlashChatMessageItem>();
                flashChatList.add(item);
                ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT)).insertFlashChatMessage(
                        mActivity, flashChatList, false, userId, toId, msgType);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null item is ignored and a missing DAO is only printed. This is the same DAO call
     * FlashChatDataManager$6 makes after a viewed notice.
     */
    public final void updateMessageInfo(FlashChatMessageItem item) {
        if (item == null) {
            return;
        }
        try {
            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                    .updateFlashChatMessageInfo(mActivity, item);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same four-way merge as onMessageReceived on this instance's fields. It does no
     * membership check, so callers filter first, as FlashChatDataManager$1 does with
     * isMessageForChat.
     */
    private void handleReceivedMessage(FlashChatMessageItem item) {
        if (item != null) {
            new StringBuilder("Received message: (msgId:").append(item.sendTime).append("  lastMsgId:")
                    .append(item.msgId).append("  fromId:").append(item.fromUid).append("   toId:")
                    .append(item.groupId).append("   type:").append(item.msgType).append("  fromName:")
                    .append(item.fromName).append("  playUrl:").append(item.playUrl).append("  gifUrl:")
                    .append(item.gifUrl).append("  duration:").append(item.duration).append("  jointId:")
                    .append(item.endTime).append(")");

            boolean isContain = false;
            try {
                isContain = ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                        .isContainedInDB(mActivity, item.sendTime);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            if (!isContain) {
                /** 与最新的闪聊列表拼接 */
                ArrayList<FlashChatMessageItem> fwt = new ArrayList<FlashChatMessageItem>();
                fwt.add(item);
                // The paths below match onMessageReceived, including the example values given
                // there.
                if (item.sendTime > localMaxMsgId) {
                    if (item.msgId == localMaxMsgId || localMaxMsgId == 0) {
                        // 拼接数据成功
                        new StringBuilder("新闪聊与本地拼接成功：item.lastMsgId =").append(item.msgId)
                                .append("  mLocalMaxMsgId =").append(localMaxMsgId);
                        if (updateListener != null) {
                            updateListener.onNewMessages(fwt);
                        }
                        // 每拉取一页最新数据都需要更新mLocalMaxMsgId,并且插入数据库
                        localMaxMsgId = item.sendTime;
                        maxPendingMsgId = localMaxMsgId;
                        new StringBuilder("推送的新闪聊与本地拼接成功后更新mLocalMaxMsgId：").append(localMaxMsgId);
                        try {
                            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                    .insertFlashChatMessage(mActivity, fwt, false, userId, toId, msgType);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }

                    } else if (item.msgId > localMaxMsgId) {
                        new StringBuilder("新闪聊与本地拼接失败，有断层，待主动拉取之后再展示：item.lastMsgId(").append(item.msgId)
                                .append(") > mLocalMaxMsgId(").append(localMaxMsgId).append(")");
                        // 下发新数据时，会 有断层的问题 则 需要 避免更新的最大ID 等因 缺页导致的影响而错乱。
                        maxPendingMsgId = item.sendTime;
                        // The gap fill asks for 10 items rather than SIZE, starting from the
                        // pushed item's own id.
                        fetchFlashChatList(maxPendingMsgId, 10, fwt, false);
                    } else {
                        if (updateListener != null) {
                            updateListener.onListPrepended(item.msgId, fwt);
                        }
                        localMaxMsgId = item.sendTime;
                        maxPendingMsgId = localMaxMsgId;
                        new StringBuilder("下发新数据拼接不成功，本地存在有问题的闪聊，删除后拼接成功后更新mLocalMaxMsgId：")
                                .append(localMaxMsgId);
                        try {
                            ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                    .delAndInsFlashChatMessage(mActivity, item);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (updateListener != null) {
                        updateListener.onNewMessages(fwt);
                    }
                    try {
                        ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                                .insertFlashChatMessage(mActivity, fwt, false, userId, toId, msgType);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            } else { // 要被替换之前先销毁livePlayer
                // A stored id routes here: the item is reported deleted, rewritten in the store,
                // and its player is asked to stop.
                item.isSelf = false;
                if (updateListener != null) {
                    updateListener.onItemDeleted(item);
                }
                //更新数据库中数据
                updateMessageInfo(item);

                Intent stopIntent = new Intent(HttpServer.LIVE_STOP_ACTION);
                stopIntent.putExtra("play_url", item.playUrl);
                RenrenApplication.getContext().sendBroadcast(stopIntent);
            }
        }
    }

}
