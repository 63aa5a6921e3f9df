/*
 * Keeps queued group status-set requests in the content provider at QueueGroupStatusModel's URI
 * and changes them by group id. insertQueue turns one GroupStatusSetRequestModel into a row. The
 * delete and update methods match on the groupId column, so they only reach rows that insertQueue
 * has written. All callers share one lazily created instance.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueGroupStatusModel;
import com.meltavex.mobile.android.model.QueueStatusSetModel;
import com.meltavex.mobile.android.queue.GroupStatusSetRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueGroupStatusDAO implements DAO{
    
    /**
     * Shared instance; it stays null until getInstance first runs.
     */
    private static QueueGroupStatusDAO  mRequstGroupStatusDAO;

    public static QueueGroupStatusDAO getInstance(){
        if(mRequstGroupStatusDAO == null){
            mRequstGroupStatusDAO = new QueueGroupStatusDAO();
        }
        return mRequstGroupStatusDAO;
    }
     
    /**
     * Deletes all rows whose groupId equals the argument, e.g. groupId=9. Deleting a group with no
     * rows changes nothing.
     */
    public void deleteModelByGroupId(Context context,long groupId) {
        String condition = "groupId"+"="+groupId;
        context.getContentResolver().delete(QueueGroupStatusModel.getInstance().getUri(), condition, null);
    }
    
    /**
     * The same sendStatus value is written to every row of the group.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        context.getContentResolver().update(QueueGroupStatusModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * Stored as given, while insertQueue writes 1 or 0 to this column.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable){
       String condition = "groupId"+"="+groupId;
       ContentValues values = new ContentValues();
       values.put("resendEnable", resendEnable);
       context.getContentResolver().update(QueueGroupStatusModel.getInstance().getUri(), values, condition, null);
       
   }
    
    
    /**
     * A null model returns before anything is timed or written.
     */
    public void insertQueue(GroupStatusSetRequestModel requestModel, Context context){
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
        // true becomes 1 and false becomes 0.
        resendEnable = requestModel.isResendEnable() ? 1 : 0;
        values.put("resendEnable", resendEnable);
        values.put("requestType", requestModel.getType());
        // The statusText column is filled from getStatusText2.
        values.put("statusText",requestModel.getStatusText2());
        values.put("requestList", requestModel.getRequestListJson());
        values.put("lbsGroupId", requestModel.getLbsGroupId());
        values.put("syncToRenren", requestModel.getNeedSyncToRenren());
        v_contentValues.add(values);
        // bulkInsert needs an array, so the one-row vector is copied into a one-element array.
        ContentValues[] cvs = new ContentValues[v_contentValues.size()];
         v_contentValues.copyInto(cvs);
         context.getContentResolver().bulkInsert(QueueGroupStatusModel.getInstance().getUri(), cvs);
         // Logs end minus start in milliseconds, e.g. 300 - 288 logs 12.
         long t_end = System.currentTimeMillis();
         Methods.logInfo("", "----bulkInsert time==" + (t_end - t_start));
   }
    
}
