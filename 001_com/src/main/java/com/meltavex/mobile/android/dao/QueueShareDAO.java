/*
 * Persists share requests waiting in a send queue into the table behind QueueShareModel's URI.
 * insertQueue turns a ShareRequestModel into one row that carries both the queue bookkeeping
 * (groupId, status, counts, resend flag, request list JSON) and the share payload such as comment,
 * url, owner and feed ids. The later methods change sendStatus or resendEnable, or delete the row,
 * matching on that same groupId. All calls go through the Context's ContentResolver, and
 * getInstance returns a lazily built instance kept in a public static field.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueShareModel;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueShareDAO implements DAO
{
    /**
     * Public as well as static, so code outside getInstance can read or replace the shared
     * instance directly.
     */
    public static QueueShareDAO mQueueShareDAO;

    public static QueueShareDAO getInstance()
    {
        if(mQueueShareDAO == null)
        {
            mQueueShareDAO = new QueueShareDAO();
        }
        return mQueueShareDAO;
    }

    /**
     * Skips the write when requestModel is null; otherwise one row goes out through bulkInsert as
     * a one-element array and the elapsed time is logged.
     */
    public void insertQueue(ShareRequestModel requestModel, Context context)
    {
        if(requestModel == null)
        {
            return;
        }

        long startTime = System.currentTimeMillis();
        Vector<ContentValues> vector = new Vector<ContentValues>();
        ContentValues value = new ContentValues();
        value.put("groupId", requestModel.getGroupId());
        value.put("publishTime", requestModel.getStartTime());
        // A missing place is stored as an empty string instead of being left out, so location is
        // filled on each inserted row; present place data is saved as its JSON string.
        if (requestModel.getPlaceData()!=null){
            value.put("location", requestModel.getPlaceData().toJsonString());
        }else {
            value.put("location", "");
        }
        value.put("sendStatus", requestModel.getStatus());
        value.put("totalCount", requestModel.getTotalCount());
        value.put("failCount", requestModel.getFailCount());
        // Stored as 1 or 0 so updateResendEnableByGroupId can overwrite it in the same int form.
        value.put("resendEnable", requestModel.isResendEnable() ? 1 : 0);
        value.put("requestType", requestModel.getType());
        // The queue's sub-requests are kept together as one JSON string column.
        value.put("requestList", requestModel.getRequestListJson());

        value.put("sourceType", requestModel.getSourceType());
        // "requestType" is the queue request type, "type" the share type.
        value.put("type", requestModel.getShareType());
        value.put("comment", requestModel.getComment());
        value.put("url", requestModel.getUrl());
        value.put("uid", requestModel.getUserId());
        value.put("shareId", requestModel.getShareId());
        value.put("shareOWner", requestModel.getShareOwner());
        // The feed id is written to the column named "id".
        value.put("id", requestModel.getFeedId());
        value.put("fakeFeed", requestModel.getFakeFeed());
        // pageId is read from the model's public field rather than a getter.
        value.put("pageId", requestModel.pageId);
        vector.add(value);
        ContentValues[] insertValues = new ContentValues[vector.size()];
        vector.copyInto(insertValues);
        context.getContentResolver().bulkInsert(QueueShareModel.getInstance().getUri(), insertValues);
        Methods.logInfo("","----bulkInsert time=="+(System.currentTimeMillis() - startTime));
    }
    
    /**
     * 根据GroupId来更新status
     * @param groupId
     * @param newStatus
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int newStatus)
    {
        // Builds a selection such as "groupId=7" for groupId 7; every row with that groupId gets
        // the new sendStatus.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("sendStatus", newStatus);
        context.getContentResolver().update(QueueShareModel.getInstance().getUri(), value, where, null);
    }
    /**
     * 根据GroupId, 来删除队列item
     * @param context
     * @param groupId
     */
    public void deleteModelByGroupId(Context context,long groupId)
    {
    	// Deletes all rows whose groupId matches, so a groupId inserted twice loses both rows.
    	String where = "groupId="+groupId;
        context.getContentResolver().delete(QueueShareModel.getInstance().getUri(), where, null);
    }
    /**
     * 根据GroupId,更新重新发送enable状态
     * @param context
     * @param groupId
     * @param resendEnable
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable)
    {
        // Only the resendEnable column changes; pass 1 or 0 to keep the encoding insertQueue uses.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueShareModel.getInstance().getUri(), value, where, null);
    } 
}
