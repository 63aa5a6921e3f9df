/*
 * Fetches ad tactics and ad material from a remote service on a background job pool, keeps the
 * latest of each in one process-wide instance, and reports ad start and feedback events. A tactics
 * request runs first. Its onPostRun hands the result to a callback, records the tactics id in the
 * log helper and sends a tactics log. The listener variant then chains a material request and
 * turns its first audio ad into an AdvertiseMent. Display, click, close, pause and resume calls go
 * straight to one AdvertiseMentMaterialHandler, while player status codes become feedback
 * requests.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.view.View;

import com.baidu.music.advertisement.AdvertiseMentMaterialHandler;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.log.LogHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.AdData;
import com.baidu.music.model.AdMaterial;
import com.baidu.music.model.AdTactics;
import com.baidu.music.model.BaseObject;
import com.baidu.music.util.DeviceUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.AdvertiseMentUtil;
import com.baidu.util.advertisement.AdvertiseMent;

import java.util.HashMap;
import java.util.Map;

public class AdvertiseMentManager {

    /**
     * Values sent as the "action" parameter of a feedback request; only the play value is used in
     * this class.
     */
    public static final String ACTION_FEEDBACK_PLAY = "1";
    public static final String ACTION_FEEDBACK_CLICK = "2";

    /**
     * Values sent as the "ps" parameter of a play feedback request, telling whether playback
     * reached the end.
     */
    public static final String PLAY_STATUS_FEEDBACK_OVER = "1";
    public static final String PLAY_STATUS_FEEDBACK_NOTOVER = "2";
    private static AdvertiseMentManager instance;
    /**
     * Context of the first getInstance call; contexts passed to later getInstance calls are
     * ignored.
     */
    Context mContext;
    private AdvertiseMentMaterialHandler mAdvertiseMentMaterialHandler;
    /**
     * Written by background jobs and read through the getters without any locking, so a getter may
     * return the previous result while a request is still running.
     */
    AdMaterial mAdMaterial = null;
    AdTactics mAdTactics = null;

    public static interface AdvertiseMentTacticsCallback {
        public abstract void onGetAdTactics(AdTactics adTactics);
    }

    /**
     * Returns the existing instance without locking when one is set. Otherwise it creates the
     * instance inside the class lock, so concurrent first calls share one object. The log line is
     * written only on calls that found no instance at the first check.
     */
    public static AdvertiseMentManager getInstance(Context ctx) {
        if (instance != null)
            return instance;
        synchronized (AdvertiseMentManager.class) {
            if (instance == null) {
                instance = new AdvertiseMentManager(ctx);
            }
        }
        LogUtil.d("AdManager", "getInstance");
        return instance;
    }

    private AdvertiseMentManager(Context ctx) {
        mContext = ctx;
        mAdvertiseMentMaterialHandler = new AdvertiseMentMaterialHandler(mContext);
    }

    /**
     * Resets the ad timestamp before the request is queued. The material log is sent in onPostRun
     * whatever the fetch returned.
     */
    public void getAdMaterialAsync(final Context ctx) {
        LogHelper.createInstance(mContext)
                .resetAdTimeStamp();
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                mAdMaterial = getAdMaterial(ctx);
            }

            @Override
            protected void onPostRun() {
                OnlineDataLog.createInstance(mContext).sendAdMatieral();
            }
        });
    }

    public AdMaterial getCurrentAdMaterial() {
        return mAdMaterial;
    }

    public AdTactics getCurrentAdTactics() {
        return mAdTactics;
    }

    /**
     * Device and network details always come from the stored context, while ctx is only passed to
     * the acquirer. The sand_box flag is added only in sandbox mode, so outside it the request
     * carries five parameters.
     */
    public AdMaterial getAdMaterial(Context ctx) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "android");
        map.put("version", "3.2.1");
        map.put("cuid", DeviceUtil.getDeviceId(mContext));
        map.put("ua", DeviceUtil.getPhoneVersion());
        map.put("net", NetworkUtil.getNetworkState(mContext));

        if (AdvertiseMentUtil.isSandBoxMode())
            map.put("sand_box", "1");

        AdMaterial result = new AdMaterial();
        DataAcquirer<AdMaterial> acquirer = new DataAcquirer<AdMaterial>();
        result = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/cube/material?", map, result, 0L);
        return result;
    }

    /**
     * Fetches the tactics as the callback version does, then the ad material; the listener gets the
     * first audio ad of the material, or null when there is none.
     */
    public void getAdvertiseMentAsync(final Context ctx, final AsyncListener<AdvertiseMent> listener) {
        // The tactics handed to the callback are not used here. The callback only starts a second
        // job, so the material request always begins after the tactics job's onPostRun has stored
        // mAdTactics.
        getAdvertiseMentAsync(ctx, new AdvertiseMentTacticsCallback() {
            @Override
            public void onGetAdTactics(AdTactics adTactics) {
                DataRequestThreadPool.submit(new Job() {
                    AdvertiseMent mAd;

                    @Override
                    protected void run() {
                        mAd = toAdvertiseMent(getAdMaterial(ctx));
                    }

                    @Override
                    protected void onPostRun() {
                        if (listener != null)
                            listener.onQueryComplete(mAd);
                    }
                });
            }
        });
    }

    /**
     * Null entries and entries with a null or empty audio URL are skipped; later matches are
     * ignored. For example, [null, entry with empty URL, entry with id "12" and duration "30"]
     * gives an ad with adId 12 and adDuration 30. No match, or a null list, gives null.
     */
    private static AdvertiseMent toAdvertiseMent(AdMaterial material) {
        if (material == null || material.getAdDataList() == null) {
            return null;
        }
        for (AdData data : material.getAdDataList()) {
            if (data != null && data.mAudioUrl != null && data.mAudioUrl.length() > 0) {
                AdvertiseMent ad = new AdvertiseMent();
                ad.adId = toInt(data.mId);
                ad.adUrl = data.mAudioUrl;
                ad.adDuration = toInt(data.mAudioDuration);
                return ad;
            }
        }
        return null;
    }

    /**
     * Trims before parsing, so " 42 " gives 42, while null and unparsable text such as "abc" both
     * give 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The result is stored in mAdTactics before the callback runs, and the callback is called even
     * when the result is null. The tactics id is recorded only for a non-null result, but the
     * tactics log is sent in every case.
     */
    public void getAdvertiseMentAsync(final Context ctx,
                                      final AdvertiseMentTacticsCallback callback) {
        LogHelper.createInstance(mContext)
                .resetAdTimeStamp();
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                mAdTactics = getAdvertiseMentSync(ctx);
            }

            @Override
            protected void onPostRun() {
                if (callback != null)
                    callback.onGetAdTactics(mAdTactics);
                if (mAdTactics != null) {
                    LogHelper.createInstance(mContext).setCurrentTacticsId(mAdTactics.mTacticsId);
                }
                OnlineDataLog.createInstance(mContext).sendAdTactics();
            }
        });
    }

    /**
     * Unlike the other requests, this one sends no platform, device or network parameters, only
     * the optional sandbox flag.
     */
    public AdTactics getAdvertiseMentSync(Context ctx) {
        AdTactics result = new AdTactics();
        Map<String, String> map = new HashMap<String, String>();
        if (AdvertiseMentUtil.isSandBoxMode())
            map.put("sand_box", "1");

        DataAcquirer<AdTactics> acquirer = new DataAcquirer<AdTactics>();
        result = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/cube/tactics?", map, result, 0L);
        return result;
    }

    /**
     * Queues the request; nothing is reported back to the caller.
     */
    public void sendAdFeedBackAsync(final String adId, final String action, final String ps, final String pt) {
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                sendAdFeedBackSync(adId, action, ps, pt);
            }

            @Override
            protected void onPostRun() {
            }
        });
    }

    /**
     * Sends the same five base parameters as the material request, plus the ad id as com_id, the
     * action, the play status and the play time.
     */
    public void sendAdFeedBackSync(String adId, String action, String ps, String pt) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "android");
        map.put("version", "3.2.1");
        map.put("cuid", DeviceUtil.getDeviceId(mContext));
        map.put("ua", DeviceUtil.getPhoneVersion());
        map.put("net", NetworkUtil.getNetworkState(mContext));

        map.put("com_id", adId);
        map.put("action", action);
        map.put("ps", ps);
        map.put("pt", pt);
        if (AdvertiseMentUtil.isSandBoxMode())
            map.put("sand_box", "1");

        BaseObject result = new BaseObject();
        DataAcquirer<BaseObject> acquirer = new DataAcquirer<BaseObject>();
        result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/cube/action?",
                map, result, 0L);
    }

    /**
     * Queues the start request with an empty onPostRun, so the caller gets no result.
     */
    public void sendAdStartAsync() {
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                sendAdStartSync();
            }

            @Override
            protected void onPostRun() {
                // DO Nothing
            }
        });
    }

    public void sendAdStartSync() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "android");
        map.put("version", "3.2.1");
        map.put("cuid", DeviceUtil.getDeviceId(mContext));
        map.put("ua", DeviceUtil.getPhoneVersion());
        map.put("net", NetworkUtil.getNetworkState(mContext));

        if (AdvertiseMentUtil.isSandBoxMode())
            map.put("sand_box", "1");

        BaseObject result = new BaseObject();
        DataAcquirer<BaseObject> acquirer = new DataAcquirer<BaseObject>();
        result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/cube/start?",
                map, result, 0L);
    }

    /**
     * Type 5 hands the ad id to the material handler. Type 6 sends play feedback with the ended
     * status and an empty play time. Type 8 sends the not-ended status with the play time. For
     * example, type 8, adId 7 and time 15 send ("7", "1", "2", "15"). Any other type does nothing.
     */
    public void notifyAdStatusChanged(int type, int adId, int currentPlayTime) {
        switch (type) {
            case 5:
                mAdvertiseMentMaterialHandler.handerAdMaterial(adId);
                break;
            case 6:
                // 播放结束反馈
                sendAdFeedBackAsync(String.valueOf(adId), String.valueOf(ACTION_FEEDBACK_PLAY), String.valueOf(PLAY_STATUS_FEEDBACK_OVER), "");
                break;
            case 8:
                // 播放未结束反馈，附带当前播放时长
                sendAdFeedBackAsync(String.valueOf(adId), String.valueOf(ACTION_FEEDBACK_PLAY), String.valueOf(PLAY_STATUS_FEEDBACK_NOTOVER), String.valueOf(currentPlayTime));
                break;

        }
    }

    public void onAdvertisMentClick(AdData adData) {
        mAdvertiseMentMaterialHandler.onAdvertisMentClick(adData);
    }

    public void onAdvertisMentClose() {
        mAdvertiseMentMaterialHandler.onAdvertisMentClose();
    }

    public void setAdvertiseMentDisplayerView(View adAlbum) {
        mAdvertiseMentMaterialHandler.setAdvertiseMentDisplayerView(adAlbum);
    }

    public void resumeAdvertisMent() {
        mAdvertiseMentMaterialHandler.resumeAdvertisMent();
    }

    public void pauseAdvertisMent() {
        mAdvertiseMentMaterialHandler.pauseAdvertisMent();
    }

    /**
     * For the main activity only the tactics are cleared and the material is kept; otherwise both
     * are cleared.
     */
    public void destroyAdvertisement(boolean isMainActivity) {
        if (isMainActivity) {
            mAdTactics = null;
        } else {
            mAdTactics = null;
            mAdMaterial = null;
        }
    }

    public void setOnGetAdvertisMentMaterialListener(OnGetAdvertisMentMaterialListener listener) {
        mAdvertiseMentMaterialHandler.setOnGetAdvertisMentMaterialListener(listener);
    }

    /** Gets each advertisement to show and the time left of the one playing. */
    public interface OnGetAdvertisMentMaterialListener {
        void onDisplayAdvertisMent(AdData adData);

        void onUpdateAdvertisMentDuration(int duration);
    }
}
