/*
 * Keeps the process-wide queue of short-video upload items in memory, mirrors each item into a
 * database table through QueueVideoDAO, and decides which item is handed to
 * ShortVideoNewUploaderChain next. New items go to the front of the tasks vector, and
 * uploadFirstVideo picks the first one whose uploadStarted flag is still false. Items requested
 * while an upload is active wait in pendingItems, which startNext drains first. The static
 * uploading flag gates the dispatch paths, and the completion callbacks onItemFailed and
 * onItemSaved clear it before calling startNext so the queue keeps moving. After most in-memory
 * changes QueueDataHelper is told to refresh its data.
 */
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

    /**
     * Upload items, newest first because addTask2 inserts at index 0; methods here lock on this
     * vector while scanning or changing it, so iteration and removal happen under the same
     * monitor.
     */
    private Vector<VideoUploadItem> tasks = new Vector<VideoUploadItem>();

    /**
     * Items whose notifications are cancelled in bulk by cancelNotifications(null), which then
     * empties the map; access there is synchronized on the map itself.
     */
    public HashMap<Long, VideoUploadItem> itemsById = new HashMap<Long, VideoUploadItem>();

    /**
     * FIFO of items that asked to upload while another upload was in progress; uploadVideo appends
     * to the tail and uploadNextPending takes from the head.
     */
    public LinkedList<VideoUploadItem> pendingItems = new LinkedList<VideoUploadItem>();
    /**
     * Static, so shared across the process; while true, addTask2, uploadNextPending, startNext and
     * uploadVideo do not dispatch immediately. It is reset to false when the queue empties, when
     * no unstarted item remains, and when an item fails or is saved.
     */
    public static boolean uploading = false;
    /**
     * 有一项正在合成或上传（旧上传流程用）
     */
    public static boolean isWorking = false;
    /**
     * 合成任务 id -> 队列项
     */
    public HashMap<Long, VideoUploadItem> itemMap = new HashMap<Long, VideoUploadItem>();
    
    
    /**
     * Holder class: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization runs that creation once even with concurrent callers.
     */
    private static class SingleInstance{
    	public static VideoQueueHelper instance = new VideoQueueHelper();
    }
    
    public static VideoQueueHelper getInstance(){
    	return SingleInstance.instance;
    }

    /**
     * Inserts the whole item as a new row; if the DAO type cannot be found the exception is only
     * printed, so the item stays in memory without a database copy.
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

    /**
     * Rejects null items and items with status 5 that have no video path, then puts the task at
     * the front so uploadFirstVideo, which scans from index 0, reaches it before older unstarted
     * items. isOnlyWifi only matters when nothing is uploading, since only then is the dispatch
     * made here.
     */
    public void addTask2(VideoUploadItem task, boolean isOnlyWifi) {
        if (task == null) {
            return;
        }
        if (task.status == 5 && TextUtils.isEmpty(task.videoPath)) {
            return;
        }
        // Re-creates the vector if it is null, so the synchronized block below never locks on
        // null.
        if (tasks == null)
            tasks = new Vector<VideoUploadItem>();

        synchronized (tasks) {
            tasks.add(0, task);
        }
        saveQueueData();
        Methods.logInfo(TAG, ">> addTask() uploading : " + uploading);
        if (!uploading) {
            uploadFirstVideo(isOnlyWifi);
        }
        saveItemToDao(task);
    }
    
    
    /**
     * A non-null key cancels just that notification id. A null key cancels the notification of
     * every queued task and every itemsById entry, using the item id cast to int, then clears
     * itemsById; the tasks vector itself is left unchanged.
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
                            // The cast keeps only the low 32 bits of the long id, e.g. 4294967297
                            // becomes 1, so this cancels the notification posted under that
                            // truncated value.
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
     * Returns the live vector, not a copy; callers iterating it should synchronize on it as the
     * methods here do.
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
     * Empties the in-memory queue and clears uploading so the next addTask2 dispatches at once;
     * pendingItems is not touched. Database rows are removed only when isCancelUpload is true, so
     * false keeps them.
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

    /**
     * Deletes the row whose id matches; a missing DAO is printed and ignored.
     */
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
     * Removes the item with this id from memory and always deletes its database row, even when no
     * in-memory item matched. Emptying the queue clears uploading; otherwise the flag is left as
     * it was.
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
     * Takes the oldest waiting item with pollFirst and dispatches it with isOnlyWifi true; does
     * nothing while uploading is set or when nothing waits.
     */
    public void uploadNextPending() {
        if (pendingItems.size() > 0 && !uploading) {
            VideoUploadItem item = pendingItems.pollFirst();
            ShortVideoNewUploaderChain.getInstance().dispatchUpload(item, true);
        }
    }

    /**
     * Each update method below fetches the queue DAO and writes one field of the row keyed by
     * item.id; a missing DAO is printed and that write is skipped. The item must be non-null.
     */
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
            videoDao.updateVideoId(item.id, item.videoId, RenrenApplication.getContext());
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
     * Writes seven columns one call at a time, each with its own DAO lookup; error code and video
     * path are not included, which is why updateItem writes those two separately.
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

    /**
     * Scans from the front, newest first, and dispatches only the first item not yet started, then
     * stops. Setting uploadStarted before the dispatch means a repeated call skips this item
     * instead of sending it twice. If every item has started, or the queue is empty, uploading is
     * cleared.
     */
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
                if (!item.uploadStarted) {
                    item.uploadStarted = true;
                    hasUploading = true;
                    ShortVideoNewUploaderChain.getInstance().dispatchUpload(item, isOnlyWifi);
                    break;
                }
            }
            if (!hasUploading) {
                uploading = false;
            }
        }

    }

    /**
     * Builds a new item from the given fields but neither queues nor persists it.
     */
    public VideoUploadItem createItem(long taskId, String fromVideoStep,
            String[] tags, String title, String desc, String isOriginal, int privacyValue, String videoPath,
            JsonObject placeData, String thumbPath, boolean uploadNow, String fullUrl, 
            String callback, long during, int width, int height, long playerId, long roomId, int sourceType) {
        // The id is the creation time in milliseconds, so two items created in the same
        // millisecond get the same id; the notification methods here use this id cast to int.
        long itemId = System.currentTimeMillis();
        VideoUploadItem item = new VideoUploadItem();
        item.id = itemId;

        item.videoPath = videoPath;
        item.title = title;
        item.desc = desc;
        item.isOriginal = isOriginal;
        item.privacyValue = privacyValue;
        item.placeData = placeData;
        item.taskState = 1;
        item.fromStep = fromVideoStep;
        item.thumbPath = thumbPath;
        item.fullUrl = fullUrl;
        item.callback = callback;
        item.uploadNow = uploadNow;
        item.during = during;
        item.width = width;
        item.height = height;
        // Starts as not started so uploadFirstVideo will consider it once it is queued.
        item.uploadStarted = false;
        item.playerId = playerId;
        item.roomId = roomId;
        item.sourceType = sourceType;

        
        // An empty tags array is stored as null, so later code sees only null or a non-empty
        // array.
        if (tags != null && tags.length > 0) {
            item.tags = tags;
        } else {
            item.tags = null;
        }
        return item;
    }

    /**
     * Looks up the item by id. With nothing uploading it is dispatched at once with isOnlyWifi
     * true; otherwise it gets status 6 and is appended to pendingItems, where startNext picks it
     * up after the current upload is saved or fails. An unknown id does nothing.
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

    /**
     * 把一项的全部状态写回数据库并刷新队列显示
     */
    public void updateItem(VideoUploadItem item) {
        // Writes every tracked column, the seven from updateAllFields plus error code and video
        // path, then refreshes the queue data; null is ignored.
        if (item == null) {
            return;
        }
        updateAllFields(item);
        updateErrorCode2(item);
        updateVideoPath2(item);
        saveQueueData();
    }

    /**
     * Inserts a new row rather than updating one, then refreshes; null is ignored.
     */
    public void saveItem(VideoUploadItem item) {
        if (item == null) {
            return;
        }
        saveItemToDao(item);
        saveQueueData();
    }

    public void updateVideoPath(VideoUploadItem item) {
        updateVideoPath2(item);
    }

    /**
     * 一个步骤完成：写回状态
     */
    public void onStepFinished(VideoUploadItem item) {
        updateItem(item);
    }

    /**
     * 一项失败：停止当前工作，记下状态，再开始下一项
     */
    public void onItemFailed(VideoUploadItem item) {
        // Both flags are cleared before startNext, because startNext returns immediately while
        // uploading is true.
        isWorking = false;
        uploading = false;
        if (item != null) {
            // Resetting uploadStarted lets a later uploadFirstVideo scan select this item again in
            // its front-to-back order.
            item.uploadStarted = false;
            updateItemStatus2(item);
            updateErrorCode2(item);
        }
        saveQueueData();
        startNext();
    }

    /**
     * Drops the itemMap entry keyed by item.id and refreshes; the item stays in tasks and its row
     * is not written here.
     */
    public void handleGenerateSuccess(VideoUploadItem item) {
        if (item != null) {
            synchronized (itemMap) {
                itemMap.remove(item.id);
            }
        }
        saveQueueData();
    }

    /**
     * Same removal as on success, then handled as a failed item so the next one starts.
     */
    public void handleGenerateFailure(VideoUploadItem item) {
        if (item != null) {
            synchronized (itemMap) {
                itemMap.remove(item.id);
            }
        }
        onItemFailed(item);
    }

    /**
     * Marks the item uploaded and writes all its columns; with null, updateItem returns without
     * writing.
     */
    public void onUploadSuccess(VideoUploadItem item) {
        if (item != null) {
            item.uploaded = true;
        }
        updateItem(item);
    }

    /**
     * 视频上传完成，通知栏里这一项的通知换成完成
     */
    public void notifyUploadSuccess(VideoUploadItem item) {
        if (item == null) {
            return;
        }
        // Cancels under both the creation time and the id, each truncated to int; removeItem
        // matches on the same two values.
        cancelNotifications((int) item.time);
        cancelNotifications((int) item.id);
    }

    /**
     * 发布完成：从队列和数据库中去掉这一项，继续下一项
     */
    public void onItemSaved(long time) {
        // The given value may be either the item's time or its id; the first match in queue order
        // wins.
        VideoUploadItem saved = null;
        if (tasks != null) {
            synchronized (tasks) {
                for (VideoUploadItem task : tasks) {
                    if (task != null && (task.time == time || task.id == time)) {
                        saved = task;
                        break;
                    }
                }
            }
        }
        if (saved != null) {
            removeTask(saved.id);
        }
        // The flags are cleared and startNext runs even when no item matched, so the queue keeps
        // moving.
        isWorking = false;
        uploading = false;
        startNext();
    }

    /**
     * 按通知 id（创建时间截成 int）去掉一项
     */
    public void removeItem(Integer key) {
        if (key == null || tasks == null) {
            return;
        }
        VideoUploadItem found = null;
        synchronized (tasks) {
            for (VideoUploadItem task : tasks) {
                // Both sides are compared as int, so the key matches an item whose truncated time
                // or truncated id equals it.
                if (task != null && ((int) task.time == key.intValue() || (int) task.id == key.intValue())) {
                    found = task;
                    break;
                }
            }
        }
        if (found != null) {
            removeTask(found.id);
        }
        // The notification under key is cancelled even when no item matched.
        cancelNotifications(key);
    }

    /**
     * Deletes the file if it exists; the boolean from delete is ignored, and a null or empty path
     * returns at once.
     */
    public void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        java.io.File file = new java.io.File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 取消上传：从内存队列和等待队列中去掉
     */
    public void cancelTask(long id) {
        // Removes every waiting entry with this id while holding the pendingItems lock; the item
        // stays in tasks and in the database, and only the notification under the int-truncated id
        // is cancelled.
        synchronized (pendingItems) {
            java.util.Iterator<VideoUploadItem> it = pendingItems.iterator();
            while (it.hasNext()) {
                VideoUploadItem item = it.next();
                if (item != null && item.id == id) {
                    it.remove();
                }
            }
        }
        cancelNotifications((int) id);
    }

    /**
     * 删除这一项的记录（内存和数据库）
     */
    public void removeRecord(long id) {
        // Delegates to removeTask, so both the in-memory item and its database row go.
        removeTask(id);
    }

    /**
     * 开始下一项：先是等待队列里的，再是还没开始的
     */
    public void startNext() {
        // Nothing starts while an upload is marked active. Waiting items take priority over
        // unstarted ones, and the fallback always passes isOnlyWifi true.
        if (uploading) {
            return;
        }
        if (pendingItems.size() > 0) {
            uploadNextPending();
        } else {
            uploadFirstVideo(true);
        }
    }
}
