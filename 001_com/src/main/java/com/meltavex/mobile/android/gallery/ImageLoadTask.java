/*
 * Loads a page of device media from MediaStore on a background thread and delivers it to a
 * listener on the main thread. run() chooses by mode: images unless mode is 3, and videos when
 * mode is 1 or 3; videos are merged into the image list and the whole list is sorted newest first.
 * Images are paged by LIMIT/OFFSET through page, while videos are bounded by a date window.
 * loadImages moves minDateTaken to the oldest image it returned, then loadVideos queries strictly
 * between minDateTaken and maxDateTaken and moves maxDateTaken to its oldest video. Setters take
 * effect on the next execute() or loadMore(), and setAlbumIds also resets paging and the window.
 */
package com.meltavex.mobile.android.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ImageLoadTask implements Runnable {
    /**
     * Volatile because loadMore sets it on the caller thread, run sets it on the worker, and the
     * runnable posted to the main thread clears it; while it is true, loadMore does nothing.
     */
    volatile boolean isRunning;
    /**
     * Selects what run loads: 3 is videos only, 1 is images and videos, and any other value,
     * including the default 0, is images only.
     */
    private int mode;
    /**
     * Bucket ids that both queries are limited to; null or empty means every bucket.
     */
    private ArrayList<String> albumIds = new ArrayList<String>();
    /**
     * Already selected entries; image rows are matched to them by id, and rows sharing a path
     * under another id are dropped.
     */
    private ArrayList<PhotoInfoModel> photoInfoList = null;
    private ArrayList<PhotoInfoModel> excludedPhotos = null;
    private ArrayList<VideoItem> videoItems = null;
    /**
     * The list posted to the listener; the next run clears this same object before replacing it.
     */
    ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
    int page = 1;
    /**
     * Exclusive lower and upper bounds of the video date_taken window; the defaults admit every
     * timestamp above 0.
     */
    private long minDateTaken = 0L;
    private long maxDateTaken = Long.MAX_VALUE;
    private static final int PAGE_SIZE = 100;
    /**
     * Bound to the main looper so the listener is called on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    LoadImageListener listener;

    public ImageLoadTask(LoadImageListener listener) {
        this.listener = listener;
    }

    /**
     * Reads videos whose date_taken lies strictly inside the window, newest first and with no row
     * limit. It keeps those in the chosen buckets whose file exists and whose bucket id is
     * non-null, and marks a video selected when its path is found in videoItems. Afterwards
     * maxDateTaken becomes the oldest kept timestamp, so the next call reaches only older videos;
     * with nothing kept, the window is unchanged.
     */
    private ArrayList<GalleryItem> loadVideos() {
        ArrayList<GalleryItem> images = new ArrayList();
        ContentResolver cr = RenrenApplication.getContext().getContentResolver();
        String[] projection_2 = new String[]{"_data", "_id", "duration", MediaStore.MediaColumns.DATE_TAKEN, "bucket_id", "bucket_display_name", MediaStore.MediaColumns.SIZE};
        String where_2 = "datetaken > ? AND datetaken < ? ";
        String[] select_2 = new String[]{minDateTaken + "", maxDateTaken + ""};
        String order_2 = "datetaken desc";
        Cursor cursor = null;
        try {
            cursor = cr
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection_2, where_2,
                            select_2, order_2);
            while (cursor != null && cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int dateTakenIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                int albumIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                int albumNameIndex = cursor
                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                int imgid = cursor.getInt(idIndex);
                String imgPath = cursor.getString(pathIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                // Timestamps later than the current clock are replaced with -1.
                if (dateTaken > System.currentTimeMillis()) {
                    dateTaken = -1L;
                }
                String albumId = cursor.getString(albumIdIndex);
                // The bucket filter for videos is applied here, row by row, rather than in the SQL
                // selection.
                if (albumIds != null && !albumIds.isEmpty()) {
                    boolean needBreak = false;
                    for (int i = 0; i < albumIds.size(); i++) {
                        String strAlbumId = albumIds.get(i);
                        if (strAlbumId.equals(albumId)) {
                            needBreak = true;
                        }
                    }
                    if (!needBreak) {
                        // not a valid item
                        continue;
                    }
                }
                String albumName = cursor.getString(albumNameIndex);
                File imgFile = new File(imgPath);
                if (!imgFile.exists()) {
                    continue;
                }
                VideoItem item = new VideoItem();
                item.setId(imgid);
                item.setTimestamp(dateTaken);
                item.setVideo(true);
                if (albumId != null) {
                    item.setAlbumId(albumId);
                    item.setPath(imgPath);
                    item.setDateAdded(cursor.getLong(durationIndex));// video duration
                    item.setSize(cursor.getLong(sizeIndex));
                    if (videoItems != null && videoItems.size() > 0) {
                        int idIndex_ = ImageUtil.getIndexInListByPath(imgPath, videoItems);
                        if (idIndex_ != -1) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    } else {
                        item.setSelected(false);
                    }
                    images.add(item);
                }

            }
            if (images.size() > 0) {
                maxDateTaken = images.get(images.size() - 1).getTimestamp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If the query threw, cursor is still null, and the resulting NullPointerException is
            // caught here.
            try {
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return images;

    }

    /**
     * Returns one page of at most PAGE_SIZE images, newest first. SQL skips GIFs and files of 10
     * KB or less, and Java then drops empty or .gif paths, missing files, and rows caught by
     * isInPhotoList or isExcludedPath, so a page can hold fewer than 100 items even when more
     * exist. Sets minDateTaken to the oldest returned timestamp, or 0 when nothing is returned,
     * which becomes the lower bound loadVideos uses next.
     */
    private ArrayList<GalleryItem> loadImages() {
        ArrayList<GalleryItem> images = new ArrayList();
        boolean albumAll = albumIds == null || albumIds.isEmpty();
        ContentResolver cr = RenrenApplication.getContext().getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID};
        // LIMIT and OFFSET ride in the sort-order argument; for page 3 the offset is (3 - 1) * 100
        // = 200.
        String order = MediaStore.Images.Media.DATE_TAKEN + " desc limit " + PAGE_SIZE + " offset " + (page - 1) * PAGE_SIZE;
        String where = "";
        String[] select = null;
        if (albumAll) {
            where = "(_size> 10 * 1024  and (_data not like '%.gif') )";
            select = null;

        } else {
            where = "((_data not like '%.gif') and ((";
            String albumNames = "";

            for (int i = 0; i < albumIds.size(); i++) {
                String albumId = albumIds.get(i);
                if (i == albumIds.size() - 1) {
                    where += "bucket_id = ?)) AND (_size> 10 * 1024))";
                    albumNames += albumId;
                } else {
                    where += "bucket_id = ?) OR (";
                    albumNames += albumId + ",";
                }
            }
            select = albumNames.split(",");
        }

        Cursor cursor = null;
        try {
            cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    where,
                    select,
                    order);

            while (cursor != null && cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int dateTakenIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                int albumIdIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                int imgId = cursor.getInt(idIndex);
                String imgPath = cursor.getString(pathIndex);
                Long dateTaken = cursor.getLong(dateTakenIndex);
                String albumId = cursor.getString(albumIdIndex);
                // Repeats the GIF test in Java, ignoring case.
                if (TextUtils.isEmpty(imgPath) || imgPath.toLowerCase().endsWith(".gif")) {
                    Methods.logDebug("absPath is empty, imgId is " + imgId);
                    continue;
                }
                File imgFile = new File(imgPath);
                if (!imgFile.exists()) {
                    Methods.logDebug("file not exist, imgId is " + imgId);
                    continue;
                }
                GalleryItem item = new GalleryItem();
                // An id of -1 is looked up once more through MultiImageManager, and rows still at
                // -1 are dropped.
                if (imgId == -1) {
                    Methods.logDebug("item.getId() == -1, imgId is " + imgId);
                    imgId = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), item.getPath());
                }
                if (imgId == -1) {
                    Methods.logDebug("getview   item.getId() == -1, imgId is " + imgId);
                    continue;
                } else {
                    item.setId(imgId);
                }
                Methods.logDebug("albumId is " + albumId + ", imgId is " + imgId + ", imgPath is " + imgPath);
                item.setTimestamp(dateTaken);
                // The day key from toDayKey is stored in the item's file-size field.
                item.setFileSize(toDayKey(dateTaken));
                if (albumId != null) {
                    item.setAlbumId(albumId);
                }
                item.setPath(imgPath);

                if (isInPhotoList(item)) {
                    continue;
                }
                if (isExcludedPath(imgPath)) {
                    continue;
                }


                // A row whose id matches a selected entry is marked selected and takes that
                // entry's filePath. The entry's albumId is overwritten with this row's bucket id,
                // and because setPhotoInfos copies only the list, this changes the caller's model
                // object.
                if (null != photoInfoList && photoInfoList.size() > 0) {
                    int idIndex_ = ImageUtil.getIndexInListById(imgId, photoInfoList);
                    if (idIndex_ != -1) {
                        PhotoInfoModel photoInfoModel = photoInfoList.get(idIndex_);
                        String path = photoInfoModel.filePath;
                        Methods.log("absPath=" + imgPath + " path=" + path);
                        item.setSelected(true);
                        item.setPath(path);
                        photoInfoList.get(idIndex_).albumId=albumId;
                    }
                }
                images.add(item);

            }
            if (images.size() > 0) {
                minDateTaken = images.get(images.size() - 1).getTimestamp();
            } else {
                minDateTaken = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return images;
    }


    /**
     * Packs the calendar day, in the default time zone, into year*10000 + month*100 + day, with
     * months counted from 1. For month 3, day 7 of year Y it yields Y*10000 + 307, so items from
     * the same day share a key and later days compare higher.
     */
    private static long toDayKey(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        return year * 10000L + month * 100 + day;
    }

    /**
     * Appends new_items and sorts the whole list by timestamp, newest first. Collections.sort is
     * stable, so among equal timestamps the images, which were added first, stay ahead of the
     * videos.
     */
    private void addAndSort(ArrayList<GalleryItem> items, ArrayList<GalleryItem> new_items) {
        items.addAll(new_items);
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                GalleryItem item1 = (GalleryItem) lhs;
                GalleryItem item2 = (GalleryItem) rhs;
                if (item1.getTimestamp() < item2.getTimestamp()) {
                    return 1;
                }
                if (item1.getTimestamp() > item2.getTimestamp()) {
                    return -1;
                }
                return 0;
            }

        });
    }

    /**
     * True when a selected entry has the row's path but a different id; the id is compared as the
     * decimal string of the row's int id.
     */
    private boolean isInPhotoList(GalleryItem item) {
        if (null != photoInfoList && photoInfoList.size() > 0) {
            for (PhotoInfoModel photoInfoModel : photoInfoList) {
                if (photoInfoModel.filePath.equals(item.getPath()) && !photoInfoModel.photoId.equals(item.getId() + ""))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns at the first matching entry, and null entries are skipped.
     */
    private boolean isExcludedPath(String imgPath) {
        boolean isExclude = false;
        if (excludedPhotos != null && excludedPhotos.size() > 0) {
            for (PhotoInfoModel item : excludedPhotos) {
                // A path is excluded if it matches the entry's file, large or thumbnail path.
                if (item != null && ((item.filePath != null && item.filePath.equals(imgPath)) ||
                        (item.largePath != null&& item.largePath . equals(imgPath)) ||(item.thumbnailPath != null&& item.thumbnailPath . equals(imgPath)) )) {
                    isExclude = true;
                    break;
                }
            }
        }
        return isExclude;
    }

    /**
     * Called only by setAlbumIds, so a new album filter restarts at page 1 with the full date
     * window.
     */
    private void reset() {
        this.minDateTaken = 0L;
        this.maxDateTaken = Long.MAX_VALUE;
        this.page = 1;
    }

    /**
     * Copies the list; null removes the filter so that every bucket is loaded.
     */
    public final void setAlbumIds(ArrayList<String> albumIds) {
        if (albumIds != null) {
            this.albumIds = new ArrayList<String>();
            this.albumIds.addAll(albumIds);
        } else {
            this.albumIds = null;
        }
        reset();
    }

    /**
     * A null argument keeps the earlier list. A non-null one is copied, though the models inside
     * are shared with the caller; the same holds for the two setters below.
     */
    public final void setPhotoInfos(ArrayList<PhotoInfoModel> photoInfoList) {
        if (photoInfoList != null) {
            this.photoInfoList = new ArrayList<PhotoInfoModel>();
            this.photoInfoList.addAll(photoInfoList);
        }
    }

    public final void setVideoItems(ArrayList<VideoItem> videoItems) {
        if (videoItems != null) {
            this.videoItems = new ArrayList<VideoItem>();
            this.videoItems.addAll(videoItems);
        }
    }


    public final void setExcludedPhotos(ArrayList<PhotoInfoModel> excludePhotos) {
        if (excludePhotos != null) {
            this.excludedPhotos = new ArrayList<PhotoInfoModel>();
            this.excludedPhotos.addAll(excludePhotos);
        }
    }

    /**
     * Starts a run for the current page without checking isRunning, which run sets itself.
     */
    public final void execute() {
        new Thread(this).start();
    }

    /**
     * Ignored while a run is in flight; otherwise it advances page and starts a new thread for
     * that page.
     */
    public final void loadMore() {
        if (isRunning) return;
        isRunning = true;
        page += 1;
        new Thread(this).start();

    }


    @Override
    public void run() {
        isRunning = true;
        // Clears the list delivered by the previous run before items is replaced; in mode 3 that
        // cleared list is reused to hold the videos.
        items.clear();
        if (mode != 3) {
            items = loadImages();
        }
        if (mode == 1 || mode == 3) {
            ArrayList<GalleryItem> video_items = loadVideos();
            addAndSort(items, video_items);
        }

        // Delivers on the main thread; isRunning is cleared only after the listener has been
        // called, and only when a listener is set.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onImagesLoaded(items, page);
                    isRunning = false;
                }
            }
        });
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Receives the merged list and the page number it was loaded for, on the main thread.
     */
    interface LoadImageListener {
        void onImagesLoaded(ArrayList<GalleryItem> items, int page);
    }
}
