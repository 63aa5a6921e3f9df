package com.meltavex.mobile.android.live.recorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.data.MainTipEvent;
import com.meltavex.mobile.android.event.EventIsShowDialog;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LivePkUserInfoManager;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.live.activity.ChristmasActivityManager;
import com.meltavex.mobile.android.live.blackActivity.BlackActivityManager;
import com.meltavex.mobile.android.live.blackActivity.CollegeActivityHelper;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameJoinerHelper;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.liveconnection.LiveConnectionHelperForPK;
import com.meltavex.mobile.android.live.operateActivity.christmas.view.DiyWishViewShowManager;
import com.meltavex.mobile.android.live.operateActivity.christmas.wishList.WishListManager;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.pkgame.UnPunishI;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.view.SnowWaterBabyActivityDialog;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.tencent.trtc.TRTCCloud;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback,CountDownTimerUtil.CountDownTimerListener {

    // BIT_30_VALUE | BIT_31_VALUE | BIT_32_VALUE | BIT_34_VALUE | BIT_39_VALUE
    public static final long FLAG_LIVE_CHAT_MODE = 574451875840L;
    public boolean finishing = false;
    private SurfaceView surfaceView;

    public LiveRoomInfo roomInfo;

    LiveCommentManager commentManager;

    private TextView countText;
    private Chronometer liveTimer;

    private LinearLayout giftLayout;
    private LinearLayout giftRankingLayout;
    private TextView giftTotalAmountView;
    private TextView giftAmountUnitView;
    private LinearLayout toolsLayout;
    private TextView likeCountText;

    RoundedImageView roundedHeadImage;
    private ImageView pkSubIcon;
    ImageView pkStatusIcon;
    private ImageView anchorLinkIcon;
    private ImageView anchorPkIcon;
    private ImageView babyActivityIcon;
    private SnowWaterBabyActivityDialog snowBabyDialog;

    private LinearLayout connectIconLayout;

    private LinearLayout dayRankTipsLayout;
    private TextView dayRankIndicator;
    private TextView topGiftName;
    private GiftBarrageView topGiftBarrageView;
    private GiftBarrageView bottomGiftBarrageView2;
    private ScrollOverListView rankListView;
    private TextView knightRankIndicator;

    private SeasonPkBarLayout seasonPkBar;
    private RelativeLayout operateLayout;

    private LiveRoomGiftRankingAdapter giftRankingAdapter;
    private LiveGiftShowViewHolder giftShowHolder3;
    NewStarPKLinkManager starPkLinkManager;
    private View liveToolsView;
    private ViewPager activityViewPager;
    private View contentView;
    private ScrollOverListView audienceListView2;
    private LiveGuessGameJoinerHelper guessGameJoiner;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private DiyWishViewShowManager diyWishManager;
    private LivePkUserInfoManager pkUserInfoManager;
    private LivePkHelperI pkHelper;
    private FrameLayout linkPlayerLayout;
    private RelativeLayout pkLayout;
    private FrameLayout linkContainer;
    private TextView linkNameText;
    private TextView pkScoreTextLeft;
    private TextView downStarText;
    private AutoAttachRecyclingImageView redEnvelopeImage;
    private WishListManager wishListManager;

    private TRTCCloud trtcCloud;

    BlackActivityManager blackActivityManager;
    private ChristmasActivityManager christmasActivityManager;
    private CollegeActivityHelper collegeActivityHelper;

    /**
     * 直播间当前状态
     */
    private static LiveRoomState currentRoomState;

    public LiveGiftShowManager giftShowManager;

    /**
     * The L suffix keeps these as long values. Without it, 0x80000000 is a negative int and would
     * sign-extend when combined. FLAG_LIVE_CHAT_MODE must equal their OR: 0x40000000 | 0x80000000
     * | 0x100000000 | 0x400000000 | 0x8000000000 = 0x85C0000000 = 574451875840.
     */
    private static final long BIT_30_VALUE = 0x40000000L;
    private static final long BIT_31_VALUE = 0x80000000L;
    private static final long BIT_32_VALUE = 0x100000000L;
    private static final long BIT_34_VALUE = 0x400000000L;
    private static final long BIT_39_VALUE = 0x8000000000L;
    private static final int TEN = 10;

    public LiveConnectionHelperForPK pkConnectionHelper;
    private LiveConnectHelper liveConnectHelper;
    private LivePlayerLinkManager playerLinkManager;
    private boolean isFollowing;

    private String currentText = "";
    /**
     * At most four tasks run at once. Further submissions wait in the pool's queue.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(4);
    public boolean readyFlag = false;
    private boolean startedFlag = false;
    private boolean loadedFlag = false;
    public boolean isAudioOnly = true;
    private boolean hostFlag = true;
    /**
     * Read once when the field is initialised. The connect-mode handling treats it as a mode
     * switch: 1 selects the PK icons, 0 the link icons. Stopping a PK writes 0 back to
     * SettingManager.
     */
    private int audioBitrate = SettingManager.getInstance().getAudioBitrate();
    /**
     * Written from this handler and read elsewhere. volatile makes each write visible to other
     * threads.
     */
    private volatile boolean isLinking = false;
    private TimecountRunable countdownRunnable = null;
    private Boolean seasonFlag = Boolean.FALSE;
    private boolean isPkRunning = false;
    public ArrayList<View> dialogViews = new ArrayList<>();
    private boolean isLinkPending = false;

    /**
     * A static nested class has no implicit reference to the activity, so the handler reaches the
     * activity only through activityRef.
     */
    private static class RecorderHandler extends Handler {

        Reference<LiveRecorderActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveRecorderActivity activity = activityRef.get();
            // The static state is replaced before the activity check, so it tracks the latest
            // message even after the activity is gone. msg.obj must be a non-null LiveRoomState:
            // any other type fails the cast, and null fails on the first field read below.
            currentRoomState = (LiveRoomState) msg.obj;
            if (activity == null) {
                return;
            }

            // The adapter must be a LiveActivityViewPagerAdapter, or the cast throws.
            if (currentRoomState.activityInfo != null && activity.activityViewPager.getAdapter() != null) {
                ((LiveActivityViewPagerAdapter) activity.activityViewPager.getAdapter()).refreshActivityIcon(currentRoomState.activityInfo);
            }

            // Only the default live type updates counters, PK data, red envelope and audience.
            // Close state, comment flags, activities, connect mode and star PK below run for every
            // live type.
            if (currentRoomState.liveType == LiveRoomState.defaultLiveType) {
                if (activity.guessGameHelper != null) {
                    // Both flags make the same call, so a state with both set updates the
                    // guess-game view twice.
                    if (currentRoomState.guessGameFlag == 1) {
                        activity.guessGameHelper.updateGuessGameView(false, false, false);
                    }
                    if (currentRoomState.guessGameUpdateFlag == 1) {
                        activity.guessGameHelper.updateGuessGameView(false, false, false);
                    }
                }
                if (activity.snowBabyDialog != null) {
                    if (!TextUtils.isEmpty(currentRoomState.snowBabyData)) {
                        activity.snowBabyDialog.setData(currentRoomState.snowBabyData);
                    }
                }

                if (currentRoomState.starShineCount != 0) {
                    activity.giftTotalAmountView.setText(DataService.formatStarCount(currentRoomState.starShineCount));
                    // The gift layout is only ever made visible here, and only in audio-only mode.
                    // It is never hidden by this handler.
                    if (activity.isAudioOnly) {
                        activity.giftLayout.setVisibility(View.VISIBLE);
                    }
                    // 数量达到一万时显示单位（万 / 亿）
                    if (currentRoomState.starShineCount < 10000) {
                        activity.giftAmountUnitView.setVisibility(View.GONE);
                    } else {
                        activity.giftAmountUnitView.setVisibility(View.VISIBLE);
                        if (currentRoomState.starShineCount < 100000000) {
                            activity.giftAmountUnitView.setText("万");
                        } else {
                            activity.giftAmountUnitView.setText("亿");
                        }
                    }
                    LiveRecorderActivity.updateStarShine(activity, currentRoomState.starShineCount);
                } else {
                    // Zero writes "0" but leaves the unit view's visibility as the previous state
                    // set it.
                    activity.giftTotalAmountView.setText("0");
                }

                if (currentRoomState.likeCount != 0) {
                    activity.likeCountText.setText(DataService.formatLikeCount(currentRoomState.likeCount));
                    if (activity.isAudioOnly) {
                        activity.giftLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.likeCountText.setText("0");
                }
                activity.pkLighting();
                if (activity.pkConnectionHelper != null) {
                    LiveConnectionHelperForPK.PKData pkData = new LiveConnectionHelperForPK.PKData(
                            currentRoomState.playerIdOne,
                            currentRoomState.playerIdTwo,
                            currentRoomState.pkScoreOne,
                            currentRoomState.pkScoreTwo,
                            currentRoomState.pkStatus,
                            currentRoomState.pkRemainTime,
                            currentRoomState.pkPunishTime,
                            currentRoomState.pkResult
                    );
                    activity.pkConnectionHelper.onHostPkData(pkData);
                }
                //处理红包
                if (currentRoomState.redEnvelopeState == 1) {
                    // Gated on visibility, so a repeated state with the flag still 1 does not call
                    // showRedEnvelope again while the image is showing.
                    if (activity.redEnvelopeImage.getVisibility() != View.VISIBLE) {
                        RedEnvelopeShowAnimUtils.showRedEnvelope(activity, activity.redEnvelopeImage, "renrenguo_red_envelope.gif", activity.roomInfo.roomId);
                    }
                } else {
                    activity.redEnvelopeImage.setVisibility(View.GONE);
                }
                activity.updatePkRole(currentRoomState.playerIdOne, currentRoomState.playerIdTwo);
                // Created lazily on the first default-type state, so bindRoomState below always
                // has a manager.
                if (activity.pkUserInfoManager == null) {
                    activity.initPkUserManager();
                }
                activity.pkUserInfoManager.bindRoomState(currentRoomState);

                int videoQuality = currentRoomState.videoQuality;
                // When both flags are 1 in one state, comments are paused and then resumed, in
                // that order.
                if (currentRoomState.refreshAudienceFlag == 1) {
                    activity.loadAudienceList();
                    if (activity.commentManager != null) {
                        activity.commentManager.pauseHelper();
                    }
                }
                if (currentRoomState.commentResumeFlag == 1) {
                    if (activity.commentManager != null) {
                        activity.commentManager.resumeHelper();
                    }
                }
                int audioQuality = currentRoomState.audioQuality;

            }
            // 1 finishes only if the activity's own finishing field is false. 2 finishes silently
            // and posts MainTipEvent. 3 always toasts and finishes. Processing does not return
            // after finish(), so the rest of this method still runs on the finishing activity.
            int closeState = currentRoomState.closeState;
            switch (closeState) {
                case 1:
                    if (!activity.finishing) {
                        Methods.showToast("对不起，只能同时开启一个直播间哦~", true);
                        activity.finish();
                        EventBus.getDefault().post(new EventIsShowDialog(true));
                    }
                    break;
                case 2:
                    activity.finish();
                    EventBus.getDefault().post(new MainTipEvent());
                    break;
                case 3:
                    Methods.showToast("对不起，您的直播因为异常情况已结束。", true);
                    activity.finish();
                    break;
                default:
                    break;
            }
            if (currentRoomState.commentDetachFlag == 1) {
                if (activity.commentManager != null) {
                    activity.commentManager.detachHelper();
                }
            }
            if (currentRoomState.giftRefreshFlag == 1) {
                // giftShowManager is not null-checked, so it must be set before a state with this
                // flag arrives.
                activity.giftShowManager.requestGiftChanges(2, false);

            }
            if (currentRoomState.commentRefreshFlag == 1) {
                if (activity.commentManager != null) {
                    activity.commentManager.refreshLiveHelper();
                }
            }
            if (currentRoomState.connectDialogFlag == 1) {
                if (activity.liveConnectHelper != null) {
                    activity.liveConnectHelper.dismissConnectDialog();
                }
            }

            //黑色周年庆活动状态
            int blackState = currentRoomState.blackActivityState;
            // -2 disables the manager and -3 requests the effect. Other values change nothing.
            switch (blackState) {
                case -2:
                    if (activity.blackActivityManager != null) {
                        activity.blackActivityManager.enabled = false;
                    }
                    break;
                case -3:
                    if (activity.blackActivityManager != null) {
                        activity.blackActivityManager.requestEffect(activity.roomInfo.pushId, activity.roomInfo.roomId);
                    }
                    break;
                default:
                    break;
            }

            //圣诞活动：初始状态
            if (currentRoomState.christmasState == 0) {
                if (activity.christmasActivityManager != null) {
                    activity.christmasActivityManager.inflateDecorate();
                    activity.christmasActivityManager.collectAnimView(activity.dialogViews);
                    activity.initWishViews();
                }
            }

            //圣诞直播间：版本号发生变化需要重新拉取数据
            if (currentRoomState.wishVersionChanged == 1) {
                Log.v("xuyuan", "版本号变化，开始调数据 out");
                if (activity.diyWishManager != null) {
                    Log.v("xuyuan", "版本号变化，开始调数据");
                    activity.diyWishManager.refresh();
                }
            }

            //大学生活动
            if (activity.collegeActivityHelper != null) {
                activity.collegeActivityHelper.checkExpired();
            }

            // Modes 0 and 2 stop a PK only when pkHelper reports status 1, then reset audioBitrate
            // to 0 and persist it. Modes 3, 4 and 5 call pkHelper without a null check, so it must
            // be set before those modes arrive.
            switch (currentRoomState.connectMode) {
                case 0:
                case 2:
                    if (activity.pkHelper != null) {
                        if (activity.pkHelper.getPkStatus() == 1) {
                            activity.anchorLinkIcon.setSelected(false);
                            activity.anchorPkIcon.setSelected(false);
                            activity.pkHelper.stopPk();
                            activity.isLinking = false;
                            activity.audioBitrate = 0;
                            SettingManager.getInstance().setAudioBitrate(0);
                        }
                    }
                    break;
                case 3:
                    // An audioBitrate other than 0 or 1 leaves the icons and isLinking as they
                    // were, but the score below is still sent.
                    if (activity.audioBitrate == 1) {
                        activity.pkStatusIcon.setVisibility(View.VISIBLE);
                        activity.pkStatusIcon.setSelected(true);
                        activity.roundedHeadImage.setVisibility(View.GONE);
                        activity.anchorPkIcon.setSelected(true);
                        activity.anchorLinkIcon.setSelected(false);
                        activity.isLinking = true;

                    } else if (activity.audioBitrate == 0) {
                        activity.pkStatusIcon.setVisibility(View.VISIBLE);
                        activity.roundedHeadImage.setVisibility(View.GONE);
                        activity.pkSubIcon.setVisibility(View.GONE);
                        activity.anchorPkIcon.setSelected(false);
                        activity.anchorLinkIcon.setSelected(true);
                        activity.isLinking = false;
                    }
                    activity.pkHelper.sendPkScore(Variables.user_id, activity.roomInfo.roomId, activity.audioBitrate);

                    break;
                case 4:
                    // Both ids are narrowed to int by the cast, so values outside int range wrap.
                    activity.pkHelper.startPunish((int) Variables.user_id, (int) activity.roomInfo.roomId, activity.hostFlag, new UnPunishI() {
                        @Override
                        public void onUnpunish() {
                            Methods.showToast("您的好友退出了连线直播", true);
                            activity.resetTrtcLayout();
                        }
                    });
                    break;
                case 5:
                    activity.pkHelper.stopPunish();
                    break;
                default:
                    break;
            }

            if (currentRoomState.connectMode != 0 && currentRoomState.connectMode != 2) {
                // A link start is skipped while isLinkPending is set and in mode 3. Clearing the
                // ready flag first means a following state with the same mode does not start the
                // link a second time.
                if (!activity.isLinkPending && activity.playerLinkManager != null && currentRoomState.connectMode != 3) {
                    if (activity.playerLinkManager.isLinkReady()) {
                        activity.playerLinkManager.setReady(false);
                        if (activity.playerLinkManager != null) {
                            activity.playerLinkManager.setLinkState(LivePlayerLinkManager.STATE_ACTIVE);
                            activity.playerLinkManager.resetLinkLayout();
                            activity.playerLinkManager.cancelTimeout();
                        }
                        String myRoomId;
                        if (activity.playerLinkManager.pendingRoomId != 0) {
                            myRoomId = String.valueOf(activity.playerLinkManager.pendingRoomId);
                        } else {
                            myRoomId = String.valueOf(SettingManager.getInstance().getLiveRoomId());
                        }
                        activity.startLinkConnection(String.valueOf(activity.playerLinkManager.linkedUserId), (int) activity.playerLinkManager.linkedRoomId);
                    }

                }

                // isFollowing latches, so a new LivePlayerLinkManager is created once per follow,
                // not on every mode-3 state while the container is hidden.
                if (activity.linkContainer.getVisibility() != View.VISIBLE && !activity.isFollowing && currentRoomState.connectMode == 3) {
                    activity.isFollowing = true;
                    activity.playerLinkManager = new LivePlayerLinkManager(activity, activity.linkPlayerLayout, (int) activity.roomInfo.roomId, activity.recorderCallback);
                    activity.playerLinkManager.queryLinkState(activity.roomInfo.pushId, activity.roomInfo.roomId);
                }
            } else {
                if (activity.linkContainer != null && activity.linkContainer.getVisibility() == View.VISIBLE) {
                    activity.linkContainer.setVisibility(View.GONE);
                } else {
                    int connectMode = currentRoomState.connectMode;
                }
            }

            if (currentRoomState.connectMode == 1) {
                activity.roundedHeadImage.setVisibility(View.GONE);
                activity.pkStatusIcon.setVisibility(View.VISIBLE);
                if (activity.linkContainer.getVisibility() == View.GONE && activity.playerLinkManager != null) {
                    FrameLayout.LayoutParams linkParams = (FrameLayout.LayoutParams) activity.linkContainer.getLayoutParams();
                    // Places the link view right of centre, 15% down the area below the status
                    // bar. Example: width 1080, height 1920, status bar 60, and dipToPx(10) = 30
                    // give leftMargin 540 + 30 = 570 and topMargin 1860 × 0.15 + 30 = 309.
                    linkParams.leftMargin = Variables.screenWidthForPortrait / 2 + Methods.dipToPx(10);
                    linkParams.topMargin = (int) ((Variables.screenHeightForPortrait - Variables.statusBarHeight) * 0.15f + Methods.dipToPx(10));
                    activity.linkContainer.setLayoutParams(linkParams);
                    activity.linkNameText.setText(activity.playerLinkManager.linkedUserName);
                    activity.linkContainer.setVisibility(View.VISIBLE);
                }
            }

            // starPkLinkManager is used without a null check in every branch, so it must exist
            // before any state arrives. In state 1, isPkRunning is set to the opposite of the
            // manager's pkRunning as it stands before refreshPkCondition.
            if (currentRoomState.starPkState == 1) {
                if (!activity.starPkLinkManager.pkRunning) {
                    activity.isPkRunning = true;
                } else {
                    activity.isPkRunning = false;
                }
                activity.starPkLinkManager.refreshPkCondition();
                activity.pkStatusIcon.setVisibility(View.GONE);
                activity.roundedHeadImage.setVisibility(View.VISIBLE);
            } else if (currentRoomState.starPkState == 0) {
                // A state-0 reset happens only while the connect mode is 0 or 2. With a linked
                // mode active, the manager and icons are left untouched.
                if ((currentRoomState.connectMode == 0 || currentRoomState.connectMode == 2)) {
                    activity.starPkLinkManager.reset();
                    if (activity.starPkLinkManager.seasonInfo != null && activity.starPkLinkManager.seasonInfo.seasonNowIsStart == 1) {
                        activity.roundedHeadImage.loadImage(activity.starPkLinkManager.seasonInfo.seasonNowIconOuter);
                        activity.roundedHeadImage.setVisibility(View.VISIBLE);
                        activity.pkStatusIcon.setVisibility(View.GONE);
                    } else {
                        activity.roundedHeadImage.setVisibility(View.GONE);
                    }
                }
            } else if (currentRoomState.starPkState == 2) {
                // The result is fetched only for a running PK that is not in the inviting stage.
                // startLinkRequest runs in either case.
                if (activity.starPkLinkManager.pkRunning && !activity.starPkLinkManager.inviting) {
                    activity.countdownRunnable = null;
                    activity.fetchPkResult();
                }

                activity.starPkLinkManager.startLinkRequest();
            } else if (currentRoomState.starPkState == 3) {
                if (activity.starPkLinkManager.seasonInfo != null && activity.starPkLinkManager.seasonInfo.seasonNowIsStart == 1) {
                    activity.roundedHeadImage.loadImage(activity.starPkLinkManager.seasonInfo.seasonNowIconOuter);
                    activity.roundedHeadImage.setVisibility(View.VISIBLE);
                    activity.pkStatusIcon.setVisibility(View.GONE);
                } else {
                    activity.roundedHeadImage.setVisibility(View.GONE);
                }
                if (!activity.starPkLinkManager.inviting && activity.starPkLinkManager.pkRunning) {
                    activity.fetchPkResult();
                }
                activity.countdownRunnable = null;

                // 延迟 5 秒后恢复布局并隐藏赛季 PK 条
                if (activity.starPkLinkManager.pkRunning && activity.trtcCloud != null) {
                    activity.contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.resetTrtcLayout();
                            activity.seasonPkBar.setVisibility(View.GONE);
                        }
                    }, 5000L);
                }

                if (activity.starPkLinkManager.inviting) {
                    activity.resetTrtcLayout();
                    activity.seasonPkBar.setVisibility(View.GONE);
                }


                activity.starPkLinkManager.hideLinkView();
                activity.seasonFlag = false;
            }

            // The PK layout is positioned and shown only for season type 1. A running or inviting
            // PK of another type leaves the layout's visibility as it was. It is hidden only when
            // neither holds or seasonInfo is null.
            if ((activity.starPkLinkManager.pkRunning || activity.starPkLinkManager.inviting) && activity.starPkLinkManager.seasonInfo != null) {
                if (activity.starPkLinkManager.seasonInfo.seasonNowType == 1) {
                    // Same placement as the link container: half the screen width plus 10 dp
                    // across, and 15% of the height below the status bar plus 10 dp down.
                    FrameLayout.LayoutParams pkParams = (FrameLayout.LayoutParams) activity.pkLayout
                            .getLayoutParams();
                    pkParams.leftMargin = Variables.screenWidthForPortrait
                            / 2 + Methods.dipToPx(10);
                    pkParams.topMargin = (int) ((Variables.screenHeightForPortrait - Variables.statusBarHeight)
                            * 0.15f + Methods.dipToPx(10));
                    activity.pkLayout.setLayoutParams(pkParams);
                    activity.pkLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.pkLayout.setVisibility(View.GONE);
            }
        }
    }

}
