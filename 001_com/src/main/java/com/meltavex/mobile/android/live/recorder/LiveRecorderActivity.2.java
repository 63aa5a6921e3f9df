package com.meltavex.mobile.android.live.recorder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.TopToast;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInviteDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKInvitedDialog;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.view.LiveRoomTreasureChestAssistantDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import java.util.ArrayList;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    public static final String LIVE_LINK_REQUEST_EXTRA = "live_link_request";

    /**
     * Equals 1L << 34, so only bit 34 is set; the value is beyond int range and needs a long.
     */
    private static final long FLAG_BIT_34 = 17179869184L;
    public Animation blinkAnimation;
    private View contentView;
    private View contentView2;
    private TextView downComboText;
    private View downComboLayout;
    private TextView downHeadText;
    private TextView downNameText;
    private TextView downRankText;
    private TextView downStarText;
    private ImageView linkBlinkIcon;
    private ImageView pkStatusIcon;
    private View upComboScoreLabel;
    private FrameLayout linkPanelLayout;
    private TextView leadScoreTextTop;
    private View leadBadgeLayoutTop;
    private TextView audienceCountView;
    private TextView countText;
    private TextView infoTextView;
    private TextView levelText;
    private TextView levelOneText;
    private TextView levelTwoText;
    private TextView statusText;
    private View downComboScoreLabel;
    private TextView leftRankText;
    private TextView starOneText;
    private boolean isFollowing;
    private TextView leftNameText;
    private TextView nickNameTwoText;
    private TextView liveTitleView;
    private ScreenCapUtil screenCapUtil;
    private FrameLayout linkContainer;
    public LiveGiftShowManager giftShowManager;
    public LiveRoomInfo roomInfo;
    private NewStarPKInviteDialog starPkInviteDialog;
    NewStarPKLinkManager starPkLinkManager;
    private View pkRootView;
    private RelativeLayout pkLayout;
    private TextView pkStatusText;
    private TextView pkLinkNameView;
    private RoundedImageView avatarTwoImage; //新星PK界面对方头像
    private RoundedImageView avatarOneImage; //新星PK界面自己头像
    private View rightVjView;
    private View leftVjView;
    private RoundedImageView pkAvatarImage;
    private SeasonPkBarLayout seasonPkBar;
    private RoundedImageView avatarTwoLargeImage;
    private RoundedImageView avatarOneLargeImage;
    private TextView linkNameText;
    private ImageView anchorLinkIcon;
    private PopupWindow popupWindow;
    private NewStarPKInvitedDialog starPkInvitedDialog;
    private SeasonPKFloatingView seasonPkFloatingView;
    private LivePlayerLinkManager playerLinkManager;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeAnimation;

    boolean audienceDetailsLoading = false;

    /**
     * Receives a GetPkConditionExtResponse in message.obj and redraws the PK views. Built with the
     * no-argument Handler constructor, so it runs on the looper of the thread that creates the
     * activity, which must be the UI thread for these view calls.
     */
    Handler pkConditionHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Open invite dialogs are closed for every incoming condition, before the type check,
            // so they close on the early-return paths too.
            if (LiveRecorderActivity.this.starPkInviteDialog != null && LiveRecorderActivity.this.starPkInviteDialog.isShowing()) {
                LiveRecorderActivity.this.starPkInviteDialog.dismiss();
            }
            // 0 is View.VISIBLE. The status icon and text are hidden only when no star PK link is
            // in progress.
            if (LiveRecorderActivity.this.pkStatusIcon.getVisibility() == 0) {
                if (!LiveRecorderActivity.this.starPkLinkManager.isLinking) {
                    LiveRecorderActivity.this.pkStatusIcon.setVisibility(View.GONE);
                    LiveRecorderActivity.this.pkStatusText.setVisibility(View.GONE);
                }
            }
            if (LiveRecorderActivity.this.starPkInvitedDialog != null && LiveRecorderActivity.this.starPkInvitedDialog.isShowing()) {
                LiveRecorderActivity.this.starPkInvitedDialog.dismiss();
            }
            // message.obj must be a GetPkConditionExtResponse; any other type throws
            // ClassCastException, and null fails at the first field read below.
            GetPkConditionExtResponse getPkConditionExtResponse = (GetPkConditionExtResponse) message.obj;
            // Avatars, names, levels and VJ badges are refreshed only while a PK is running.
            if (LiveRecorderActivity.this.isPkRunning) {
                LiveRecorderActivity.this.avatarTwoImage.loadImage(getPkConditionExtResponse.headUrlTwo);
                LiveRecorderActivity.this.avatarOneImage.loadImage(getPkConditionExtResponse.headUrlOne);
                LiveRecorderActivity.this.nickNameTwoText.setText(getPkConditionExtResponse.nickNameTwo);
                LiveRecorderActivity.this.leftNameText.setText(getPkConditionExtResponse.nickNameOne);
                LiveRecorderActivity.this.levelTwoText.setText(LiveRecorderActivity.this.getPkLevelName(getPkConditionExtResponse.levelTwo));
                LiveRecorderActivity.this.leftRankText.setText(LiveRecorderActivity.this.getPkLevelName(getPkConditionExtResponse.levelOne));
                if (getPkConditionExtResponse.isVJOne) {
                    LiveRecorderActivity.this.leftVjView.setVisibility(View.VISIBLE);
                } else {
                    LiveRecorderActivity.this.leftVjView.setVisibility(View.GONE);
                }
                if (getPkConditionExtResponse.isVJTwo) {
                    LiveRecorderActivity.this.rightVjView.setVisibility(View.VISIBLE);
                } else {
                    LiveRecorderActivity.this.rightVjView.setVisibility(View.GONE);
                }
                LiveRecorderActivity.this.refreshPkStatus();
            }
            // The PK type is stored before branching, so seasonInfo holds the latest type even on
            // the paths that return early.
            LiveRecorderActivity.this.starPkLinkManager.seasonInfo.seasonNowType = getPkConditionExtResponse.PkType;
            // Type 1 uses the in-layout season bar and hides pkRootView; every other type uses the
            // floating view and, when overlays are not allowed, the in-app panel.
            if (LiveRecorderActivity.this.starPkLinkManager.seasonInfo.seasonNowType == 1) {
                // The bar only becomes visible when seasonFlag is true, but setAllData runs either
                // way, so the data is current if the bar is shown later.
                if (LiveRecorderActivity.this.seasonFlag.booleanValue()) {
                    LiveRecorderActivity.this.seasonPkBar.setVisibility(View.VISIBLE);
                }
                LiveRecorderActivity.this.seasonPkBar.setAllData(getPkConditionExtResponse);
                LiveRecorderActivity.this.pkRootView.setVisibility(View.GONE);
                if (LiveRecorderActivity.this.starPkLinkManager != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) LiveRecorderActivity.this.pkLayout.getLayoutParams();
                    // Places pkLayout in the right half, below the top 15% of the usable height.
                    // Example: width 1080, height 1920, status bar 60, 10dp = 30px gives
                    // leftMargin 540 + 30 = 570 and topMargin 1860 * 0.15 + 30 = 309.
                    layoutParams.leftMargin = (Variables.screenWidthForPortrait / 2) + Methods.dipToPixels(10);
                    layoutParams.topMargin = (int) (((Variables.screenHeightForPortrait - Variables.statusBarHeight) * 0.15f) + Methods.dipToPixels(10));
                    LiveRecorderActivity.this.pkLayout.setLayoutParams(layoutParams);
                    LiveRecorderActivity.this.pkLinkNameView.setText(LiveRecorderActivity.this.starPkLinkManager.linkNickName);
                    LiveRecorderActivity.this.pkAvatarImage.loadImage(LiveRecorderActivity.this.starPkLinkManager.linkHeadUrl);
                    return;
                }
                return;
            }
            // The floating view is created once and reused, and show() is skipped while it is
            // already showing, so repeated conditions only refresh its data.
            if (LiveRecorderActivity.this.seasonPkFloatingView == null) {
                LiveRecorderActivity.this.seasonPkFloatingView = new SeasonPKFloatingView(LiveRecorderActivity.this);
            }
            if (!LiveRecorderActivity.this.seasonPkFloatingView.showing) {
                LiveRecorderActivity.this.seasonPkFloatingView.show();
            }
            LiveRecorderActivity.this.seasonPkFloatingView.setData(getPkConditionExtResponse);
            LiveRecorderActivity.this.updateCountdown(getPkConditionExtResponse.countDown);
            // The countdown value is refreshed on every message, but the runnable is posted only
            // once, guarded by the null check, so repeated messages never start parallel ticks on
            // this handler.
            if (LiveRecorderActivity.this.timecountRunable == null) {
                LiveRecorderActivity.this.timecountRunable = new TimecountRunable();
                LiveRecorderActivity liveRecorderActivity = LiveRecorderActivity.this;
                post(liveRecorderActivity.timecountRunable);
            }
            // Settings.canDrawOverlays exists only from API 23; below that the handler returns
            // here, so the in-app panel is never shown and the floating view is the only display.
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            // The in-app PK panel is only needed when the floating window cannot be drawn
            if (!Settings.canDrawOverlays(LiveRecorderActivity.this)) {
                // 8 is View.GONE.
                if (LiveRecorderActivity.this.pkRootView.getVisibility() == 8) {
                    LiveRecorderActivity.this.pkRootView.setVisibility(View.VISIBLE);
                }
                LiveRecorderActivity.this.pkLayout.setVisibility(View.GONE);
                LiveRecorderActivity.this.avatarOneLargeImage.loadImage(getPkConditionExtResponse.headUrlOne);
                LiveRecorderActivity.this.avatarTwoLargeImage.loadImage(getPkConditionExtResponse.headUrlTwo);
                LiveRecorderActivity.this.liveTitleView.setText(getPkConditionExtResponse.nickNameOne);
                LiveRecorderActivity.this.downNameText.setText(getPkConditionExtResponse.nickNameTwo);
                LiveRecorderActivity.this.levelOneText.setText(LiveRecorderActivity.this.getPkLevelName(getPkConditionExtResponse.levelOne));
                LiveRecorderActivity.this.downRankText.setText(LiveRecorderActivity.this.getPkLevelName(getPkConditionExtResponse.levelTwo));
                LiveRecorderActivity.this.infoTextView.setText(LiveRecorderActivity.this.formatScore(getPkConditionExtResponse.scoreOne));
                LiveRecorderActivity.this.statusText.setText(LiveRecorderActivity.this.formatScore(getPkConditionExtResponse.scoreTwo));
                LiveRecorderActivity.this.starOneText.setText(LiveRecorderActivity.this.formatScore(getPkConditionExtResponse.starOne));
                LiveRecorderActivity.this.downStarText.setText(LiveRecorderActivity.this.formatScore(getPkConditionExtResponse.starTwo));
                // A win streak under 3 hides the combo views. From 3 up, the streak and a bonus of
                // ten per win are shown, e.g. a streak of 4 shows 4 and 40.
                if (getPkConditionExtResponse.winContinueTwo < 3) {
                    LiveRecorderActivity.this.downComboLayout.setVisibility(View.GONE);
                    LiveRecorderActivity.this.downComboScoreLabel.setVisibility(View.GONE);
                    LiveRecorderActivity.this.countText.setVisibility(View.GONE);
                } else {
                    LiveRecorderActivity.this.downComboLayout.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.downComboScoreLabel.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.countText.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.downComboText.setText(String.valueOf(getPkConditionExtResponse.winContinueTwo));
                    LiveRecorderActivity.this.countText.setText(String.valueOf(getPkConditionExtResponse.winContinueTwo * 10));
                }
                if (getPkConditionExtResponse.winContinueOne < 3) {
                    LiveRecorderActivity.this.contentView.setVisibility(View.GONE);
                    LiveRecorderActivity.this.audienceCountView.setVisibility(View.GONE);
                    LiveRecorderActivity.this.upComboScoreLabel.setVisibility(View.GONE);
                    LiveRecorderActivity.this.levelText.setVisibility(View.GONE);
                } else {
                    LiveRecorderActivity.this.contentView.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.upComboScoreLabel.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.levelText.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.audienceCountView.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.audienceCountView.setText(String.valueOf(getPkConditionExtResponse.winContinueOne));
                    LiveRecorderActivity.this.levelText.setText(String.valueOf(getPkConditionExtResponse.winContinueOne * 10));
                }
                // starDiff is taken from side one's view: positive means side one leads, negative
                // means side two leads. The top and bottom labels always show opposite results.
                int starDiff = getPkConditionExtResponse.starOne - getPkConditionExtResponse.starTwo;
                if (starDiff <= 0) {
                    // On a tie both labels get the tie text and background, and then every lead
                    // view is hidden.
                    if (starDiff == 0) {
                        LiveRecorderActivity.this.leadScoreTextTop.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.pingshou));
                        LiveRecorderActivity.this.downHeadText.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.pingshou));
                        LiveRecorderActivity.this.leadScoreTextTop.setText("平手0");
                        LiveRecorderActivity.this.downHeadText.setText("平手0");
                        LiveRecorderActivity.this.leadBadgeLayoutTop.setVisibility(View.GONE);
                        LiveRecorderActivity.this.contentView2.setVisibility(View.GONE);
                        LiveRecorderActivity.this.leadScoreTextTop.setVisibility(View.GONE);
                        LiveRecorderActivity.this.downHeadText.setVisibility(View.GONE);
                        return;
                    }
                    int abs = Math.abs(starDiff);
                    // Differences above 9999 are shown in units of ten thousand with a W suffix.
                    // Integer division truncates, so 25999 shows as 2W, while 9999 is shown in
                    // full.
                    if (abs > 9999) {
                        int tenThousands = abs / 10000;
                        LiveRecorderActivity.this.leadScoreTextTop.setText("落后" + tenThousands + "W");
                        LiveRecorderActivity.this.downHeadText.setText("领先" + tenThousands + "W");
                    } else {
                        LiveRecorderActivity.this.leadScoreTextTop.setText("落后" + abs);
                        LiveRecorderActivity.this.downHeadText.setText("领先" + abs);
                    }
                    LiveRecorderActivity.this.leadScoreTextTop.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.luohoufenshu));
                    LiveRecorderActivity.this.downHeadText.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.lingxianfenshu));
                    LiveRecorderActivity.this.leadScoreTextTop.setVisibility(View.VISIBLE);
                    LiveRecorderActivity.this.downHeadText.setVisibility(View.VISIBLE);
                    // When side two leads only contentView2 is visible; when side one leads only
                    // leadBadgeLayoutTop is visible.
                    LiveRecorderActivity.this.leadBadgeLayoutTop.setVisibility(View.GONE);
                    LiveRecorderActivity.this.contentView2.setVisibility(View.VISIBLE);
                    return;
                }
                int abs = Math.abs(starDiff);
                if (abs > 9999) {
                    int tenThousands = abs / 10000;
                    LiveRecorderActivity.this.leadScoreTextTop.setText("领先" + tenThousands + "W");
                    LiveRecorderActivity.this.downHeadText.setText("落后" + tenThousands + "W");
                } else {
                    LiveRecorderActivity.this.leadScoreTextTop.setText("领先" + abs);
                    LiveRecorderActivity.this.downHeadText.setText("落后" + abs);
                }
                LiveRecorderActivity.this.leadScoreTextTop.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.lingxianfenshu));
                LiveRecorderActivity.this.downHeadText.setBackground(LiveRecorderActivity.this.getResources().getDrawable(R.drawable.luohoufenshu));
                LiveRecorderActivity.this.leadScoreTextTop.setVisibility(View.VISIBLE);
                LiveRecorderActivity.this.downHeadText.setVisibility(View.VISIBLE);
                LiveRecorderActivity.this.leadBadgeLayoutTop.setVisibility(View.VISIBLE);
                LiveRecorderActivity.this.contentView2.setVisibility(View.GONE);
            } else {
                // With overlay permission granted the floating view carries the PK display, so the
                // in-app panel is hidden.
                LiveRecorderActivity.this.pkRootView.setVisibility(View.GONE);
            }
        }
    };
    private int timeCount = 0;
    private TimecountRunable timecountRunable = null;
    private Boolean seasonFlag = Boolean.FALSE;
    private boolean isPkRunning = false;
    private long lastClickTime2 = 0L;
    TopToast topToast = null;
    BroadcastReceiver giftDownloadReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the download-progress action is handled. Both extras default to 0, and a total
            // of 0 returns without touching the toast.
            if (intent.getAction().equals(ApngAnimationUtil.ACTION_DOWNLOAD_PROGRESS)) {
                int downloadedCount = intent.getIntExtra("over", 0);
                int totalCount = intent.getIntExtra("all", 0);
                if (totalCount == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder("礼物动效下载中");
                sb.append(downloadedCount);
                sb.append("/");
                sb.append(totalCount);
                sb.append("...");
                String string = sb.toString();
                TopToast topToast = LiveRecorderActivity.this.topToast;
                // An existing toast is updated in place. Once the downloaded count reaches the
                // total, it shows the final count and is dismissed after one second.
                if (topToast != null && topToast.isShowing()) {
                    if (downloadedCount < totalCount) {
                        LiveRecorderActivity.this.topToast.updateText(string);
                        return;
                    }
                    LiveRecorderActivity.this.topToast.updateText(string);
                    LiveRecorderActivity.this.topToast.dismissAfter(1000L);
                    return;
                }
                TopToast.Option option = new TopToast.Option();
                // No fixed duration; the completion branch above is what schedules the dismissal
                // through dismissAfter.
                option.durationMillis = -1L;
                option.backgroundColor = Color.parseColor("#ff2f60");
                option.textColor = Color.parseColor("#ffffff");
                option.textSize = 12;
                LiveRecorderActivity liveRecorderActivity = LiveRecorderActivity.this;
                liveRecorderActivity.topToast = TopToast.createWithOption(liveRecorderActivity, string, option);
                LiveRecorderActivity.this.topToast.display();
            }
        }
    };
    public ArrayList<View> dialogViews = new ArrayList<>();
    public ArrayList<ConfigNumDataInfo> configNumList = new ArrayList<>();

    private boolean active = true;
    private boolean permissionRequested = false;
    private int elapsedSeconds = 0;
    /**
     * 600000 ms is 10 minutes, 15000 ms is 15 seconds and 3000 ms is 3 seconds.
     */
    private int maxDurationMs = 600000;
    private int linkCheckIntervalMs = 15000;
    private int shortDelayMs = 3000;

    /**
     * The link manager is created on first use and shared with startLinkRecording. roomInfo must
     * already be set, since its roomId is read here.
     */
    private void handleLinkRequest(LiveConnectItem liveConnectItem) {
        if (this.playerLinkManager == null) {
            this.playerLinkManager = new LivePlayerLinkManager(this, findViewById(R.id.recorder_main), (int) this.roomInfo.roomId, this.recorderCallback);
        }
        this.playerLinkManager.handleLinkRequest(liveConnectItem);
    }

    private void inviteFirstGiftUser(View view) {
        // Slot 1 of the gift show; when the slot is empty no invite is sent.
        LiveGiftShowData data = this.giftShowManager.getShowData(1);
        if (data == null) {
            return;
        }
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.userId = data.userId;
        model.name = data.userName;
        inviteAudience(model);
    }

    private void startLinkRecording() {
        if (this.playerLinkManager == null) {
            this.playerLinkManager = new LivePlayerLinkManager(this, findViewById(R.id.recorder_main), (int) this.roomInfo.roomId, this.recorderCallback);
        }
        this.playerLinkManager.startLink(null);
    }

    private void showTreasureChestDialog() {
        LiveRoomTreasureChestAssistantDialog dialog = new LiveRoomTreasureChestAssistantDialog(this);
        // A dialog is not shown on a finishing activity, since adding a window for it can fail.
        // The click listener is still attached either way.
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setMOnButtonClickListener((data, clickType) -> showTreasureLayout(data, clickType));
    }

    private LivePlayerLinkManager.RecorderCallback recorderCallback = new LivePlayerLinkManager.RecorderCallback() {
        @Override
        public void onLinkVisibilityChanged(boolean hide) {
            // Whenever hide is false the popup is dismissed and the icon deselected, so
            // popupWindow must already exist. The link panel is hidden in both cases.
            if (!hide) {
                LiveRecorderActivity.this.popupWindow.dismiss();
                LiveRecorderActivity.this.anchorLinkIcon.setSelected(false);
            }
            LiveRecorderActivity.this.linkPanelLayout.setVisibility(View.GONE);
            if (hide) {
                // Any running blink is cleared first so a restart does not stack animations.
                LiveRecorderActivity.this.linkBlinkIcon.clearAnimation();
                // Both animations are created together on the first hide. Each one's end starts
                // the other, giving an endless blink from alpha 1.0 to 0.3 and back, 1.5 s each
                // way, 3 s per cycle, which clearAnimation stops.
                if (LiveRecorderActivity.this.fadeInAnimation == null) {
                    LiveRecorderActivity.this.fadeInAnimation = new AlphaAnimation(1f, 0.3f);
                    LiveRecorderActivity.this.fadeInAnimation.setDuration(1500);

                    if (LiveRecorderActivity.this.fadeAnimation == null) {
                        LiveRecorderActivity.this.fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
                        LiveRecorderActivity.this.fadeAnimation.setDuration(1500);
                        LiveRecorderActivity.this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                LiveRecorderActivity.this.linkBlinkIcon.startAnimation(LiveRecorderActivity.this.fadeInAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    LiveRecorderActivity.this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            LiveRecorderActivity.this.linkBlinkIcon.startAnimation(LiveRecorderActivity.this.fadeAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                LiveRecorderActivity.this.linkBlinkIcon.startAnimation(LiveRecorderActivity.this.fadeInAnimation);
            } else {
                LiveRecorderActivity.this.linkBlinkIcon.clearAnimation();
            }
        }

        @Override
        public void onPlayerSelected(int userId, String roomId) {
            // roomId must be numeric; Integer.parseInt throws NumberFormatException before any
            // layout change is made.
            LiveRecorderActivity.this.startPlayerLink(String.valueOf(userId), Integer.parseInt(roomId));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) LiveRecorderActivity.this.linkContainer.getLayoutParams();
            // Same placement as pkLayout: right half of the screen, below the top 15% of the
            // usable height.
            layoutParams.leftMargin = (Variables.screenWidthForPortrait / 2) + Methods.dipToPixels(10);
            layoutParams.topMargin = (int) (((Variables.screenHeightForPortrait - Variables.statusBarHeight) * 0.15f) + Methods.dipToPixels(10));
            LiveRecorderActivity.this.linkContainer.setLayoutParams(layoutParams);
            LiveRecorderActivity.this.linkNameText.setText(LiveRecorderActivity.this.playerLinkManager.linkUserName);
            LiveRecorderActivity.this.linkContainer.setVisibility(View.VISIBLE);
            LiveRecorderActivity.this.isFollowing = false;
        }
    };

    private int currentLinkType = -1;
    private boolean isLinkPending = false;

    private void inviteSecondGiftUser(View view) {
        // Slot 2 of the gift show; when the slot is empty no invite is sent.
        LiveGiftShowData data = this.giftShowManager.getShowData(2);
        if (data == null) {
            return;
        }
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.userId = data.userId;
        model.name = data.userName;
        inviteAudience(model);
    }

    private void captureWonderfulMoment() {
        // Capturing does nothing when no ScreenCapUtil is set. The callback is replaced on every
        // call; only success shows a toast, while failure and busy stay silent.
        if (this.screenCapUtil == null) {
            return;
        }
        this.screenCapUtil.setCallback(new ScreenCapUtil.ScreenCapCallback() {
            @Override
            public void onSuccess() {
                TopToast.show(LiveRecorderActivity.this, "已生成你的最美瞬间，并保存在相册了哦~").display();
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onBusy() {
            }
        });
        this.screenCapUtil.captureScreen(LiveVideoUtils.getCapturePath());
    }

    private void inviteAudience(LiveRoomAudienceModel liveRoomAudienceModel) {
        // Ignore further taps until the pending audience lookup is handled
        if (!this.audienceDetailsLoading) {
            // Set before the call, so an invite made during loadAudienceDetails is also dropped;
            // it stays blocked until the flag is cleared.
            this.audienceDetailsLoading = true;
            loadAudienceDetails(liveRoomAudienceModel);
        }
    }
}
