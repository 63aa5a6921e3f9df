/*
 * Plays gift animations one at a time through the face filter's prop path. downloadAnimation
 * queues a cached item at once, or downloads it and queues it from the callback; addToQueue starts
 * a one-second repeating timer if none runs. The item being shown stays at the head of
 * dynamicList. Each tick, once the prop is idle, removes it, and callPlayNext shows the new head
 * or clears the prop and stops the timer. destroy shuts down the download manager, stops the timer
 * and destroys the filter.
 */
package com.meltavex.mobile.android.live.giftanim;

import android.app.Activity;

import com.meltavex.mobile.android.live.recorder.kit.ImgFaceunityFilter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.dynamic.DynamicDownloadUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicAnimManager {

    private static String TAG = "DynamicAnimManager";

    private ApngDownloadManager apngDownloadManager;
    private DynamicAnimManager$IFilter filterProvider;
    private ImgFaceunityFilter faceFilter;

    private Activity mActivity;
    /**
     * Touched from the caller's thread and the Timer thread, so it is a synchronized list.
     */
    List<DynamicAnimItem> dynamicList = Collections.synchronizedList(new LinkedList<>());
    /**
     * Head item currently set on the filter; set by showAnimation and cleared by the timer tick.
     */
    DynamicAnimItem playingItem;

    private Timer mTimer = null;
    private TimerTask timerTask = null;
    /**
     * True from startTimer until stopTimer, so a second addToQueue appends without scheduling
     * another task.
     */
    private AtomicBoolean timerRunning = new AtomicBoolean(false);


    public DynamicAnimManager(Activity activity, DynamicAnimManager$IFilter filterProvider) {
        this.filterProvider = filterProvider;
        apngDownloadManager = new ApngDownloadManager();
    }

    private void cancelDownloads() {
        if (apngDownloadManager != null) {
            apngDownloadManager.shutdown();
        }
    }

    /**
     * Created lazily from the provider on first call; later calls return the same filter.
     */
    final ImgFaceunityFilter getFaceFilter() {
        if (faceFilter == null) {
            faceFilter = filterProvider.createFaceFilter();
        }
        return faceFilter;
    }

    private void playNext() {
        new StringBuilder("startNextAnimation").append(dynamicList.size());
        if (!dynamicList.isEmpty()) {
            showAnimation(dynamicList.get(0));
            return;
        }
        if (getFaceFilter().setPropPath("").success) {
            stopTimer();
        }
    }

    // Starts the next queued animation, or stops the timer once the queue is empty.
    static void callPlayNext(DynamicAnimManager manager) {
        // Locks the same monitor as the synchronized methods, so a tick cannot interleave with
        // addToQueue or showAnimation.
        synchronized (manager) {
            new StringBuilder("startNextAnimation").append(manager.dynamicList.size());
            if (!manager.dynamicList.isEmpty()) {
                manager.showAnimation(manager.dynamicList.get(0));
                return;
            }
            // An empty path clears the prop; the timer stops only when that reports success,
            // otherwise the next tick retries.
            if (manager.getFaceFilter().setPropPath("").success) {
                manager.stopTimer();
            }
        }
    }

    final synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer and TimerTask cannot be scheduled again, so both are dropped and
            // startTimer creates new ones.
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerRunning.set(false);
    }

    final synchronized void addToQueue(DynamicAnimItem dynamicAnimItem) {
        dynamicList.add(dynamicAnimItem);
        if (!timerRunning.get()) {
            timerRunning.set(true);
            startTimer();
        }
        Methods.logInfo(TAG, " addToDynamicList  dynamicList.size() = " + dynamicList.size());
    }

    /**
     * Points the filter at the cached file for the item's dynamicUrl without removing the item
     * from the list.
     */
    final synchronized void showAnimation(DynamicAnimItem dynamicAnimItem) {
        boolean propHasFinish = getFaceFilter().resetPropIfIdle();
        new StringBuilder("showDynamicAnimoin  propHasFinish = ").append(propHasFinish).append(", dynamicList.size = ").append(dynamicList.size())
                .append(",giftAnimItem.giftName = ").append(dynamicAnimItem.giftName).append("dynamicList.get(0).giftName = ").append(dynamicList.get(0).giftName);

        // 设置当前动画
        String path = DynamicDownloadUtil.getFileCachePath(dynamicAnimItem.dynamicUrl);
        getFaceFilter().setPropPath(path);
        playingItem = dynamicAnimItem;
    }

    private synchronized void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new DynamicAnimManager$2(this);
        }
        // First tick after one second, then one every second until stopTimer.
        mTimer.schedule(timerTask, 1000, 1000);
    }

    public final void downloadAnimation(final DynamicAnimItem giftAnimItem) {
        Methods.logInfo(TAG, "downloadDynamicData giftAnimItem  = " + giftAnimItem.dynamicUrl);
        // A cached file skips the download and queues the item right away.
        if (DynamicDownloadUtil.isCached(giftAnimItem.dynamicUrl)) {
            Methods.logInfo(TAG, "DynamicDownloadUtil.checkFileExist(giftAnimItem.dynamicUrl)) = " + giftAnimItem.giftName);
            addToQueue(giftAnimItem);
            return;
        }
        final long downloadBeginTime = System.currentTimeMillis();
        String tempPath = DynamicDownloadUtil.createTempPath(giftAnimItem.dynamicUrl);
        ApngDownloadInfo apngDownloadInfo = new ApngDownloadInfo();
        apngDownloadInfo.url = giftAnimItem.dynamicUrl;
        apngDownloadInfo.name = giftAnimItem.giftName;     // 动画名称

        try {
            apngDownloadManager.download(apngDownloadInfo, tempPath, new DynamicAnimManager$1(this, giftAnimItem, downloadBeginTime));
        } catch (NullPointerException e) {
            Methods.logInfo(TAG, "the input parameter of download method be null");
        }
    }

    public final void destroy() {
        if (apngDownloadManager != null) {
            apngDownloadManager.shutdown();
        }
        stopTimer();
        if (getFaceFilter() != null) {
            getFaceFilter().destroy();
        }
    }
}
