/*
 * Static helpers for the photo editor's stamps: they store stamp rows and per-type JSON through
 * two DAOs fetched once in a static block, download stamp images into STAMP_DIR, sync the local
 * list against the server and show the download and purchase dialogs. Database writes run on a
 * shared cached thread pool or on a new thread, so callers return before the write finishes. A
 * stamp's use flows from useStamp, which checks for a local file, to either an immediate listener
 * call or downloadStamp. Once a file is ready the stamp gets status 3 and goes to
 * listener.onStampDelete, the same callback dispatchStampClick picks for status 3. Many of the
 * later methods only forward to these.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.mobile.android.chat.DownloadBackgroundManager;
import com.meltavex.mobile.android.chat.OnBackgroundDownloadListener;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.publisher.photo.PhotoDialog;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.lib.StampLibFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StampUtils {
    public static final String stampKey = "key_stamp";

    public static final String stampCategoryInfoKey = "key_stamp_category_info";

    public static final String stampGroupIdKey = "key_stamp_group_id";

    /**
     * Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000; the L on the last factor
     * makes the product a long.
     */
    public static final long stampExpireDuration = 5 * 24 * 1000 * 60 * 60L;

    /**
     * Shared by the background writes here; a cached pool starts threads on demand, so two
     * submitted tasks may run at the same time and in no set order.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private static StampDAO stampDAO;
    private static StampJsonDAO stampJsonDAO;

    static {
        // If either DAO lookup throws, the exception is only printed and the field keeps null;
        // readGroupCache is the one reader here that checks for that.
        try {
            stampDAO = (StampDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP);
            stampJsonDAO = (StampJsonDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once and passes ids unchanged to batchDelStampById on the executor;
     * removeExpiredStamps builds it as a comma-separated list, and reportStamps passes the
     * server's invalid_ids as received.
     */
    public static void deleteStampsById(final String ids) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                stampDAO.batchDelStampById(RenrenApplication.getContext(), ids);
            }
        });
    }

    /**
     * A count-limited stamp (isLimitedCount 1) is used up once usedCount reaches editWidth: with
     * editWidth 3, usedCount 3 shows the toast and returns true, while usedCount 2 returns false.
     * Stamps without the limit always pass.
     */
    public static boolean isCountLimitReached(Stamp stamp, Context context) {
        if (stamp.isLimitedCount == 1 && stamp.usedCount >= stamp.editWidth) {
            Toast.makeText(context, R.string.stamp_count_limited_text, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Fetches stamp.middleUrl into the path from getStampLocalPath. The listener hears nothing
     * when the directory can't be made or an exception is thrown, and a failed download only shows
     * a toast.
     */
    public static void downloadStamp(final Stamp stamp, final OnClickStampListener listener) {
        DownloadBackgroundManager downloadManger = DownloadBackgroundManager.getInstance();
        DownloadBackgroundBaseInfo baseInfo = new DownloadBackgroundBaseInfo();
        File dir = new File(StampLibFragment.STAMP_DIR);
        if (!dir.exists()) {
            boolean isMkdirSuccess = dir.mkdirs();
            if (!isMkdirSuccess) {
                Methods.logInfo("stampqbb", "make dir:" + dir.getAbsolutePath() + " failed");
                return;
            }
        }

        baseInfo.url = stamp.middleUrl;
        baseInfo.filePath = getStampLocalPath(stamp);
        File file = new File(baseInfo.filePath);
        // A download already running for this file is left alone; otherwise any existing file is
        // deleted and an empty one created.
        if (downloadManger.isDownloading(baseInfo)) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();

            // Checked again after the file work, so a download the manager has begun for the same
            // info in the meantime is not started a second time.
            if (downloadManger.isDownloading(baseInfo)) {
                return;
            }

            downloadManger.download(baseInfo, new OnBackgroundDownloadListener() {

                @Override
                public void onStart(DownloadBackgroundBaseInfo baseInfo) {
                }

                @Override
                public void onFailure(DownloadBackgroundBaseInfo baseInfo) {
                    Methods.showToast("下载失败", false);
                }

                @Override
                public void onProgress(DownloadBackgroundBaseInfo baseInfo,
                        int progress, int max) {
                }

                @Override
                public void onSuccess(final DownloadBackgroundBaseInfo baseInfo) {
                    // Status 3 is the state that dispatchStampClick and useStamp send to
                    // onStampDelete; localPath and startTime are set on the caller's own object
                    // before the row is written.
                    stamp.status = 3;
                    stamp.localPath = baseInfo.filePath;
                    stamp.startTime = System.currentTimeMillis();
                    // Only a logged-in user (user_id above 0) gets the row stored; a guest still
                    // receives the stamp through the listener, but getStamps will not return it
                    // later.
                    if (Variables.user_id > 0) {
                        StampDAO stampDAO = new StampDAO();
                        stampDAO.insertStamp(RenrenApplication.getContext(), stamp);
                    }
                    // The listener call is posted to the application handler rather than made on
                    // the download callback's thread.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStampDelete(stamp);
                            }
                        }
                    });
                }

                @Override
                public void onPause(DownloadBackgroundBaseInfo baseInfo) {
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 回到桌面时刷新本地贴纸：删掉过期的限时贴纸，其余的交给服务端检查，已失效的也删掉
     */
    public static void refreshStamps() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // removeExpired is true and removeSingleUseup is false. Expired time-limited
                // stamps therefore leave both the list and the database, and the rest, single-use
                // ones included, are sent to the server.
                List<Stamp> stamps = getStamps();
                removeExpiredStamps(stamps, true, false);
                reportStamps(stamps);
            }
        });
    }

    public static void reportStamps(List<Stamp> stamps) {
        if (Methods.isListEmpty(stamps)) {
            return;
        }
        // Joins the ids with commas, so ids 12, 40 and 7 become "12,40,7"; the empty-list check
        // above keeps get(0) from failing.
        StringBuilder builder = new StringBuilder(stamps.get(0).id);
        for (int i = 1; i< stamps.size(); i++) {
            builder.append(",").append(stamps.get(i).id);
        }
        ServiceProvider.checkInvalidStamps(false, builder.toString(), new INetResponseWrapper(){
                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        // Only the success reply is handled here: the ids the server marks invalid
                        // are deleted in the background, and an empty value deletes nothing.
                        String invalid_ids = response.getString("invalid_ids");
                        if (!TextUtils.isEmpty(invalid_ids)) {
                            deleteStampsById(invalid_ids);
                        }
                    }});
    }

    /**
     * Removes stamps from oldList in place, so the caller's list changes. With removeExpired, a
     * time-limited stamp whose downloadTime is earlier than now is dropped from the list and
     * collected for deletion from the database. With removeSingleUseup, a stamp whose editWidth is
     * 1 is only dropped from the list and stays in the database.
     */
    public static void removeExpiredStamps(List<Stamp> oldList, boolean removeExpired,
                                           boolean removeSingleUseup) {
        if (Methods.isListEmpty(oldList)) {
            return;
        }
        Iterator<Stamp> iterator = oldList.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            Stamp next = iterator.next();
            if (removeExpired && next.isLimitedTime == 1) {
                // The continue keeps an already removed stamp away from the second check, where a
                // second iterator.remove would throw IllegalStateException.
                if (next.downloadTime < new Date().getTime()) {
                    builder.append(next.id).append(",");
                    iterator.remove();
                    continue;
                }
            }

            if (removeSingleUseup && next.editWidth == 1) {
                iterator.remove();
            }
        }
        // For expired ids 5 and 9 the builder holds "5,9," and "5,9" is deleted; when nothing
        // expired the string stays empty and no task is submitted.
        String ids = builder.toString();
        if (!TextUtils.isEmpty(ids)) {
            // drop the trailing comma
            deleteStampsById(ids.substring(0, ids.length() - 1));
        }
    }

    /**
     * Reads on the calling thread, unlike the save methods, so a read right after saveStampJson
     * can still see the previous value.
     */
    public static String getStampJson(String type) {
       return stampJsonDAO.getJson(RenrenApplication.getContext(), type);
    }

    /**
     * The file name joins the MD5 of the name with the id, giving STAMP_DIR/<md5 of name>7.png for
     * id 7; two stamps with the same name still get different files as long as their ids differ.
     */
    public static String getStampLocalPath(Stamp artStamp) {
        return StampLibFragment.STAMP_DIR + File.separator + Md5.toMD5(artStamp.name)
                + artStamp.id +".png";
    }

    /**
     * Reads the database on the calling thread; refreshStamps calls it from the executor.
     */
    public static ArrayList<Stamp> getStamps() {
        return stampDAO.getStamps(RenrenApplication.getContext());
    }

    /**
     * Stores the group reply in the background; readGroupCache later reads it back by the same
     * groupId.
     */
    public static void saveGroupStampJson(final long groupId, final String json) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                stampJsonDAO.insertGroupStampJson(RenrenApplication.getContext(), groupId, json);
            }
        });
    }

    /**
     * Asynchronous counterpart of getStampJson; updateStampJsonCache writes the same kind of entry
     * directly from its network callbacks through its own StampJsonDAO.
     */
    public static void saveStampJson(final String type, final String json) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                stampJsonDAO.insertJson(RenrenApplication.getContext(), type,json);
            }
        });
    }

    /**
     * Chooses between using a stamp right away and downloading it. The database lookup runs in
     * doInBackground, and the listener call, dialog or download starts in onPostExecute, on the UI
     * thread as AsyncTask arranges.
     */
    public static void useStamp(boolean needPass, final Stamp stamp,
                                final OnClickStampListener listener,
                                final boolean needDownloadDialog,
                                final Activity activity) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                StampDAO stampDAO = new StampDAO();
                String stampLocalPath = stampDAO.getStampLocalPathById(RenrenApplication.getContext(), stamp.id);
                // A recorded path whose file is gone counts as not downloaded: the row is deleted
                // and null is returned so the stamp is fetched again. In every other case,
                // including when no path is recorded, the row is updated from the stamp.
                if (!TextUtils.isEmpty(stampLocalPath) && !new File(stampLocalPath).exists()) {
                    stampDAO.deleteStampById(RenrenApplication.getContext(), stamp.id);
                    stampLocalPath = null;
                } else {
                    stampDAO.updateStamp(RenrenApplication.getContext(), stamp);
                }
                return stampLocalPath;
            }

            @Override
            protected void onPostExecute(String stampLocalPath) {
                super.onPostExecute(stampLocalPath);
                // A non-empty path means the file is on disk, so the stamp is marked status 3 with
                // that path and handed to onStampDelete; listener must not be null on this path.
                if (!TextUtils.isEmpty(stampLocalPath)) {
                    stamp.status = 3;
                    stamp.localPath = stampLocalPath;
                    listener.onStampDelete(stamp);
                } else {
                    // Without a local file the stamp goes either to the download dialog, which
                    // needs activity, or straight to downloadStamp.
                    if (needDownloadDialog) {
                        showStampDownloadDialog(stamp, listener, activity);
                    } else {
                        downloadStamp(stamp, listener);
                    }
                }
            }
        }.execute();
    }

    /**
     * A count-limited stamp that is used up is dropped here. Otherwise status 1 goes to
     * onStampSelect, 2 to onStampEdit, and 3, a stamp on disk, to onStampDelete; any other status
     * is ignored.
     */
    public static void dispatchStampClick(Context context, Stamp stamp,
                                          OnClickStampListener listener ) {
        if (isCountLimitReached(stamp, context)) {
            return;
        }
        switch (stamp.status) {
            case 1:
                listener.onStampSelect(stamp);
                break;
            case 2:
                listener.onStampEdit(stamp);
                break;
            case 3:
                listener.onStampDelete(stamp);
                break;
        }
    }


    public static void resetStampSetting() {
        SettingManager.getInstance().setLastStampId(-99L);
        SettingManager.getInstance().setLastStampUpdateTime(0L);
    }

    /**
     * Receivers registered for this action get the stamp in the "changeStamp" extra; putExtra
     * accepts it as a Serializable or Parcelable value.
     */
    public static void broadcastStampChange(Stamp stamp) {
        Intent intent = new Intent();
        intent.setAction("com.meltavex.mobile.android.publisher.photo");
        intent.putExtra("changeStamp", stamp);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * The first matching test wins, in this order: time-limited, flags 1, count-limited, minLength
     * 1, selected, vip 1. A stamp that is both time-limited and VIP shows only the time-limited
     * badge, and with none of them the icon is hidden with GONE.
     */
    public static void setStampIcon(Stamp s, ImageView icon) {
        if (s.isLimitedTime == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_time_limited_selector);
        } else if (s.flags == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_reward_selector);
        } else if (s.isLimitedCount == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_num_limited_selector);
        } else if (s.minLength == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_random);
        } else if (s.selected) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_new_selector);
        } else if (s.vip == 1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.stamp_vip_selector);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive button downloads, through downloadStamp, which then hands the finished
     * stamp to the listener; the negative button does no work beyond logging.
     */
    public static void showStampDownloadDialog(final Stamp stamp, final OnClickStampListener listener, final Activity activity) {
        new PhotoDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(stamp.subtitle)
                .setMessage(stamp.showTitle, -1)
                .setDescription(stamp.description, -1)

                .setExtraText(stamp.extraInfo, stamp.extraData, -1)
                .setPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both buttons log an OpLog event for the stamp with id "1889" or with the
                        // new-user stamp name, "Ab" on confirm and "Aa" on cancel; other stamps
                        // log nothing.
                        if ("1889".equals(stamp.id) || stamp.name.equals(activity.getString(R.string.new_user_stamp_name))) {
                            OpLog.create("Ci").setAction("Ab").submit();
                        }

                        downloadStamp(stamp, listener);
                    }
                }).setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1889".equals(stamp.id) || stamp.name.equals(activity.getString(R.string.new_user_stamp_name))) {
                    OpLog.create("Ci").setAction("Aa").submit();
                }
            }
        })
                .create().show();
    }

    /**
     * texts must hold at least five entries, used as title, message, description and the two
     * extra-text parts.
     */
    public static void showStampPurchaseDialog(final Stamp stamp, final OnClickStampListener listener, final Activity activity) {
        String[] texts = UploadImageUtil.buildStampTexts(stamp);
        // A stamp that UploadImageUtil.isStampUsed reports as used gets a dialog offering only the
        // VIP purchase; a stamp not yet used can also be tried once.
        if (UploadImageUtil.isStampUsed(stamp.id)) {
            new PhotoDialog.Builder(activity).setCancelable(false).setTitle(texts[0])
                    .setMessage(texts[1], -1).setDescription(texts[2], -1)
                    .setExtraText(texts[3], texts[4], -1)
                    .setPositiveButton(R.string.buy_vip, R.style.photo_dialog_right_btn,
                            R.drawable.photo_dialog_right_btn_bg_selector,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    InnerWebViewFragment.show(RenrenApplication.getContext(),
                                            "http://vip.example/client/home");
                                    UploadImageUtil.setNeedLoadVipStatus(true);
                                }
                            })
                    .setNegativeButtonText(null, -1, -1, null).create().show();
        } else {
            new PhotoDialog.Builder(activity).setCancelable(false).setTitle(texts[0])
                    .setMessage(texts[1], -1).setDescription(texts[2], -1)
                    .setExtraText(texts[3], texts[4], -1)
                    .setPositiveButton(R.string.try_once, -1, -1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Trying once goes through dispatchStampClick, so the count limit and
                            // the stamp's status still decide what happens.
                            dispatchStampClick(activity, stamp, listener);
                        }
                    })
                    .setNegativeButton(R.string.buy_vip, -1, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InnerWebViewFragment.show(RenrenApplication.getContext(),
                                    "http://vip.example/client/home");
                            UploadImageUtil.setNeedLoadVipStatus(true);
                        }
                    }).create().show();
        }



    }

    /**
     * Starts a fresh thread on each call instead of using the shared executor, and returns before
     * the time is written.
     */
    public static void updateStampTimeAsync(final Stamp stamp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StampDAO stampDAO = new StampDAO();
                stampDAO.updateStampTime(RenrenApplication.getContext(), stamp);
            }
        }).start();
    }

    /**
     * Refetches four stamp lists and caches each raw reply as a JSON string under its own type
     * key, which getStampJson can read back. The four requests go out together through batchRun,
     * and only a successful reply overwrites its entry. Guests (user_id 0) skip the refresh.
     */
    public static void updateStampJsonCache() {
        if (Variables.user_id == 0) {
            return;
        }
        Methods.logInfo("stampqbb", "updateStampJson");
        final StampJsonDAO jsonDAO = new StampJsonDAO();
        INetRequest stampListRequest = ServiceProvider.getPhotoEditStampList(true, 1, Integer.MAX_VALUE,
                0, new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        jsonDAO.insertJson(RenrenApplication.getContext(),
                                "type_photo_edit_stamp_list", response.toJsonString());
                    }
                });
        INetRequest themeListRequest = ServiceProvider.getStampThemeList(true, 1, 32, true,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        jsonDAO.insertJson(RenrenApplication.getContext(),
                                "type_stamp_lib_theme", response.toJsonString());
                    }
                });
       INetRequest myStampListRequest = ServiceProvider.getMyStampList(true, 1, Integer.MAX_VALUE,
               new INetResponseWrapper() {
                   @Override
                   public void onSuccess(INetRequest request, JsonObject response) {
                       jsonDAO.insertJson(RenrenApplication.getContext(),
                               "type_stamp_lib_my_new", response.toJsonString());
                   }
               });
        INetRequest categoryListRequest = ServiceProvider.getStampCategoryList(true,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        jsonDAO.insertJson(RenrenApplication.getContext(),
                                "type_stamp_lib_category", response.toJsonString());
                    }
                });
        ServiceProvider.batchRun(new INetRequest[]{stampListRequest, themeListRequest, myStampListRequest, categoryListRequest});
    }

    // ---- 贴纸 JSON 缓存（按业务类型存在 StampJsonDAO 里）----

    public static String getCachedJson(String type) {
        // getCachedJson and readCache both read synchronously through getStampJson. putCachedJson,
        // saveCache and writeCache all write asynchronously through saveStampJson, so a read right
        // after one of them may miss the new value.
        return getStampJson(type);
    }

    public static void putCachedJson(String type, String json) {
        saveStampJson(type, json);
    }

    public static String readCache(String type) {
        return getStampJson(type);
    }

    public static void saveCache(String type, String json) {
        saveStampJson(type, json);
    }

    public static void writeCache(String type, String json) {
        saveStampJson(type, json);
    }

    /** 贴纸图片的本地文件路径 */
    public static String getStampPath(Stamp stamp) {
        return getStampLocalPath(stamp);
    }

    /** 贴纸角标：限时、奖励、限次、随机、新、VIP */
    public static void setStampBadge(Stamp stamp, ImageView badge) {
        // Same as setStampIcon, as is showStampBadge below.
        setStampIcon(stamp, badge);
    }

    public static void showStampBadge(Stamp stamp, ImageView badge) {
        setStampIcon(stamp, badge);
    }

    /**
     * A VIP stamp the user may not use yet opens the purchase dialog; any other stamp is used,
     * after the download dialog if it is not on the device.
     */
    public static void requestStamp(Stamp stamp, OnClickStampListener listener, boolean needPurchase,
                                    Activity activity) {
        // needPurchase comes from the caller and is not checked against VIP status here; the other
        // path shows the download dialog only when the file is missing.
        if (needPurchase) {
            showStampPurchaseDialog(stamp, listener, activity);
        } else {
            useStamp(false, stamp, listener, true, activity);
        }
    }

    /**
     * Points a downloaded stamp at its local file and records when it was used.
     */
    public static void prepareStamp(Stamp stamp) {
        // A path already set is kept even if it differs from getStampLocalPath.
        if (TextUtils.isEmpty(stamp.localPath)) {
            stamp.localPath = getStampLocalPath(stamp);
        }
        // downloadTime is set to now on this object before the background write;
        // removeExpiredStamps compares it with the current time for time-limited stamps.
        stamp.downloadTime = System.currentTimeMillis();
        updateStampTimeAsync(stamp);
    }

    /** 把选中的贴纸广播给图片编辑页 */
    public static void dispatchStamp(Stamp stamp) {
        broadcastStampChange(stamp);
    }

    /** 记录贴纸最近一次使用的时间，常用贴纸按它排序 */
    public static void recordStampUsage(Stamp stamp) {
        // usedCount is what isCountLimitReached later compares with editWidth; it is raised on
        // this object before the background write.
        stamp.usedCount++;
        updateStampTimeAsync(stamp);
    }

    /** 同 recordStampUsage */
    public static void markStampUsed(Stamp stamp) {
        recordStampUsage(stamp);
    }

    /**
     * 取得贴纸：本地已有时直接交给 listener，否则下载（下载完成后同样交给 listener）
     */
    public static void loadStamp(Stamp stamp, OnClickStampListener listener) {
        // activity may be null because needDownloadDialog is false, so no dialog is built and a
        // missing file starts downloadStamp directly.
        useStamp(false, stamp, listener, false, null);
    }

    /** 下载贴纸；needDownloadDialog 为 true 时先弹下载确认框 */
    public static void downloadStamp(Stamp stamp, Activity activity, boolean needDownloadDialog,
                                     OnClickStampListener listener) {
        // Unlike useStamp this skips the local-file check, so an existing file is deleted and
        // downloaded again unless a download for it is already running.
        if (needDownloadDialog) {
            showStampDownloadDialog(stamp, listener, activity);
        } else {
            downloadStamp(stamp, listener);
        }
    }

    /**
     * Loads a stamp group for a logged-in user from the server and caches the reply. When the
     * request fails, the cached group, if any, is handed over instead.
     */
    public static void loadGroupStamps(final long groupId, final com.meltavex.mobile.android.publisher.photo.stamp.mini.StampLoadListener listener) {
        // onLoadStarted always comes first, before the request. onLoaded follows once in the
        // response callback, with either the parsed group or, on error, the cached group, which is
        // null when nothing usable is cached.
        listener.onLoadStarted();
        ServiceProvider.getGroupStamps(new com.meltavex.mobile.net.INetResponse() {
            @Override
            public void response(INetRequest request, com.meltavex.mobile.utils.json.JsonValue response, Throwable throwable) {
                // A reply counts as good only when it is a JsonObject that Methods.noError
                // accepts. It is then queued for saving for readGroupCache and parsed with
                // parseGroupInfoMap(obj, true).
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    JsonObject obj = (JsonObject) response;
                    saveGroupStampJson(groupId, obj.toJsonString());
                    listener.onLoaded(new StampPaser().parseGroupInfoMap(obj, true));
                } else {
                    listener.onLoaded(readGroupCache(groupId));
                }
            }
        }, groupId, false, 1, Integer.MAX_VALUE);
    }

    /**
     * A guest has no session, so the group comes from the cache when it is there; otherwise it is
     * requested like for a logged-in user.
     */
    public static void loadGroupStampsForGuest(final long groupId, final com.meltavex.mobile.android.publisher.photo.stamp.mini.StampLoadListener listener) {
        // A cache hit calls onLoadStarted and onLoaded at once on the calling thread, with no
        // request. A miss falls through to loadGroupStamps, which on failure reads the same empty
        // cache again.
        Object cached = readGroupCache(groupId);
        if (cached != null) {
            listener.onLoadStarted();
            listener.onLoaded(cached);
            return;
        }
        loadGroupStamps(groupId, listener);
    }

    private static Object readGroupCache(long groupId) {
        // Returns null when the DAO was not obtained, nothing is stored for groupId, or the stored
        // text does not parse to a JsonObject; otherwise the text is parsed the same way as a live
        // reply.
        String json = stampJsonDAO == null ? null : stampJsonDAO.getGroupStampJson(RenrenApplication.getContext(), groupId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        com.meltavex.mobile.utils.json.JsonValue value = com.meltavex.mobile.utils.json.JsonParser.parse(json);
        if (!(value instanceof JsonObject)) {
            return null;
        }
        return new StampPaser().parseGroupInfoMap((JsonObject) value, true);
    }

    /**
     * Prepares the stamp data of the editor: the cached stamp lists are refreshed from the server.
     */
    public static void initStamps() {
        // Does nothing for a guest, since updateStampJsonCache returns when user_id is 0.
        updateStampJsonCache();
    }

    /** Uses a stamp without the download dialog; see the five-argument useStamp. */
    public static void useStamp(Stamp stamp, OnClickStampListener listener, boolean needPass, Activity activity) {
        // needPass is the third argument here but the first in the five-argument form.
        useStamp(needPass, stamp, listener, false, activity);
    }

    /** A stamp tapped in a stamp list: handled by its status, as dispatchStampClick does. */
    public static void handleStampClick(Activity activity, Stamp stamp, OnClickStampListener listener) {
        dispatchStampClick(activity, stamp, listener);
    }

    /**
     * True, after telling the user, when the stamp can't be used now: its use count is used up or
     * its time-limited period is over.
     */
    public static boolean isStampUnavailable(Stamp stamp, Activity activity) {
        // The count limit is checked first, with its own toast. A time-limited stamp is then
        // unavailable only when endTime is positive and in the past: endTime 1000 with the clock
        // at 2000 returns true, while endTime 0 never expires here.
        if (isCountLimitReached(stamp, activity)) {
            return true;
        }
        if (stamp.isLimitedTime == 1 && stamp.endTime > 0 && stamp.endTime < System.currentTimeMillis()) {
            Toast.makeText(activity, R.string.stamp_count_limited_text, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** Offers a stamp found by search: the download dialog. */
    public static void showStampPrompt(Stamp stamp, OnClickStampListener listener, Activity activity) {
        showStampDownloadDialog(stamp, listener, activity);
    }

    /** A VIP stamp for a user without VIP: the purchase dialog. */
    public static void showVipStampTip(Stamp stamp, OnClickStampListener listener, Activity activity) {
        showStampPurchaseDialog(stamp, listener, activity);
    }
}
