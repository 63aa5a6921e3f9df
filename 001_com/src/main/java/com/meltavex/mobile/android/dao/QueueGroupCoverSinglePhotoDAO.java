/*
 * Keeps queued single-photo group-cover requests in the content provider at
 * QueueGroupSinglePhotoModel's URI and changes them by group id. insertQueue turns one
 * GroupCoverSinglePhotoRequestModel into a row. The delete and update methods match on groupId, so
 * they only reach rows that insertQueue has already written. One lazily created instance serves
 * all callers.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.mobile.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueGroupCoverSinglePhotoDAO implements DAO{
    
    /**
     * Shared instance; it is created by the first getInstance call and reused afterward.
     */
    private static QueueGroupCoverSinglePhotoDAO  mRequstGroupSinglePhotoDAO;

    public static QueueGroupCoverSinglePhotoDAO getInstance(){
        if(mRequstGroupSinglePhotoDAO == null){
            mRequstGroupSinglePhotoDAO = new QueueGroupCoverSinglePhotoDAO();
        }
        return mRequstGroupSinglePhotoDAO;
    }
     
    /**
     * Removes all rows whose groupId equals the argument, e.g. the clause groupId=7. A group with
     * no rows deletes nothing.
     */
    public void deleteModelByGroupId(Context context,long groupId) {
        String condition = "groupId"+"="+groupId;
        context.getContentResolver().delete(QueueGroupSinglePhotoModel.getInstance().getUri(), condition, null);
    }
    
    /**
     * Every row of the group gets the same sendStatus value.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * Stored as passed, while insertQueue itself writes only 1 or 0 here.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable){
       String condition = "groupId"+"="+groupId;
       ContentValues values = new ContentValues();
       values.put("resendEnable", resendEnable);
       context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), values, condition, null);
   }
    
    
    /**
     * A null model is ignored and nothing is inserted.
     */
    public void insertQueue(GroupCoverSinglePhotoRequestModel requestModel, Context context){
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
        // true is stored as 1 and false as 0.
        resendEnable = requestModel.isResendEnable() ? 1 : 0;
        values.put("resendEnable", resendEnable);
        values.put("requestType", requestModel.getType());
        values.put("imgPath", requestModel.getImgPath());
        // requestList holds the model's request list already in JSON form.
        values.put("requestList", requestModel.getRequestListJson());
        // lbsGroupId is read directly from the model's public field, not through a getter.
        values.put("lbsGroupId", requestModel.lbsGroupId);
        v_contentValues.add(values);
        // The single row is wrapped in a one-element array because bulkInsert takes an array.
        ContentValues[] cvs = new ContentValues[v_contentValues.size()];
         v_contentValues.copyInto(cvs);
         context.getContentResolver().bulkInsert(QueueGroupSinglePhotoModel.getInstance().getUri(), cvs);
         // The logged figure is end minus start in milliseconds, e.g. 1500 - 1480 gives 20.
         long t_end = System.currentTimeMillis();
         Methods.logInfo("", "----bulkInsert time==" + (t_end - t_start));
   }
    
}
