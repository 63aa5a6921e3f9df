/*
 * Queues sound-and-photo uploads as rows in the table behind QueueSoundPhotoModel's URI, keyed by
 * requestId rather than groupId. insertQueue copies an Http_RequestData and its Sound_Pic_Data
 * into one row; later calls update the send status, the uploaded image URL with its photo id, or
 * the sound URL for that requestId, or delete rows. Every write method follows its ContentResolver
 * call with notifyChange on the same URI, so observers registered there see each insert, update
 * and delete. getInstance lazily creates the shared instance kept in a public static field.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueSoundPhotoModel;
import com.meltavex.mobile.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueSoundPhotoDAO implements DAO{
    /**
     * Public and static, so code outside getInstance can read or replace the shared instance.
     */
    public static QueueSoundPhotoDAO mQueueSoundPhoto;
    
    public static QueueSoundPhotoDAO getInstance()
    {
        if(mQueueSoundPhoto == null)
        {
            mQueueSoundPhoto = new QueueSoundPhotoDAO();
        }
        return mQueueSoundPhoto;
    }
    

    /**
     * Two guards stop the insert: a null request, or a request whose sound-and-photo data is null;
     * in both cases nothing is written and no change is notified.
     */
    public void insertQueue(Http_RequestData requestData,Context context)
    {
        if (requestData == null) {
            return;
        }
        if(requestData.getSoundPicData() == null){
            return;
        }
        Sound_Pic_Data soundPicData = requestData.getSoundPicData();
        long startTime = System.currentTimeMillis();
        Vector<ContentValues> vector = new Vector<ContentValues>();
        ContentValues value = new ContentValues();
        value.put("requestId", requestData.getRequestId());
        value.put("sendStatus", requestData.getSendStatus());
        // Stored as 1 or 0; the getter isRensendEnable is used as named.
        value.put("resendEnable", requestData.isRensendEnable() ? 1 : 0);

        value.put("soundPath", soundPicData.getSoundPath());
        value.put("soundFilePath", soundPicData.getSoundFilePath());
        value.put("voiceRate", soundPicData.getVoiceRate());
        value.put("soundTime", soundPicData.getSoundTime());
        // Column currrecordTime is filled from getRecordTime.
        value.put("currrecordTime", soundPicData.getRecordTime());
        value.put("currSoundPath", soundPicData.getCurrentSoundPath());
        value.put("picPath", soundPicData.getPicPath());
        value.put("htf", soundPicData.getHtf());
        // The friends column holds getTextContent and friendnums holds getFriendsNum.
        value.put("friends", soundPicData.getTextContent());
        value.put("friendnums", soundPicData.getFriendsNum());
        // Both booleans are stored as 1 or 0.
        value.put("isSucessRecord", soundPicData.isSuccessRecord() ? 1 : 0);
        value.put("cancelData", soundPicData.isCancelData() ? 1 : 0);
        value.put("watermakinfo", soundPicData.getWaterMakInfo());
        value.put("imageUrl", soundPicData.getImageUrl());
        // isNeedFakeFeed is filled from getNeedShowXiang.
        value.put("isNeedFakeFeed", soundPicData.getNeedShowXiang());
        value.put("soundUrl", soundPicData.soundUrl);
        value.put("h5key", soundPicData.h5Key);
        value.put("shareTask", soundPicData.shareTypeStr);
        // photoId starts from sortKey; updateImageUrlByRequestId later overwrites it with the real
        // photo id.
        value.put("photoId", soundPicData.sortKey);
        vector.add(value);
        ContentValues[] insertValues = new ContentValues[vector.size()];
        vector.copyInto(insertValues);
        context.getContentResolver().bulkInsert(QueueSoundPhotoModel.getInstance().getUri(), insertValues);
        // A null observer argument means every observer registered on this URI is notified of the
        // new row.
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
        Methods.logInfo("","----bulkInsert time=="+(System.currentTimeMillis() - startTime));
    }
    
    /**
     * Selection is built from the id, e.g. requestId 3 gives "requestId=3", then observers are
     * notified.
     */
    public void updateSendStatusByRequestId(Context context,long requestId,int state){
        
        String where = "requestId="+requestId;
        ContentValues value = new ContentValues();
        value.put("sendStatus", state);
        context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), value, where, null);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
    }
    
    /**
     * No selection is passed, so every row in the table gets the new sendStatus, whatever its
     * requestId.
     */
    public void updateSendStatusByUserId(Context context,int state){
        
        ContentValues value = new ContentValues();
        value.put("sendStatus", state);
        context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), value, null, null);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
    }
    
    /**
     * Sets imageUrl and photoId together in one update for the row with this requestId.
     */
    public void updateImageUrlByRequestId(Context context,long requestId,String imageUrl,long photoId){
        
        String where = "requestId="+requestId;
        ContentValues value = new ContentValues();
        value.put("imageUrl", imageUrl);
        value.put("photoId", photoId);
        context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), value, where, null);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
    } 
    
    /**
     * Records the uploaded sound URL on the row with this requestId and notifies observers.
     */
    public void updateSoundUrlByRequestId(Context context,long requestId,String soundUrl){
        
        String where = "requestId="+requestId;
        ContentValues value = new ContentValues();
        value.put("soundUrl", soundUrl);
        context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), value, where, null);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
    }
    

    public void deleteHttpRequestDataByRequestId(Context context,long requestId)
    {
        // The selection wraps the single id in an IN list, e.g. requestId 8 gives "requestId in
        // (8)".
        String where = "requestId in ("+requestId +")";
        // delete returns the number of rows removed, which is logged with the requestId; 0 means
        // no row matched.
        int result = context.getContentResolver().delete(QueueSoundPhotoModel.getInstance().getUri(), where, null);
        Methods.logInfo("QueueSoundDAO","delete count = "+result+"  requestId = "+requestId);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
    }
    
    /**
     * Passes no selection, so all queued rows are removed before observers are notified and the
     * elapsed time is logged.
     */
    public void clearQueueSoundPhotoItemList(Context context)
    {
        long startTime = System.currentTimeMillis();
        context.getContentResolver().delete(QueueSoundPhotoModel.getInstance().getUri(), null, null);
        context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
        Methods.logInfo("","----delete upload executeTime=="+(System.currentTimeMillis() - startTime));
    }
}
