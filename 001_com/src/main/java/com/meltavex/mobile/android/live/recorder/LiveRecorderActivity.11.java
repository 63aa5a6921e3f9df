package com.meltavex.mobile.android.live.recorder;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.meltavex.mobile.android.event.CheckImageBean;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.AnimationUtil;
import com.meltavex.mobile.android.live.CommonGrabGiftUtils;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimDownloadEngineer;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.liveconnection.LiveConnectionHelperForPK;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestRenderVideoFrame;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.trtc.TRTCCloud;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * this Activity is for a host to start a live video stream
 *
 */
public class LiveRecorderActivity extends BaseActivity  implements View.OnClickListener, ILiveRecorderContext,
        OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    private RedEnvelopeShowAnimUtils redEnvelopeAnimUtils;
    private TextView statusTextView;
    private LiveNoticeShowManager noticeShowManager;
    private CommonGrabGiftUtils grabGiftUtils;
    private TextView hintTextView;
    ImageView pluginMenuView;
    private TextView tipTextView;
    public AutoAttachRecyclingImageView coverImageView;
    private LiveConnectHelper liveConnectHelper;
    private TextView labelTextView;
    public LiveConnectionHelperForPK pkConnectionHelper;
    private FullScreenGuideView fullScreenGuideView;
    private ScreenCapUtil screenCapUtil;
    private FansGroupManager fansGroupManager;
    private TRTCCloud trtcCloud;
    private TestRenderVideoFrame renderVideoFrame;
    private AutoAttachRecyclingImageView activityIconView;
    private LinearLayout bottomBarLayout;
    private LinearLayout giftLayout;
    LiveCommentManager commentManager;
    public FrameLayout pkLayout;
    public LiveRoomInfo roomInfo;
    private LinearLayout giftRankingLayout;
    private LivePlayerLinkManager playerLinkManager;
    public LiveRoomDialogHelper dialogHelper;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private int pageIndex;
    private FrameLayout bottomPanelLayout;
    NewStarPKLinkManager starPkLinkManager;
    private ImageView linkButton;
    private FrameLayout waitingLinkLayout;
    private RelativeLayout giftLovestLayout;
    private RelativeLayout bottomOverlayLayout;
    private View countDownView;
    private TextView countDownTextView;
    private RelativeLayout noticeLayout;
    private List<View> noticeViewList = new ArrayList<>();
    private List<View> animatedViews = new ArrayList<>();
    public boolean isAudioOnly = true;
    public boolean finished = false;
    private long lastClickTime2 = 0L;
    public ArrayList<View> dialogViews = new ArrayList<>();

    @Override
    public void onRecorderStatus(int code, Object... params) {
        // Code 1 is handled in the else branch. Codes 4, 5 and 6 show a dialog for encoder,
        // microphone or camera failure, and unknown codes are ignored.
        if (code != 1) {
            switch (code) {
                case 0:
                    dialogHelper.isNetworkViewShowing();
                    break;
                case 2: // 网络不给力
                    dialogHelper.showNetWorkDialog(this, null, 0);
                    break;
                case 6:
                    dialogHelper.showMustLiveDialog(LiveRecorderActivity.this,
                            "相机初始化失败，请到系统设置里确认打开星火秀场客户端的相机使用权限，然后重新创建直播");
                    break;
                case 5:
                    dialogHelper.showMustLiveDialog(LiveRecorderActivity.this,
                            "麦克风初始化失败，请到系统设置里确认打开星火秀场客户端的录音权限，然后重新创建直播");
                    break;
                case 4:
                    dialogHelper.showMustLiveDialog(LiveRecorderActivity.this,
                            "编码器初始化失败，如果您选择的是硬编码，请切到软编码重新创建直播");
                    break;
                default:
                    break;
            }
        } else {
            switch (code) {
                case 1:
                    // On code 1 the chronometer starts before the executor work runs.
                    startChronometer();
                    runOnExecutor();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 取消注册广播
     */
    public void unregisterRecordReceiver() {
        // The field is nulled after unregistering, so a second call does nothing instead of
        // unregistering twice.
        if (giftDownloadReceiver != null) {
            unregisterReceiver(giftDownloadReceiver);
            giftDownloadReceiver = null;
        }
    }

    @Override
    public void countDownTimerFinish() {
        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void countDownTimerListener(long time) {
        if (countDownTextView != null) {
            // time is split into minutes and seconds, so 125 passes 2 and 5.
            String timeStr = DateUtils.instance().getNewYearRedTime(time / 60, time % 60);

            countDownTextView.setText(timeStr);
        }
    }

    /**
     * 跟新视图显示隐藏（动画）
     */
    public void setControlsVisibility(int visibilityState) {
        // The animated views slide first. Then each dialog view gets its own rule, because some
        // must stay hidden even when the controls are shown.
        if (visibilityState == View.VISIBLE) {
            AnimationUtil.slideInViews(animatedViews);
        } else {
            AnimationUtil.slideOutViews(animatedViews);
        }
        for (View dialogView : dialogViews) {
            if (null == dialogView) {
                continue;
            }
            if (dialogView == noticeLayout) { // 讯息显示布局
                // The notice layout follows the requested state only while noticeShowManager
                // exists and is paused. Otherwise it is forced to GONE.
                if (null != noticeShowManager && noticeShowManager.isPaused) {
                    noticeLayout.setVisibility(visibilityState);
                } else {
                    noticeLayout.setVisibility(View.GONE);
                }
            } else if (dialogView == coverImageView && dialogView.getTag() != null) {
                if (dialogView.getTag() instanceof Integer && (int) dialogView.getTag() == 1) {
                    dialogView.setVisibility(visibilityState);
                } else {
                    dialogView.setVisibility(View.GONE);
                }
            } else if (dialogView == activityIconView && dialogView.getTag() != null) {
                if (dialogView.getTag() instanceof Integer && (int) dialogView.getTag() == 1) {
                    dialogView.setVisibility(visibilityState);
                } else {
                    dialogView.setVisibility(View.GONE);
                }
            } else if (dialogView == pkLayout) {// pk布局
                // While a PK is active the PK layout stays hidden, even when the controls are
                // shown.
                if (visibilityState == View.VISIBLE) {
                    if (pkConnectionHelper != null && pkConnectionHelper.pkActive) {
                        dialogView.setVisibility(View.GONE);
                    } else {
                        dialogView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialogView.setVisibility(View.GONE);
                }
            } else if (dialogView == linkButton || dialogView == waitingLinkLayout || dialogView == pluginMenuView) {
                // 如果是连线中，需要重新按照连线的状态来判断
                if (visibilityState == View.VISIBLE) {
                    // Link state decides the three link views. The link button is hidden while
                    // active, while calling, or on page 0. The waiting layout shows only while
                    // calling. The plugin menu shows only while active on page 2.
                    boolean isLinkActive = (null != playerLinkManager && playerLinkManager.getLinkState() == LivePlayerLinkManager.STATE_ACTIVE);
                    boolean isLinkingActive = (null != playerLinkManager && playerLinkManager.getLinkState() == LivePlayerLinkManager.STATE_CALLING);
                    if (dialogView == linkButton) {
                        // 如果连线按钮显示，隐藏按分页处理
                        dialogView.setVisibility((isLinkActive || isLinkingActive || pageIndex == 0) ? View.GONE : View.VISIBLE);
                    } else if (dialogView == waitingLinkLayout) {
                        // 如果"等待观众连线"，隐藏按分页处理
                        dialogView.setVisibility((isLinkActive || !isLinkingActive) ? View.GONE : View.VISIBLE);
                    } else {
                        // 插件菜单
                        dialogView.setVisibility((isLinkActive && pageIndex == 2) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // Hide requests apply directly, without looking at link state.
                    dialogView.setVisibility(visibilityState);
                }
            } else {
                dialogView.setVisibility(visibilityState);
            }
        }
    }

    float downX;
    float downY;
    float dragOffsetY;
    float swipeDeltaY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch more than 156dp above the screen bottom closes the open bottom panel and still
        // passes the event on. This does not happen while the guess game is playing.
        if (bottomPanelLayout != null && bottomPanelLayout.getVisibility() == View.VISIBLE && ev.getRawY() < Variables.screenHeight - Methods.dpToPx(156) && !guessGameHelper.isPlaying) {
            bottomPanelLayout.setVisibility(View.GONE);
            setBottomMargin(View.GONE);
            return super.dispatchTouchEvent(ev);
        }
        //如果弹过层的继续处理
        if (null != grabGiftUtils && grabGiftUtils.isAnyPopupShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        //是否是红包弹层
        if (redEnvelopeAnimUtils != null && redEnvelopeAnimUtils.isShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        // 是否显示游戏的详情，选中用户层
        if (guessGameHelper != null && guessGameHelper.isLayerReady()) {
            return super.dispatchTouchEvent(ev);
        }
        // 如果网络弹出dialog,拦截滑动事件
        if (null != dialogHelper && dialogHelper.isNetworkViewShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        if (fullScreenGuideView != null && fullScreenGuideView.isShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        // 打赏排行榜
        if (giftRankingLayout != null && giftRankingLayout.getVisibility() == View.VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }
        // 粉丝团列表
        if (fansGroupManager != null && fansGroupManager.isListShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        // 如果处于连线状态也不让拖动
        if (playerLinkManager != null && playerLinkManager.isInLink()) {
            return super.dispatchTouchEvent(ev);
        }
        if (commentManager != null && commentManager.guideShowing) {
            return super.dispatchTouchEvent(ev);
        }
        if (!LiveVideoUtils.canSwipe(ev, noticeViewList)) {
            return super.dispatchTouchEvent(ev);
        }
        // The down position is kept so isSwipeGesture can measure the move on ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Once the checks above pass, only ACTION_UP goes through the normal dispatch to child
        // views. DOWN and MOVE events go straight to the activity's onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isSwipeGesture(ev)) {
                // 向右滑动
                if (dragOffsetY > 0.0f && bottomBarLayout.getVisibility() == View.VISIBLE) {
                    isAudioOnly = false;
                    if (commentManager != null && commentManager.comingViewManager != null) {
                        commentManager.comingViewManager.hideQuietly();
                    }
                    setControlsVisibility(View.GONE);
                    if (null != giftLovestLayout && giftLovestLayout.getVisibility() != View.GONE) {
                        giftLovestLayout.setVisibility(View.INVISIBLE);
                    }
                    if (null != bottomOverlayLayout) {
                        bottomOverlayLayout.setVisibility(View.INVISIBLE);
                    }
                    if (null != giftLayout && giftLayout.getVisibility() != View.GONE) {
                        giftLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // 向左滑动
                else if (dragOffsetY < 0.0f) {
                    isAudioOnly = true;
                    if (commentManager != null && commentManager.comingViewManager != null) {
                        commentManager.comingViewManager.reset();
                    }
                    setControlsVisibility(View.VISIBLE);
                    if (null != giftLayout && giftLayout.getVisibility() != View.GONE) {
                        giftLayout.setVisibility(View.VISIBLE);
                    }
                    if (null != giftLovestLayout && giftLovestLayout.getVisibility() != View.GONE) {
                        giftLovestLayout.setVisibility(View.VISIBLE);
                    }
                    if (null != bottomOverlayLayout) {
                        bottomOverlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return onTouchEvent(ev);
        }
    }

    public boolean finishing = false;

    @Override
    public void finish() {
        // The finished flag makes repeated calls do nothing. finishing is set and gift auto
        // download is turned off before super.finish runs.
        if (!finished) {
            finishing = true;
            ApngAnimDownloadEngineer.getInstance().setAutoDownload(false);
            super.finish();
            finished = true;
        }
    }

    public void showExitConfirm() {
        // During a running PK that is not inviting, leaving first asks the server to leave the PK.
        // The live ends only on result 0; otherwise a toast is shown and the host stays.
        if (starPkLinkManager.isPkRunning() && !starPkLinkManager.inviting) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogHelper.showNewStarPKLeaveDialog(LiveRecorderActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ServiceProvider.leaveNewStarPK(false, starPkLinkManager.recordId, new INetResponse() {
                                @Override
                                public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                                    final int result = ((JsonObject) jsonValue).getInt("result");
                                    // The result is handed to runOnUiThread before ending the live
                                    // or showing the toast.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result == 0) {//退出成功
                                                endLiveWithReport();
                                            } else {
                                                T.show("请求失败，请再试一次");
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissNewStarPKLeaveDialog();
                        }
                    }, true, "", "确定", "取消");
                }
            });
        } else {
            String message;
            String button1;
            String button2;
            // A positive connect status selects the connect wording and buttons.
            if (liveConnectHelper.getConnectStatus() > 0) {
                message = "连线直播进行中，请不要退出直播间。";
                button1 = "关闭直播";
                button2 = "继续连线";
            } else {
                // The count shown comes from roomInfo.accumulatedTime, or 0 when roomInfo is null.
                message = "有" + (roomInfo != null && !TextUtils.isEmpty(roomInfo.accumulatedTime + "")?(int) roomInfo.accumulatedTime : 0) + "人正在收看直播，"
                        + (lastClickTime2 * 1000 >= 5000 ?
                        "\n您确定要离开吗？" : "直播时长小于5秒将不提供回放功能，您确定要离开吗？");
                button1 = "确认离开";
                button2 = "继续直播";
            }

            runOnUiThread(new Runnable() {

                public void run() {

                    dialogHelper.showLeaveDialog(LiveRecorderActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//确认离开
                            // TRTC publishing, preview and audio are stopped and the room is
                            // exited before the renderer is released and the live is ended.
                            dialogHelper.dismissLeaveDialog();
                            trtcCloud.stopPublishCDNStream();
                            trtcCloud.stopLocalPreview();
                            trtcCloud.stopLocalAudio();
                            trtcCloud.exitRoom();
                            renderVideoFrame.release();
                            endLiveWithReport();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissLeaveDialog();
                        }
                    }, true, message, button1, button2);
                }
            });
        }
    }

    /**
     * Runs only on ACTION_UP and also stores the deltas in dragOffsetY (horizontal) and
     * swipeDeltaY (vertical), which dispatchTouchEvent reads right after. A move counts as
     * vertical when it passes the touch slop and is larger than the horizontal move. It counts as
     * a swipe only when the horizontal move passes the slop. With a slop of 16, dx 40 and dy 10
     * returns true, while dx 40 and dy 50 returns false.
     */
    public boolean isSwipeGesture(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragOffsetY = event.getX() - downX;
            swipeDeltaY = event.getY() - downY;

            // 判断滑动方向
            if (Math.abs(swipeDeltaY) > ViewConfiguration.get(this).getScaledTouchSlop() && Math.abs(swipeDeltaY) > Math.abs(dragOffsetY)) {
                // 垂直滑动，不处理
            } else {
                // 水平滑动
                if (Math.abs(dragOffsetY) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    return true; // 水平滑动
                }
            }
        }
        return false;
    }

    /**
     * 注册广播
     */
    public void registerRecordReceiver() {
        // 礼物下载状态
        IntentFilter filter = new IntentFilter(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS);
        // Nothing is registered when the receiver is null. unregisterRecordReceiver makes the same
        // null check.
        if (null != giftDownloadReceiver) {
            registerReceiver(giftDownloadReceiver, filter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 52354 the returned data goes to screenCapUtil before capturing. For
        // 60202 the selection is posted as a CheckImageBean on EventBus.
        if (requestCode == 52354 && resultCode == RESULT_OK) {
            screenCapUtil.setMediaProjection(data);
            captureWonderfulMoment();
        } else if (requestCode == 60202 && resultCode == RESULT_OK) {
            ArrayList<LocalMediaInfoBean> localMediaInfoBeans = data.getParcelableArrayListExtra("ResultData");
            CheckImageBean imageBean = new CheckImageBean();
            // Only the first selected item's path is used.
            String path = localMediaInfoBeans.get(0).path;
            imageBean.setFilePath(path);
            EventBus.f().q(imageBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Fast repeated presses are ignored, and a dismissed top overlay consumes the press. After
        // that the order is: game, then fans list, then exit.
        if (LiveVideoUtils.isFastClick()) {
            return;
        }
        if (dismissTopOverlay()) {
            return;
        }
        if (guessGameHelper != null && guessGameHelper.isPlaying) {
            // 如果在玩游戏先退出游戏
            showExitGameDialog();
        } else if (fansGroupManager != null && fansGroupManager.isListShowing()) {
            // 如果显示粉丝列表
            fansGroupManager.hideList();
        } else {
            // 否则退出直播间
            showExitConfirm();
        }
    }
}
