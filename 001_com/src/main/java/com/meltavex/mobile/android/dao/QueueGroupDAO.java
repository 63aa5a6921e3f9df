/*
 * Stores queued group photo-upload requests in the content provider at QueueGroupModel's URI and
 * rebuilds them as GroupRequestModel objects. insertQueue writes a whole model as one row.
 * getQueueGroupItems reads every row back in publishTime order. The update methods each overwrite
 * one or two columns of the rows that share a groupId, and deleteModelByGroupId removes those
 * rows. The column names in insertQueue, in the query projection and in the read loop must stay in
 * step, because a name missing from the projection makes the read of that column throw.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.QueueGroupModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Vector;

public class QueueGroupDAO implements DAO{
    
    /**
     * Shared instance; it is created lazily by getInstance.
     */
    public static QueueGroupDAO mQueueGroupPhotoDAO;
    
    public static QueueGroupDAO getInstance(){
        if(mQueueGroupPhotoDAO == null){
            mQueueGroupPhotoDAO = new QueueGroupDAO();
        }
        return mQueueGroupPhotoDAO;
    }

    /**
     * Deletes every row of the group; groupId 42 gives the clause groupId=42.
     */
    public void deleteModelByGroupId(Context context,long groupId) {
        String condition = "groupId"+"="+groupId;
        context.getContentResolver().delete(QueueGroupModel.getInstance().getUri(), condition, null);
    }
    
    /**
     * Replaces the imageUrls text on all rows of the group. getQueueGroupItems hands this column
     * back through setImageUrls.
     */
    public void updateImageUrlsByGroupId(Context context, long groupId, String imageUrls){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("imageUrls", imageUrls);
        context.getContentResolver().update(QueueGroupModel.getInstance().getUri(), values, condition, null);
        
    }
    
    /**
     * Overwrites the request list that insertQueue stored from getRequestListJson and that the
     * reader restores through setRequestListJson.
     */
    public void updateRequestListStrByGroupId(Context context, long groupId, String requestListStr){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("requestList", requestListStr);
        context.getContentResolver().update(QueueGroupModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * Sets sendStatus for every row of the group, with no check on the value.
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int status){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        context.getContentResolver().update(QueueGroupModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * getQueueGroupItems treats only 1 as true, so any other value passed here reads back as
     * false.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable){
        String condition = "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueGroupModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * Writes one row that holds the model's queued state. The reader restores each column under
     * the same name, so renaming a column means changing both methods and the projection.
     */
    public void insertQueue(GroupRequestModel requestModel, Context context){
        // A null model returns at once, and nothing is written or logged.
        if(requestModel == null){
            return;
        }
        long t_start = System.currentTimeMillis();
        Vector<ContentValues> v_contentValues = new Vector<ContentValues>();
        ContentValues values = new ContentValues();
        values.put("groupId", requestModel.getGroupId());
        values.put("publishTime", requestModel.getStartTime());
        // With no place data, location gets an empty string rather than null.
        if(requestModel.getPlaceData() != null){
            values.put("location", requestModel.getPlaceData().toJsonString());
        }
        else{
            values.put("location","");
        }
        values.put("sendStatus", requestModel.getStatus());
        values.put("totalCount", requestModel.getTotalCount());
        values.put("failCount", requestModel.getFailCount());
        int resendEnable = 0;
        // Stored as 1 for true and 0 for false; the reader maps 1 back to true.
        resendEnable = requestModel.isResendEnable() ? 1 : 0;
        values.put("resendEnable", resendEnable);
        values.put("requestType", requestModel.getType());
        
        values.put("requestList", requestModel.getRequestListJson());
        values.put("photoList", requestModel.getPhotoListStr());
        values.put("albumId", requestModel.getAlbumId());
        // The column is spelled ablumTitle, and the query and read loop use the same spelling.
        values.put("ablumTitle", requestModel.getAlbumTitle());
        values.put("quality", requestModel.getQuality());
        
        values.put("lastImagePath", requestModel.getLastImagePath());
        values.put("fakeFeed",requestModel.getFakeFeed());
        // Some columns are named differently from their getters: from_app_id holds getSourceFrom,
        // and tail_app_id below holds getLbsSequence.
        values.put("from_app_id", requestModel.getSourceFrom());
        values.put("description", requestModel.getDescription());
        values.put("watermaskinfo", requestModel.getWatermaskInfo());

        values.put("imageUrls", requestModel.getImageUrls());
        values.put("htf", requestModel.getHtf());
        values.put("statistic", requestModel.getStatistic());
        int isNeedFakeFeed = 0;
        // isNeedFakeFeed is 1 when isNeedShowXiang() is true, else 0.
        isNeedFakeFeed = requestModel.isNeedShowXiang() ? 1 : 0;
        values.put("isNeedFakeFeed", isNeedFakeFeed);
        values.put("lbsGroupId", requestModel.getLbsGroupId());
        values.put("tail_app_id", requestModel.getLbsSequence());
        
        values.put("syncToRenren", requestModel.getSyncToRenren());
        
        values.put("share2campus_new", requestModel.getShare2CampusNew());
        values.put("schoolId",requestModel.getSchoolId());
        
        // These values come from public fields. shareTypeStr is stored as shareTasks,
        // shareTargetNames as photoTags and photoUrl as imgMainUrl.
        values.put("vipStampIds",requestModel.vipStampIds);
        values.put("vipFilterTypes",requestModel.vipFilterTypes);
        values.put("shareTasks", requestModel.shareTypeStr);
        values.put("photoId", requestModel.photoId);
        values.put("photoTags",requestModel.shareTargetNames);
        values.put("imgMainUrl",requestModel.photoUrl);
        v_contentValues.add(values);
        // bulkInsert takes an array, so the single row is copied into a one-element array.
        ContentValues[] cvs = new ContentValues[v_contentValues.size()];
        v_contentValues.copyInto(cvs);
        context.getContentResolver().bulkInsert(QueueGroupModel.getInstance().getUri(), cvs);
        // Logs the elapsed milliseconds for building and inserting, e.g. 2000 to 2035 logs 35.
        long t_end = System.currentTimeMillis();
        Methods.logInfo("", "----bulkInsert time==" + (t_end - t_start));
   }
    
    /**
     * Sets both photoId and imgMainUrl on the group's rows in one update; the reader returns them
     * as the model's photoId and photoUrl fields.
     */
    public void updatePhotoIdAndUrlByGroupId(Context context,long groupId, long photoId, String url){
        String condition= "groupId"+"="+groupId;
        ContentValues values = new ContentValues();
        values.put("photoId", photoId);
        values.put("imgMainUrl", url);
        context.getContentResolver().update(QueueGroupModel.getInstance().getUri(), values, condition, null);
    }
    
    /**
     * Loads every queued row and rebuilds one GroupRequestModel per row, oldest publishTime first.
     * An empty table or a null cursor yields an empty vector.
     */
    public Vector<GroupRequestModel> getQueueGroupItems(Context context){
        Vector<GroupRequestModel> ret = new Vector<GroupRequestModel>();
        Cursor cursor = null;
        GroupRequestModel con = null;
        try{
            // No selection is given, so all rows come back. Each column read below must appear in
            // this projection, or getColumnIndexOrThrow throws for it.
            cursor = context.getContentResolver().query(QueueGroupModel.getInstance().getUri(),
                    new String[] { "groupId", "publishTime", "location",
                            "sendStatus", "totalCount", "failCount",
                            "resendEnable", "requestType",
                            "requestList", "photoList", "albumId",
                            "ablumTitle", "quality", "lastImagePath", 
                            "from_app_id", "description", "watermaskinfo",
                            "fakeFeed", "imageUrls", "htf",
                            "statistic", "isNeedFakeFeed", "lbsGroupId",
                            "tail_app_id", "syncToRenren", "share2campus_new", 
                            "schoolId","vipStampIds",
                            "vipFilterTypes","photoPrivacy","shareTasks",
                            "photoId","photoTags","imgMainUrl"}, null, null,
                    "publishTime" + " ASC");

            // moveToFirst is false when there are no rows, which skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
               do {
                   
                   // Each column's index is looked up by name on every row.
                   int index_groupId = cursor.getColumnIndexOrThrow("groupId");
                   long groupId = cursor.getLong(index_groupId);
                   
                   int index_startTime = cursor.getColumnIndexOrThrow("publishTime");
                   long startTime = cursor.getLong(index_startTime);
                   
                   int index_location = cursor.getColumnIndexOrThrow("location");
                   String strLocation = cursor.getString(index_location);
                   
                   int index_sendStatus = cursor.getColumnIndexOrThrow("sendStatus");
                   int sendStatus = cursor.getInt(index_sendStatus);
                   
                   int index_total = cursor.getColumnIndexOrThrow("totalCount");
                   int totalCount = cursor.getInt(index_total);
                   
                   int index_fail = cursor.getColumnIndexOrThrow("failCount");
                   int failCount = cursor.getInt(index_fail);
                   
                   int index_resend = cursor.getColumnIndexOrThrow("resendEnable");
                   int resendEnble = cursor.getInt(index_resend);
                   
                   int index_requestType = cursor.getColumnIndexOrThrow("requestType");
                   int requestType = cursor.getInt(index_requestType);
                   
                   int index_request = cursor.getColumnIndexOrThrow("requestList");
                   String requestStr = cursor.getString(index_request);
                   
                   int index_photoList = cursor.getColumnIndexOrThrow("photoList");
                   String photoList = cursor.getString(index_photoList);
                   
                   int index_albumId = cursor.getColumnIndexOrThrow("albumId");
                   String albumId = cursor.getString(index_albumId);
                   
                   int index_title = cursor.getColumnIndexOrThrow("ablumTitle");
                   String ablumTitle = cursor.getString(index_title);
                   
                   int index_quality = cursor.getColumnIndexOrThrow("quality");
                   int quality = cursor.getInt(index_quality);
                   
                   int index_lastImage = cursor.getColumnIndexOrThrow("lastImagePath");
                   String lastImagePath = cursor.getString(index_lastImage);
                   
                   int index_fakeFeed = cursor.getColumnIndexOrThrow("fakeFeed");
                   String fakeFeed = cursor.getString(index_fakeFeed);
                   
                   int index_fromAppId = cursor.getColumnIndexOrThrow("from_app_id");
                   int fromAppId = cursor.getInt(index_fromAppId);
                   
                   int index_description = cursor.getColumnIndexOrThrow("description");
                   String description = cursor.getString(index_description);

                   int index_watermaskInfo = cursor.getColumnIndexOrThrow("watermaskinfo");
                   String watermaskInfo =  cursor.getString(index_watermaskInfo);
                   
                   int index_imageUrls = cursor.getColumnIndexOrThrow("imageUrls");
                   String imageUrls = cursor.getString(index_imageUrls);
                   
                   int index_htf = cursor.getColumnIndexOrThrow("htf");
                   int htf = cursor.getInt(index_htf);
                   
                   int index_statistic = cursor.getColumnIndexOrThrow("statistic");
                   String statistic = cursor.getString(index_statistic);
                   
                   int index_isNeedFakeFeed = cursor.getColumnIndexOrThrow("isNeedFakeFeed");
                   int isNeedFakeFeed = cursor.getInt(index_isNeedFakeFeed);
                   
                   int index_lbsGroupId = cursor.getColumnIndexOrThrow("lbsGroupId");
                   long lbsgroupId = cursor.getLong(index_lbsGroupId);
                   
                   int index_tailAppId = cursor.getColumnIndexOrThrow("tail_app_id");
                   int tailAppId = cursor.getInt(index_tailAppId);
                   
                   int index_syncRen = cursor.getColumnIndexOrThrow("syncToRenren");
                   int syncRenren = cursor.getInt(index_syncRen);
                   
                   int index_campus = cursor.getColumnIndexOrThrow("share2campus_new");
                   int campus = cursor.getInt(index_campus);
                   
                   int index_school_id = cursor.getColumnIndexOrThrow("schoolId");
                   int schoolId = cursor.getInt(index_school_id);

                   int index_vipStampIds = cursor.getColumnIndexOrThrow("vipStampIds");
                   String vipStamps = cursor.getString(index_vipStampIds);

                   int index_vipFilterTypes = cursor.getColumnIndexOrThrow("vipFilterTypes");
                   String vipFilterTypes = cursor.getString(index_vipFilterTypes);
                   
                   // photoPrivacy reaches the model only through the constructor below.
                   int index_photoPricacy = cursor.getColumnIndexOrThrow("photoPrivacy");
                   int photoPricacy = cursor.getInt(index_photoPricacy);
                   
                   int index_shareTasks = cursor.getColumnIndexOrThrow("shareTasks");
                   String shareTasks = cursor.getString(index_shareTasks);
                   
                   int index_photoId = cursor.getColumnIndexOrThrow("photoId");
                   // photoId is read as a long, matching the long that
                   // updatePhotoIdAndUrlByGroupId writes.
                   long photoId = cursor.getLong(index_photoId);
                   
                   int index_photoTags = cursor.getColumnIndexOrThrow("photoTags");
                   String photoTags = cursor.getString(index_photoTags);
                   
                   int index_imgMainUrl = cursor.getColumnIndexOrThrow("imgMainUrl");
                   String imgMainUrl = cursor.getString(index_imgMainUrl);

                   // The stored location text is parsed back into a JSON object; rows inserted
                   // without place data hold an empty string here.
                   JsonObject placeJson = JsonObject.parseObject(strLocation);
                   // The constructor takes the count, quality, title, the two vip strings and
                   // privacy, and most other columns are then applied through setters and public
                   // fields.
                   con = new GroupRequestModel(totalCount,quality,ablumTitle,vipStamps,vipFilterTypes,photoPricacy);
                   con.setGroupId(groupId);
                   con.setStartTime(startTime);
                   con.setPlaceData(placeJson);
                   con.setStatus(sendStatus);
                   con.setTotalCount(totalCount);
                   con.setFailCount(failCount);
                   // Only a stored 1 becomes true; 0 or any other value becomes false.
                   con.setResendEnable(resendEnble == 1 ? true : false);
                   con.setType(requestType);
                   con.setRequestListJson(requestStr);
                   con.setPhotoListStr(photoList);
                   con.setAlbumId(albumId);
                   con.setAlbumTitle(ablumTitle);
                   con.setQuality(quality);
                   con.setLastImagePath(lastImagePath);
                   con.setFakeFeed(fakeFeed);
                   con.setSourceFrom(fromAppId);
                   con.setDescription(description);
                   con.setWatermaskInfo(watermaskInfo);
                   con.setImageUrls(imageUrls);
                   con.setHtf(htf);
                   con.setStatistic(statistic);
                   con.setNeedShowXiang(isNeedFakeFeed == 1 ? true : false);
                   con.setLbsGroupId(lbsgroupId);
                   con.setLbsSequence(tailAppId);
                   con.setSyncToRenren(syncRenren);
                   con.setShare2CampusNew(campus);
                   con.setSchoolId(schoolId);
                   con.vipStampIds = vipStamps;
                   con.vipFilterTypes = vipFilterTypes;
                   // shareTasks is stored as one string and turned back into share types by
                   // parseShareTypes.
                   con.parseShareTypes(shareTasks);
                   con.photoId = photoId;
                   con.shareTargetNames = photoTags;
                   con.photoUrl = imgMainUrl;
                   // The model is added only after all its fields are set, so a row that fails
                   // partway is left out.
                   ret.add(con);
                   
               } while (cursor.moveToNext());
  
            }
        }catch(Exception e){
            // Any exception, such as a missing column, is printed and swallowed, and the rows
            // added before it are still returned.
            e.printStackTrace();
        }finally{
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return ret;
    }

 

    
}
