/*
 * Queries the device's MediaStore on a background thread for photos or videos and hands each batch
 * to a listener on the main thread. The mode decides what is loaded: 2 loads photos, and 1 or 3
 * loads videos. Photos are paged with a LIMIT/OFFSET taken from the page counter, and videos are
 * paged by moving an upper date-taken bound down to the oldest video already returned. Callers set
 * the album filter, selected lists, excluded photos and mode, then call execute for the first
 * batch and loadMore for each later one.
 */
package com.meltavex.mobile.android.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class NewVideoImageLoadTask implements Runnable {
    private static String PHOTO_COUNT = "photo_count";
    private static String videoCountKey = "video_count";
    /**
     * Rows per photo page, used for both the LIMIT and the OFFSET step.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Bucket ids to filter by; a null or empty list means every album.
     */
    private ArrayList<String> albumIds = new ArrayList<String>();
    private ArrayList<PhotoInfoModel> photoList = null;// 已选中的图片列表
    private ArrayList<PhotoInfoModel> excludedPhotos = null;// 不能被选中的图片列表
    private ArrayList<VideoItem> videoList = null;// 已选中的视频列表

    /**
     * Results of the last run, read later by the main-thread callback that run posts.
     */
    ArrayList<GalleryItem> photoResults = new ArrayList<GalleryItem>();
    ArrayList<GalleryItem> videoResults = new ArrayList<GalleryItem>();
    LoadImageListener listener;
    /**
     * One-based batch counter; loadMore raises it before each further run, and only loadPhotos
     * turns it into an offset.
     */
    int page = 1;
    private long startTime = 0;
    /**
     * Exclusive upper bound on video date taken, lowered after each video batch so the next batch
     * continues with older items.
     */
    private long endTime = Long.MAX_VALUE;
    /**
     * Set on the worker thread when run starts and cleared on the main thread after delivery;
     * loadMore does nothing while it is true.
     */
    boolean isRunning;
    /**
     * 2 loads photos, 1 or 3 loads videos; any other value loads nothing and the listener gets no
     * callback.
     */
    int mode;
    private int mPhotoCount;
    /**
     * Bound to the main looper so listener callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gets each batch on the main thread together with the mode, so the receiver knows whether the
     * list holds photos or videos.
     */
    interface LoadImageListener {
        /**
         * @param page
         *            : 表示第几次加载，从 1 开始
         */
        void onImagesLoaded(ArrayList<GalleryItem> results, int page,int mode);
    }

    public NewVideoImageLoadTask(LoadImageListener l) {
        listener = l;
    }

    /** Gets each loaded page split into photos and videos. */
    interface OnImageLoaderListener {
        void onImageLoadFinish(ArrayList<GalleryItem> images, ArrayList<GalleryItem> videos);
    }

    public NewVideoImageLoadTask(final OnImageLoaderListener l) {
        // Adapts the split listener onto the single-list one: null results give two empty lists,
        // null items are dropped, items go by isVideo, and page and mode are not passed on.
        this((LoadImageListener) (results, page, mode) -> {
            ArrayList<GalleryItem> images = new ArrayList<GalleryItem>();
            ArrayList<GalleryItem> videos = new ArrayList<GalleryItem>();
            if (results != null) {
                for (GalleryItem item : results) {
                    if (item == null) {
                        continue;
                    }
                    if (item.isVideo()) {
                        videos.add(item);
                    } else {
                        images.add(item);
                    }
                }
            }
            l.onImageLoadFinish(images, videos);
        });
    }

    /**
     * Copies the ids so later changes to the caller's list have no effect; passing null selects
     * all albums. Paging starts over because the filter changed.
     */
    public final void setAlbumIds(final ArrayList<String> albumIds) {
        if (albumIds != null) {
            this.albumIds = new ArrayList<String>();
            this.albumIds.addAll(albumIds);
        } else {
            this.albumIds = null;
        }
        reset();
    }

    /** 设置已选中或已发布图片列表 */

    public final void setPhotoList(final ArrayList<PhotoInfoModel> list) {
        // A null list leaves any list set earlier in place.
        if (list != null) {
            photoList = new ArrayList<PhotoInfoModel>();
            photoList.addAll(list);
        }
    }

    /**
     * 设置已选中的视频列表
     *
     * @param list
     */
    public final void setVideoList(ArrayList<VideoItem> list) {
        if (list != null) {
            videoList = new ArrayList<VideoItem>();
            videoList.addAll(list);
        }
    }

    public final void setExcludedPhotos(ArrayList<PhotoInfoModel> excludedPhotos) {
        if (excludedPhotos != null) {
            this.excludedPhotos = new ArrayList<PhotoInfoModel>();
            this.excludedPhotos.addAll(excludedPhotos);
        }
    }

    /**
     * Starts the first batch for the current page, which is 1 after construction or after
     * setAlbumIds.
     */
    public final void execute() {
        new Thread(this).start();
    }

    public final boolean isRunning() {
        return isRunning;
    }

    public final void loadMore() {
        if (isRunning) {
            return;
        } else {
            // The page rises before the thread starts, so run reads the new value.
            page++;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        isRunning = true;
        // The lists are cleared and then replaced by fresh ones from the loaders, so the callback
        // sees only this batch.
        photoResults.clear();
        videoResults.clear();
        if (mode == 2) {
            photoResults = loadPhotos();
        }
        if (mode == 1) {
            videoResults = loadVideos();
        }
        if (mode == 3) {
            videoResults = loadVideos();
        }
        // Delivery and the isRunning reset both happen on the main thread; isRunning only clears
        // when a listener is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (mode == 2) {
                        listener.onImagesLoaded(photoResults, page,mode);
                    } else if (mode == 3 || mode == 1) {
                        listener.onImagesLoaded(videoResults, page,mode);
                    }
                    isRunning = false;
                }
            }
        });
    }

    private ArrayList<GalleryItem> loadPhotos() {
        final ArrayList<GalleryItem> results = new ArrayList<GalleryItem>();
        // True when no album filter is set, in which case the query matches every bucket.
        boolean isAll = !(albumIds != null && !albumIds.isEmpty());
        final ContentResolver cr = RenrenApplication.getContext() .getContentResolver();
        final String[] projection = new String[] {
                Media._ID, Media.DATA, Media.DATE_TAKEN,
                Media.BUCKET_ID
        };
        // Paging rides on the sort string: page 3 gives "... desc limit 100 offset 200", so rows
        // 201 to 300 in newest-first order.
        final String order = Media.DATE_TAKEN + " desc limit " + PAGE_SIZE
                + " offset " + ((page - 1) * PAGE_SIZE);
        Cursor cursor = null;
        String where = null;
        String select[] = null;
        // Both branches drop GIF paths and files of 10 KiB or less; the album branch adds one
        // bucket-id placeholder per id, joined with OR.
        if (isAll) {
            where = "(" + Media.SIZE + "> 10 * 1024  and ("+ Media.DATA+" not like '%.gif') " + ")";
        } else {
            where = "(("+ Media.DATA + " not like '%.gif') and ((";
            String str_select = "";
            for (int i = 0; i < albumIds.size(); i++) {
                String strAlbumID = albumIds.get(i);
                if (i != albumIds.size() - 1) {
                    where = where + Media.BUCKET_ID + " = ?) OR (";
                    str_select += strAlbumID + ",";
                } else {
                    where = where + Media.BUCKET_ID + " = ?))" + " AND ("+ Media.SIZE + "> 10 * 1024))";
                    str_select += strAlbumID;
                }

            }
            // For two albums the where reads "((DATA not like '%.gif') and ((BUCKET_ID = ?) OR
            // (BUCKET_ID = ?)) AND (SIZE> 10 * 1024))", and the ids joined by commas and split
            // again give the two arguments in the same order.
            select = str_select.split(",");
        }
        try {
            cursor = cr.query(Media.EXTERNAL_CONTENT_URI, projection, where,
                    select, order);
            while (cursor != null && cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndexOrThrow(Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(Media.DATA);
                int dateTakenIndex = cursor.getColumnIndexOrThrow(Media.DATE_TAKEN);
                int albumIdIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
                int imgId = cursor.getInt(idIndex);
                String imgPath = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                String albumId = cursor.getString(albumIdIndex);
                // GIFs are rejected again here by a case-insensitive suffix check, and rows with
                // no path are skipped.
                if (TextUtils.isEmpty(imgPath) || imgPath.toLowerCase().endsWith(".gif")) {
                    Methods.logDebug("absPath is empty, imgId is " + imgId);
                    continue;
                }

                // Rows whose file is gone from storage are skipped so the grid shows only readable
                // files.
                final File imgFile = new File(imgPath);
                if (!imgFile.exists()) {
                    Methods.logDebug("file not exist, imgId is " + imgId);
                    continue;
                }

                GalleryItem item = new GalleryItem();
                // id为-1时按路径重新获取id
                if (imgId == -1) {
                    Methods.logDebug("item.getId() == -1, imgId is " + imgId);
                    imgId = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), item.getPath());
                }
                // A row still without a usable id is dropped, since selection matching below
                // relies on the id.
                if (imgId != -1) {
                    item.setId(imgId);
                    Methods.logDebug("albumId is " + albumId + ", imgId is " + imgId+ ", imgPath is " + imgPath);
                } else {
                    Methods.logDebug("getview   item.getId() == -1, imgId is " + imgId);
                    continue;
                }

                item.setTimestamp(dateTaken);
                item.setFileSize(toDateKey(dateTaken));
                if (albumId != null) {
                    item.setAlbumId(albumId);
                }
                item.setPath(imgPath);
                // 路径相同但id不同的图片，或不能被选中的图片，跳过
                if (isAlreadyInList(item) || isExcluded(imgPath)) {
                    continue;
                }
                // 加载已经发布的图片(selected=true)
                if (photoList != null && photoList.size() > 0) {
                    // A photo already in the selected list is marked selected, keeps the stored
                    // file path from that entry, and writes its bucket id back onto the entry.
                    int index=  ImageUtil.getIndexInListById(imgId, photoList);
                    if (index != -1) {
                        final String absPath = photoList.get(index).filePath;
                        Methods.log("absPath=" + imgPath + " path=" + absPath);
                        item.setSelected(true);
                        item.setPath(absPath);
                        photoList.get(index).albumId=albumId;
                    }
                }
                results.add(item);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the scan finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Packs the local calendar date as year*10000 + month*100 + day; month 3, day 7 gives
     * year*10000 + 307. Calendar months start at 0, hence the +1.
     */
    private static long toDateKey(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        return year * 10000L + month * 100 + day;
    }

    /**
     * True when a selected entry has the same path but a different id, so a second MediaStore row
     * for a file already chosen is skipped.
     */
    private boolean isAlreadyInList(GalleryItem item) {
        if (photoList != null && photoList.size() > 0) {
            for (PhotoInfoModel itemCur : photoList) {
                if (itemCur.filePath.equals(item.getPath())
                        && !itemCur.photoId.equals("" + item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 判断该路径是否在不能被选中的图片列表中
     * @param absPath
     * @return
     */
    private boolean isExcluded(String absPath) {
        // A path counts as excluded if it equals filePath, largePath or thumbnailPath of any
        // entry.
        if (excludedPhotos == null || excludedPhotos.size() <= 0) {
            return false;
        }
        boolean result = false;
        for (PhotoInfoModel photo : excludedPhotos) {
            if (photo != null
                    && ((photo.filePath != null && photo.filePath.equals(absPath))
                    || (photo.largePath != null && photo.largePath.equals(absPath)) || (photo.thumbnailPath != null && photo.thumbnailPath
                    .equals(absPath)))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /** 视频 */
    private ArrayList<GalleryItem> loadVideos() {
        ArrayList<GalleryItem> videoResults = new ArrayList<GalleryItem>();
        final ContentResolver cr = RenrenApplication.getContext()
                .getContentResolver();
        String[] projection = new String[] {
                Video.Media.DATA, Video.Media._ID, Video.Media.DURATION, Video.Media.DATE_TAKEN,
                Video.Media.BUCKET_ID, Video.Media.BUCKET_DISPLAY_NAME, Video.Media.SIZE
        };
        // Keeps videos with date taken strictly between startTime and endTime and duration above
        // 5000 ms and below 1800000 ms, that is over 5 seconds and under 30 minutes.
        String where = Video.Media.DATE_TAKEN + " > ? AND " + Video.Media.DATE_TAKEN+ " < ? AND " + Video.Media.DURATION + ">5000 AND " + Video.Media.DURATION + "< 1800000";
        String select[] = new String[] { "" + startTime, "" + endTime };
        Cursor cursor = null;
        try {
            // Newest first, so the last item of a batch is the oldest and can serve as the next
            // upper bound.
            cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI, projection, where, select, Video.Media.DATE_TAKEN + " desc");
            while (cursor != null && cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(Video.Media._ID);
                int durationIndex = cursor.getColumnIndex(Video.Media.DURATION);
                int dataIndex = cursor.getColumnIndex(Video.Media.DATA);
                int dateTakenIndex = cursor.getColumnIndex(Video.Media.DATE_TAKEN);
                int albumIdIndex = cursor.getColumnIndex(Video.Media.BUCKET_ID);
                int albumNameIndex = cursor.getColumnIndex(Video.Media.BUCKET_DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(Video.Media.SIZE);
                String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaColumns.DATA));
                int imgId = cursor.getInt(idIndex);
                String absPath = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                // 单个视频处理出错时跳过该项，继续加载
                try {
                    // A date taken in the future is stored as -1.
                    if (dateTaken > System.currentTimeMillis()) {
                        dateTaken = -1;
                    }
                    String albumId = cursor.getString(albumIdIndex);
                    // Unlike photos, the album filter for videos runs here in code, and rows from
                    // other buckets are skipped.
                    boolean isAll = !(albumIds != null && !albumIds.isEmpty());
                    if (!isAll) {
                        boolean again = false;
                        for (int i = 0; i < albumIds.size(); i++) {
                            String strAlbumID = albumIds.get(i);
                            if (strAlbumID.equals(albumId)) {
                                again = true;
                            }
                        }
                        if (!again) {
                            continue;
                        }
                    }
                    String albumName = cursor.getString(albumNameIndex);
                    // Videos whose file no longer exists are skipped.
                    final File imgFile = new File(absPath);
                    if (!imgFile.exists()) {
                        continue;
                    }

                    VideoItem video = new VideoItem();
                    video.setId(imgId);
                    video.setTimestamp(dateTaken);
                    video.setVideo(true);

                    // Rows with no bucket id are dropped after the item is built.
                    if (albumId == null) {
                        continue;
                    }
                    video.setAlbumId(albumId);

                    video.setPath(absPath);
                    video.setDateAdded(cursor.getLong(durationIndex));
                    video.setSize(cursor.getLong(sizeIndex));                // 已经选中的视频
                    // Videos are matched to the selected list by path, not by id; with no selected
                    // list, every video is unselected.
                    if (videoList != null && videoList.size() > 0) {
                        int idIndex1 = ImageUtil.getIndexInListByPath(absPath, videoList);
                        if (idIndex1 != -1) {
                            video.setSelected(true);
                        } else {
                            video.setSelected(false);
                        }
                    } else {
                        video.setSelected(false);
                    }
                    videoResults.add(video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: if the oldest video in this batch has timestamp T, endTime becomes T and
            // the next run only returns videos taken before T. An empty batch leaves the bound
            // unchanged.
            if (videoResults.size() > 0) {
                endTime = videoResults.get(videoResults.size() - 1).getTimestamp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return videoResults;
    }

    /**
     * Restores the first-page state for both paging methods: photos start at offset 0 and videos
     * at the full time range.
     */
    private void reset() {
        startTime = 0;
        endTime = Long.MAX_VALUE;
        page = 1;
    }

    /**
     * Read by run when it starts, so a change takes effect on the next execute or loadMore.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * update photo count
     */
    private void refreshPhotoCount() {
        ContentResolver cr = RenrenApplication.getContext()
                .getContentResolver();
        Cursor cursor = null;
        String[] projection = new String[] { "count(*)", Media._ID,
                Media.DATA, Media.DATE_TAKEN, Media.BUCKET_ID };
        try {
            cursor = cr.query(Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor
                            .getColumnIndexOrThrow("count(*)"));
                    mPhotoCount += count;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        SharedPrefHelper.putInt(PHOTO_COUNT, mPhotoCount);
    }
}
