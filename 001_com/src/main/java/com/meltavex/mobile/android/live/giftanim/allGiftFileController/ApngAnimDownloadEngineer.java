/*
 * Keeps one shared set of download queues for animated gift files, fills it from a server URL list
 * and the local cache folder, and hands each file to an ApngDownloadManager. startCaching scans
 * the folder into cachedFileNames, requests the list asynchronously, and starts downloads both at
 * once and again when the list arrives. Because runningModels rejects a URL already in flight, the
 * second pass skips it. Progress and completion go out as ACTION_GIFT_FILE_STATUS broadcasts
 * posted on the application handler. Failed downloads are re-queued only while autoDownload is
 * set, as after startPlayerCache; the Wi-Fi and explicit URL paths leave it cleared.
 */
package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadInfo;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApngAnimDownloadEngineer {
    private static final String TAG = ApngAnimDownloadEngineer.class.getSimpleName();
    /**
     * Appended to ConstantUrls.apiBaseUrl when requestGiftUrls builds the request.
     */
    private static String dynamicUrlListPath = "/gift/getDynamicUrlList";
    // 下载队列列表
    private List<GiftDownLoadModel> pendingModels = Collections.synchronizedList(new ArrayList<GiftDownLoadModel>());

    // 已存在的下载文件列表
    private Set<String> cachedFileNames = Collections.synchronizedSet(new HashSet<String>());

    // 下载过失败文件列表
    private Set<GiftDownLoadModel> failedModels = Collections.synchronizedSet(new HashSet<GiftDownLoadModel>());
    // 正在下载的文件列表
    private Set<GiftDownLoadModel> runningModels = Collections.synchronizedSet(new HashSet<GiftDownLoadModel>());
    /**
     * Set only by startWifiCache, where it keeps a second pass from starting. It is cleared by
     * startDownloads on an empty list, by any broadcast that finds runningModels empty, and by
     * clearData.
     */
    public AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * When true, a failed or uncommittable download goes straight back to downloadModel. It also
     * decides whether onSwitchTo4G cancels.
     */
    public AtomicBoolean autoDownload = new AtomicBoolean(false);

    /**
     * Delay for the posted status broadcasts. It grows by 50 ms per failure and resets to 0 on any
     * committed file, so three failures in a row delay the next broadcast by 150 ms.
     */
    public volatile long retryDelayMillis = 0;

    /**
     * Made lazily and replaced when it reports stopped; every download path shares it.
     */
    private ApngDownloadManager downloadManager;

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, giving
     * one lazily built engineer without explicit locking.
     */
    static class ClassGenerate {
        public static ApngAnimDownloadEngineer instance = new ApngAnimDownloadEngineer();
    }

    public static ApngAnimDownloadEngineer getInstance() {
        return ClassGenerate.instance;
    }

    private ApngAnimDownloadEngineer() {
    }

    /**
     * Retry entry. It does nothing unless autoDownload is set; otherwise it marks the model
     * running again and restarts its download with the retryCount the caller already raised.
     */
    private void enqueueDownload(GiftDownLoadModel model) {
        if (!autoDownload.get()) {
            return;
        }

        runningModels.add(model);
        downloadModel(model);
    }

    /**
     * 开始播放器的礼物下载任务
     */
    public void startPlayerCache() {
        // Sets autoDownload before caching so failures are retried. Unlike startWifiCache, it
        // neither checks nor sets downloading.
        autoDownload.set(true);
        startCaching();
    }

    /**
     * 非wifi条件下主播退出时取消下载任务
     */
    public void onAnchorLeaveNonWifi(Context context) {
        // On Wi-Fi the work continues; otherwise the manager is shut down and every queue is
        // cleared.
        if (!isWifiConnected(context)) {
            Log.d(TAG, "非wifi条件下 主播退出 ，同时 不再下载");
            cancelAll();
        }
    }

    public void onSwitchTo4G() {
        // Only work started without autoDownload, such as the Wi-Fi cache or an explicit URL list,
        // is cancelled; player caching keeps going.
        if (!autoDownload.get()) {
            Log.d(TAG, "用户切换了4G 不再下载");
            cancelAll();
        }
    }

    /**
     * 更新进度消息
     */
    public void notifyProgress() {
        // Counts finished files as pending minus running. With 10 pending and 3 running it
        // broadcasts over 7, all 10.
        int size = pendingModels.size();
        int over = size - runningModels.size();
        broadcastProgress(over, size);
    }

    private void downloadModel(final GiftDownLoadModel downloadModel) {
        final String url = downloadModel.url;
        // 下载
        String saveTempPath = ApngDownloadUtil.getTempPath(url);
        final ApngDownloadInfo info = new ApngDownloadInfo();
        info.url = url;
        info.name = url;
        // A new manager is made when none exists or the current one reports it is stopped, as it
        // may after cancelAll calls shutdown.
        if (downloadManager == null || downloadManager.isStopped()) {
            downloadManager = new ApngDownloadManager();
        }
        Log.d(TAG, "添加成功" + url);
        downloadManager.download(info, saveTempPath, new OnApngDownloadFileListener() {
            @Override
            public void onDownloadStart(ApngDownloadInfo info) {
                Log.d(TAG, "开始下载 ：" + info.url);
            }

            @Override
            public void onDownloadProgress(ApngDownloadInfo info, int progress) {

            }

            @Override
            public void onDownloadSuccess(ApngDownloadInfo info, String savePath) {
                Log.d(TAG, "下载成功 ：" + info.url);
                File tempFile = new File(savePath);
                // A null result from commitTempFile means the file could not be placed in the
                // cache, so it is handled like a failed download.
                if (ApngDownloadUtil.commitTempFile(tempFile, url) == null) {
                    // 加回到队列、然后删除文件
                    downloadModel.retryCount++;
                    failedModels.add(downloadModel);
                    FileUtils.deleteFile(new File(savePath));
                    // Both the temp file and any cache entry for the URL are removed before the
                    // retry.
                    FileUtils.deleteFilePath(ApngDownloadUtil.getCachePath(url));
                    enqueueDownload(downloadModel);
                } else {
                    // Recorded under the MD5 of the URL, the form removeDownloaded looks up.
                    cachedFileNames.add(Md5.toMD5(url));
                    // A success clears the accumulated broadcast delay.
                    retryDelayMillis = 0;
                }
                // 移除运行状态队列
                runningModels.remove(downloadModel);
                notifyProgress();
            }

            @Override
            public void onDownloadFailed(ApngDownloadInfo info, String savePath) {
                Log.d(TAG, "下载失败 ：" + info.url);

                FileUtils.deleteFile(new File(savePath));
                failedModels.add(downloadModel);
                // The model leaves runningModels before enqueueDownload, which puts it back only
                // when autoDownload is set. Otherwise it stays out and counts as finished in the
                // progress numbers.
                runningModels.remove(downloadModel);
                downloadModel.retryCount++;
                // 添加回下载队列，待后期再次下载
                enqueueDownload(downloadModel);
                // Each failure delays later broadcasts by another 50 ms.
                retryDelayMillis += 50;

                notifyProgress();
            }

            @Override
            public void onFileExists(ApngDownloadInfo info) {
                Log.d(TAG, "已经下载过 ：" + info.url);
                // A file already on disk counts as done, so the model just leaves runningModels.
                runningModels.remove(downloadModel);
                notifyProgress();

            }
        });
    }

    /**
     * 非wifi下的下载，失败后不再重试
     */
    private void downloadWithoutWifi(final GiftDownLoadModel downloadModel) {
        // Same flow as downloadModel, but it never retries and sends broadcasts without counts;
        // failures are only recorded in failedModels.
        final String url = downloadModel.url;
        // 下载
        String saveTempPath = ApngDownloadUtil.getTempPath(url);
        final ApngDownloadInfo info = new ApngDownloadInfo();
        info.url = url;
        info.name = url;
        if (downloadManager == null || downloadManager.isStopped()) {
            downloadManager = new ApngDownloadManager();
        }
        Log.d(TAG, "");
        downloadManager.download(info, saveTempPath, new OnApngDownloadFileListener() {
            @Override
            public void onDownloadStart(ApngDownloadInfo info) {
                Log.d(TAG, "NoWiFi 开始下载 ：" + info.url);

                // A status broadcast also goes out at the start, while the model is still in
                // runningModels, so a status check made on receipt sees it as downloading.
                broadcastFinished();
            }

            @Override
            public void onDownloadProgress(ApngDownloadInfo info, int progress) {
                Log.d(TAG, "NoWiFi progress ：" + progress);
            }

            @Override
            public void onDownloadSuccess(ApngDownloadInfo info, String savePath) {
                Log.d(TAG, "NoWiFi  ：下载成功");
                File tempFile = new File(savePath);
                if (ApngDownloadUtil.commitTempFile(tempFile, url) == null) {
                    // 删除文件
                    downloadModel.retryCount++;
                    failedModels.add(downloadModel);
                    FileUtils.deleteFile(new File(savePath));
                    FileUtils.deleteFilePath(ApngDownloadUtil.getCachePath(url));
                } else {
                    cachedFileNames.add(Md5.toMD5(url));
                    retryDelayMillis = 0;
                }
                runningModels.remove(downloadModel);
                broadcastFinished();
            }

            @Override
            public void onDownloadFailed(ApngDownloadInfo info, String savePath) {
                Log.d(TAG, "NoWiFi  ：下载失败");
                FileUtils.deleteFile(new File(savePath));
                failedModels.add(downloadModel);
                downloadModel.retryCount++;
                runningModels.remove(downloadModel);
                retryDelayMillis += 50;
                broadcastFinished();
            }

            @Override
            public void onFileExists(ApngDownloadInfo info) {
                Log.d(TAG, "NoWiFi  ：引进下载过");
                runningModels.remove(downloadModel);

                broadcastFinished();

            }
        });

    }

    /**
     * Returns the cache path only if a file exists there; an empty path or a missing file both
     * give null.
     */
    public String getLocalFilePath(String url) {
        String cachePath = ApngDownloadUtil.getCachePath(url);
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        return new File(cachePath).exists() ? cachePath : null;
    }

    public boolean isDownloading(String url) {
        // The probe model carries only the URL. Because equality ignores retryCount, the probe
        // matches the running model for that URL.
        return !TextUtils.isEmpty(url) && runningModels.contains(new GiftDownLoadModel().setUrl(url));
    }

    /**
     * Copies each top-level key of jsonObject into the base parameters as a string, so {"type":1}
     * adds type=1. It then queues the request on the shared HTTP provider, and the response
     * arrives through the given callback.
     */
    public static void requestGiftUrls(JSONObject jsonObject, INetResponse response) {
        JsonObject args = ServiceProvider.getBaseParams(false);
        if (jsonObject != null && jsonObject.length() > 0) {
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next().toString();
                String value = jsonObject.optString(key);
                args.put(key, value);
            }
        }
        INetRequest request = ServiceProvider.buildRequest(ConstantUrls.apiBaseUrl + dynamicUrlListPath, args, response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * 发广播
     */
    public void broadcastProgress(final int over, final int all) {
        Log.d(TAG, "发广播 over: " + over + " all: " + all);
        // Posting with retryDelayMillis holds the broadcast back after failures.
        // FLAG_RECEIVER_REPLACE_PENDING lets a newer status intent replace one that has not been
        // delivered yet.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS);
                intent.setFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
                intent.putExtra("over", over);
                intent.putExtra("all", all);
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }, retryDelayMillis);
        // Runs immediately, not in the delayed task: once no model is running, the engine no
        // longer counts as downloading.
        if (runningModels.size() <= 0) {
            downloading.set(false);
        }
    }

    public void broadcastFinished() {
        Log.d(TAG, " 发广播 ");
        // Same broadcast without the over and all extras.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS);
                intent.setFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }, retryDelayMillis);
        // 更新标志位
        if (runningModels.size() <= 0) {
            Log.d(TAG, "下载完成了");
            downloading.set(false);
        }
    }

    /**
     * 设置状态
     */
    public void setAutoDownload(boolean isAuto) {
        autoDownload.set(isAuto);
    }

    /**
     * 启动wifi下载
     */
    public void startWifiCache(Context context) {
        // 若已经开始下载
        if (downloading.get()) {
            Log.d(TAG, "已经开始下载");
            return;
        }
        // 若是wifi环境
        if (isWifiConnected(context)) {
            // autoDownload is cleared here, so Wi-Fi caching makes one attempt per file with no
            // retry.
            autoDownload.set(false);
            downloading.set(true);
            Log.d(TAG, "当前wifi环境，开始缓存");
            startCaching();
        } else {
            Log.d(TAG, "当前非wifi环境，不做缓存");
            downloading.set(false);
        }
    }

    /**
     * 下载一些礼物来
     */
    public void downloadUrls(ArrayList<String> urls) {
        // Clearing autoDownload also stops retries of downloads already running through
        // downloadModel, because enqueueDownload checks the flag at failure time.
        autoDownload.set(false);
        LinkedList<GiftDownLoadModel> list = new LinkedList<>();
        // 未在下载中的才加入下载列表
        for (String url : urls) {
            GiftDownLoadModel giftDownLoadModel = new GiftDownLoadModel();
            giftDownLoadModel.url = url;
            giftDownLoadModel.retryCount = 0;
            // add returns false for a URL already running, so URLs repeated in the list or already
            // in flight are skipped.
            if (runningModels.add(giftDownLoadModel)) {
                list.add(giftDownLoadModel);
            }
        }

        while (list.size() > 0) {
            GiftDownLoadModel giftDownLoadModel = list.pollFirst();
            downloadWithoutWifi(giftDownLoadModel);
        }

    }

    /**
     * 开始缓存
     */
    private void startCaching() {
        // 扫描本地已有文件
        scanLocalFiles();
        // 拉取最新文件列表
        fetchUrlListFromNetwork();
        // 开始下载
        startDownloads();
    }

    /**
     * 启动下载
     */
    public void startDownloads() {
        Log.d(TAG, "需要下载文件数目" + pendingModels.size());
        // An empty list also clears downloading, which ends a pass that found nothing to fetch.
        if (pendingModels.size() <= 0) {
            downloading.set(false);
            return;
        }
        // Iterates over a copy, so changes made to pendingModels during the loop do not affect it.
        LinkedList<GiftDownLoadModel> list = new LinkedList<>(pendingModels);

        if (downloadManager == null || downloadManager.isStopped()) {
            downloadManager = new ApngDownloadManager();
        }
        // 直接启动下载
        while (list.size() > 0) {
            GiftDownLoadModel pollModel = list.pollFirst();
            // 入队
            if (!TextUtils.isEmpty(pollModel.url)) {
                // Models whose URL is already running are not started again. This keeps the second
                // call, from the network callback, from duplicating the first.
                if (runningModels.add(pollModel)) {
                    downloadModel(pollModel);
                }
            }
        }
        // Sends an initial count right after the downloads are scheduled.
        notifyProgress();
    }

    /**
     * 扫描本地文件并更新数据
     */
    public void scanLocalFiles() {
        Log.d(TAG, "检查本地已有的文件");
        String mFilesPath = Methods.getFilesPath("apng/.nomedia/");
        File mFilesDir = new File(mFilesPath);
        File[] files = mFilesDir.listFiles();
        // 查看文件
        for (File file : files) {
            String name = file.getName();
            Log.d(TAG, "文件名称：" + file.getAbsolutePath());
            // 跳过 .nomedia 文件+临时文件
            if (file.isDirectory() || name.endsWith(".nomedia") || name.startsWith("temp_")) {
                // Directories, the .nomedia marker and in-progress temp_ files are not finished
                // downloads.
                continue;
            }
            // The name up to its first dot becomes the cache key, so abc123.png is recorded as
            // abc123.
            int lastDotIndex = name.indexOf(".");
            String md5Name = name.substring(0, lastDotIndex);
            cachedFileNames.add(md5Name);
        }

    }

    /**
     * 判断当前wifi是否链接
     */
    public boolean isWifiConnected(Context context) {
        return Methods.isWifiNetwork(context);
    }

    /**
     * 清理数据
     */
    public void clearData() {
        // Resets both flags and all four collections; cachedFileNames is rebuilt by the next
        // scanLocalFiles.
        Log.d(TAG, "开始清理数据");
        autoDownload.set(false);
        downloading.set(false);
        pendingModels.clear();
        cachedFileNames.clear();
        failedModels.clear();
        runningModels.clear();
    }

    public void removeDownloaded() {
        int i = 0;
        // Index loop over the live list. After a removal, i is stepped back so the element that
        // moved into slot i is checked. With [a cached, b], a is removed at 0, i goes to -1 and
        // then 0, and b is examined next. Lookups use the MD5 of the trimmed URL.
        while (i < pendingModels.size()) {
            GiftDownLoadModel giftDownLoadModel = pendingModels.get(i);
            if (!TextUtils.isEmpty(giftDownLoadModel.url) && cachedFileNames.contains(Md5.toMD5(giftDownLoadModel.url.trim()))) {
                pendingModels.remove(i);
                // 搜索下一个
                i--;
            }
            i++;
        }
    }

    /**
     * 停止下载任务
     */
    public void cancelAll() {
        // The manager is shut down before the queues are emptied. One broadcast then reports the
        // cleared state, and clearData has already set downloading to false.
        if (downloadManager != null) {
            downloadManager.shutdown();
        }
        clearData();
        broadcastFinished();
    }

    /**
     * 从网络端拉去链接
     */
    public void fetchUrlListFromNetwork() {
        Log.d(TAG, "开始从网络获取数据");
        final INetResponseWrapper callback = new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                super.onFailed(request, response, error);
            }

            @Override
            public void onSuccess(INetRequest request, final JsonObject jsonObject) {
                // A flag of 1 makes this response replace the pending list. Any other value,
                // including a missing flag read as 0, appends to the list.
                Integer flage = (int) jsonObject.getNum("flag",0);
                if(flage == 1){
                    pendingModels.clear();

                }
                // startDownloads runs even when urlList is missing or empty, using whatever
                // pendingModels already holds.
                JsonArray urlList = jsonObject.getJsonArray("urlList");
                Log.d(TAG, jsonObject.toString());
                if (urlList != null && urlList.size() > 0) {
                    // 分配下载地址
                    int i = 0;
                    while (i < urlList.size()) {
                        JsonValue jsonValue = urlList.get(i);
                        if (jsonValue != null) {
                            String url = jsonValue.toString();
                            Log.d(TAG, "" + url);
                            // An element becomes a model with retryCount 0 only if its string form
                            // contains http.
                            if (!TextUtils.isEmpty(url) && url.contains("http")) {
                                GiftDownLoadModel model = new GiftDownLoadModel();
                                model.url = url;
                                model.retryCount = 0;
                                pendingModels.add(model);
                            }
                        }
                        i++;
                    }
                    // 对下载清单进行筛查
                    removeDownloaded();
                }
                // 列表到达后开始下载
                startDownloads();
            }
        };
        // The list request sends type 1 as its only extra parameter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGiftUrls(jsonObject, callback);

    }


}
