/*
 * Saves link-share requests waiting in a send queue into the table behind QueueShareLinkModel's
 * URI. insertQueue maps a ShareLinkRequestModel onto one row: first the common queue fields
 * (groupId, publish time, location, status, counts, resend flag, request list JSON), then the link
 * payload such as title, description, image and app details. The other methods match rows by that
 * groupId to update sendStatus or resendEnable, or to delete them. Every access goes through the
 * Context's ContentResolver, and getInstance lazily creates the shared instance held in a public
 * static field.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueShareLinkModel;
import com.meltavex.mobile.android.queue.ShareLinkRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueShareLinkDAO implements DAO
{
    /**
     * Public and static, so it can also be read or overwritten outside getInstance.
     */
    public static QueueShareLinkDAO mQueueShareLinkDAO;

    public static QueueShareLinkDAO getInstance()
    {
        if(mQueueShareLinkDAO == null)
        {
            mQueueShareLinkDAO = new QueueShareLinkDAO();
        }
        return mQueueShareLinkDAO;
    }

    /**
     * Does nothing for a null requestModel; otherwise inserts exactly one row through bulkInsert
     * and logs how many milliseconds it took.
     */
    public void insertQueue(ShareLinkRequestModel requestModel, Context context)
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
        // Without place data the location column gets an empty string, so it is never left unset;
        // otherwise the place is stored as JSON.
        if (requestModel.getPlaceData()!=null){
            value.put("location", requestModel.getPlaceData().toJsonString());
        }else {
            value.put("location", "");
        }
        value.put("sendStatus", requestModel.getStatus());
        value.put("totalCount", requestModel.getTotalCount());
        value.put("failCount", requestModel.getFailCount());
        // The flag is stored as 1 or 0, the form updateResendEnableByGroupId writes later.
        value.put("resendEnable", requestModel.isResendEnable() ? 1 : 0);
        value.put("requestType", requestModel.getType());
        value.put("requestList", requestModel.getRequestListJson());

        // From here on the columns hold the link content itself rather than queue bookkeeping.
        value.put("comment", requestModel.getComment());
        value.put("url", requestModel.getUrl());
        value.put("title", requestModel.getTitle());
        value.put("description", requestModel.getDescription());
        value.put("fromId", requestModel.getFromId());
        value.put("flag", requestModel.getFlag());
        value.put("app_id", requestModel.getAppId());
        value.put("image", requestModel.getImage());
        value.put("message_key", requestModel.getMessageKey());
        value.put("app_name", requestModel.getAppName());
        // The app_icon_url column is filled from getAppUrl.
        value.put("app_icon_url", requestModel.getAppUrl());
        // The column name ASS_ID is upper case as written; the provider's table must use the same
        // name.
        value.put("ASS_ID", requestModel.getAssId());
        value.put("fakeFeed", requestModel.getFakeFeed());
        
        vector.add(value);
        ContentValues[] insertValues = new ContentValues[vector.size()];
        vector.copyInto(insertValues);
        context.getContentResolver().bulkInsert(QueueShareLinkModel.getInstance().getUri(), insertValues);
        Methods.logInfo("","----bulkInsert time=="+(System.currentTimeMillis() - startTime));
    }
    
    /**
     * 根据GroupId来更新status
     * @param groupId
     * @param newStatus
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int newStatus)
    {
        // The id is concatenated into the selection, e.g. groupId 12 yields "groupId=12"; all rows
        // with that groupId are updated.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("sendStatus", newStatus);
        context.getContentResolver().update(QueueShareLinkModel.getInstance().getUri(), value, where, null);
    }

    /**
     * 根据GroupId, 来删除队列item
     * @param context
     * @param groupId
     */
    public void deleteItemByGroupId(Context context,long groupId)
    {
    	// Removes every row with the matching groupId; no row matching simply deletes nothing.
    	String where = "groupId="+groupId;
        context.getContentResolver().delete(QueueShareLinkModel.getInstance().getUri(), where, null);
    }
    
    /**
     * 根据GroupId,更新重新发送enable状态
     * @param context
     * @param groupId
     * @param resendEnable
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable)
    {
        // Changes only resendEnable for rows with that groupId, using 1 or 0 as insertQueue does.
        String where = "groupId="+groupId;
        ContentValues value = new ContentValues();
        value.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueShareLinkModel.getInstance().getUri(), value, where, null);
    }  
}
