/*
 * Routes gift animations to one of two players. The APNG player is built only by the
 * three-argument constructor, and the GIF queue player is built by both constructors. The public
 * play methods switch to the activity's UI thread and drop items whose url is empty. They then
 * call the private show methods, which do nothing when the needed player is missing. loadAnimType
 * separately fetches an app config value and stores it as an integer in a shared static.
 */
package com.meltavex.mobile.android.live.giftanim;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Description 适配多种动效辅助类
 */
public class GiftAnim {

    public static final String TAG = "GiftAnim";

    private Activity activity;

    // 平面动效
    private GiftAnimManager animManager;

    // APNG动效
    private GiftApngAnimManager apngManager;


    /**
     * With this constructor apngManager stays null, so every APNG play or stop call quietly does
     * nothing.
     */
    public GiftAnim(Activity mActivity) {
        activity = mActivity;
        animManager = new GiftAnimManager(mActivity);
    }

    /**
     * Only this constructor creates the APNG player, passing both surface views straight to it.
     */
    public GiftAnim(Activity mActivity,
                    ApngSurfaceView mSurfacePreview,
                    ApngSurfaceView mRideSurfacePreview) {
        activity = mActivity;
        animManager = new GiftAnimManager(mActivity);
        apngManager = new GiftApngAnimManager(mActivity, mSurfacePreview, mRideSurfacePreview);
    }

    /**
     * 请求接口获取礼物动效类型
     */
    public static void loadAnimType() {
        // Requests the config value by key, with "default" passed alongside. The response's
        // content string is parsed as an integer, so "2" stores 2 in Variables.giftAnimType. A
        // non-numeric string is only logged and leaves the previous value in place.
        ServiceProvider.getAppConfig(
                false, "android_gift_anim_type", "default",
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response, Throwable error) {
                        JsonObject jo = (JsonObject) response;
                        if (Methods.noError(request, jo)) {
                            String giftAnimType = jo.getString("content");
                            if (!TextUtils.isEmpty(giftAnimType)) {
                                try {
                                    Methods.logInfo(TAG, "礼物动效类型:" + giftAnimType);
                                    Variables.giftAnimType = Integer.valueOf(giftAnimType);
                                } catch (NumberFormatException e) {
                                    Methods.logInfo(TAG, "获取礼物动效类型出错");
                                }
                            }
                        }
                    }
                });
    }

    /**
     *
     * 判定下动效地址是否非空
     */
    public static boolean isValidActUrl(String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one is invalid.
        return !TextUtils.isEmpty(url);
    }

    /**
     * 显示礼物动效APNG
     */
    private void showApng(final GiftAnimItem item) {
        if (apngManager == null || item == null) {
            return;
        }
        apngManager.downloadAndPlay(item);
    }

    /**
     * 批量显示APNG动效
     *
     */
    private void showApngBatch(final GiftAnimItem[] repeatedItems) {
        // Fewer than two items is ignored here, so a single animation has to go through showApng.
        if (apngManager == null
            || repeatedItems == null
            || repeatedItems.length < 2) {
            return;
        }
        apngManager.downloadAndPlayAll(repeatedItems);
    }

    /**
     * 把礼物的GIF动效加入播放队列
     */
    private void showGift(GiftAnimItem mGiftAnimItem) {
        if (animManager == null || mGiftAnimItem == null) {
            return;
        }
        // GiftAnimManager plays queued items one at a time in the order they are enqueued.
        animManager.enqueue(mGiftAnimItem);
    }

    /**
     *
     * 播放APNG动效
     */
    public void playApng(final GiftAnimItem giftAnimItem) {
        // Without an activity the call is dropped. The item and url checks run later, on the UI
        // thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (giftAnimItem == null ||
                            !isValidActUrl(giftAnimItem.url)) {
                        return;
                    }
                    showApng(giftAnimItem);
                }
            });
        }
    }

    public void playApngUrl(String url) {
        // A bare URL becomes a default item, so it plays as TYPE_PLAIN with repeatCount 1.
        GiftAnimItem item = new GiftAnimItem();
        item.url = url;
        playApng(item);
    }

    /**
     *
     * 批量APNG动效
     */
    public void playApngBatch(final GiftAnimItem[] giftAnimItem) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (giftAnimItem == null || giftAnimItem.length < 2) {
                    return;
                }
                // A single null item or empty url rejects the whole batch, not just that entry.
                for (GiftAnimItem item : giftAnimItem) {
                    if (item == null || !isValidActUrl(item.url)) {
                        return;
                    }
                }
                showApngBatch(giftAnimItem);
            }
        });
    }

    /** 一组APNG动效依次播放 */
    public void playApngList(GiftAnimItem[] giftAnimItems) {
        playApngBatch(giftAnimItems);
    }

    /** 旧版动效(非新版APNG配置)：走GIF队列 */
    public void playOldAnim(GiftAnimItem giftAnimItem) {
        playGift(giftAnimItem);
    }

    /** 加入一段动效；没有地址时用它的动画数据(动态图地址) */
    public void addItem(GiftAnimItem giftAnimItem) {
        if (giftAnimItem == null) {
            return;
        }
        // An empty url falls back to animData. If animData is also empty, playApng drops the item
        // on the UI thread.
        if (!isValidActUrl(giftAnimItem.url)) {
            giftAnimItem.url = giftAnimItem.animData;
        }
        playApng(giftAnimItem);
    }

    // 在UI线程把礼物的GIF动效加入播放队列，具体逻辑见GiftAnimManager
    public void playGift(final GiftAnimItem mGiftAnimItem) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGiftAnimItem == null ||
                        !isValidActUrl(mGiftAnimItem.url)) {
                    return;
                }
                showGift(mGiftAnimItem);
            }
        });
    }

    public void playGiftUrl(String url) {
        GiftAnimItem item = new GiftAnimItem();
        item.url = url;
        playGift(item);
    }

    public void playGifts(GiftAnimItem[] giftAnimItems) {
        if (giftAnimItems == null) {
            return;
        }
        // Unlike playApngBatch, null entries are skipped one by one. Each remaining item is handed
        // to playGift separately, in array order.
        for (GiftAnimItem item : giftAnimItems) {
            if (item == null) {
                continue;
            }
            playGift(item);
        }
    }

    public void stop() {
        // Only pending APNG downloads are cancelled, and the GIF queue is left as it is.
        if (apngManager != null) {
            apngManager.cancelDownloads();
        }
    }

    public void playSample() {
        // Builds two sample items typed POSITION_GIF and passes them straight to showApngBatch.
        // This skips the UI-thread switch and the url checks that playApngBatch applies.
        GiftAnimItem[] items = new GiftAnimItem[2];
        items[0] = new GiftAnimItem();
        items[1] = new GiftAnimItem();
        items[0].name = "i love";
        items[0].url = "http://cdn.example/gift/sample_1.ang";
        items[0].progress = 0.3f;
        items[0].type = GiftAnimItem.POSITION_GIF;

        items[1].name = "i love";
        items[1].url = "http://cdn.example/gift/sample_2.ang";
        items[1].progress = 0.3f;
        items[1].type = GiftAnimItem.POSITION_GIF;

        showApngBatch(items);
    }
}
