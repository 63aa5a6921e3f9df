/*
 * Keeps group-vote requests that wait in a send queue as rows in the table behind
 * QueueGroupVoteModel's content URI. insertQueue flattens a GroupVoteRequestModel into one row
 * holding queue bookkeeping (groupId, status, counts, resend flag, serialized requests) plus the
 * vote details. The update and delete methods find that row again by its groupId column, so
 * callers insert first and later change sendStatus or resendEnable, or remove the row, with the
 * same groupId. Every access goes through the Context's ContentResolver, and getInstance hands out
 * a lazily created shared instance.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueGroupVoteModel;
import com.meltavex.mobile.android.queue.GroupVoteRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueGroupVoteDAO implements DAO
{
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static QueueGroupVoteDAO mRequstGroupVoteDAO;

    public static QueueGroupVoteDAO getInstance()
    {
        if(mRequstGroupVoteDAO == null)
        {
            mRequstGroupVoteDAO = new QueueGroupVoteDAO();
        }
        return mRequstGroupVoteDAO;
    }
    
    /**
     * Writes nothing when model is null; otherwise sends one row through bulkInsert and logs the
     * elapsed milliseconds.
     */
    public void insertQueue(GroupVoteRequestModel model, Context context)
    {
        if(model == null)
        {
            return;
        }
        long startTime = System.currentTimeMillis();
        Vector<ContentValues> vector = new Vector<ContentValues>();
        ContentValues value = new ContentValues();
        value.put("groupId", model.getGroupId());
        value.put("publishTime", model.getStartTime());
        value.put("sendStatus", model.getStatus());
        value.put("totalCount", model.getTotalCount());
        value.put("failCount", model.getFailCount());
        // The boolean is stored as 1 or 0, the same int form updateResendEnableByGroupId later
        // writes.
        value.put("resendEnable", model.isResendEnable() ? 1 : 0);
        value.put("requestType", model.getType());
        // The whole list of sub-requests is kept as the single string serializeRequests returns.
        value.put("requestList", model.serializeRequests());
        // The getter's groupId fills the queue key column "groupId", while the public field
        // model.groupId goes separately into lsb_group_id.
        value.put("lsb_group_id", model.groupId);
        value.put("vote_creator", model.creatorId);
        value.put("vote_title", model.title);
        value.put("item_string", model.items);
        value.put("vote_allow_add", model.allowAdd);
        value.put("vote_max_count", model.maxVoteCount);
        value.put("vote_expired_time", model.expiredTime);

        
        vector.add(value);
        // The Vector holds exactly one row here, so the array passed to bulkInsert has length 1.
        ContentValues[] insertValues = new ContentValues[vector.size()];
        vector.copyInto(insertValues);
        context.getContentResolver().bulkInsert(QueueGroupVoteModel.getInstance().getUri(), insertValues);
        Methods.logInfo("","----bulkInsert time=="+(System.currentTimeMillis() - startTime));
    }
     /**
     * 根据GroupId来更新status
     * @param groupId
     * @param newStatus
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int newStatus)
    {
        // The selection is built by concatenating the numeric id, e.g. groupId 42 gives
        // "groupId=42", so no selection arguments are passed.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("sendStatus", newStatus);
        context.getContentResolver().update(QueueGroupVoteModel.getInstance().getUri(), value, where, null);
    }
    /**
     * 根据GroupId,更新重新发送enable状态
     * @param context
     * @param groupId
     * @param resendEnable
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable)
    {
        // Uses the same groupId selection as the status update; only resendEnable changes, as 1 or
        // 0 to match insertQueue.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueGroupVoteModel.getInstance().getUri(), value, where, null);
    }
    /**
     * 根据groupId, 来删除队列item
     * @param context
     * @param groupId
     */
    public void deleteModelByGroupId(Context context,long groupId)
    {
    	// Removes every row whose groupId matches, including duplicates inserted under the same
    	// groupId.
    	String where = "groupId="+groupId;
        context.getContentResolver().delete(QueueGroupVoteModel.getInstance().getUri(), where, null);
    }
}
