package com.meltavex.mobile.android.live.recorder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.bean.LiveActivityIsShowBean;
import com.meltavex.mobile.android.live.blackActivity.CollegeActivityHelper;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInvitedDialog;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.pkgame.LiveStarPkHelper;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestRenderVideoFrame;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestSendCustomCameraData;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.profile.guard.GuardianListUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.List;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener
        , ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback
        , CountDownTimerUtil.CountDownTimerListener {

    public static final String ACTION_STOP_LIVE = "stop_tog_live";
    public static final String ACTION_LINK_REQUEST = "live_link_request";

    private static final int MAX_RETRY_COUNT = 10;

    private FrameLayout starPkContainer;
    private boolean rankRefreshing = false;
    private int offset = 0;
    /**
     * 排行榜数据
     */
    private List<GiftRankingPersonInfo> giftRankingList = new ArrayList<>();

    private View bottomView;

    private String currentText = "";
    private int beautyLevel = 2;
    private int filterType = 1;
    private int cameraType = 0;
    private boolean isFrontCamera = false;
    /**
     * Starts from the saved star PK entry state. startStarPk sets it to 1.
     */
    private int audioBitrate = SettingManager.getInstance().getStarPkEntryState();
    ImageView linkPkIcon;
    private ImageView anchorLinkIcon;

    private ImageView anchorPkIcon;
    private TextView infoTextView;
    private TextView dayRankTipsView;
    private LinearLayout dayRankTipsLayout;
    private ImageView newStarAnimIcon;
    private TextView hintText;

    private TextView levelText;

    // PK
    private NewStarPKInvitedDialog mNewStarPkInvitedDialog;

    /**
     * Volatile, so link state written on other threads is seen by the UI checks in checkCanExit
     * and startStarPk.
     */
    private volatile boolean isLinking = false;

    private LiveStarPkHelper starPkHelper;

    public LiveRecorderConfig recorderConfig;

    // 底部礼物动效轮播效果的控件
    private GiftBarrageView bottomGiftBarrageView;
    // 底部礼物展示控件动画效果管理类
    public LiveGiftShowManager giftShowManager;
    public Animation inAnimation;
    public Animation blinkAnimation;

    private RecorderDataSaveHelper dataSaveHelper;
    private View newStarRootView;
    private View newStarLeftView;
    private View newStarRightView;
    private Boolean seasonFlag = false;// 动效是否播放过
    private ImageView emptyStateImage;

    private LinearLayout giftRankingLayout;
    private LiveRoomGiftRankingAdapter giftRankingAdapter;
    private int pageIndex;
    private ScrollOverListView rankListView;
    private TextView countDownText;
    private TextView downNameText;
    private TextView downHeadText;
    private ScrollOverListView audienceListView2;

    private LinearLayout giftLayout;
    private long lastRefreshTime;
    // 用于展示礼物总数变化
    private TextView giftTotalAmountAnimView;
    // 用于展示礼物总数
    private TextView giftTotalAmountView;
    private GuardianListUtil guardianListUtil;
    private CollegeActivityHelper collegeActivityHelper;
    // 直播间信息数据
    public LiveRoomInfo roomInfo;
    // 用户基本信息
    public LiveRoomAudienceModel audienceModel;
    private LiveHeart liveHeart;

    private INetResponse netResponse1;// 排名
    private RenrenConceptDialog conceptDialog;
    private INetResponse netResponse2;
    private INetResponse netResponse3;
    private INetResponse netResponse4;
    private LiveActivityIsShowBean activityShowBean;
    private TRTCCloud trtcCloud;
    private TestRenderVideoFrame renderVideoFrame;
    private TestSendCustomCameraData cameraDataSender;
    private String hotRankMessage;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private TXCloudVideoView glVideoView;
    private PopupWindow popupWindow;

    /**
     * Restored from dataSaveHelper.getCalculateTime() when a saved session is resumed.
     */
    private long lastClickTime2 = 0;

    public ArrayList<View> viewList = new ArrayList<>();


    /**
     * Returns true when leaving is blocked or handed to a confirm dialog, false when the caller
     * may exit. The checks run in this order: link PK, star PK while linking, then an active
     * player link, whose dialog leaves through onBackClickCallback.
     */
    private boolean checkCanExit() {
        if (linkPkIcon.isSelected()) {
            Methods.showToast("您正在PK中，暂时无法断开连线", true);
            OpLog.create("Bl").setFirstParam("Ra").setSecondParam("Da").submit();
            return true;
        }
        if (anchorPkIcon.isSelected() && isLinking) {
            Methods.showToast("您正在星光PK中，暂时无法离开~", true);
            return true;
        }
        if (playerLinkManager != null && playerLinkManager.getLinkState() == LivePlayerLinkManager.STATE_ACTIVE) {
            new RenrenConceptDialog.Builder(this).setTitle("您确定要退出连线直播吗？").setCanceledOnTouchOutside(false)
                    .setPositiveButton("确定", v -> onBackClickCallback(v)).setNegativeButton("取消", v -> {
            }).create(R.style.RenrenConceptDialog).show();
            return true;
        }
        return false;
    }

    private void onStarPkClick(View v) {
        startStarPk();
    }

    /**
     * The tip appears intervalMs (3000 ms) after this call. The animations are kept in fields so
     * hideDayRankTips can reuse blinkAnimation.
     */
    private void startDayRankAnimation() {
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.live_room_day_rank_anim_in);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.live_room_day_rank_anim_exit);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // This cast requires giftLayout to sit in a RelativeLayout. The same params
                // instance is given to the tip layout, so both views share one object.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
                dayRankTipsLayout.setLayoutParams(layoutParams);
                // 控制提示内容展示宽度
                int maxWidth = giftLayout.getWidth() - Methods.dpToPx(35);
                dayRankTipsView.setMaxWidth(maxWidth);
                dayRankTipsLayout.setVisibility(View.VISIBLE);
                dayRankTipsLayout.startAnimation(inAnimation);
                // The listener is attached before the animation's first frame is drawn, so
                // onAnimationEnd still fires for this run.
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The text is set only after the slide-in ends. setSelected(true) is what
                        // lets a marquee-ellipsized TextView start scrolling.
                        dayRankTipsView.setText(hotRankMessage);
                        dayRankTipsView.setSelected(true);
                    }
                });
            }
        }, intervalMs);
    }

    /**
     * Read by hideDayRankTips as the delay before the tip is hidden.
     */
    private int linkCheckIntervalMs = 15 * 1000;// 日榜提示展示时长
    /**
     * Read by startDayRankAnimation as its postDelayed delay.
     */
    private int intervalMs = 3 * 1000; // 日榜提示出现前的延时

    private boolean isLinkPending = false;

    /**
     * Keeps at most one dialog on screen. Calls made while it is showing are dropped rather than
     * queued.
     */
    private void showShieldedTip(String liveShieldedTip) {
        if (conceptDialog != null && conceptDialog.isShowing())
            return;
        conceptDialog = new RenrenConceptDialog.Builder(this).setMessage(liveShieldedTip).setCanceledOnTouchOutside(false)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conceptDialog.dismiss();
                    }
                }).create();
        conceptDialog.initWindow();
        conceptDialog.show();
    }

    private void inviteGiftUser(View v) {
        // A null item means there is no one to invite, so nothing happens. Only the user id and
        // name are copied into the invite.
        LiveGiftShowData work = giftShowManager.getViewItem(3);
        if (work == null) {
            return;
        }
        LiveRoomAudienceModel u = new LiveRoomAudienceModel();
        u.userId = work.fromUserId;
        u.name = work.fromUserName;
        inviteAudience(u);
    }

    /**
     * Refuses while a star PK link is already running. Otherwise it stores entry state 1 in both
     * the field and SettingManager before the room id is checked.
     */
    private void startStarPk() {
        if (anchorPkIcon.isSelected() && isLinking) {
            Methods.showToast("您正在星光PK中...", false);
            return;
        }
        popupWindow.dismiss();
        audioBitrate = 1;
        SettingManager.getInstance().setStarPkEntryState(1);

        // The long room id is narrowed to int. A non-positive result stops here, after the popup
        // is already dismissed.
        int pushId = (int) roomInfo.roomId;
        if (pushId <= 0)
            return;
        // The helper is built once and reused. The pushId and container captured on first creation
        // stay fixed.
        if (starPkHelper == null) {
            starPkHelper = new LiveStarPkHelper(LiveRecorderActivity.this, pushId, starPkContainer
                    , new LiveStarPkHelper.StartPlayTI() {
                @Override
                public void onStartPlay(int rid, String remoterRoomId) {
                    // Integer.parseInt throws NumberFormatException if the remote room id is not
                    // numeric.
                    startLinkPlay(String.valueOf(rid), Integer.parseInt(remoterRoomId));
                }
            });
        }
        starPkHelper.showDialog(anchorPkIcon);
    }

    private LivePlayerLinkManager playerLinkManager;

    /**
     * The first call only records a baseline and shows nothing. Later calls show the difference: a
     * baseline of 100 followed by 130 shows "+30" and moves the baseline to 130. An unchanged
     * total shows nothing.
     */
    private static void animateStarShine(final LiveRecorderActivity live, final long pointsFlash) {
        long prev = live.lastRefreshTime;
        if (prev <= 0) {
            live.lastRefreshTime = pointsFlash;
            return; // 初始化后，等待下次数据刷新
        }

        long increment = pointsFlash - prev;
        if (increment == 0)
            return;

        live.lastRefreshTime = pointsFlash;

        live.giftTotalAmountAnimView.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        live.giftTotalAmountView.getLocationOnScreen(location);
        //  准备动画数据
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live.giftTotalAmountAnimView
                .getLayoutParams();

        // Places the floating label 15dp left of the total view's on-screen x position.
        int planedLeft = location[0] - DisplayUtil.dpToPx(15.0F);

        layoutParams.leftMargin = planedLeft;
        live.giftTotalAmountAnimView.setLayoutParams(layoutParams);
        live.giftTotalAmountAnimView.setText("+" + Long.toString(increment));

        AnimatorSet animSet = new AnimatorSet();
        // The label rises 25dp while its alpha goes 0 to 1 to 0, all within 2000 ms.
        Animator translateAnimator = ObjectAnimator.ofFloat(live.giftTotalAmountAnimView, "translationY", 0f,
                -DisplayUtil.dpToPx(25.0F));
        Animator alphaAnimator = ObjectAnimator.ofFloat(live.giftTotalAmountAnimView, "alpha", 0.0f, 1f, 0f);
        animSet.playTogether(translateAnimator, alphaAnimator);
        animSet.setDuration((long) 2 * 1000);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // The total is tinted only while the animation runs. onAnimationEnd restores white
                // and hides the label.
                live.giftTotalAmountView.setTextColor(live.getResources().getColor(R.color.video_music_kind_line));
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                live.giftTotalAmountView.setTextColor(live.getResources().getColor(R.color.white));
                live.giftTotalAmountAnimView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();
    }

    // 延时隐藏日榜提示
    private void hideDayRankTips() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dayRankTipsLayout.startAnimation(blinkAnimation);
                dayRankTipsLayout.setVisibility(View.GONE);
            }
        }, linkCheckIntervalMs);
    }

    /**
     * Runs only when the panel is hidden. It resets to offset 0 so the first page is reloaded each
     * time the panel opens.
     */
    private void onGiftRankingClick(View v) {
        if (giftRankingLayout.getVisibility() != View.VISIBLE) {
            rankRefreshing = true;
            offset = 0;
            requestGiftRank(false);
            LiveRoomGiftRankingHelper.showRankingLayout(giftRankingLayout, true);
        }
    }

    /**
     * 设置采集属性
     */
    private void setupLocalVideo() {
        if (cameraDataSender != null) {
            cameraDataSender.start();
        }
        trtcCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, renderVideoFrame);
        if (renderVideoFrame != null) {
            TextureView mCaptureView = new TextureView(this);
            glVideoView.addVideoView(mCaptureView);
            renderVideoFrame.setTextureView(mCaptureView);
        }
    }

    /**
     * dataSaveHelper must already exist. A bundle carrying "from" restores the saved session. Any
     * other bundle is read as fresh launch extras.
     */
    private void initData(Bundle bundle) {
        audienceModel = new LiveRoomAudienceModel();// 观众信息
        recorderConfig = new LiveRecorderConfig();
        // 主播直播间信息
        roomInfo = new LiveRoomInfo();
        roomInfo.userId = Variables.user_name;

        if (bundle != null) {
            if (bundle.getString("from") != null) {
                roomInfo.roomId = dataSaveHelper.getLiveRoomId();
                roomInfo.actionId = dataSaveHelper.getActivityId();
                roomInfo.description = dataSaveHelper.getPushUrl();
                this.lastClickTime2 = dataSaveHelper.getCalculateTime();
                Log.v("unplannedOutages", "currentDuring=>" + lastClickTime2);
                Log.v("unplannedOutages", "liveRoomId=>" + roomInfo.roomId);
                Log.v("unplannedOutages", "activityId=>" + roomInfo.actionId);

                if (dataSaveHelper.isHardwareEncode()) {
                    // Hardware encoding maps to method 0 and software encoding to method 1.
                    recorderConfig.setEncodeMethod(0);
                } else {
                    recorderConfig.setEncodeMethod(1);
                }
                roomInfo.location = dataSaveHelper.getLiveCallAuthUrl();
                LiveHeart.clearVersionCache();

                roomInfo.pushId = Variables.user_id;
                roomInfo.userName = Variables.head_url;
                roomInfo.userId = Variables.user_name;
                checkRoomState();

            } else {
                roomInfo.shareUrl = bundle.getString("coverImgUrl");//封面图片
                roomInfo.playUrl = bundle.getString("lbsJson");//位置信息
                audienceModel.userId = roomInfo.pushId = bundle.getInt("playerId");
                roomInfo.userName = Variables.head_url;
                audienceModel.headUrl = roomInfo.userName;
                roomInfo.roomId = bundle.getLong("liveRoomId");
                roomInfo.actionId = bundle.getString("activityId");
                roomInfo.hostAvatar = bundle.getString("title");
                roomInfo.pageIndex = bundle.getInt("liveState");
                roomInfo.pageSize = bundle.getInt("gagState");

                currentText = bundle.getString("select_tag");

                roomInfo.description = bundle.getString("push_url");
                Log.e("AAA", "pushurl ==== " + roomInfo.description);
                Log.e("ROOMID", "roomid ==== " + roomInfo.roomId);
                roomInfo.location = bundle.getString("live_call_auth_url");
                // A passed config replaces the default built above.
                if (bundle.containsKey("recorder_config")) {
                    recorderConfig = bundle.getParcelable("recorder_config");
                }
            }
        }

        // This runs after the bundle is read, so with HD off these fixed rates (min 200 ≤ init 350
        // ≤ max 500) override even a passed recorder_config.
        if (!SettingManager.getInstance().isLiveHdMode()) {
            // 未开启时使用固定的码率
            recorderConfig.setMaxBitrate(500);
            recorderConfig.setInitBitrate(350);
            recorderConfig.setMinBitrate(200);
        }
    }

    /**
     * The left and right parts slide 150px toward each other over 800 ms and stay put through
     * fillAfter. At 1000 ms the root is hidden and seasonFlag marks the effect as played.
     */
    private void playStarAnimation() {
        newStarRootView.setVisibility(View.VISIBLE);
        Animation l2rAnim = new TranslateAnimation(0, 150, 0, 0);
        l2rAnim.setDuration(800);
        l2rAnim.setFillAfter(true);

        newStarLeftView.startAnimation(l2rAnim);

        Animation r2lAnim = new TranslateAnimation(0, -150, 0, 0);
        r2lAnim.setDuration(800);
        r2lAnim.setFillAfter(true);
        newStarRightView.startAnimation(r2lAnim);

        // The background must be an AnimationDrawable, or this cast throws ClassCastException.
        final AnimationDrawable drawable = (AnimationDrawable) newStarAnimIcon.getBackground();
        drawable.start();
        newStarRightView.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawable.stop();
                newStarRootView.setVisibility(View.GONE);
                seasonFlag = true;
            }
        }, 1000);
    }

    // 排名
    private void requestGiftRank(boolean isRefresh) {
        // Page size is 10. beautyLevel is the tab value set by the tab handlers (1 or 3), and
        // offset is reset to 0 before each first-page request.
        LiveRoomService.getGiftRankingList((int) Variables.user_id, offset,
                10, beautyLevel, netResponse1, isRefresh);
    }

    /**
     * 开始推流
     */
    private void startPublish(String outUrl) {
        // Local video is set up and audio started before the CDN stream is published.
        setupLocalVideo();
        trtcCloud.startLocalAudio();

        startCdnPublish("", 0);
    }

    /**
     * The fixed requests fill the leading slots. When live-together is on, the config request
     * always takes the last slot, length - 1, so length must be settled before the array is built.
     */
    private void requestLiveData() {
        INetRequest[] netRequests = null;
        int length = 5;
        String cid = "1,4,8";
        if (collegeActivityHelper != null && collegeActivityHelper.isActivityOpen()) {
            if (Variables.isLiveTogetherOpen)
                length = 6;
            netRequests = new INetRequest[length];
            netRequests[0] = ServiceProvider.getUserInfoByTypes(cid, roomInfo.pushId, 0, true, netResponse3);
            netRequests[1] = collegeActivityHelper.getActivityInfoRequest(true);
            netRequests[2] = ServiceProvider.getLiveRoomData(netResponse4, true, roomInfo.pushId);
            netRequests[3] = ServiceProvider.getLiveStarData(true, netResponse2, roomInfo.pushId);
        } else {
            if (!Variables.isLiveTogetherOpen)
                length = 4;
            // Cleared here so that later null checks treat the college activity as absent for this
            // session.
            collegeActivityHelper = null;
            netRequests = new INetRequest[length];
            netRequests[0] = ServiceProvider.getUserInfoByTypes(cid, roomInfo.pushId, 0, true, netResponse3);
            netRequests[1] = ServiceProvider.getLiveRoomData(netResponse4, true, roomInfo.pushId);
            netRequests[2] = ServiceProvider.getLiveStarData(true, netResponse2, roomInfo.pushId);
        }
        if (Variables.isLiveTogetherOpen) {
            netRequests[length - 1] = ServiceProvider.getConfigInfo(false, "islivetogether", "liveshow", new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest arg0, JsonObject jsonObject) {
                    if (Methods.noError(arg0, jsonObject)) {
                        final String content = jsonObject.getString("content");
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                // Non-numeric content throws NumberFormatException, which is
                                // swallowed, so pageIndex keeps its previous value.
                                pageIndex = Integer.valueOf(content);
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
        ServiceProvider.batchRun(netRequests);
        return;

    }

    /**
     * The list is cleared only when switching to this tab from another one. The request restarts
     * at offset 0 either way.
     */
    private void onAudienceTabClick(View v) {
        OpLog.create("Bq").setFirstParam("Ac").setSecondParam("Aa").submit();
        audienceListView2.setVisibility(View.GONE);
        rankListView.setVisibility(View.VISIBLE);
        emptyStateImage.setVisibility(View.GONE);
        isFrontCamera = true;
        beautyLevel = 1;
        if (filterType != 1) {
            filterType = 1;
            giftRankingList.clear();
            giftRankingAdapter.setData(giftRankingList);
            giftRankingAdapter.notifyDataSetChanged();
        }
        rankRefreshing = true;
        offset = 0;
        requestGiftRank(false);
        showRankTabs(beautyLevel, cameraType);
        rankListView.setSelection(0);
    }

    private void startHeart() {
        // When no guess game exists, game id 0 is sent.
        liveHeart.configure(roomInfo.roomId, (int) roomInfo.pushId, guessGameHelper != null ? guessGameHelper.gameId : 0L, (int) Variables.user_id);
        if (liveHeart != null) {
            liveHeart.start();
        }
    }

    /**
     * Encoder parameters are applied before CDN publishing starts. The stream goes to
     * roomInfo.description, which initData fills from push_url or from the saved session.
     */
    private void startCdnPublish(String linkUserId, int linkRoomId) {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = 112;
        param.videoBitrate = 1000;
        param.videoFps = 15;
        param.videoResolutionMode = 1;
        trtcCloud.setVideoEncoderParam(param);

        TRTCCloudDef.TRTCPublishCDNParam cdnParam = new TRTCCloudDef.TRTCPublishCDNParam();
        cdnParam.appId = 1301453561;
        cdnParam.bizId = 97006;
        cdnParam.url = roomInfo.description;
        trtcCloud.startPublishCDNStream(cdnParam);
    }


    /**
     * The response is parsed on the application handler's thread. If parsing fails,
     * activityShowBean keeps its earlier value, which may be null, and showActivityIcon is still
     * called with it.
     */
    private void requestActivityIcon() {
        ServiceProvider.getConfigInfo(false, "treasureActivity_info", "entrance_show_switch", new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest arg0, final JsonObject jsonObject) {
                if (Methods.noError(arg0, jsonObject)) {
                    com.meltavex.mobile.android.base.Log.info("返回的配置数据", jsonObject.toString());
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activityShowBean = new Gson().fromJson(jsonObject.toString(), LiveActivityIsShowBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showActivityIcon(activityShowBean);
                        }
                    });
                }
            }
        });
    }

    /**
     * The guardian list helper is created once. It is given the current pushId and reloaded on
     * every click.
     */
    private void onGuardTabClick(View v) {
        OpLog.create("Bq").setFirstParam("Ac").setSecondParam("Ac").submit();
        audienceListView2.setVisibility(View.VISIBLE);
        rankListView.setVisibility(View.GONE);
        emptyStateImage.setVisibility(View.GONE);
        isFrontCamera = true;
        beautyLevel = 3;
        // The ranking list is cleared only when switching to this tab from another one, so
        // returning to the same tab keeps its rows.
        if (filterType != 3) {
            filterType = 3;
            giftRankingList.clear();
            giftRankingAdapter.setData(giftRankingList);
            giftRankingAdapter.notifyDataSetChanged();
        }
        rankRefreshing = true;
        offset = 0;
        if (guardianListUtil == null) {
            guardianListUtil = new GuardianListUtil(2,
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                    audienceListView2, this);
        }
        guardianListUtil.setUid(roomInfo.pushId);
        guardianListUtil.reload();
        showRankTabs(beautyLevel, cameraType);
    }

}
