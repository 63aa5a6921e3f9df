/*
 * Shows a modal dialog where the player spends one vitality unit to start the like-removal game,
 * with up to five icons and a countdown to the next recovered unit. Dialog.show() runs onCreate on
 * first show, which stops LikeGameService; this class's show() then restarts it, marks loading and
 * fetches vitality and recovery time from the server. The fetch callback posts to the application
 * handler, clears loading and calls updateState(true), which redraws the icons and runs the
 * chronometer whose ticks count recoveryTime down. Using vitality asks the server, then decrements
 * locally, enters the game through LikeGameMonitor and dismisses without stopping the service;
 * close and the back key stop it.
 */
package com.meltavex.mobile.android.like.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LikeGameVitalityDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LikeGameVitalityDialog";

    /**
     * The countdown restarts at this value after a unit recovers or one is spent; formatTime
     * renders 1200 as "20:00".
     */
    private static final int RECOVERY_SECONDS = 1200;

    Activity mActivity;
    ILikeGameHost gameHost;
    ProgressBar progressBar;

    private View playButton;
    private View closeButton;
    private View rootView;
    private ViewGroup vitalityIcons;
    private View infoView;
    Chronometer countdownTimer;
    private View useVitalityButton;

    private View gameStartView;
    private View gameInfoView;
    private View gameEndView;

    /**
     * 是否正在loading
     */
    boolean isLoading = false;

    private View backButton;

    /**
     * Unit count from the server, then adjusted locally: +1 when the countdown passes zero, -1
     * after a successful use. Icons with an index below it are highlighted.
     */
    int vitalityNum;
    /**
     * Seconds until the next unit. updateState sets it to -1 when vitalityNum is 5 or more, which
     * stops the chronometer.
     */
    int recoveryTime;// 单位:秒
    /**
     * Copied from the "isSpecial" field of a successful useVitality response and passed to
     * enterGame2.
     */
    int specialFlag = 0;

    public LikeGameVitalityDialog(Activity activity, ILikeGameHost gameHost) {
        super(activity, R.style.Theme_Like_Game_Vitality_Dialog);
        this.mActivity = activity;
        this.gameHost = gameHost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // WRAP_CONTENT makes the dialog take the size of the inflated layout rather than filling
        // the window.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Outside touches do not dismiss, so the dialog is left through the close button or the
        // back key, both of which stop the service.
        setCanceledOnTouchOutside(false);
        // 停止游戏
        getContext().stopService(new Intent(getContext(), LikeGameService.class));
    }

    private void initView() {

        RecyclingImageLoader.clearMemoryCache();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_like_game_vitality, null);
        playButton = rootView.findViewById(R.id.play_button);
        closeButton = rootView.findViewById(R.id.close_button);
        vitalityIcons = (ViewGroup) rootView.findViewById(R.id.vitality_icons);
        infoView = rootView.findViewById(R.id.des_info);
        countdownTimer = (Chronometer) rootView.findViewById(R.id.countdown_timer);
        useVitalityButton = rootView.findViewById(R.id.use_vitality_button);

        backButton = rootView.findViewById(R.id.back_button);
        gameStartView = rootView.findViewById(R.id.game_start_view);

        gameInfoView = rootView.findViewById(R.id.game_info_view);
        gameEndView = rootView.findViewById(R.id.game_end_view);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_loading);

        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        useVitalityButton.setOnClickListener(this);

        // Loaded from the assets on every initView call. The countdown uses the same font file as
        // the result views.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "like_game_Anja_Eliane_accent002.ttf");
        countdownTimer.setTypeface(tf);
    }

    @Override
    public void show() {
        super.show();
        // isLoading must be set before updateState so that every content view is hidden and the
        // use button is disabled until the fetch returns. Passing false leaves the tick listener
        // unset.
        isLoading = true;
        updateState(false);
        fetchVitality();
        // 开始游戏
        getContext().startService(new Intent(getContext(), LikeGameService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果返回键退出游戏，停止游戏
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 停止游戏
            getContext().stopService(new Intent(getContext(), LikeGameService.class));
        }
        // The back key still reaches the default handling after the service is stopped, so the
        // dialog is also cancelled.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pass false only when a game is being entered, as the successful useVitality path does, so
     * the service keeps running.
     */
    public final void dismissDialog(boolean shouldStopGame) {
        super.dismiss();
        if (shouldStopGame) {
            // 停止游戏
            getContext().stopService(new Intent(getContext(), LikeGameService.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                // Swaps the vitality panel for the three game-description views and shows the back
                // button. The back_button case reverses exactly these changes.
                playButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                vitalityIcons.setVisibility(View.INVISIBLE);
                infoView.setVisibility(View.INVISIBLE);
                countdownTimer.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);

                gameStartView.setVisibility(View.VISIBLE);
                gameInfoView.setVisibility(View.VISIBLE);
                gameEndView.setVisibility(View.VISIBLE);
                break;

            case R.id.back_button:
                playButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                vitalityIcons.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                countdownTimer.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.INVISIBLE);

                gameStartView.setVisibility(View.INVISIBLE);
                gameInfoView.setVisibility(View.INVISIBLE);
                gameEndView.setVisibility(View.INVISIBLE);
                break;
            case R.id.close_button:
                dismissDialog(true);
                break;
            case R.id.use_vitality_button:
                // Checked against the local count, so no request is sent at zero. A count the
                // server still considers positive waits for a tick or a refetch.
                if (vitalityNum <= 0) {
                    Methods.showToast("当前体力值为0，请稍后重试", true);
                    return;
                }
                // The spinner stays up until the response arrives. Failure hides it, and success
                // hides it through updateState before dismissing.
                progressBar.setVisibility(View.VISIBLE);
                useVitality();
                break;
            default:
                break;
        }

    }

    /**
     * 更新整个对话框UI状态
     *
     * @param startTimer 是否设置倒计时回调
     */
    final void updateState(boolean startTimer) {
        // While loading, only the spinner is shown. closeButton is not touched in either branch,
        // so it stays usable during loading.
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            // 所有的view都应该不可显示
            playButton.setVisibility(View.INVISIBLE);
            vitalityIcons.setVisibility(View.INVISIBLE);
            infoView.setVisibility(View.INVISIBLE);
            countdownTimer.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);

            gameStartView.setVisibility(View.INVISIBLE);
            gameInfoView.setVisibility(View.INVISIBLE);
            gameEndView.setVisibility(View.INVISIBLE);
            useVitalityButton.setEnabled(false);
        } else {
            // 状态恢复
            progressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            vitalityIcons.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
            countdownTimer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);

            gameStartView.setVisibility(View.INVISIBLE);
            gameInfoView.setVisibility(View.INVISIBLE);
            gameEndView.setVisibility(View.INVISIBLE);
            useVitalityButton.setEnabled(true);

            // For example, vitalityNum 3 with five child icons highlights indices 0 to 2 and dims
            // 3 and 4. Every child is cast to ImageView.
            int count = vitalityIcons.getChildCount();
            for (int i = 0; i < count; i++) {
                if (i < vitalityNum) {
                    ((ImageView) vitalityIcons.getChildAt(i)).setImageResource(R.drawable.like_game_vitality_icon_highlight);
                } else
                    ((ImageView) vitalityIcons.getChildAt(i)).setImageResource(R.drawable.like_game_vitality_icon_dim);
            }

            // The text is set before the timer decision. A recoveryTime of zero or less shows
            // "00:00".
            countdownTimer.setText(formatTime());

            // Only the fetch path passes true. The tick and use paths pass false and rely on the
            // listener attached then.
            if (startTimer) {
                countdownTimer.setOnChronometerTickListener(mTickListener);
            }
            // 如果已有5个体力，不需要倒计时
            if (vitalityNum >= 5) {
                recoveryTime = -1;
            }
            // A recoveryTime of exactly 0 neither starts nor stops the chronometer, so it keeps
            // its previous running state.
            if (recoveryTime < 0) {
                // 不需要倒计时
                countdownTimer.stop();
            } else if (recoveryTime > 0) {
                countdownTimer.start();
            }
        }

    }

    /**
     * Runs on each chronometer tick, about once per second. Example: at recoveryTime 0 with 4
     * units, the tick gives -1, which resets it to 1200 and raises the count to 5. updateState
     * then sets it to -1 and stops the timer, and the text shows "00:00".
     */
    private Chronometer.OnChronometerTickListener mTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {

            recoveryTime--;
            if (recoveryTime < 0) {
                recoveryTime = RECOVERY_SECONDS;
                vitalityNum++;
                updateState(false);
            }

            countdownTimer.setText(formatTime());

        }
    };

    /**
     * Formats seconds as zero-padded mm:ss. For example, 125 gives minutes 2 and seconds 5, so
     * "02:05". Minutes of 100 or more print three digits.
     */
    final String formatTime() {
        if (recoveryTime <= 0) {
            return "00:00";
        }
        int minutes = recoveryTime / 60;
        int seconds = recoveryTime % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(minutes)).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(seconds));
        return sb.toString();
    }

    /**
     * 按体力值更新体力图标
     */
    private void updateVitalityIcons() {
        int count = vitalityIcons.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i < vitalityNum) {
                ((ImageView) vitalityIcons.getChildAt(i)).setImageResource(R.drawable.like_game_vitality_icon_highlight);
            } else
                ((ImageView) vitalityIcons.getChildAt(i)).setImageResource(R.drawable.like_game_vitality_icon_dim);
        }
    }

    /**
     * 获取体力值
     */
    private void fetchVitality() {
        // Fields are written in the callback, while view changes are posted to the application
        // handler. The isShowing check skips the update if the dialog was dismissed before the
        // response came.
        ServiceProvider.getVitality(new INetResponseWrapper() {
                    @Override
                    public final void onSuccess(JsonObject object) {
                        new StringBuilder("getVitality onSuccess() called with obj = ").append(object.toJsonString());
                        // Both numbers are read as getNum results cast to int.
                        vitalityNum = (int) object.getNum("vitalityNum");
                        recoveryTime = (int) object.getNum("recoveryTime");
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (LikeGameVitalityDialog.this != null && LikeGameVitalityDialog.this.isShowing()) {
                                    LikeGameVitalityDialog.this.isLoading = false;
                                    LikeGameVitalityDialog.this.updateState(true);
                                }
                            }
                        });

                    }

                    @Override
                    public final void onError(INetRequest iNetRequest, JsonValue jsonValue) {
                        super.onError(iNetRequest, jsonValue);
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                            // Only error codes -97 and -99 produce the network-error toast. Every
                            // error then clears loading.
                            if (errorCode == -97 || errorCode == -99) {
                                Methods.showToastByNetworkError();
                            }
                        }
                        // Only the spinner is hidden; updateState is not called, so the content
                        // views stay invisible after a failed fetch.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (LikeGameVitalityDialog.this != null && LikeGameVitalityDialog.this.isShowing()) {
                                    LikeGameVitalityDialog.this.isLoading = false;
                                    LikeGameVitalityDialog.this.progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, false
        );
    }

    /**
     * 使用体力值
     */
    private void useVitality() {
        // The server decides whether a unit can be spent. Only isSuccess true changes local state
        // and starts the game.
        ServiceProvider.useVitality(new INetResponseWrapper() {
            @Override
            public final void onSuccess(JsonObject object) {
                new StringBuilder("useVitality onSuccess() called with obj = ").append(object.toJsonString());
                boolean isSuccess = object.getBool("isSuccess");
                if (isSuccess) {
                    specialFlag = (int) object.getNum("isSpecial");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameVitalityDialog.this != null && LikeGameVitalityDialog.this.isShowing()) {
                                LikeGameVitalityDialog.this.vitalityNum--;
                                // Resetting to 1200 also covers a full count. For example, 5
                                // becomes 4, so updateState keeps 1200 and starts a 20:00
                                // countdown.
                                LikeGameVitalityDialog.this.recoveryTime = RECOVERY_SECONDS;
                                LikeGameVitalityDialog.this.updateState(false);
                                // 启动游戏，回调
                                LikeGameMonitor.getInstance().enterGame2(LikeGameVitalityDialog.this.mActivity, LikeGameVitalityDialog.this.gameHost, specialFlag);
                                // 关闭对话框，不停止游戏服务
                                LikeGameVitalityDialog.this.dismissDialog(false);
                            }
                        }
                    });
                } else {
                    // On a refusal the count is unchanged and the dialog stays open with the use
                    // button enabled.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameVitalityDialog.this != null && LikeGameVitalityDialog.this.isShowing()) {
                                LikeGameVitalityDialog.this.progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public final void onError(INetRequest iNetRequest, JsonValue jsonValue) {
                super.onError(iNetRequest, jsonValue);
                // Same error handling as the fetch: a toast for -97 or -99, then the spinner is
                // hidden.
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                    if (errorCode == -97 || errorCode == -99) {
                        Methods.showToastByNetworkError();
                    }
                }

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LikeGameVitalityDialog.this != null && LikeGameVitalityDialog.this.isShowing()) {
                            LikeGameVitalityDialog.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, false);
    }


}
