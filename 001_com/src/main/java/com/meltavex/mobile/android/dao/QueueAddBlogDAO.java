/*
 * Persists queued blog-post requests as rows in the table at QueueAddBlogModel's URI, keyed by
 * each request's groupId. insertQueue writes one row per request. The update and delete methods
 * later find rows by the same groupId to change the send status, toggle resending, or remove them.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueAddBlogModel;
import com.meltavex.mobile.android.queue.AddBlogRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueAddBlogDAO implements DAO {

    private static QueueAddBlogDAO mQueueAddBlogDAO;

    public void deleteModelByGroupId(Context context, long groupId) {
        StringBuffer query = new StringBuffer();
        // The groupId is appended as a number, so the selection reads, for example, groupId=57 and
        // needs no bound arguments; every row with that groupId is deleted.
        query.append("groupId").append("=").append(groupId);
        context.getContentResolver().delete(QueueAddBlogModel.getInstance().getUri(), query.toString(), null);
    }

    /**
     * 将发表日志的请求存入队列
     * 
     * @param context
     * @param model
     */
    public void insertQueue(Context context, AddBlogRequestModel model) {
        if (model == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Vector<ContentValues> vector = new Vector<ContentValues>();
        // Builds a single row, which still goes through bulkInsert as a one-element array.
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupId", model.getGroupId());

        contentValues.put("publishTime", model.getStartTime());
        // Without place data, the location column holds an empty string instead of JSON.
        if (model.getPlaceData() != null) {
            contentValues.put("location", model.getPlaceData().toJsonString());
        } else {
            contentValues.put("location", "");
        }
        contentValues.put("sendStatus", model.getStatus());
        contentValues.put("totalCount", model.getTotalCount());
        contentValues.put("failCount", model.getFailCount());
        // The boolean is stored as 1 or 0, the same column that updateResendEnableByGroupId later
        // overwrites with its int argument.
        contentValues.put("resendEnable", model.isResendEnable() ? 1 : 0);
        contentValues.put("requestType", model.getType());
        contentValues.put("title", model.getTitle());
        contentValues.put("content", model.getContent());
        contentValues.put("ass_id", model.getAssId());
        contentValues.put("share_2_campus_new", model.getShare2Campus());
        contentValues.put("school_id", model.getSchoolId());
        contentValues.put("requestList", model.getRequestListJson());
        contentValues.put("fakeFeed", model.getFakeFeed());
        vector.add(contentValues);
        ContentValues[] values = new ContentValues[vector.size()];
        vector.copyInto(values);
        ContentResolver cr = context.getContentResolver();
        cr.bulkInsert(QueueAddBlogModel.getInstance().getUri(), values);
        // The logged figure is the elapsed milliseconds for building and inserting the row.
        long endTime = System.currentTimeMillis();
        Methods.logInfo("", "----bulkInsert time==" + (endTime - startTime));
    }

    /**
     * 更新重新发送标示
     * 
     * @param context
     * @param groupId
     * @param resend
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resend) {
        // Changes resendEnable on every row with the given groupId; resend is written as passed,
        // with no range check.
        StringBuffer query = new StringBuffer();
        query.append("groupId").append("=").append(groupId);

        ContentValues values = new ContentValues();
        values.put("resendEnable", resend);
        context.getContentResolver().update(QueueAddBlogModel.getInstance().getUri(), values, query.toString(), null);
    }

    /**
     * 更新发送状态
     * 
     * @param context
     * @param groupId
     * @param status
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int status) {
        // Uses the same groupId selection as the other methods, and status is written unchanged
        // into sendStatus.
        StringBuffer query = new StringBuffer();
        query.append("groupId").append("=").append(groupId);

        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        context.getContentResolver().update(QueueAddBlogModel.getInstance().getUri(), values, query.toString(), null);
    }
}
