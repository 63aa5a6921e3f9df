/*
 * Runs a watch-time countdown toward claiming star dust and keeps its state in SettingManager so a
 * new instance can resume it. requestStarDust sends the claim or query through ServiceProvider,
 * and onStarDustResponse branches on the returned code: 1 and 2 open a captcha dialog whose answer
 * is resent, 0 stores the new reward count and countdown length and restarts the countdown, 3 and
 * 6 query again, and 5 clears the day's state. updateCountDown turns countdownSeconds minus
 * watchedTime into milliseconds and starts a LiveTimeCounterUtil whose ticks persist progress and
 * broadcast STAR_TIME_DOWN_ACTION intents. checkDailyReset clears everything when the stored day
 * string differs from today.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.net.INetResponse;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Listener callbacks are skipped while no TimeDownListener is set, so changes made before
 * setTimeDownListener show up only through broadcasts and SettingManager.
 */
public class StarDustUtils {
    /**
     * Length of one tick in milliseconds, and also the factor between seconds and milliseconds in
     * updateCountDown and onTick.
     */
    private int tickInterval = 1000;
    /**
     * Timer length in milliseconds; updateCountDown replaces the five-minute default before each
     * timer is built from it.
     */
    private int remainingMillis = 1000 * 60 * 5;
    private LiveTimeCounterUtil countDownTimer;
    /**
     * Captcha image address from the last code 1 response; a code 2 response reuses it.
     */
    private String codeUrl = "";
    /**
     * Set when a verify dialog is shown and cleared by its dismiss listener, so repeated code 1 or
     * 2 responses do not stack dialogs.
     */
    private boolean verifyDialogShowing = false;
    /**
     * Seconds already watched when the current timer was built; ticks add their progress to this
     * value rather than replace it.
     */
    private int watchedTime = 0;
    public boolean canGetStar = false;   //是否可以领星尘
    private TimeDownListener listener;
    /**
     * Seconds of watching needed per claim, read when the instance is created; zero means no
     * countdown is known yet.
     */
    private int countdownSeconds = SettingManager.getInstance().getStarCountdownSeconds();
    /**
     * Stars granted by the next claim, as last reported by the server.
     */
    public int starCount;
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_VERIFY = 3;
    private Activity activity;

    public StarDustUtils(Activity activity) {
        watchedTime = SettingManager.getInstance().getStarWatchedTime();
        starCount = SettingManager.getInstance().getStarCount();
        canGetStar = SettingManager.getInstance().getCanGetStarState();
        this.activity = activity;
    }

    /**
     * type is the value sent with the request, and 0 is the quiet form used for follow-up queries,
     * which suppresses the success toast and broadcast; clickType only reaches onVerifyRequired if
     * a captcha is needed.
     */
    private void onStarDustResponse(final int type, final int clickType, INetRequest iNetRequest,
                                    JsonValue jsonValue, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) jsonValue;

        if (Methods.noError(iNetRequest, jsonObject, false)) {
            if (jsonObject == null) {
                return;
            }
            int code = (int) jsonObject.getNum("code");
            // Codes 1 and 2 both need a captcha: 1 carries a fresh image address, while 2 means
            // the last answer was wrong and reuses the stored address.
            if (code == 1 || code == 2) {
                if (code == 2) {
                    Methods.showToast("验证码错误，请输入正确的验证码", true);
                } else if (code == 1) {
                    codeUrl = jsonObject.getString("codeUrl");
                }
                // Without an image address no dialog can be built, for example when a code 2
                // arrives before any code 1.
                if (TextUtils.isEmpty(codeUrl)) {
                    return;
                }
                // The dialog is built on the application handler's thread rather than inside the
                // response callback.
                RenrenApplication.getApplicationHandler().post(() -> {
                    showVerifyDialog(clickType);
                });
                return;
            }
            if (code == 0) {
                // The toast reads starCount before it is overwritten below, so it reports the
                // amount just claimed, not the next one.
                if (type != 0) {
                    Methods.showToast("成功领取" + starCount + "个星尘", true);
                    Intent intent = new Intent(LiveMallGiftAdapter.STAR_TIME_DOWN_ACTION);
                    intent.putExtra("get_star_count", starCount);
                    // The downTime of -10 is sent here and when no new countdown follows; ticks
                    // never send it, because they drop negative values and send only zero or more.
                    intent.putExtra("downTime", -10);
                    intent.putExtra("canGetStar", false);
                    if (activity != null) {
                        activity.sendBroadcast(intent);
                    } else if (RenrenApplication.getContext() != null) {
                       RenrenApplication.getContext().sendBroadcast(intent);
                    }
                }
                // A claim restarts progress: watched time goes to zero in memory and in
                // SettingManager before the next countdown is started from it.
                watchedTime = 0;
                canGetStar = false;
                SettingManager.getInstance().setCanGetStarState(canGetStar);
                SettingManager.getInstance().setStarWatchedTime(watchedTime);
                starCount = (int) jsonObject.getNum("starCount");
                countdownSeconds = (int) jsonObject.getNum("second");
                SettingManager.getInstance().setStarCount(starCount);
                SettingManager.getInstance().setStarCountdownSeconds(countdownSeconds);
                // With a countdownSeconds of 300 the timer runs for 300000 ms from zero; a value
                // of zero or less starts no timer and only sends the -10 broadcast.
                if (countdownSeconds > 0) {
                    updateCountDown(watchedTime);
                } else {
                    Intent intent = new Intent(LiveMallGiftAdapter.STAR_TIME_DOWN_ACTION);
                    intent.putExtra("downTime", -10);
                    intent.putExtra("canGetStar", false);
                    if (activity != null) {
                        activity.sendBroadcast(intent);
                    } else if (RenrenApplication.getContext() != null) {
                        RenrenApplication.getContext().sendBroadcast(intent);
                    }
                }
                if (listener != null) {
                    listener.onStateChanged();
                }
            } else if (code == 3) {
                Methods.showToast("还木有到领取时间呢，再看会吧", true);
                // The follow-up query uses type 0, so its response passes back through this method
                // and updates state without a toast.
                requestStarDust(0, "0", TYPE_DEFAULT);
            } else if (code == 5) {
                Methods.showToast("今天的星尘领完了哟", true);
                // Clears persisted progress, countdown and reward; with starCount at zero,
                // updateCountDown returns early until a new count arrives.
                SettingManager.getInstance().setStarWatchedTime(0);
                SettingManager.getInstance().setStarCountdownSeconds(0);
                SettingManager.getInstance().setCanGetStarState(false);
                canGetStar = false;
                SettingManager.getInstance().setStarCount(0);
                if (listener != null) {
                    listener.onStateChanged();
                }
            } else if (code == 6) {
                Methods.showToast("本次星尘领完了哟", true);
                requestStarDust(0, "0", TYPE_DEFAULT);
            } else {
                Methods.showToast("领取失败，请稍候再试哟", true);
            }
        } else {
            Methods.showToast("领取失败，请稍候再试哟", true);
        }
    }

    /**
     * gotStarType comes from the dialog and is sent as the request type, while TYPE_VERIFY becomes
     * the clickType, so a wrong answer reports onVerifyRequired(TYPE_VERIFY).
     */
    private void submitVerifyCode(int gotStarType, String verifyCode) {
        requestStarDust(gotStarType, verifyCode, TYPE_VERIFY);
    }

    private void onVerifyDismiss(DialogInterface dialogInterface) {
        verifyDialogShowing = false;
    }

    /**
     * The dialog uses VarComponent.getCurrentContext() rather than the stored activity as its
     * context.
     */
    private void showVerifyDialog(int clickType) {
        if (verifyDialogShowing) {
            return;
        }
        StarDustVerifyDialog starDustVerifyDialog = new StarDustVerifyDialog(VarComponent.getCurrentContext(), codeUrl);
        starDustVerifyDialog.setOnOkButtonClickListener((gotStarType, verifyCode) -> {
            submitVerifyCode(gotStarType, verifyCode);
        });
        starDustVerifyDialog.setOnDismissListener(dialogInterface -> {
            onVerifyDismiss(dialogInterface);
        });
        starDustVerifyDialog.show();
        verifyDialogShowing = true;
        if (listener != null) {
            // clickType is whatever the triggering request carried, such as TYPE_DEFAULT for a
            // follow-up query or TYPE_VERIFY after a wrong captcha.
            listener.onVerifyRequired(clickType);
        }
    }

    /**
     * Each tick persists progress and broadcasts it; the tick that reports zero sets canGetStar to
     * true in memory and in SettingManager.
     */
    private LiveTimeCounterUtil.UpdateUi buildUpdateUi() {
        return new LiveTimeCounterUtil.UpdateUi() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 0) {
                    return;
                }
                // remainingMillis / tickInterval is the tick count the timer started with. For
                // example, countdownSeconds 300 and watchedTime 60 give 240 - millisUntilFinished
                // + 60, so a tick value of 200 yields 100.
                int newWatchedTime = (int) (remainingMillis / tickInterval - millisUntilFinished + watchedTime);
                // Caps stored progress at the full countdown so it never exceeds countdownSeconds.
                if (newWatchedTime >= countdownSeconds) {
                    newWatchedTime = countdownSeconds;
                }
                SettingManager.getInstance().setStarWatchedTime(newWatchedTime);
                Intent intent = new Intent(LiveMallGiftAdapter.STAR_TIME_DOWN_ACTION);
                intent.putExtra("downTime", (int) millisUntilFinished);
                intent.putExtra("canGetStar", false);
                intent.putExtra("nextCanGetStarTime", countdownSeconds);
                // Every tick above zero resets canGetStar to false, so only the final tick leaves
                // it true.
                canGetStar = false;
                if (millisUntilFinished == 0) {
                    SettingManager.getInstance().setCanGetStarState(true);
                    intent.putExtra("canGetStar", true);
                    canGetStar = true;
                    if (listener != null) {
                        listener.onCanGetStar();
                    }
                }
                // The broadcast goes through the activity when one was given, otherwise through
                // the application context; with neither, the tick is only persisted.
                if (activity != null) {
                    activity.sendBroadcast(intent);
                } else if (RenrenApplication.getContext() != null) {
                    RenrenApplication.getContext().sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * Any running counter is cancelled first so two counters never drive the same broadcasts; the
     * new one always uses the current remainingMillis.
     */
    public void restartTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new LiveTimeCounterUtil(remainingMillis, tickInterval, buildUpdateUi());
    }

    /**
     * Runs only when SettingManager's note-star flag is set or isLogin is true. Days are compared
     * as yyyy-MM-dd strings in the device's default time zone, so the first call on a new local
     * date resets state.
     */
    public void checkDailyReset(boolean isLogin) {
        if (!SettingManager.getInstance().getNoteStarTime() && !isLogin) return;
        Date now = new Date();
        DateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd");
        String newDay = dfmt.format(now);
        if (newDay.equals(SettingManager.getInstance().getStarDay())) {
            // On the same day this resumes from the in-memory watchedTime; unlike restoreState, it
            // does not reload the per-tick value persisted by onTick.
            updateCountDown(watchedTime);
            return;
        } else {
            watchedTime = 0;
            SettingManager.getInstance().setStarWatchedTime(watchedTime);
            SettingManager.getInstance().setStarCountdownSeconds(0);
            SettingManager.getInstance().setCanGetStarState(false);
            SettingManager.getInstance().setStarCount(0);
            SettingManager.getInstance().setStarDay(newDay);
            canGetStar = false;
            // After clearing, a type 0 query fetches the new day's reward and countdown.
            requestStarDust(0, "0", TYPE_DEFAULT);
        }
    }

    /**
     * Both type and clickType are captured in the callback, so each response is read against the
     * request that caused it.
     */
    public void requestStarDust(final int type, String verifyCode, final int clickType) {
        ServiceProvider.getStarDust(false,
                new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable error) { onStarDustResponse(type, clickType, request, value, error); } },
                type, verifyCode);
    }

    /**
     * Reloads the per-tick progress saved by onTick, so the countdown resumes where the last timer
     * stopped rather than where it started.
     */
    public void restoreState() {
        watchedTime = SettingManager.getInstance().getStarWatchedTime();
        canGetStar = SettingManager.getInstance().getCanGetStarState();
        updateCountDown(watchedTime);
    }

    //开始领取计数
    public void updateCountDown(int watchedTime) {
        // The parameter shadows the field and gives the starting progress in seconds. A zero
        // countdownSeconds is reloaded from SettingManager, and if it or starCount is still zero,
        // nothing starts.
        if (countdownSeconds == 0) {
           countdownSeconds = SettingManager.getInstance().getStarCountdownSeconds();
        }
        if (countdownSeconds == 0 || starCount == 0) {
            return;
        }
        // For example, countdownSeconds 300 and watchedTime 120 give 180000 ms. onTick adds the
        // field watchedTime, which every shown caller passes here.
        remainingMillis = (countdownSeconds - watchedTime) * tickInterval;
        // Progress at or past the countdown starts no timer, and the listener hears onCanGetStar
        // only if the persisted claim flag is set.
        if (remainingMillis <= 0 && watchedTime != 0 && countdownSeconds != 0) {
            if (SettingManager.getInstance().getCanGetStarState()) {
                if (listener != null) {
                    listener.onCanGetStar();
                }
            }
        } else if (remainingMillis > 0) {
            // Any positive time left rebuilds the counter from scratch and notifies the listener.
            restartTimer();
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public void setTimeDownListener(TimeDownListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no counter exists; nulling the field lets a later restartTimer skip the
     * cancel.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Its callbacks fire from onStarDustResponse, from timer ticks and from showVerifyDialog.
     */
    public interface TimeDownListener {
        void onVerifyRequired(int type);

        void onCanGetStar();

        void onStateChanged();
    }
}
