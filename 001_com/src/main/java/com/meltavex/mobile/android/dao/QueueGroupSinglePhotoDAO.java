/*
 * Persists group single-photo request records in the QueueGroupSinglePhotoModel table through a
 * lazily created shared instance. insertQueue flattens a GroupSinglePhotoRequestModel into one row
 * keyed by groupId. The other methods delete that row or update its resendEnable or sendStatus
 * column, always matching on groupId.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.mobile.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueGroupSinglePhotoDAO implements DAO {

    /**
     * Created on the first getInstance call and reused on every later call.
     */
    private static QueueGroupSinglePhotoDAO mRequstGroupSinglePhotoDAO = null;

    /**
     * 获取单例
     */
    public static QueueGroupSinglePhotoDAO getInstance() {
        if (mRequstGroupSinglePhotoDAO == null) {
            mRequstGroupSinglePhotoDAO = new QueueGroupSinglePhotoDAO();
        }
        return mRequstGroupSinglePhotoDAO;
    }

    /**
     * 在DB中删除该图集
     */
    public void deleteModelByGroupId(Context context, long groupId) {
        // The numeric id is embedded directly in the where clause, so no selection arguments are
        // passed. Every row with this groupId is removed.
        String where = "groupId=" + groupId;
        context.getContentResolver().delete(QueueGroupSinglePhotoModel.getInstance().getUri(), where, null);
    }

    /**
     * 插入一条记录到数据库
     */
    public void insertQueue(GroupSinglePhotoRequestModel model, Context context) {
        if (model == null) {
            return;
        }
        // Start time for the elapsed-time log written after the insert.
        long currentTimeMillis = System.currentTimeMillis();
        Vector<ContentValues> vector = new Vector<>();
        ContentValues cv = new ContentValues();
        cv.put("groupId", model.getId());
        cv.put("publishTime", model.getStartTime());
        cv.put("sendStatus", model.getStatus());
        cv.put("totalCount", model.getTotalCount());
        cv.put("failCount", model.getFailCount());
        // The boolean is stored as 1 or 0, which lets updateResendEnableByGroupId write the same
        // column with an int.
        cv.put("resendEnable", model.isResendEnable() ? 1 : 0);
        cv.put("requestType", model.getType());
        cv.put("imgPath", model.getImagePath());
        cv.put("requestList", model.getRequestListJson());
        // The groupId column holds model.getId(), while lbsGroupId holds model.getGroupId(). The
        // delete and update methods match on the groupId column.
        cv.put("lbsGroupId", model.getGroupId());
        cv.put("syncToRenren", model.getSendType());
        cv.put("albumId", model.getAlbumId());
        cv.put("albumTitle", model.getAlbumTitle());
        cv.put("photoDesc", model.getCaption());
        cv.put("vipStampIds", model.extraInfo);
        cv.put("vipFilterIds", model.extraData);
        vector.add(cv);
        ContentValues[] cvs = new ContentValues[vector.size()];
        vector.copyInto(cvs);
        context.getContentResolver().bulkInsert(QueueGroupSinglePhotoModel.getInstance().getUri(), cvs);
        // Logs the elapsed milliseconds for building and inserting the row.
        Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Updates every row whose groupId column equals the given id.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int enableState) {
        String where = "groupId=" + groupId;
        ContentValues cv = new ContentValues();
        cv.put("resendEnable", enableState);
        context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), cv, where, null);
    }

    /**
     * Sets sendStatus on every row whose groupId column equals the given id.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int sendStatus) {
        String where = "groupId=" + groupId;
        ContentValues cv = new ContentValues();
        cv.put("sendStatus", sendStatus);
        context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), cv, where, null);
    }

}
