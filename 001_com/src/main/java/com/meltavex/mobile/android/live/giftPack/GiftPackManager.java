/*
 * Shows a countdown for the user's gift pack and opens its purchase dialog. `refresh()` fetches
 * the pack from the server, stores its product and remaining seconds, and starts a `Timer` that
 * fires every 100 ms. Each tick is posted to the UI thread and moves the tenths-of-a-second
 * counter `tickCount` down by one. The counter's text is written to `packTextView` and to the open
 * `GiftPackDialog`. `setCountDownShowing(false)`, a successful purchase or reaching zero cancels
 * and nulls the timer and its task, so the next start builds fresh ones.
 */
package com.meltavex.mobile.android.live.giftPack;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

public class GiftPackManager {

    public Animation packAnimation;
    private BaseActivity activity;
    private TextView packTextView;


    /**
     * Broadcast action sent when the user taps the positive button of the purchase-success dialog.
     */
    public static String openMallAction = "open_mall_action";
    private GiftPackDialog dialog;
    private int countDown = 0;
    /**
     * Remaining time in tenths of a second, always set to `countDown * 10`; only the UI-thread
     * tick runnable decrements it.
     */
    private int tickCount = 0;

    private GiftPackProductInfo productInfo = new GiftPackProductInfo();

    /**
     * Created eagerly at construction; after `stopTimer()` both this and the task are `null` until
     * `setCountDownShowing(true)` builds new ones.
     */
    Timer timer = new Timer();
    private boolean running = false;

    TimerTask timerTask = newTickTask();

    private TimerTask newTickTask() {
        return new TimerTask() {
        @Override
        public void run() {
            // `TimerTask.run` executes on the timer's background thread, so the counter change and
            // all view updates are posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tickCount--;
                    // Example: tickCount 125 gives `second` 5 (the tenths digit) and time 12
                    // seconds, so the view shows "00:12" and the dialog " 00:12:5 ". The first
                    // tick that drops to -1 stops the countdown and shows the missed-pack toast
                    // instead.
                    if (tickCount >= 0) {
                        int second = tickCount % 10;
                        int time = tickCount / 10;
                        String countdown = formatCountDown(time);
                        // the dialog also shows tenths of a second, the text view does not
                        String countdownWithTenths = countdown + ":" + second;
                        setCountDownText("" + countdown);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setCountDown(" " + countdownWithTenths + " ");
                        }
                    } else {
                        setCountDownShowing(false);
                        Methods.showToast(activity.getResources().getString(R.string.buy_gift_pack_miss), false);
                    }
                }
            });
        }
    };
    }

    private boolean hasGiftPack = false;

    /**
     * 礼包时间
     *
     * @param second 剩余秒
     */
    private static String formatCountDown(int second) {
        // Zero or negative input gives "00:00".
        if (second <= 0) {
            return "00:00";
        }
        String time;
        int tmp = second / 60;
        // Under one hour the result is MM:SS. For example, 125 seconds gives tmp 2 and 125 % 60 =
        // 5, so "02:05".
        if (tmp < 60) {
            time = padTwoDigits(tmp) + ":" + padTwoDigits(second % 60);
        } else {
            int hour = tmp / 60;
            // 100 hours or more is clamped. For example, 3725 seconds gives tmp 62, hour 1,
            // minutes 2 and seconds 3725 - 3600 - 120 = 5, so "01:02:05".
            if (hour > 99) {
                return "99:59:59";
            }
            tmp = tmp % 60; //分钟
            time = padTwoDigits(hour) + ":" + padTwoDigits(tmp) + ":" + padTwoDigits(second - hour * 3600 - tmp * 60);
        }
        return time;
    }

    /**
     * Loads the animation without starting it. Nothing is fetched here; `refresh()` must be called
     * to load the pack and start the countdown.
     */
    public GiftPackManager(TextView pack_tv, BaseActivity mActivity) {
        this.packTextView = pack_tv;
        this.activity = mActivity;
        packAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.live_gift_pack_anim);
        setupClickListener();
    }

    private void setupClickListener() {
        // With no text view, no click handler is installed and the purchase dialog cannot be
        // opened.
        if (this.packTextView == null) {
            return;
        }
        this.packTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `productInfo` starts as an empty instance, so it is `null` only after
                // `setProductInfo(null)`.
                if (productInfo == null) {
                    return;
                }
                OpLog.create("Bl").setSubType("Pc").submit();
                // Each click builds a new dialog and replaces the field, so the tick updates and
                // `setCountDownShowing(false)` reach the newest one. Pay type 2 equals
                // `GiftPackProductInfo.PAY_TYPE_WECHAT`.
                dialog = new GiftPackDialog(activity, R.style.RenrenConceptDialog, productInfo);
                dialog.setPayType(2);
                dialog.show();
                dialog.setBuySuccessListener(new GiftPackDialog.GiftPackBuySuccessListener() {
                    @Override
                    public void onBuySuccess() {
                        // On success the countdown is stopped, which also dismisses the pack
                        // dialog. A confirmation dialog that touching outside cannot close is
                        // shown instead.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCountDownShowing(false);
                                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
                                builder.setMessage(activity.getResources().getString(R.string.buy_gift_pack_succ));
                                builder.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.sendBroadcast(new Intent(openMallAction));
                                    }
                                });
                                RenrenConceptDialog dialog1 = builder.create();
                                dialog1.setTouchOutsideCancelable(false);
                                dialog1.show();
                            }
                        });
                    }
                });
            }
        });
    }

    private void loadGiftPack() {
        ServiceProvider.getUserGiftPack(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // The cast assumes the response body is a JSON object.
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.isSuccessResponse(iNetRequest, jsonObject)) {
                    hasGiftPack = jsonObject.getBool("hasGiftPack");
                    JsonObject giftPackJson = jsonObject.getJsonObject("userGiftPack");
                    // Without a `userGiftPack` object, `hasGiftPack` is updated but the countdown,
                    // product and timer are left as they were.
                    if (giftPackJson == null) {
                        return;
                    }
                    countDown = (int) giftPackJson.getNum("countDown", 0);
                    // Converts seconds to 100 ms ticks; for example, 90 seconds becomes 900 ticks.
                    tickCount = countDown * 10;
                    JsonObject productJson = giftPackJson.getJsonObject("giftPackProduct");
                    // A missing product keeps the previously stored `productInfo`.
                    if (productJson != null) {
                        productInfo = GiftPackProductInfo.fromJson(productJson);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer starts only for a positive countdown on a user who has a
                            // pack. This path never stops a timer that is already running.
                            if (countDown > 0 && hasGiftPack) {
                                setCountDownShowing(true);
                            }
                        }
                    });
                }
            }
        }, false, Variables.user_id);
    }

    private void setCountDownText(String count_down_time) {
        this.packTextView.setText("" + count_down_time);
    }

    /**
     * Pads only 0 to 9; for example, 7 gives "07". Negatives and values of 10 or more are returned
     * as plain digits, e.g. 123 gives "123".
     */
    public static String padTwoDigits(int i) {
        if (i >= 0 && i < 10) {
            return "0" + Integer.toString(i);
        }
        return i + "";
    }

    public boolean isRunning() {
        return running;
    }

    public void refresh() {
        loadGiftPack();
    }

    /**
     * Does not start the timer; a running timer picks up the new `tickCount` on its next tick.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
        tickCount = countDown * 10;
    }

    public void setProductInfo(GiftPackProductInfo giftPackProductInfo) {
        this.productInfo = giftPackProductInfo;
    }


    /**
     * The `running` flag guards scheduling, because `Timer` throws `IllegalStateException` when
     * the same `TimerTask` is scheduled twice. The first tick runs at once, then every 100 ms.
     */
    public void setCountDownShowing(boolean isShow) {
        if (isShow) {
            if (!running) {
                if (timer == null) {
                    timer = new Timer();
                }
                if (timerTask == null) {
                    timerTask = newTickTask();
                }
                timer.schedule(timerTask, 0, 100);
            }
            running = true;
        } else {
            // Stopping also closes the purchase dialog if it is open.
            running = false;
            stopTimer();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * A cancelled `Timer` or `TimerTask` cannot be scheduled again, so both are nulled for
     * `setCountDownShowing(true)` to recreate. This method leaves `running` unchanged.
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
