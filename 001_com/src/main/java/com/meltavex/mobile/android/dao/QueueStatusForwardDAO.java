/*
 * Keeps status-forward requests that wait in a send queue as rows in the table behind
 * QueueStatusForwardModel's URI. insertQueue flattens a StatusForwardRequestModel into one row
 * holding queue bookkeeping (groupId, publish time, location, status, counts, resend flag, request
 * list JSON) and the forward details. The update methods then change sendStatus or resendEnable by
 * groupId, and deleteModelByGroupId removes the row the same way. Every access goes through the
 * Context's ContentResolver, and getInstance lazily creates a shared instance.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueStatusForwardModel;
import com.meltavex.mobile.android.queue.StatusForwardRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueStatusForwardDAO implements DAO
{
    /**
     * Null until the first getInstance call.
     */
    private static QueueStatusForwardDAO mRequstStatusForwardDAO;

    public static QueueStatusForwardDAO getInstance()
    {
        if(mRequstStatusForwardDAO == null)
        {
            mRequstStatusForwardDAO = new QueueStatusForwardDAO();
        }
        return mRequstStatusForwardDAO;
    }
    
    /**
     * A null model writes nothing; otherwise one row goes through bulkInsert as a one-element
     * array and the elapsed milliseconds are logged.
     */
    public void insertQueue(StatusForwardRequestModel model, Context context)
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
        // With no place data, location is stored as an empty string; otherwise as the place's JSON
        // string.
        if (model.getPlaceData()!=null){
            value.put("location", model.getPlaceData().toJsonString());
        }else {
            value.put("location", "");
        }
        value.put("sendStatus", model.getStatus());
        value.put("totalCount", model.getTotalCount());
        value.put("failCount", model.getFailCount());
        // Stored as 1 or 0, matching what updateResendEnableByGroupId writes.
        value.put("resendEnable", model.isResendEnable() ? 1 : 0);
        value.put("requestType", model.getType());

        // forwardReason is the forward text. getStatus fills sendStatus instead.
        value.put("forwardReason", model.getStatusContent());
        // Identify the item being forwarded and its owner.
        value.put("forwardId", model.getForwardId());
        value.put("forwardOwnerId", model.getForwardOwner());
        // Both comment flags are stored as 1 or 0.
        value.put("isCommentOwner", model.isCommentOwner() ? 1 : 0);
        value.put("isCommentOriginal", model.isCommentOrigin() ? 1 : 0);
        // Sub-requests are kept as a single JSON string column.
        value.put("requestList", model.getRequestListJson());
        value.put("fakeFeed", model.getFakeFeed());

        vector.add(value);
        ContentValues[] insertValues = new ContentValues[vector.size()];
        vector.copyInto(insertValues);
        context.getContentResolver().bulkInsert(QueueStatusForwardModel.getInstance().getUri(), insertValues);
        Methods.logInfo("","----bulkInsert time=="+(System.currentTimeMillis() - startTime));
    }
     /**
     * 根据GroupId来更新status
     * @param groupId
     * @param newStatus
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int newStatus)
    {
        // Concatenates the id into the selection, e.g. "groupId=5" for groupId 5, and updates
        // every matching row.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("sendStatus", newStatus);
        context.getContentResolver().update(QueueStatusForwardModel.getInstance().getUri(), value, where, null);
    }
    /**
     * 根据GroupId,更新重新发送enable状态
     * @param context
     * @param groupId
     * @param resendEnable
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable)
    {
        // Only resendEnable changes; pass 1 or 0 to keep insertQueue's encoding.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueStatusForwardModel.getInstance().getUri(), value, where, null);
    }
    /**
     * 根据groupId, 来删除队列item
     * @param context
     * @param groupId
     */
    public void deleteModelByGroupId(Context context,long groupId)
    {
    	// Deletes all rows with that groupId; if none match, nothing is removed.
    	String where = "groupId="+groupId;
        context.getContentResolver().delete(QueueStatusForwardModel.getInstance().getUri(), where, null);
    }
}
