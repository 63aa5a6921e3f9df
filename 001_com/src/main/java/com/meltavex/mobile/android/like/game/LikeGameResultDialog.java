/*
 * Shows the result screen for a like game: when shown it uploads the score, then fills in score,
 * like count, gold reward and vitality from the server's reply. Network callbacks write the fields
 * and then post to the application handler, so the views are only touched on the main thread and
 * only while the dialog is still showing. Spending vitality sends a second request. If it
 * succeeds, a new game is started through LikeGameMonitor and the dialog closes while
 * LikeGameService keeps running. Closing the dialog or pressing Back stops the service that show()
 * starts.
 */
package com.meltavex.mobile.android.like.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LikeGameResultDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "LikeGameResultDialog";

    /** Whether the score upload is still in progress */
    boolean isLoading = false;

    /** 点赞个数 */
    int likeCount;

    /** 奖励 */
    String reward;

    /** 体力值 */
    int vitalityNum;

    /**
     * Sent with the score upload and hashed into its token. After a successful useVitality it is
     * replaced by the server's value, which is then passed to enterGame2.
     */
    int isSpecial = 0;

    Activity mActivity;

    /**
     * Fixed by the constructor and sent with the upload.
     */
    int score;

    /**
     * Also decides the gold row: a value above zero shows it and zero or less hides it.
     */
    private int goldCount;

    /**
     * These two are only forwarded to updateLikeGameScore and are never shown.
     */
    private int extraOne;
    private int extraTwo;

    /**
     * Supplies the feed id, special type and user id for the upload, and receives reportResult
     * after a successful one.
     */
    ILikeGameHost host;

    public LikeGameResultDialog(Activity activity, int score, int goldCount, int special, int extraOne, int extraTwo, ILikeGameHost host) {
        super(activity, R.style.game_result_dialog);
        mActivity = activity;
        this.score = score;
        this.goldCount = goldCount;
        isSpecial = special;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.host = host;
    }

    /**
     * Root View
     */
    private View contentView;
    private View closeButton;
    private View resultLayout;
    private ResultScoreView scoreView;
    private ResultGoldView goldView;
    private View bottomLayout;
    private TextView vitalityText;
    private View vitalityButton;
    ProgressBar progressBar;

    /**
     * Switches between a loading state and a result state based on isLoading. It dereferences the
     * views, so it must run after initView; show() calls it only after super.show() has run
     * onCreate. With vitalityNum 3 the label reads "X3".
     */
    final void updateViews() {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            // Disabling this button while loading keeps vitality from being spent before the
            // upload has answered.
            vitalityButton.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            scoreView.setScore(score);
            scoreView.setLikeCount(likeCount);
            if (goldCount > 0) {
                goldView.setVisibility(View.VISIBLE);
                goldView.setGoldCount(goldCount);
                // reward may still be null here if no reply has carried a "reward" key.
                goldView.setReward(reward);
            } else {
                goldView.setVisibility(View.GONE);
            }
            vitalityText.setText("X" + vitalityNum);
            vitalityButton.setEnabled(true);
        }
    }

    private void initView() {
        // Inflated without a parent, so the dialog's size comes from the layout params given to
        // setContentView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.like_game_result_layout, null);
        closeButton = contentView.findViewById(R.id.like_game_result_close_layout);
        resultLayout = contentView.findViewById(R.id.like_game_result_layout);
        scoreView = (ResultScoreView) contentView.findViewById(R.id.like_game_result_scoreview);
        goldView = (ResultGoldView) contentView.findViewById(R.id.like_game_result_gold);
        bottomLayout = contentView.findViewById(R.id.like_game_result_bottom_layout);
        vitalityText = (TextView) contentView.findViewById(R.id.like_game_result_vitality_num);
        vitalityButton = contentView.findViewById(R.id.like_game_result_vitality_layout);
        progressBar = (ProgressBar) contentView.findViewById(R.id.like_game_result_progressbar);
        closeButton.setOnClickListener(this);
        vitalityButton.setOnClickListener(this);
    }

    private void submitLikeGameScore() {

        long feedId = host.getFeedId();
        int specialType = host.getSpecialType();
        long userId = host.getUserId();
        // This one timestamp is both hashed into the token and sent as a request argument, so both
        // must come from the same read.
        long time = System.currentTimeMillis();

        StringBuilder tokenString = new StringBuilder();
        // The token text is feedId_userId_score_goldCount_isSpecial_time, for example
        // 12_34_500_3_0_ followed by the millis. The user id here comes from Variables, not from
        // the host.
        tokenString.append(String.valueOf(feedId)).append("_").append(String.valueOf(Variables.user_id)).append("_")
                .append(String.valueOf(score)).append("_").append(String.valueOf(goldCount)).append("_").append(String.valueOf(isSpecial)).append("_")
                .append(time);

        String token = Md5.toMd5(tokenString.toString());
        // If hashing gives an empty string, no request is sent and isLoading stays true, so the
        // progress bar remains.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ServiceProvider.updateLikeGameScore(new INetResponseWrapper() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                super.response(iNetRequest, jsonValue);
                // Error codes -97 and -99 raise the network error toast. Whatever the reply, the
                // posted task below then leaves the loading state.
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                    if (errorCode == -97 || errorCode == -99) {
                        Methods.showToastByNetworkError();
                    }
                }
                // Callbacks may arrive off the main thread, so view work is posted to the
                // application handler. The isShowing check skips it once the dialog has been
                // dismissed.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LikeGameResultDialog.this == null || !LikeGameResultDialog.this.isShowing()) return;
                        isLoading = false;
                        updateViews();
                    }
                });
            }

            @Override
            public void onSuccess(final JsonObject jsonObject) {
                // Fields change only when isSuccess is true. A missing "reward" keeps the old
                // reward, and a missing "vitality" object keeps vitalityNum unchanged.
                boolean isSuccess = jsonObject.getBool("isSuccess");
                if (isSuccess) {
                    likeCount = (int) jsonObject.getNum("likeCount");
                    if (jsonObject.containsKey("reward")) {
                        reward = jsonObject.getString("reward");
                    }
                    JsonObject object = jsonObject.getJsonObject("vitality");
                    if (object != null) {
                        vitalityNum = (int) object.getNum("vitalityNum");
                    }
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameResultDialog.this == null || !LikeGameResultDialog.this.isShowing()) return;
                            isLoading = false;
                            updateViews();
                            // Reported only on the success path, after the views already show the
                            // new like count.
                            host.reportResult(score, likeCount);
                        }
                    });
                }
            }
        }, feedId, score, goldCount, specialType, userId, time, isSpecial, token, extraOne, extraTwo, false);
    }

    /**
     * Asks the server to spend one vitality. onClick has already shown the progress bar, and every
     * outcome below either hides it or closes the dialog.
     */
    private void useVitality() {
        ServiceProvider.useVitality(new INetResponseWrapper() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                super.response(iNetRequest, jsonValue);
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                    if (errorCode == -97 || errorCode == -99) {
                        Methods.showToastByNetworkError();
                    }
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LikeGameResultDialog.this == null || !LikeGameResultDialog.this.isShowing()) return;
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(final JsonObject jsonObject) {
                boolean isSuccess = jsonObject.getBool("isSuccess");
                if (isSuccess) {
                    // Written before posting, so the runnable passes the server's special flag to
                    // enterGame2.
                    isSpecial = (int) jsonObject.getNum("isSpecial");
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameResultDialog.this == null || !LikeGameResultDialog.this.isShowing()) return;
                            LikeGameMonitor.getInstance().enterGame2(mActivity, host, isSpecial);
                            // Passing false keeps LikeGameService running for the game that
                            // enterGame2 starts.
                            LikeGameResultDialog.this.dismissDialog(false);
                        }
                    });
                } else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LikeGameResultDialog.this == null || !LikeGameResultDialog.this.isShowing()) return;
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * The boolean separates a real exit, which stops the service, from moving on to another game,
     * which keeps it.
     */
    public final void dismissDialog(boolean needStopService) {
        super.dismiss();
        if (needStopService) {
            getContext().stopService(new Intent(getContext(), LikeGameService.class));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.like_game_result_close_layout:
                dismissDialog(true);
                break;

            case R.id.like_game_result_vitality_layout:
                // vitalityNum stays 0 until a successful upload sets it, and zero or less only
                // shows a toast without any request.
                if (this.vitalityNum > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    useVitality();
                } else {
                    Methods.showToast("当前体力值为0，请稍后重试", true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        setContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps outside are ignored, so the dialog closes only through the close button, Back, or a
        // successful vitality use.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the service first, and the default handling that follows then closes the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Context context = getContext();
            context.stopService(new Intent(context, LikeGameService.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), because the first show runs onCreate, which creates the views
        // that updateViews reads.
        isLoading = true;
        updateViews();
        submitLikeGameScore();
        Context context = getContext();
        // Started on every show; it is stopped by the close button or Back, but not after a
        // vitality restart.
        context.startService(new Intent(context, LikeGameService.class));
    }
}
