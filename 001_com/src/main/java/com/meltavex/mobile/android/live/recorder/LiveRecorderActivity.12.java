package com.meltavex.mobile.android.live.recorder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.event.CheckImageBean;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomNewTreasureBoxDialog;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.TopToast;
import com.meltavex.mobile.android.live.activity.BrickActivityManager;
import com.meltavex.mobile.android.live.activity.ChristmasActivityManager;
import com.meltavex.mobile.android.live.activity.LiveRoomActivityManager;
import com.meltavex.mobile.android.live.bean.LiveActivityIsShowBean;
import com.meltavex.mobile.android.live.beauty.render.FURenderer;
import com.meltavex.mobile.android.live.blackActivity.BlackActivityManager;
import com.meltavex.mobile.android.live.blackActivity.CollegeActivityHelper;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimDownloadEngineer;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.GiftFileDownloadService;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.model.LiveActivityInfo;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestRenderVideoFrame;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestSendCustomCameraData;
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.live.view.SnowWaterBabyActivityDialog;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor-side live broadcast screen. It owns the room views, the gift, comment and activity
 * managers, the link and PK managers and the broadcast receivers, and releases them all in
 * onDestroy.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener,ILiveRecorderContext,
        OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    public LiveRoomInfo roomInfo;
    private TextView infoTextView;
    private TextView statusText;
    private LinearLayout actionLayout;
    private TextView keepLiveCountText;
    private TextView bizTipText;
    private LiveHeart liveHeart;
    private RecorderDataSaveHelper dataSaveHelper;
    private Chronometer liveTimer;
    public LiveRoomDialogHelper dialogHelper;
    private LivePlayerLinkManager playerLinkManager;// 连麦管理类
    private SeasonPKFloatingView seasonPkFloatingView;
    private SeasonPkBarLayout seasonPkBar;
    public LiveGiftShowManager giftShowManager;
    /**
     * The PK button in onClick only responds while this is 2.
     */
    private int pageIndex;
    float downX, downY;
    float moveDistance;
    private SnowWaterBabyActivityDialog snowBabyDialog;
    private LiveActivityIsShowBean activityShowBean;

    private View bottomBarView;
    private Button firstActionButton;
    private Button secondActionButton;
    ImageView pkGameIcon;
    private View popupContentView;


/**
 * Dispatches every clickable control on the recorder screen by view id. Unknown ids are ignored.
 */
@Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is created once and reused. The icon is hidden only when the dialog is
            // actually being shown.
            case R.id.iv_live_room_activity_snow_water_baby:
                if (snowBabyDialog == null) {
                    snowBabyDialog = new SnowWaterBabyActivityDialog(this);
                }
                if (!snowBabyDialog.isShowing()) {
                    babyActivityIcon.setVisibility(View.GONE);
                    snowBabyDialog.show();
                }
                // Set on every click, so each click replaces the previous dismiss listener.
                snowBabyDialog.setOnDismissListener(dialog -> onInviteDialogDismiss(dialog));
                break;
            case R.id.live_activity_teasurebox_icon:
                // The treasure-box dialog opens only when the activity content carries a non-empty
                // jump URL. Otherwise the click does nothing.
                if (activityShowBean.content != null && !TextUtils.isEmpty(activityShowBean.content.jumpUrl)) {
                    LiveRoomNewTreasureBoxDialog liveRoomTreasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, activityShowBean.content.jumpUrl, roomInfo.roomId, roomInfo.pushId, 0, false);
                    liveRoomTreasureBoxDialog.show();
                    liveRoomTreasureBoxDialog.setCanceledOnTouchOutside(true);
                }
                break;
            case R.id.college_task:
                if (collegeActivityHelper != null) {
                    collegeActivityHelper.openSkill();
                }
                break;
            case R.id.live_activity_icon:
                LiveRoomNewTreasureBoxDialog liveRoomTreasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, activityInfo.jumpUrl, roomInfo.roomId, roomInfo.pushId, 0 , false);
                liveRoomTreasureBoxDialog.show();
                liveRoomTreasureBoxDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.week_star_rank_layout:
                showWeekStarRank();
                break;
            case R.id.show_tools:
                showToolsPanel();
                break;
            case R.id.live_chat:
                showInputLayout(true);
                break;
            case R.id.star_pk_tools:
                // Room info is fetched again before choosing a dialog. If the info or its pkInfo
                // is null, nothing is shown.
                requestRoomInfo(false, new Infolistener() {
                    @Override
                    public void onLiveRoomInfo(LiveRoomInfo info) {

                        if (info == null || info.pkInfo == null) {
                            return;
                        }
                        // pkType 1 always goes to the invite dialog, whatever the team list holds.
                        if (info.pkInfo != null && info.pkInfo != null && info.pkInfo.pkType == 1) {
                            starPkLinkManager.invitePkDialog();
                            return;
                        }

                        // With no team PK entries the anchor is offered a new invite. Otherwise
                        // the rights dialog for the existing teams is shown.
                        if (info.pkInfo.teamPkInfoList == null || info.pkInfo.teamPkInfoList.isEmpty() || info.pkInfo != null && info.pkInfo.pkType == 1) {
                            starPkLinkManager.invitePkDialog();
                        } else {
                            starPkLinkManager.invitePkRightsDialog();
                        }
                    }
                });
                break;
            case R.id.close_live:
                // Rapid repeated taps are dropped. If interceptClose returns true, it has taken
                // over the close and the live is left running.
                if (!LiveVideoUtils.isFastClick()) {
                    if (interceptClose()) {
                        return;
                    }
                    // A running guess game needs confirmation before the room is closed.
                    if (guessGameHelper != null && guessGameHelper.isPlaying) {
                        showExitGameDialog();
                    } else {
                        closeLive();
                    }
                }
                break;
            case R.id.live_pk_game:
                if (pageIndex != 2) {
                    return;
                }
                // The selected state marks a PK in progress, so a second PK cannot be started from
                // here.
                if (pkGameIcon.isSelected()) {
                    Methods.showToast("正在PK中...", false);
                } else {
                    // A PK needs a linked user to send to, so without a link manager only a hint
                    // is shown.
                    if (null != playerLinkManager) {
                        // The PK message goes only to the currently linked user. The local PK
                        // state is reset only after the send call, and only when the network is
                        // up.
                        if (Methods.isNetworkAvailable()) {
                            SendPkMsgUtils.sendPkMessage(playerLinkManager.linkedUserId, "10", "1", 1L, "");
                            pkHelper.resetPk();
                        } else {
                            Methods.showToast(R.string.network_exception, false);
                        }
                    } else {
                        Methods.showToast("跟好友主播连麦后PK", true);
                        pkGameIcon.setSelected(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FURenderer.Companion.init(this);
        dialogHelper = new LiveRoomDialogHelper();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_video_recorder_main);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GiftFileDownloadService.startDownload(this);
        dataSaveHelper = new RecorderDataSaveHelper(this);
        initIntentData(getIntent().getExtras());
        NetWorkService.start();
        finished = false;
        initWindowState();
        blackActivityManager = new BlackActivityManager((FrameLayout) findViewById(R.id.recorder_main), this);
        christmasActivityManager = new ChristmasActivityManager((FrameLayout) findViewById(R.id.recorder_main));
        roomActivityManager = new LiveRoomActivityManager((FrameLayout) findViewById(R.id.recorder_main));
        brickActivityManager = new BrickActivityManager((FrameLayout) findViewById(R.id.recorder_main), this);
        initMiddleLayout();
        initVideoViews();
        initCommentViews();
        initTopViews();
        initBottomViews();
        initGiftViews();
        initActivityViews();
        initCollegeRankViews();
        // Reads roomInfo, so it must come after initIntentData.
        collegeActivityHelper = new CollegeActivityHelper(roomInfo, new WeakReference<>(this));
        initCollegeTaskView();
        initLiveHeart();
        renderVideoFrame = new TestRenderVideoFrame();
        // The sender's renderer is handed to the filter presenter so filter changes act on the
        // same renderer that feeds the camera frames.
        TestSendCustomCameraData sender = cameraDataSender = new TestSendCustomCameraData(this);
        LiveRecordFilterBottomDialogPresenter.Companion.setRenderer(sender.getRenderer());
        initBeautySettings();
        SettingManager.getInstance().initLiveSettings();
        initLinkManagers();
        initPkViews();
        // Receives pkRootView and the room ids, so it is created after the view and intent setup
        // calls.
        starPkLinkManager = new NewStarPKLinkManager(mainHandler, pkRootView, Variables.user_id, roomInfo.roomId, roomInfo.pushId);
    }

    private LiveRoomActivityManager roomActivityManager;
    private ChristmasActivityManager christmasActivityManager;
    BlackActivityManager blackActivityManager;
    private BrickActivityManager brickActivityManager;
    public LiveActivityInfo activityInfo = new LiveActivityInfo();
    private CollegeActivityHelper collegeActivityHelper;//大学活动

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ApngAnimDownloadEngineer.getInstance().onAnchorLeaveNonWifi(this);

        if (giftShowManager != null) {
            giftShowManager.clearDisplay();
            giftShowManager.release();
        }

        LogHelper.BUG10490FIX.doLast();

        unregisterRecordReceiver();

        if (christmasActivityManager != null) {
            christmasActivityManager.pauseAnimations();
        }

        if (blackActivityManager != null) {
            blackActivityManager.markFinished();
        }
        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessGameHelper != null) {
            guessGameHelper.stopGameThread();
        }
        if (!isStarted) {
            stopAndCloseRoom();
        }
        // Nulled after destroy so later code sees the manager as gone.
        if (commentManager != null) {
            commentManager.destroy();
            commentManager = null;
        }

        liveTimer.stop();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        // Already-submitted tasks may still finish, but no new ones are accepted after this.
        executorService.shutdown();
        super.onDestroy();
        RelationSynchManager.getInstance().removeListener("key_gift_ranking_in_live_recorder");
        LogcatCollector.INSTANCE.stop();
        if (screenCapUtil != null) {
            screenCapUtil.release();
            screenCapUtil = null;
        }

        // The releases below run after super.onDestroy. Each guarded field is nulled so a repeated
        // call skips it.
        cancelRefreshTimer();
        releaseTrtcCloud();
        if (localVideoView != null) {
            localVideoView.onDestroy();
        }
        if (glVideoView != null) {
            glVideoView.onDestroy();
        }

        if (dialogHelper != null) {
            dialogHelper.onDestroy();
            dialogHelper = null;
        }
        if (seasonPkFloatingView != null) {
            seasonPkFloatingView.release();
            seasonPkFloatingView = null;
        }
        if (seasonPkBar != null) {
            seasonPkBar.release();
            seasonPkBar = null;
        }

        if (playerLinkManager != null) {
            playerLinkManager.release();
            playerLinkManager = null;
        }

        // Cleared last. Anything that runs after this point and reads roomInfo must handle null.
        roomInfo = null;

    }


    NewStarPKLinkManager starPkLinkManager;
    LiveCommentManager commentManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckImageBean checkImageBean){
        // An empty file path opens the album picker limited to one image. The pick comes back
        // through onActivityResult with request code 60202.
        if (TextUtils.isEmpty(checkImageBean.getFilePath())){
            startActivityForResult(ImageBundleBuilder.doAlbum()
                    .setMaxCheckImage(1).startActivityForResult(this),60202);
        }
    }

    /**
     * Listeners, Receiver
     */

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // resetTrtcLayout touches views, so it is run on the UI thread. runOnUiThread runs it
            // at once when already there.
            runOnUiThread(() -> resetTrtcLayout());
        }
    };

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };
    public boolean finished = false;
    /**
     * Fixed at four worker threads for the activity's lifetime. It is shut down in onDestroy.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(4);
    private TXCloudVideoView localVideoView;
    private TXCloudVideoView glVideoView;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private TestSendCustomCameraData cameraDataSender;
    private ScreenCapUtil screenCapUtil;
    private View pkRootView;
    private ImageView babyActivityIcon;
    private LivePkHelperI pkHelper;
    private PopupWindow popupWindow;
    private TestRenderVideoFrame renderVideoFrame;

    private boolean isStarted = false;
    private boolean hasPendingAction = false;
    private long lastActionTime = 0L;
    TopToast topToast = null;
}
