/*
 * Plays APNG animations on two surface views, downloading each file into a local cache first when
 * it is not already there. downloadAndPlay handles one item and plays it as soon as its file is
 * ready, while downloadAndPlayAll plays a batch only once every file in it is present. Both paths
 * end in enqueueAnimations, which moves to the UI thread and hands the items to a view. Batches
 * whose first item has type 256 are appended to rideSurfaceView. Batches of type 1 are merged into
 * giftSurfaceView's queue by draining it, inserting the new items by sortOrder among hidden
 * entries, and re-enqueuing everything. One ApngDownloadManager, created in the constructor, runs
 * all downloads and is stopped by cancelDownloads.
 */
package com.meltavex.mobile.android.live.giftanim;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.utils.ossupload.Glog;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GiftApngAnimManager {
    public static final String TAG = "GiftApngAnimManager";

    /**
     * Used to post queue changes to the UI thread and to read the screen orientation.
     */
    private Activity activity;
    private ApngSurfaceView giftSurfaceView;
    /**
     * Receives type 256 batches; enqueueAnimations does not null-check it, so it must be set
     * whenever such items can arrive.
     */
    private ApngSurfaceView rideSurfaceView;
    private ApngDownloadManager downloadManager;

    public GiftApngAnimManager(Activity mActivity, ApngSurfaceView giftApngSurfaceView, ApngSurfaceView rideApngSurfaceView) {
        this.activity = mActivity;
        this.giftSurfaceView = giftApngSurfaceView;
        this.rideSurfaceView = rideApngSurfaceView;

        initDownloadManager();
    }

    /**
     * Field initializers run before the constructor body, so animationListener already exists here
     * even though it is declared further down. Only the gift view gets a listener; the ride view
     * gets none.
     */
    private void initDownloadManager() {
        downloadManager = new ApngDownloadManager();

        if(giftSurfaceView != null) {
            giftSurfaceView.setAnimationListener(animationListener);
        }
    }

    /**
     * The type of animItems[0] decides the branch for the whole batch, so a batch is expected to
     * hold items of a single type. Running inside runOnUiThread lets download callbacks call this
     * from worker threads.
     */
    private void enqueueAnimations(final GiftAnimItem[] animItems) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(animItems[0].type == 256) {
                    for (GiftAnimItem item : animItems) {
                        // 设置缓存文件路径
                        String cachePath = ApngDownloadUtil.getCachePath(item.url);
                        // A ride item with no cache path is dropped and never queued.
                        if(!TextUtils.isEmpty(cachePath)) {
                            item.tag = cachePath;
                            rideSurfaceView.enqueue(item);
                        }
                    }
                }
                else if(animItems[0].type == 1) {
                    // 1. 取出队列中已有的动画
                    List<GiftAnimItem> onScreenAnims = new LinkedList<>();
                    GiftAnimItem onScreenAnim;
                    // Empties the gift view's queue into a local list so the new batch can be
                    // spliced in at an arbitrary position.
                    while((onScreenAnim = giftSurfaceView.pollItem()) != null) {
                        onScreenAnims.add(onScreenAnim);
                    }

                    // 2. 设置"新来"的动画的文件路径和播放等级
                    for (GiftAnimItem animItem : animItems) {
                        // 设置缓存文件路径
                        String cachePath = ApngDownloadUtil.getCachePath(animItem.url);
                        // A gift item with no cache path keeps its old tag but is still queued
                        // below.
                        if (!TextUtils.isEmpty(cachePath)) {
                            animItem.tag = cachePath;
                        }

                        // Landscape sets sizeLevel to 1; any other orientation sets it to 4096.
                        if(LiveVideoUtils.isLandscape(activity)) {
                            animItem.sizeLevel = 1;
                        }
                        else {
                            animItem.sizeLevel = 4096;
                        }
                    }

                    // 3. 将"新来"的动画插入到"旧的"动画列表中合适的位置
                    int index = onScreenAnims.size();

                    // 通过sortOrder将新到达的动画添加到比较合适的位置
                    for(int i = index - 1; i >= 0; i--) {
                        // Scans from the tail and stops at the first hidden item whose sortOrder
                        // is lower than the new batch's first item. Example: queue [A visible, B
                        // hidden sortOrder 2, C hidden sortOrder 5] with a new item of sortOrder
                        // 3: C fails (3 > 5 is false), B matches, index becomes 1, and the result
                        // is [A, new, B, C]. If nothing matches, index stays at the list size and
                        // the batch is appended.
                        if(onScreenAnims.get(i).hidden) {
                            GiftAnimItem hiddenItem = onScreenAnims.get(i);
                            if(animItems[0].sortOrder > hiddenItem.sortOrder) {
                                index = i;
                                break;
                            }
                        }
                    }

                    // 4. 将所有动画重新入列
                    onScreenAnims.addAll(index, Arrays.asList(animItems));
                    // Re-enqueues the whole merged list in order, so already queued items keep
                    // their relative order around the new batch.
                    for(GiftAnimItem item : onScreenAnims) {
                        giftSurfaceView.enqueue(item);
                    }
                }
            }
        });
    }

    /**
     * 取消任务
     */
    public void cancelDownloads() {
        // Stops the shared download manager; downloads still pending will not reach their
        // callbacks to enqueue anything.
        if(downloadManager != null) {
            downloadManager.shutdown();
        }
    }

    /**
     * 文件已缓存则直接播放，否则下载后播放
     */
    public void downloadAndPlay(final GiftAnimItem item) {
        // A cached file skips the download manager entirely and plays at once.
        boolean cached = ApngDownloadUtil.isCached(item.url);

        if(cached) {
            enqueueAnimations(new GiftAnimItem[]{item});
        }
        else {
            // Taken before the download starts, so the logged download time includes queueing and
            // transfer.
            final long startTime = System.currentTimeMillis();
            String tempPath = ApngDownloadUtil.getTempPath(item.url);
            // 1. 构造下载信息
            ApngDownloadInfo downloadInfo = new ApngDownloadInfo();
            downloadInfo.url = item.url;
            downloadInfo.name = item.name;
            try {
                // The file is downloaded to a temporary path and moved into the cache only on
                // success, so a partly downloaded file never sits at the cache path.
                downloadManager.download(downloadInfo, tempPath, new OnApngDownloadListener() {
                    @Override
                    public void onDownloadSuccess(ApngDownloadInfo info, final String fileSavePath) {
                        // Reports the success event to OpLog with the item name as extra data.
                        OpLog.create("Bq").setSource("Ba").setAction("Aa").setExtra(item.name).submit();

                        long startSaveTime = System.currentTimeMillis();
                        // commitTempFile turns the temporary file into the cached file for the
                        // URL; a null result is treated as a failed save.
                        File newFile = ApngDownloadUtil.commitTempFile(new File(fileSavePath), item.url);

                        if (newFile != null) {
                            Methods.logInfo(TAG, item.name + "下载用时:" + (System.currentTimeMillis() - startTime) + "ms, 保存文件用时:" + (System.currentTimeMillis() - startSaveTime) + "ms");
                            Glog.appendLine("userId = " + Variables.user_id + item.name + "下载用时:" + (System.currentTimeMillis() - startTime) + "ms, 保存文件用时:" + (System.currentTimeMillis() - startSaveTime) + "ms");
                            enqueueAnimations(new GiftAnimItem[]{item});
                        }
                        else {
                            Methods.logInfo(TAG, "保存" + item.name + "下载文件失败");
                            // 保存失败，删除下载的文件和缓存文件
                            FileUtils.deleteFile(new File(fileSavePath));
                            FileUtils.deleteFilePath(ApngDownloadUtil.getCachePath(item.url));
                            Glog.appendLine("userId = " + Variables.user_id + "保存" + item.name + "下载文件失败");
                        }
                    }

                    @Override
                    public void onDownloadFailed(ApngDownloadInfo info, final String fileSavePath) {
                        // 下载失败，删除下载的文件
                        FileUtils.deleteFile(new File(fileSavePath));
                        // Nothing is enqueued on failure, so this item never plays unless
                        // downloadAndPlay is called again.
                        Methods.logInfo(TAG, "下载" + item.name + "动画文件出错");

                        // 记录打点
                        OpLog.create("Bq").setSource("Ba").setAction("Ab").setExtra(item.name).submit();
                        Glog.appendLine("userId = " + Variables.user_id + " 下载" + item.name + "动画文件出错");
                    }

                    @Override
                    public void onFileExists(ApngDownloadInfo info) {
                        // The download manager found the file already present, so it plays without
                        // downloading.
                        Methods.logInfo(TAG, item.name + "文件已经下载过");
                        enqueueAnimations(new GiftAnimItem[]{item});
                        Glog.appendLine("userId = " + Variables.user_id + "  " + item.name + "文件已经下载过");

                    }
                });
            } catch (NullPointerException e) {
                // A NullPointerException thrown by download is only logged; the item is dropped
                // without playing.
                Methods.logInfo(TAG, "the input parameter of addDownloadTask method be null");
                Glog.appendLine("userId = " + Variables.user_id + "the input parameter of addDownloadTask method be null  NullPointerException = " + e.toString());
            }
        }
    }

    /**
     * 所有文件下载完成后才会播放
     */
    public void downloadAndPlayAll(final GiftAnimItem[] items) {
        // 检查是否存在未下载完毕的资源
        boolean allCached = true;
        // Stops at the first file not in the cache, since one missing file is enough to need a
        // download.
        for(GiftAnimItem item : items) {
            if(!ApngDownloadUtil.isCached(item.url)) {
                allCached = false;
                break;
            }
        }

        // 所有资源都已下载完毕
        if(allCached) {
            // Plays the whole batch at once when every file is already cached.
            enqueueAnimations(items);
            return;
        }

        final long startTime = System.currentTimeMillis();
        int length = items.length;
        if (length >= 1) {
            final ApngDownloadInfo[] infos = new ApngDownloadInfo[length];
            for (int i = 0; i < length; i++) {
                ApngDownloadInfo downloadInfo = new ApngDownloadInfo();
                downloadInfo.url = items[i].url;
                downloadInfo.name = items[i].name;
                // MultiDownloadTask reads the temporary path from each info's filePath, unlike the
                // single-item path, which passes it separately.
                downloadInfo.filePath = ApngDownloadUtil.getTempPath(items[i].url);
                infos[i] = downloadInfo;
            }
            try {
                downloadManager.downloadAll(infos, new OnMultiApngDownloadListener() {
                    @Override
                    public void onMultiDownloadComplete(ApngDownloadInfo[] infos) {
                        if (infos.length >= 1) {
                            OpLog.create("Bq").setSource("Bb").setAction("Aa").setExtra(infos[0].name).submit();
                            Methods.logInfo(TAG, infos[0].name + "下载用时:" + (System.currentTimeMillis() - startTime) + "ms");
                        }

                        // Enqueues the caller's original items, not the infos, so the tag and
                        // sortOrder set on them are what reach the view.
                        enqueueAnimations(items);
                    }

                    @Override
                    public void onMultiDownloadFailed(ApngDownloadInfo[] infos) {
                        // Failure only records an OpLog event; nothing in the batch plays,
                        // including files that did download.
                        if (infos.length >= 1) {
                            OpLog.create("Bq").setSource("Bb").setAction("Ab").setExtra(infos[0].name).submit();
                        }
                    }
                });
            } catch (NullPointerException e) {
                Methods.logInfo(TAG, "the input parameter of addMultiDownloadTask method be null");
            }
        }
    }

    /**
     * The start and end callbacks do nothing here; only a drained queue is logged.
     */
    private ApngSurfaceView.AnimationListener animationListener = new ApngSurfaceView.AnimationListener() {
        @Override
        public void onItemStart(GiftAnimItem item) {
        }

        @Override
        public void onItemEnd(GiftAnimItem item) {
        }

        @Override
        public void onQueueEmpty() {
            Methods.logInfo(TAG, "Apng动画队列播放完毕");
            Glog.appendLine("Apng动画队列播放完毕");
        }
    };
}
