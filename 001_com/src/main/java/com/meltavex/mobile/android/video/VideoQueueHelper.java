package com.meltavex.mobile.android.video;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueVideoDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.queue.QueueDataHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class VideoQueueHelper {
    private static final String TAG = "VideoQueueHelper";

    private Vector<VideoUploadItem> tasks = new Vector<VideoUploadItem>();

    public HashMap<Long, VideoUploadItem> itemsById = new HashMap<Long, VideoUploadItem>();

    public LinkedList<VideoUploadItem> pendingItems = new LinkedList<VideoUploadItem>();
    /**
     * This is static and shared by all callers. This class only ever clears it, when the queue
     * empties or when no unstarted item remains.
     */
    public static boolean uploading = false;
    
    
    /**
     * Holder class: the instance is built on the first getInstance call, and class loading makes
     * that creation happen once across threads.
     */
    private static class SingleInstance{
    	public static VideoQueueHelper instance = new VideoQueueHelper();
    }
    
    public static VideoQueueHelper getInstance(){
    	return SingleInstance.instance;
    }

    /**
     * A failed DAO lookup is only printed, never thrown, so the caller cannot tell whether the row
     * was written.
     */
    private void saveItemToDao(VideoUploadItem task) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.insertQueue(task, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }
    
    private void saveQueueData() {
        // 在有更改的时候刷新数据队列
        QueueDataHelper.getInstance().refreshData();
    }

    public void addTask2(VideoUploadItem task, boolean isOnlyWifi) {
        if (task == null) {
            return;
        }
        // An item with status 5 and no video path is dropped here: it is not queued, not started
        // and not saved.
        if (task.status == 5 && TextUtils.isEmpty(task.videoPath)) {
            return;
        }
        if (tasks == null)
            tasks = new Vector<VideoUploadItem>();

        synchronized (tasks) {
            // Inserting at the head keeps the queue newest-first, so uploadFirstVideo, which scans
            // from index 0, starts the most recently added item that has not started yet.
            tasks.add(0, task);
        }
        saveQueueData();
        Methods.logInfo(TAG, ">> addTask() uploading : " + uploading);
        if (!uploading) {
            uploadFirstVideo(isOnlyWifi);
        }
        // The upload may already be dispatched before this row is written. If the DAO lookup
        // fails, the item stays in the in-memory queue but is not persisted.
        saveItemToDao(task);
    }
    
    
    /**
     * A non-null key cancels just that notification. A null key cancels the notification of every
     * queued task and every itemsById entry, then empties itemsById.
     */
    public void cancelNotifications(Integer key) {
        
        NotificationManager mNotificationManager = (NotificationManager) RenrenApplication
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (key != null) {
            mNotificationManager.cancel(key);
        } else {
            //cancel tasks list notification
            if (this.tasks != null && this.tasks.size() > 0) {
                    synchronized (this.tasks) {
                        for (VideoUploadItem task : this.tasks) {
                            // The cast keeps only the low 32 bits of the id. For example,
                            // 4294967297L becomes 1, so a key passed in must use the same int
                            // form.
                            mNotificationManager.cancel((int) task.id);
                        }
                    }
            }
            
            //cancel itemsById notification
            synchronized (itemsById) {
                for (Long theId : itemsById.keySet()) {
                    VideoUploadItem item = itemsById.get(theId);
                    if (null != item) {
                        mNotificationManager.cancel((int) item.id);
                    }
                }
                itemsById.clear();
            }
        }
    }

    /**
     * This returns the live vector, not a copy. Callers that iterate it should lock on it, as this
     * class does.
     */
    public Vector<VideoUploadItem> getTasks() {
        return tasks;
    }
    
    public int getTaskCount() {
        synchronized (this.tasks) {
            if (this.tasks != null) {
                return this.tasks.size();
            } else {
                return 0;
            }
            
        }
    }
    
    
    /**
     * This always empties the in-memory queue and clears the flag. Stored rows are deleted only
     * when isCancelUpload is true. pendingItems and itemsById are left as they are.
     */
    public void removeAll2(boolean isCancelUpload) {
        Methods.logInfo(TAG, "removeAll()");
        if (tasks != null) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    VideoUploadItem task = tasks.get(i);
                    uploading = false;
                }
                tasks.clear();
                uploading = false;
                saveQueueData();
            }
        }
        if (isCancelUpload) {
            try {
                QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.QUEUE_VIDEO);
                videoDao.clearItems(RenrenApplication.getContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteFromDao(long id) {
        
        QueueVideoDAO videoDao;
        try {
            videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.deleteItem(id, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    /**
     * This removes every entry with this id, and the flag is cleared only once the queue becomes
     * empty. The stored row is deleted even if no entry was found in memory.
     */
    public void removeTask(long id) {
        if (tasks != null) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    VideoUploadItem task = tasks.get(i);
                    if (task != null) {
                        if (task.id == id){
                            tasks.remove(i);
                            if (tasks.size() == 0){
                                uploading = false;
                            }
                            saveQueueData();
                        }
                    }
                }
            }
        }
        deleteFromDao(id);
    }

    /**
     * This takes the oldest waiting item, only while nothing is uploading, and always dispatches
     * it with isOnlyWifi set to true.
     */
    public void uploadNextPending() {
        if (pendingItems.size() > 0 && !uploading) {
            VideoUploadItem item = pendingItems.pollFirst();
            ShortVideoNewUploaderChain.getInstance().dispatchUpload(item, true);
        }
    }

    public void updateObjectKey2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateObjectKey(item.id, item.objectKey, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    public void updateErrorCode2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateErrorCode(item.id, item.errorCode, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void updateBucketName2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateBucketName(item.id, item.bucketName, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void updateItemStatus2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateItemStatus(item.id, item.status, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void updateThumbVideoId(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateVideoId(item.id, item.thumbPath, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    public void updateTs2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateTs(item.id, item.ts, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    public void updateToken2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateToken(item.id, item.token, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }

    public void updateVideoId2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateVideoId(item.id, item.videoId, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each call looks up the DAO separately, and a failed lookup only skips that one field. The
     * error code and video path are not written here.
     */
    public void updateAllFields(VideoUploadItem item) {
        updateVideoId2(item);
        updateItemStatus2(item);
        updateToken2(item);
        updateTs2(item);
        updateBucketName2(item);
        updateObjectKey2(item);
        updateThumbVideoId(item);
    }

    public void updateVideoPath2(VideoUploadItem item) {
        try {
            QueueVideoDAO videoDao = (QueueVideoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_VIDEO);
            videoDao.updateVideoPath(item.id, item.videoPath, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public void uploadFirstVideo(boolean isOnlyWifi) {
        Methods.logInfo(TAG, ">>uploadFirstVideo");
        if (tasks == null) {
            return;
        }
        Methods.logInfo(TAG, "videoItems size = " + tasks.size());
        synchronized (tasks) {
            boolean hasUploading = false;
            for (int i = 0; i < tasks.size(); i++) {
                VideoUploadItem item = tasks.get(i);
                // uploadStarted is set before dispatch, so a repeated call moves on to the next
                // item instead of starting the same one twice. At most one item is started per
                // call.
                if (!item.uploadStarted) {
                    item.uploadStarted = true;
                    hasUploading = true;
                    ShortVideoNewUploaderChain.getInstance().dispatchUpload(item, isOnlyWifi);
                    break;
                }
            }
            // Nothing was left to start, so the flag is cleared and the next addTask2 triggers a
            // new scan.
            if (!hasUploading) {
                uploading = false;
            }
        }

    }

    public VideoUploadItem createItem(long taskId, String fromVideoStep,
            String[] tags, String title, String desc, String isOriginal, int privacyValue, String videoPath,
            JsonObject placeData, String thumbPath, boolean uploadNow, String fullUrl, 
            String callback, long during, int width, int height, long playerId, long roomId, int sourceType) {
        // The id is the creation time in milliseconds, so two items created in the same
        // millisecond share an id. removeTask and uploadVideo would then act on both.
        long itemId = System.currentTimeMillis();
        VideoUploadItem item = new VideoUploadItem();
        item.id = itemId;

        item.videoPath = videoPath;
        item.title = title;
        item.description = desc;
        item.isOriginal = isOriginal;
        item.privacyValue = privacyValue;
        item.placeData = placeData;
        item.taskState = 1;
        item.fromVideoStep = fromVideoStep;
        item.thumbPath = thumbPath;
        item.fullUrl = fullUrl;
        item.callback = callback;
        item.uploadNow = uploadNow;
        item.duration = during;
        item.width = width;
        item.height = height;
        item.uploadStarted = false;
        item.playerId = playerId;
        item.roomId = roomId;
        item.sourceType = sourceType;

        
        // An empty tag array is stored as null, so later code sees either null or at least one
        // tag.
        if (tags != null && tags.length > 0) {
            item.tags = tags;
        } else {
            item.tags = null;
        }
        return item;
    }

    /**
     * If nothing is uploading, each matching task is dispatched at once with isOnlyWifi true.
     * Otherwise it is marked status 6 and appended to pendingItems for uploadNextPending.
     */
    public void uploadVideo(long id) {
        Methods.logInfo(TAG, ">>uploadVideo  uploading = " + uploading);

        if (tasks != null) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    VideoUploadItem task = tasks.get(i);
                    if (task != null) {
                        if (task.id == id) {
                            if (!uploading) {
                                ShortVideoNewUploaderChain.getInstance().dispatchUpload(task, true);
                            } else {
                                // 正在上传时放入等待队列
                                task.status = 6;
                                pendingItems.add(task);
                                QueueDataHelper.getInstance().refreshData();
                            }
                        }
                    }
                }

            }
        }
    }
}
