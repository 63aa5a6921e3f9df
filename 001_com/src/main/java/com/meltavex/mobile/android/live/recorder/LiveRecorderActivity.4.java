package com.meltavex.mobile.android.live.recorder;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomNewTreasureBoxDialog;
import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.live.bean.GetPkResultExtResponse;
import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInviteDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.view.RecordLiveBottomNewStarPKPopuwindow;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.trtc.TRTCCloud;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Broadcaster-side live room screen that drives the PK, mic-link and gift-ranking views and
 * receives recorder, caller and countdown callbacks.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext,OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

    /**
     * Static, so it is shared by every instance of this screen; updatePkProgress() does nothing
     * while it is null.
     */
    private static LiveRoomState currentRoomState;

    public static final String LIVE_LINK_REQUEST="live_link_request";

    ImageView pkBadgeImage;

    private ImageView anchorPkIcon;

    RoundedImageView roundedHeadImage;

    private LiveConnectHelper liveConnectHelper;

    private TextView statusTextView;

    private TextView tipTextView;

    private TextView titleTextView;

    private TRTCCloud trtcCloud;

    private Timer refreshTimer;

    private TextView countTextView;

    private TextView hintTextView;

    private RecordLiveBottomNewStarPKPopuwindow bottomPkPopup;

    private SeasonPkBarLayout seasonPKBarLayout;

    private TextView countDownEffect;

    public LiveRoomInfo roomInfo;

    private View overlayView;

    private SurfaceView surfaceView;

    private TextView labelTextView;

    private LinearLayout contentLayout;

    private View maskView;

    private SeasonPKFloatingView seasonPKFloatingView;

    private LivePlayerLinkManager playerLinkManager;

    private FrameLayout linkContainer;

    private View dividerView;

    private ImageView anchorLinkIcon;

    private LiveGuessGameViewHelperForRecorder liveGuessGameViewHelperForRecorder;

    private ScrollOverListView rankListView;

    private FrameLayout giftRankPanel;

    private ScrollOverListView audienceListView;

    private LivePkHelperI pKHelper;

    private LiveRoomGiftRankingAdapter giftRankingAdapter;

    NewStarPKLinkManager mNewStarPKLinkManager;

    private FrameLayout linkVideoLayout;

    private ImageView pkResultImage;

    private TextView pk_status;

    private NewStarPKInviteDialog starPkInviteDialog;

    private ImageView babyActivityIcon;

    private NewStarPKSettingDialog newStarPKSettingDialog;

    private ImageView emptyStateImage;

    private String hotRankMessage;

    private ProgressBar progressBar;

    private String baseValue;

    private long pendingTime;

    private boolean isChecked = false;

    private boolean isLinkPendingFlag = false;

    private int offset = 0;

    private List<GiftRankingPersonInfo> giftRankingList = new ArrayList<>();

    private int beautyLevel = 2;

    private int rankDataType = 1;

    private int cameraType = 0;

    private boolean isFrontCamera = false;

    /**
     * Starts from the persisted link mode; endLinkSession() resets both this field and the setting
     * to 0 so they stay equal.
     */
    private int audioBitrate = SettingManager.getInstance().getLinkMode();

    /**
     * Volatile because it is read and written from more than one thread.
     */
    private volatile boolean isLinking = false;

    private boolean isLinkPending = false;

    private void loadGiftBatchCountList() {
        // The batch list is only replaced when the reply carries a "content" key; otherwise the
        // current list stays.
        ServiceProvider.getConfigByKey(false, "gift_batch_count_list", null, new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.containsKey("content")) {
                    String content = jsonObject.getString("content");
                    setGiftBatchCount(content);
                }
            }
        });
    }

    private void endLinkSession() {

        // Called before the null check, so pKHelper must be non-null even when no link session
        // exists.
        pKHelper.stopPk();
        if (playerLinkManager != null) {
            // The link partner's ids are read here, before reset() is called on the manager.
            ServiceProvider.updateLinkMicState(
                    0,
                    (int) Variables.user_id,
                    roomInfo.roomId,
                    (int) playerLinkManager.linkPlayerId,
                    playerLinkManager.linkRoomId,
                    2, null, false);
            playerLinkManager.reset();
            linkVideoLayout.setVisibility(View.GONE);
            pkBadgeImage.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);
            // Clears the link mode both in memory and in the persisted setting.
            this.audioBitrate = 0;
            SettingManager.getInstance().setLinkMode(0);
            anchorLinkIcon.setSelected(false);
            anchorPkIcon.setSelected(false);
            this.isLinking = false;
            // Dropping the manager makes a second call skip this whole block.
            playerLinkManager = null;
        }
        LinePkSeasonInfo linePkSeasonInfo = mNewStarPKLinkManager.seasonInfo;
        if (linePkSeasonInfo != null) {
            // The season icon shows only when both flags equal 1; in every branch the PK badge
            // ends hidden.
            if (linePkSeasonInfo.seasonNow == 1 && linePkSeasonInfo.seasonNowIsStart == 1) {
                roundedHeadImage.loadImage(linePkSeasonInfo.seasonNowIconOuter);
                roundedHeadImage.setVisibility(View.VISIBLE);
                pkBadgeImage.setVisibility(View.GONE);
            } else {
                roundedHeadImage.setVisibility(View.GONE);
                pkBadgeImage.setVisibility(View.GONE);
            }
        } else {
            roundedHeadImage.setVisibility(View.GONE);
            pkBadgeImage.setVisibility(View.GONE);
        }
    }

    private void switchToRankTab(View view) {
        OpLog.create("Bq").setAction("Ac")
                .setExtra("Ab")
                .submit();
        audienceListView.setVisibility(View.GONE);
        rankListView.setVisibility(View.VISIBLE);
        emptyStateImage.setVisibility(View.GONE);
        isFrontCamera = true;
        beautyLevel = 2;
        // The list is emptied only when switching from another type, so tapping the active tab
        // keeps the loaded rows.
        if (rankDataType != 2) {
            rankDataType = 2;
            giftRankingList.clear();
            giftRankingAdapter.setData(giftRankingList);
            giftRankingAdapter.notifyDataSetChanged();
        }
        isLinkPendingFlag = true;
        // Paging restarts from the first page on every tab switch.
        offset = 0;
        refreshAudienceList(false);
        showRankTabs(beautyLevel, cameraType);
        rankListView.setSelection(0);
    }

    private void fetchPkResult() {
        ServiceProvider.getPkResultExt(false, mNewStarPKLinkManager.recordId, (int) Variables.user_id, new INetResponse() {

            @Override
            public void response(final INetRequest req, JsonValue response, Throwable error) {
                // The reply is cast without a type check, so the request must return an object.
                JsonObject jsonObject = (JsonObject) response;
                final GetPkResultExtResponse b = new GetPkResultExtResponse();
                b.uidOne = jsonObject.getInt("uidOne");
                b.starOne = jsonObject.getInt("starOne");
                b.uidTwo = jsonObject.getInt("uidTwo");
                b.starTwo = jsonObject.getInt("starTwo");
                b.countDown = jsonObject.getInt("countDown");
                b.scoreOne = jsonObject.getInt("scoreOne");
                b.scoreTwo = jsonObject.getInt("scoreTwo");
                b.levelOne = jsonObject.getInt("levelOne");
                b.levelTwo = jsonObject.getInt("levelTwo");
                b.winContinueOne = jsonObject.getInt("winContinueOne");
                b.winContinueTwo = jsonObject.getInt("winContinueTwo");
                b.headUrlOne = jsonObject.getString("headUrlOne");
                b.headUrlTwo = jsonObject.getString("headUrlTwo");
                b.nickNameOne = jsonObject.getString("nickNameOne");
                b.nickNameTwo = jsonObject.getString("nickNameTwo");
                b.winRoomId = jsonObject.getInt("winRoomId");
                b.word = jsonObject.getString("word");
                b.punishCountDown = jsonObject.getInt("punishCountDown");

                // The link state is set back to idle on the network thread before the result is
                // shown.
                mNewStarPKLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                pkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Season type 1 shows the result in the bar layout; any other type uses
                        // the full-screen result animation.
                        if (mNewStarPKLinkManager.seasonInfo.seasonNowType == 1) {
                            seasonPKBarLayout.showPkResult(b);
                        } else {
                            seasonPKFloatingView.hide();
                            countDownEffect.setVisibility(View.GONE);
                            pkResultImage.setVisibility(View.VISIBLE);
                            long winRoomId = b.winRoomId;
                            // Values 1 and 2 both play the tied animation; 0 shows no animation.
                            if (winRoomId == 1) {
                                pkResultImage.setBackgroundResource(R.drawable.new_star_pk_tied);
                                // The cast needs the background resource to be an animation
                                // drawable.
                                AnimationDrawable animationDrawable = (AnimationDrawable) pkResultImage.getBackground();
                                animationDrawable.start();

                                // The result image hides after 3 seconds.
                                pkHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pkResultImage.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (winRoomId == 2) {
                                pkResultImage.setBackgroundResource(R.drawable.new_star_pk_tied);
                                AnimationDrawable animationDrawable = (AnimationDrawable) pkResultImage.getBackground();
                                animationDrawable.start();

                                pkHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pkResultImage.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (winRoomId != 0) {
                                pkResultImage.setVisibility(View.VISIBLE);
                                // Any other non-zero value is a room id; a match with the current
                                // user counts as a win.
                                if (b.winRoomId == Variables.user_id) {
                                    pkResultImage.setBackgroundResource(R.drawable.new_star_pk_success);
                                    pk_status.setVisibility(View.VISIBLE);
                                    // The streak is taken from whichever side, one or two, is the
                                    // current user.
                                    int winCount = Variables.user_id == b.uidOne ? b.winContinueOne : b.winContinueTwo;
                                    int wlength = String.valueOf(winCount).length();
                                    // points added for the current winning streak
                                    int score = 0;
                                    // Streak 1 or 2 adds 100 points, exactly 3 adds 130, and 4 or
                                    // more adds 110.
                                    if(winCount==1 || winCount==2){
                                        score = 100;
                                    }else if(winCount==3){
                                        score = 130;
                                    }else{
                                        score = 110;
                                    }
                                    int length = String.valueOf(score).length();
                                    // A streak of 1 uses the shorter prefix without the word for a
                                    // streak.
                                    String winCountTxt="小主你已连胜";
                                    if(winCount==1){
                                        winCountTxt="小主你已胜";
                                    }
                                    int length1 = winCountTxt.length();
                                    // With a streak of 3 the text is "小主你已连胜3场，已增加130积分": the
                                    // prefix has 6 characters, the digit 1, the text "场，已增加" 5,
                                    // and the score 3.
                                    String str = winCountTxt+winCount + "场，已增加"+score+"积分";
                                    SpannableString spannableString = new SpannableString(str);
                                    // The spans alternate white and yellow, so the streak and
                                    // score digits are yellow. In the example above the yellow
                                    // parts are [6,7) and [12,15).
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFE403")), length1, length1 + wlength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The literal 5 is the length of "场，已增加"; editing that text
                                    // means changing every +5 below.
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), length1 + wlength, length1 + wlength+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFE403")), length1 + wlength+5, length1 + wlength+5+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), length1 + wlength+5+length, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    pk_status.setText(spannableString);
                                } else {
                                    pkResultImage.setBackgroundResource(R.drawable.new_star_pk_fail);
                                }
                                AnimationDrawable animationDrawable = (AnimationDrawable) pkResultImage.getBackground();
                                animationDrawable.start();

                                // Hides the animation and the streak text together after 3
                                // seconds.
                                pkHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pkResultImage.setVisibility(View.GONE);
                                        pk_status.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }
                    }
                });
            }
        });
    }

    private void onRefreshButtonClick(View view) {
        refreshPkData();
    }

    private void releaseTrtcCloud() {
        if (trtcCloud != null) {
            // Capture and CDN publishing are stopped before the shared instance is destroyed.
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.stopPublishCDNStream();
            // The listener is detached first so no callback reaches this screen during or after
            // destruction.
            trtcCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
            // Clearing the field makes repeated calls do nothing.
            trtcCloud = null;
        }
    }

    private void fetchPlayerHotRank() {
        // The request start time, used by both timing reports.
        final long b = System.currentTimeMillis();
        ServiceProvider.getPlayerHotRank(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue jsonObject, Throwable error) {
                ObvaDexBiUtils.getInstance().reportSlowRequest(b, "/discover/getPlayerHotRank", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                if (jsonObject instanceof JsonObject) {
                    JsonObject sinlgeJsonObject = (JsonObject) jsonObject;
                    // A failed reply is reported with its error message, and the hot rank views
                    // are left unchanged.
                    if (!LiveMethods.isSuccess(req, sinlgeJsonObject)) {
                        ObvaDexBiUtils.getInstance().reportTiming("/discover/getPlayerHotRank", "error", b, sinlgeJsonObject.getString("error_msg"), roomInfo == null ? "" : String.valueOf(roomInfo.roomId));
                        return;
                    }
                    sinlgeJsonObject.getNum("playerId");
                    int rank = (int) sinlgeJsonObject.getNum("rank");
                    sinlgeJsonObject.getNum("deviationHotValue");
                    hotRankMessage = sinlgeJsonObject.getString("message");
                    // A rank of 0 updates no views; the message is still stored.
                    if (rank != 0) {
                        // The reply may arrive off the main thread, so view updates are posted to
                        // the UI thread.
                        LiveRecorderActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindHotRank();
                                showHotRankMessage();
                            }
                        });
                    }
                }
            }
        }, false, 1, roomInfo.pushId);
    }

    private void updatePkProgress() {
        float f = 0.0f;
        if (progressBar != null && currentRoomState != null) {
            // A zero divisor or an empty or "0" base gives 0 progress. The base and total must be
            // numeric text, or BigDecimal throws.
            if (pendingTime == 0L || TextUtils.isEmpty(baseValue) || baseValue.equals("0")) {
                f = 0.0f;
            } else {
                // divide with bounded precision so repeating decimals don't throw
                f = new BigDecimal(currentRoomState.totalScore).subtract(new BigDecimal(baseValue)).divide(new BigDecimal(pendingTime), MathContext.DECIMAL64).floatValue() * 100;
            }
            // The fraction is truncated toward zero when cast to int.
            progressBar.setProgress((int) f);
        }
    }

    private String trimAnimationUrl(String url){
        String targetUrl = "";
        // Only the first ".png" counts. For example, "a/b.png" becomes
        // "a/bLiveRecorderActivity.png".
        int index = url.indexOf(".png");

        // A URL without ".png" yields an empty string.
        if (index != -1) {
            try{
                targetUrl=url.substring(0, index);
            }catch (IndexOutOfBoundsException e){
                Methods.logInfo("荣誉墙", "荣誉墙Dilaog截取png动画url出现越界");
            }
            targetUrl=targetUrl + "LiveRecorderActivity.png";
        }
        return targetUrl;
    }

    private void showLoadingImage() {
        babyActivityIcon.setVisibility(View.VISIBLE);
    }

    private void cancelRefreshTimer(){
        if(refreshTimer!=null){
            refreshTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared and a new one must
            // be created.
            refreshTimer = null;
        }
    }

    final void showNewStarPkPopup() {
        // No new PK can be started while a link exists or one is pending; the user gets a toast
        // instead.
        if (!mNewStarPKLinkManager.isLinking && !isLinkPending) {
            if (bottomPkPopup == null) {
                bottomPkPopup = new RecordLiveBottomNewStarPKPopuwindow(this, mNewStarPKLinkManager, roomInfo.roomId);
            }
            if (!bottomPkPopup.isShowing()) {
                bottomPkPopup
                        .showAtLocation(R.layout.live_video_recorder_main);
            }
            // Clearing the field on dismiss makes the next call build a fresh popup.
            bottomPkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bottomPkPopup = null;
                }
            });
            bottomPkPopup.setOnButtonClickListener(new RecordLiveBottomNewStarPKPopuwindow.OnButtonClickListener() {
                @Override
                public void onItemClick(int type, long playerId) {

                    if (type==5) {
                        starPkInviteDialog.setPlayerId(playerId);
                    } else if (type == 3) {
                        LiveRoomNewTreasureBoxDialog dialog = new LiveRoomNewTreasureBoxDialog(LiveRecorderActivity.this,
                                "http://events.example/common/happynewpk/clientrule", roomInfo.roomId, roomInfo.pushId, 1, false);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                    } else if (type == 4) {
                        if (newStarPKSettingDialog == null) {
                            newStarPKSettingDialog = new NewStarPKSettingDialog(LiveRecorderActivity.this, mNewStarPKLinkManager);
                        }
                        newStarPKSettingDialog.show();
                        newStarPKSettingDialog.setCanceledOnTouchOutside(true);
                    } else {
                        // The invite dialog is built once and later only gets the new player and
                        // room ids. The PK type chosen in settings is read only at creation.
                        if (starPkInviteDialog == null) {
                            starPkInviteDialog = new NewStarPKInviteDialog(LiveRecorderActivity.this,
                                    type, playerId, roomInfo.roomId, mNewStarPKLinkManager,
                                    newStarPKSettingDialog == null ? "" : newStarPKSettingDialog.getPkType());
                        } else {
                            starPkInviteDialog.setPlayerId(playerId);
                            starPkInviteDialog.setRoomId(roomInfo.roomId);
                        }
                        starPkInviteDialog.show();
                        // The link state is changed as soon as the invite dialog opens.
                        mNewStarPKLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                        // closes the invite dialog if no match arrives in time
                        Runnable waitRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // This only acts if the dialog is still open after 15 seconds.
                                // Flag 2 shows the no-match message; any other flag cancels
                                // through the cancel button first.
                                if (starPkInviteDialog.isShowing()) {
                                    if (starPkInviteDialog.getFlag() == 2) {
                                        T.show("没有找到可以匹配的主播呦，过会儿再试试");
                                    } else {
                                        starPkInviteDialog.onClick(starPkInviteDialog.cancelButton);
                                        T.show("连接超时");
                                    }
                                    starPkInviteDialog.dismiss();
                                }
                            }
                        };
                        // Dismissing the dialog earlier removes the pending timeout. Each invite
                        // replaces the listener with one tied to its own timeout.
                        starPkInviteDialog.setOnDismissListener(dialogInterface -> pkHandler.removeCallbacks(waitRunnable));
                        pkHandler.postDelayed(waitRunnable, 15 * 1000);
                    }
                }
            });
        } else {
            Toast.makeText(this, "正在pk中嗷～", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleGiftRankPanel() {
        // When the panel has not been built yet, showH5Frame(false) runs first; the code below
        // needs giftRankPanel to be non-null after it.
        if (giftRankPanel == null) {
            showH5Frame(false);
        }
        if (giftRankPanel.getVisibility() == View.VISIBLE) {
            giftRankPanel.setVisibility(View.GONE);
            // isChecked mirrors the panel's visibility, and names in the connect view are hidden
            // while the panel is open.
            isChecked = false;
            setBottomMargin(View.GONE);
            liveConnectHelper.setNameHidden(false);
        } else {
            giftRankPanel.setVisibility(View.VISIBLE);
            isChecked = true;
            setBottomMargin(View.VISIBLE);
            liveConnectHelper.setNameHidden(true);
        }
        if (SettingManager.getInstance().isGuessGameShown()) {
            liveGuessGameViewHelperForRecorder.showGameInfo();
        }
    }

    private void onInviteDialogDismiss(DialogInterface dialog) {
        // The image appears 300 ms after the invite dialog closes and is posted on the application
        // handler.
        RenrenApplication.getApplicationHandler().postDelayed(
                () -> showLoadingImage(), 300);
    }
}
