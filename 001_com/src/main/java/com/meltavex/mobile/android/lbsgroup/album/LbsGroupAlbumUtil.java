/*
 * Queues group-album photo uploads and tidies up after them. uploadPhotos builds one
 * LbsGroupAlbumUploadResponse per batch and puts one GroupSinglePhotoRequestModel per path on the
 * QueueManager, each with its own LbsGroupAlbumUtil$1 listener that calls cleanUploadedImages
 * before handing the reply to the shared response. The other overload turns picker output into a
 * path list for it.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class LbsGroupAlbumUtil {
    public static void uploadPhotos(final Room room, String albumId, String albumName, ArrayList<String> photoList, int photoSize, String extra, String lat, String lng) {
        // The expected reply count is photoList.size(), and the loop queues exactly one request
        // per path, so the feed waits for one reply per path.
        LbsGroupAlbumUploadResponse resp = new LbsGroupAlbumUploadResponse(room, photoList.size(), albumId, albumName, extra);
        for(int i=0; i<photoList.size(); i++) {
            String path = photoList.get(i);
            LbsGroupAlbumUtil$1 onResponse = new LbsGroupAlbumUtil$1(resp);
            // room.groupId goes through Long.parseLong, so a non-numeric group id throws
            // NumberFormatException before any request is queued.
            GroupSinglePhotoRequestModel photoRequest = new GroupSinglePhotoRequestModel(System.currentTimeMillis(), Long.parseLong(room.groupId), albumId, albumName, path, extra, 0, false, lat, lng); 
            photoRequest.addRequest();
            photoRequest.setStartTime(System.currentTimeMillis());
            photoRequest.setType(31);
            photoRequest.setResponseListener(onResponse);
            QueueManager.getInstance().addRequest(photoRequest, false);
        }
    }

    /**
     * Uploads picked photos into the album: loadUrls are the files read for upload, urls the
     * paths they are shown by (used where a load url is empty), index-aligned with photos. The
     * picked files are the user's own, so nothing is removed after upload.
     */
    public static void uploadPhotos(final Room room, String albumId, String albumName, ArrayList<String> loadUrls, ArrayList<String> urls, ArrayList<PhotoInfoModel> photos) {
        // Example: loadUrls [a, "", null] with urls [x, y] gives [a, y]: the empty second entry
        // falls back to y, and the third has no urls entry at its index, so it is dropped.
        ArrayList<String> photoList = new ArrayList<String>();
        for (int i = 0; i < loadUrls.size(); i++) {
            String path = loadUrls.get(i);
            if ((path == null || path.length() == 0) && urls != null && i < urls.size()) {
                path = urls.get(i);
            }
            if (path != null && path.length() > 0) {
                photoList.add(path);
            }
        }
        uploadPhotos(room, albumId, albumName, photoList, photoList.size(), "", null, null);
    }

    /**
     * Does nothing when Variables.keepUploadedImages is set; otherwise extraInfo is read as
     * comma-separated image URLs and extraData as comma-separated numeric image ids, each removed
     * through UploadImageUtil.
     */
    static void cleanUploadedImages(GroupSinglePhotoRequestModel photoModel) {
        if (Variables.keepUploadedImages) {
            return;
        }
        
        if (photoModel.extraInfo != null && photoModel.extraInfo.length() > 0) {
            String[] urls = photoModel.extraInfo.split(",");   
            if (urls != null && urls.length > 0) {
                for (String url : urls) {
                    UploadImageUtil.removeImage(url, true);
                }
            }
        }
        if (photoModel.extraData != null && photoModel.extraData.length() > 0) {
            String[] photoIds = photoModel.extraData.split(",");
            if (photoIds != null && photoIds.length > 0) {
                for (String pid : photoIds) {
                    // String.split drops trailing empty pieces, so "3,4," removes ids 3 and 4, but
                    // an empty or non-numeric piece in the middle makes Integer.valueOf throw
                    // NumberFormatException.
                    UploadImageUtil.removeImageById(Integer.valueOf(pid), true);
                }
            }
        }
    }
    /**
     * 返回使用STARLIGHT滤镜的图片的滤镜id，以逗号分隔
     */
    /** 同 getStarlightFilterIds */
    public static String getPhotoExtraInfo(ArrayList<PhotoInfoModel> photoInfoModels) {
        return getStarlightFilterIds(photoInfoModels);
    }

    public static String getStarlightFilterIds(ArrayList<PhotoInfoModel> photoInfoModels){
    	String ids="";
    	if (photoInfoModels != null&&photoInfoModels.size() > 0) {
			for(PhotoInfoModel model:photoInfoModels){
				if(model.filterType==FilterType.STARLIGHT.ordinal()){
					// The appended value is the model's filterType, which here equals the
					// STARLIGHT ordinal, so the result repeats that one number once per matching
					// photo, each followed by a comma; null or empty input gives an empty string.
					ids+=model.filterType+",";
				}
			}
		}   	
    	return ids;
    }
    
}
