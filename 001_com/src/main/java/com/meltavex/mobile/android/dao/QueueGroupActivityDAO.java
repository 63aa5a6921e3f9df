/*
 * Keeps queued group-activity requests in the content provider at QueueGroupActivityModel's URI
 * and changes them by group id. insertQueue turns one GroupActivityRequestModel into a single row.
 * The delete and update methods each match rows on the groupId column, so they only reach rows
 * that insertQueue has already written. Every caller shares one instance, created on first use,
 * which holds no other state.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueGroupActivityModel;
import com.meltavex.mobile.android.queue.GroupActivityRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueGroupActivityDAO implements DAO{
    
    /**
     * Shared instance; it stays null until the first getInstance call creates it, and later calls
     * return the same object.
     */
    private static QueueGroupActivityDAO  mRequstGroupActvityDAO;

    public static QueueGroupActivityDAO getInstance(){
        if(mRequstGroupActvityDAO == null){
            mRequstGroupActvityDAO = new QueueGroupActivityDAO();
        }
        return mRequstGroupActvityDAO;
    }
     
    /**
     * Deletes every row with this groupId. For groupId 42 the where clause is groupId=42 with no
     * selection arguments, and if no row matches, nothing is deleted.
     */
    public void deleteModelByGroupId(Context context,long groupId) {
        String condition = "groupId"+"="+groupId;
        context.getContentResolver().delete(QueueGroupActivityModel.getInstance().getUri(), condition, null);
    }
    
    /**
     * Writes status to sendStatus on every row of the group, as given and with no range check.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        context.getContentResolver().update(QueueGroupActivityModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * The value is stored as passed, while insertQueue writes 1 or 0 to this column.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable){
       String condition = "groupId"+"="+groupId;
       ContentValues values = new ContentValues();
       values.put("resendEnable", resendEnable);
       context.getContentResolver().update(QueueGroupActivityModel.getInstance().getUri(), values, condition, null);
       
   }
    
    
    /**
     * A null model returns before any timing starts or any row is written.
     */
    public void insertQueue(GroupActivityRequestModel requestModel, Context context){
        if(requestModel == null){
            return;
        }
        long t_start = System.currentTimeMillis();
        Vector<ContentValues> v_contentValues = new Vector<ContentValues>();
        ContentValues values = new ContentValues();
        values.put("groupId", requestModel.getGroupId());
        values.put("publishTime", requestModel.getStartTime());
        values.put("sendStatus", requestModel.getStatus());
        values.put("totalCount", requestModel.getTotalCount());
        values.put("failCount", requestModel.getFailCount());
        int resendEnable = 0;
        // The boolean is stored as an int, 1 for true and 0 for false.
        resendEnable = requestModel.isResendEnable() ? 1 : 0;
        values.put("resendEnable", resendEnable);
        values.put("requestType", requestModel.getType());
        values.put("requestList", requestModel.serializeRequests());
        values.put("lsb_group_id", requestModel.getActivityGroupId());
        // begin_time takes the millisecond value of getBeginTime(), so the model must carry a
        // non-null begin time.
        values.put("begin_time", requestModel.getBeginTime().getTime());
        values.put("activity_subject", requestModel.getSubject());
        values.put("activity_location", requestModel.getLocation());
        values.put("activity_remind_time", requestModel.getRemindTime());
        values.put("activity_poi",requestModel.getPoiId());
        values.put("activity_summary", requestModel.getSummary());
        v_contentValues.add(values);
        // bulkInsert takes an array, so the one-row vector is copied into a one-element array.
        ContentValues[] cvs = new ContentValues[v_contentValues.size()];
        v_contentValues.copyInto(cvs);
        context.getContentResolver().bulkInsert(QueueGroupActivityModel.getInstance().getUri(), cvs);
        // Logs the milliseconds spent building and inserting the row; a start of 1000 and an end
        // of 1012 logs 12.
        long t_end = System.currentTimeMillis();
        Methods.logInfo("", "----bulkInsert time==" + (t_end - t_start));

   }
    

}
