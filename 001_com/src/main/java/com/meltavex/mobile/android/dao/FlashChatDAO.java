/*
 * Stores flash chat messages through the content resolver at the FlashChatModel URI. On write it
 * maps FlashChatMessageItem fields to table columns, and on read it maps them back. Every read
 * goes through getMessageBySelection, which returns rows sorted by msg_id ascending.
 * getFlashChatMessage narrows those rows to a one-to-one conversation (type 1, matched in either
 * direction) or to a group (type 2, matched by to_id) and keeps the last 20, and
 * getLocalMaxAndMinMsgId builds on that list. Writes are bulk inserts that can first clear the
 * conversation; delAndInsFlashChatMessage first deletes the msg_id range between an item's two
 * ids, then inserts the item.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.FlashChatModel;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 闪聊消息存储表操作类
 */
public class FlashChatDAO implements DAO {
    private final String TAG = "FlashChatDAO";

    /**
     * 根据groupId清除群闪聊消息
     */
    public void clearMucFlashChatMessage(Context context, long groupId, int typeFlashChat) {

        // Group messages are matched by to_id alone, so messages from every sender to the group
        // with this type are removed.
        String whereClause = "to_id=? and msg_type=?";

        String[] whereArgs = new String[]{String.valueOf(groupId), String.valueOf(typeFlashChat)};

        context.getContentResolver().delete(
                FlashChatModel.getInstance().getUri(),
                whereClause,
                whereArgs);
    }

    /**
     * 从数据库查询符合条件的消息
     */
    private Vector<FlashChatMessageItem> getMessageBySelection(Context context, String selection, String[] selectionArgs) {

        // Returns null, not an empty vector, when the query gives no rows or fails, so callers
        // must check for null. A row that fails to read stops the loop, but the rows already
        // collected are still returned.
        Vector<FlashChatMessageItem> items = new Vector<FlashChatMessageItem>();
        Cursor cursor = null;

        try {
            // Columns are read by name below, so the projection order does not matter. The
            // ascending msg_id order is what callers rely on when they take the first or last
            // item.
            cursor = context.getContentResolver().query(
                    FlashChatModel.getInstance().getUri(),
                    new String[]{"msg_id", "last_msg_id", "from_user_id",
                            "to_id", "msg_type", "is_viewed",
                            "gif_url", "play_url", "duration",
                            "from_name", "start_time", "joint_id"},
                    selection,
                    selectionArgs,
                    "msg_id ASC");

            // moveToFirst is needed before the do-while so that the first row is read. A null
            // cursor or an empty result takes the null branch.
            if (cursor != null && cursor.moveToFirst()) {

                // getColumnIndexOrThrow throws if a column is missing, and the outer catch turns
                // that into a null result.
                final int MsgidColumnIndex = cursor.getColumnIndexOrThrow("msg_id");
                final int LastMsgidColumnIndex = cursor.getColumnIndexOrThrow("last_msg_id");
                final int FromUseridColumnIndex = cursor.getColumnIndexOrThrow("from_user_id");
                final int MsgToidColumnIndex = cursor.getColumnIndexOrThrow("to_id");
                final int MsgTypeColumnIndex = cursor.getColumnIndexOrThrow("msg_type");
                final int IsViewColumnIndex = cursor.getColumnIndexOrThrow("is_viewed");
                final int GifUrlColumnIndex = cursor.getColumnIndexOrThrow("gif_url");
                final int PlayUrlColumnIndex = cursor.getColumnIndexOrThrow("play_url");
                final int DuerationColumnIndex = cursor.getColumnIndexOrThrow("duration");
                final int FromNameColumnIndex = cursor.getColumnIndexOrThrow("from_name");
                final int StartTimeColumnIndex = cursor.getColumnIndexOrThrow("start_time");
                final int JointidColumnIndex = cursor.getColumnIndexOrThrow("joint_id");

                do {
                    try {
                        final long msgId = cursor.getLong(MsgidColumnIndex);
                        final long lastMsgId = cursor.getLong(LastMsgidColumnIndex);
                        final int fromUserId = cursor.getInt(FromUseridColumnIndex);
                        final long msgToId = cursor.getLong(MsgToidColumnIndex);
                        final int msgType = cursor.getInt(MsgTypeColumnIndex);
                        // Only a stored 1 counts as true; 0 or any other integer gives false.
                        final boolean isViewed =
                                (cursor.getInt(IsViewColumnIndex) == 1) ? true : false;
                        final String gifUrl = cursor.getString(GifUrlColumnIndex);
                        final String playUrl = cursor.getString(PlayUrlColumnIndex);
                        final int dubration = cursor.getInt(DuerationColumnIndex);
                        final String fromName = cursor.getString(FromNameColumnIndex);
                        final long startTime = cursor.getLong(StartTimeColumnIndex);
                        final long jointId = cursor.getLong(JointidColumnIndex);
                        FlashChatMessageItem item = new FlashChatMessageItem();

                        // This mapping mirrors insertFlashChatMessage: msg_id goes to sendTime,
                        // last_msg_id to msgId, is_viewed to isDeleted and joint_id to endTime.
                        // Changing one side without the other means a stored item no longer reads
                        // back with the same fields.
                        item.sendTime = msgId;
                        item.msgId = lastMsgId;
                        item.fromUid = fromUserId;
                        item.groupId = msgToId;
                        item.msgType = msgType;
                        item.isDeleted = isViewed;
                        item.gifUrl = gifUrl;
                        item.playUrl = playUrl;
                        item.duration = dubration;
                        item.fromName = fromName;
                        item.startTime = startTime;
                        item.endTime = jointId;
                        items.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }

                } while (cursor.moveToNext());

            } else {
                // The finally block still closes the cursor on this early return.
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * A zero in any argument makes this a no-op, so fromId must be nonzero even for a group. Type
     * 1 clears a one-to-one conversation in both directions, type 2 clears the whole group by
     * toId, and any other type does nothing.
     */
    public void clearFlashChatMessage(Context context, long fromId, long toId, int typeFlashChat) {
        if (fromId == 0 || toId == 0 || typeFlashChat == 0) {
            return;
        }
        if (typeFlashChat == 1) {
            clearSinFlashChatMessage(context, fromId, toId, typeFlashChat);
        } else if (typeFlashChat == 2) {
            clearMucFlashChatMessage(context, toId, typeFlashChat);
        }
    }

    /**
     * 根据fromId、toId、typeFlashChat清除闪聊消息
     */
    public void clearSinFlashChatMessage(Context context, long fromId, long toId, int typeFlashChat) {

        final String fid = String.valueOf(fromId);
        final String tid = String.valueOf(toId);
        final String ttypeFlashChat = String.valueOf(typeFlashChat);

        // Matches both directions of the conversation, because the argument list swaps fid and tid
        // for the second group. For example, fromId 5 and toId 9 delete rows sent from 5 to 9 and
        // rows sent from 9 to 5.
        String whereClause = " ( from_user_id=? and to_id=? and msg_type=? )  or  ( from_user_id=? and to_id=? and msg_type=? ) ";

        String[] whereArgs = new String[]{
                fid, tid, ttypeFlashChat, tid, fid, ttypeFlashChat};

        context.getContentResolver().delete(FlashChatModel.getInstance().getUri(), whereClause, whereArgs);

    }

    /**
     * 删除该消息与上一条消息之间的消息，再插入该消息
     */
    public void delAndInsFlashChatMessage(Context context, FlashChatMessageItem item) {

        // Deletes rows in this conversation whose msg_id lies strictly between item.msgId and
        // item.sendTime, then inserts the item without clearing. For example, msgId 100 and
        // sendTime 105 remove stored msg_id 101 to 104, and the item's own msg_id 105 falls
        // outside the range.
        deleteFlashChatMessagesByIds(context, item.msgId, item.sendTime,
                item.fromUid, item.groupId, item.msgType);

        ArrayList<FlashChatMessageItem> items = new ArrayList<FlashChatMessageItem>();
        items.add(item);
        insertFlashChatMessage(context, items, false, item.fromUid, item.groupId, item.msgType);
    }

    /**
     * 删除单条闪聊消息
     */
    public void deleteFlashChatMessageById(Context context, long msgid) {
        // The msg_id column holds an item's sendTime, so callers pass that value here.
        String[] ids = new String[]{Long.toString(msgid)};
        context.getContentResolver().delete(
                FlashChatModel.getInstance().getUri(),
                "msg_id=?",
                ids);
    }

    /**
     * 根据指定消息id加载消息
     */
    public FlashChatMessageItem getFlashChatMessageById(Context context, long msgid) {

        Vector<FlashChatMessageItem> items = getMessageBySelection(context, "msg_id=?",
                new String[]{Long.toString(msgid)});
        // Only an exact single match is returned. No rows (a null vector) and duplicate msg_id
        // rows both give null.
        if (items != null && items.size() == 1) {
            FlashChatMessageItem item;
            item = items.get(0);
            return item;
        }
        return null;
    }

    /**
     * 根据消息id范围、msgtype、sendId、receiverId删除消息
     */
    public void deleteFlashChatMessagesByIds(Context context, long msgId,
                                             long lastMsgId, long fromId, long toId, int typeFlashChat) {
        final String msgid = String.valueOf(msgId);
        final String LastMsgId = String.valueOf(lastMsgId);
        final String fid = String.valueOf(fromId);
        final String tid = String.valueOf(toId);
        final String ttypeFlashChat = String.valueOf(typeFlashChat);

        // Both bounds are exclusive. Type 1 matches either direction of the conversation, type 2
        // matches every sender in the group, and any other type deletes nothing.
        if (typeFlashChat == 1) {
            String whereClause = " ( msg_id>? and msg_id<? and from_user_id=? and to_id=? and msg_type=? )  or  ( msg_id>? and msg_id<? and from_user_id=? and to_id=? and msg_type=? ) ";

            String whereArgs[] = new String[]{msgid, LastMsgId, fid, tid, ttypeFlashChat,
                    msgid, LastMsgId, tid, fid, ttypeFlashChat};

            context.getContentResolver().delete(
                    FlashChatModel.getInstance().getUri(), whereClause,
                    whereArgs);

        } else if (typeFlashChat == 2) {
            String whereClause = "msg_id>? and msg_id<? and to_id=? and msg_type=?";

            String whereArgs[] = new String[]{msgid, LastMsgId, tid, ttypeFlashChat};

            context.getContentResolver().delete(
                    FlashChatModel.getInstance().getUri(), whereClause,
                    whereArgs);
        }
    }

    /**
     * 一次性的批量插入
     */
    public void insertFlashChatMessage(Context context,
                                       ArrayList<FlashChatMessageItem> FlashChatMessageItems,
                                       boolean bClearDB, long fromId, long toId, int typeFlashChat) {

        // Null or empty input returns before any clearing, so bClearDB never wipes a conversation
        // when there is nothing to insert.
        if (FlashChatMessageItems == null) {
            return;
        }
        if (FlashChatMessageItems.size() == 0) {
            return;
        }


        // Clearing goes through clearFlashChatMessage, so it is skipped when any id or the type is
        // zero.
        if (bClearDB) {
            clearFlashChatMessage(context, fromId, toId, typeFlashChat);
        }

        Vector<ContentValues> vector = new Vector<ContentValues>();
        for (FlashChatMessageItem item : FlashChatMessageItems) {
            ContentValues cv = new ContentValues();
            cv.put("msg_id", item.sendTime);
            cv.put("last_msg_id", item.msgId);
            cv.put("from_user_id", item.fromUid);
            cv.put("to_id", item.groupId);
            cv.put("msg_type", item.msgType);
            // is_viewed is written from isDeleted, matching the read side in
            // getMessageBySelection.
            cv.put("is_viewed", item.isDeleted);
            cv.put("gif_url", item.gifUrl);
            cv.put("play_url", item.playUrl);
            cv.put("duration", item.duration);
            cv.put("from_name", item.fromName);
            cv.put("start_time", item.startTime);
            cv.put("joint_id", item.endTime);
            vector.add(cv);
        }

        ContentValues[] cvs = new ContentValues[vector.size()];
        vector.copyInto(cvs);

        // All rows are passed in one bulkInsert call; how they are committed is up to the
        // provider.
        context.getContentResolver().bulkInsert(FlashChatModel.getInstance().getUri(), cvs);
    }

    /**
     * 根据fromId和toId读取聊天窗口消息，最多返回最后20条
     */
    public ArrayList<FlashChatMessageItem> getFlashChatMessage(Context context, long fromId,
                                                               long toId, int typeFlashChat) {
        final String fid = String.valueOf(fromId);
        final String tid = String.valueOf(toId);
        final String ttypeFlashChat = String.valueOf(typeFlashChat);

        ArrayList<FlashChatMessageItem> itemsOfOK = new ArrayList<FlashChatMessageItem>();

        Vector<FlashChatMessageItem> retItems;
        // Any type other than 1 or 2 leaves itemsOfOK empty, so the method returns null.
        if (typeFlashChat == 1) {
            String args[] = new String[]{fid, tid, ttypeFlashChat, tid, fid, ttypeFlashChat};

            retItems = getMessageBySelection(
                    context,
                    " ( from_user_id=? and to_id=? and msg_type=? )  or  ( from_user_id=? and to_id=? and msg_type=? ) ",
                    args);

            if (retItems != null && retItems.size() > 0) {
                FlashChatMessageItem item;
                for (int j = 0; j < retItems.size(); j++) {
                    item = retItems.get(j);
                    itemsOfOK.add(item);
                }
            }

        } else if (typeFlashChat == 2) {
            retItems = getMessageBySelection(context, "to_id=? and msg_type=?",
                    new String[]{tid, ttypeFlashChat});

            if (retItems != null && retItems.size() > 0) {
                FlashChatMessageItem item;
                for (int j = 0; j < retItems.size(); j++) {
                    item = retItems.get(j);
                    itemsOfOK.add(item);
                }
            }
        }

        // An empty result is returned as null rather than as an empty list. Above 20 rows only the
        // tail is copied, and because rows arrive sorted by msg_id ascending these are the 20
        // highest msg_id values. For example, 25 rows keep indices 5 to 24.
        if (itemsOfOK.size() == 0) {
            return null;
        } else if (itemsOfOK.size() > 20) {
            ArrayList<FlashChatMessageItem> itemsOfFinal = new ArrayList<FlashChatMessageItem>();
            itemsOfFinal.addAll(itemsOfOK.subList(
                    itemsOfOK.size() - 20, itemsOfOK.size()));

            return itemsOfFinal;
        }

        return itemsOfOK;
    }

    /**
     * 得到数据库中存的消息的最大id和最小id
     */
    public long[] getLocalMaxAndMinMsgId(Context context, long loginUserId,
                                         long userId, int typeFlashChat) {
        ArrayList<FlashChatMessageItem> items = getFlashChatMessage(context,
                loginUserId, userId, typeFlashChat);

        // Slot 0 is the msgId (last_msg_id column) of the first returned item, slot 1 is that
        // item's sendTime (msg_id), and slot 2 is the sendTime of the last item. All three are 0
        // when nothing is stored. Because the list is cut to the last 20, slots 1 and 2 are the
        // smallest and largest msg_id among those 20, not across the whole table.
        long[] maxAndMinMsgIds = new long[3];
        if (items == null || items.size() == 0) {
            maxAndMinMsgIds[0] = 0;
            maxAndMinMsgIds[1] = 0;
            maxAndMinMsgIds[2] = 0;
            return maxAndMinMsgIds;
        } else {
            maxAndMinMsgIds[0] = items.get(0).msgId;
            maxAndMinMsgIds[1] = items.get(0).sendTime;
            maxAndMinMsgIds[2] = items.get(items.size() - 1).sendTime;
            return maxAndMinMsgIds;
        }
    }

    /**
     * 判断是否包含在数据库中
     */
    public boolean isContainedInDB(Context context, long msgId) {
        // Follows the exact-single-match rule of getFlashChatMessageById, so a msg_id that is
        // stored twice reports false.
        if (getFlashChatMessageById(context, msgId) != null) {
            return true;
        }
        return false;
    }

    /**
     * 更新闪聊消息的时长
     */
    public void updateFlashChatMessageInfo(Context context, FlashChatMessageItem msgItem) {
        if (msgItem == null) {
            return;
        }

        ContentValues values = new ContentValues();
        // Only the duration column changes. The row is found by msg_id, which holds the item's
        // sendTime.
        values.put("duration", msgItem.duration);

        final String msgid = Long.toString(msgItem.sendTime);

        context.getContentResolver().update(
                FlashChatModel.getInstance().getUri(), values,
                "msg_id=?", new String[]{msgid});
    }
}
