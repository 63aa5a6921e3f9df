package com.meltavex.mobile.android.live.recorder;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInviteDialog;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.operateActivity.christmas.view.DiyWishViewShowManager;
import com.meltavex.mobile.android.live.operateActivity.christmas.wishList.WishListManager;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestSendCustomCameraData;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFilterBottomDialog;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.live.view.RecordLiveBottomMorePopuwindow;
import com.meltavex.mobile.android.live.view.RecordLiveBottomPlayPopuwindow;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.voicelive.views.LiveChatSessionBottomDialog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    public static final long FLAG_LIVE_CHAT_MODE = 574451875840L;
    public static final int ROLE_HOST = 0;
    public static final int ROLE_GUEST = 1;
    public static final String LIVE_LINK_REQUEST = "live_link_request";

    public ArrayList<View> dialogViews = new ArrayList<>();
    private long lastClickTime2 = 0;
    private Chronometer liveTimer;
    private TextView liveTitleView, audienceCountView, levelOneText, starOneText;
    private RoundedImageView avatarTwoLargeImage;
    private TextView guardianTitleView;
    private ScrollOverListView rankListView;
    private TextView monthRankTab, pkScoreTextLeft, pkNameTextRight, dayRankIndicator, knightRankIndicator;
    private LinearLayout giftRankingLayout;
    private ImageView emptyStateImage;

    private List<View> noticeViewList = new ArrayList<>();
    private List<View> animatedViews = new ArrayList<>();
    private List<GiftRankingPersonInfo> giftRankingList = new ArrayList<>();

    private TestSendCustomCameraData cameraDataSender;
    private FrameLayout frameLayout_h5;
    public LiveRoomDialogHelper dialogHelper;

    /**
     * Cleared by stopRecordingData once the data saver is stopped.
     */
    private boolean active = true;
    LiveCommentManager commentManager;
    private RecorderDataSaveHelper dataSaveHelper;
    private int elapsedSeconds = 0;
    public LiveRoomInfo roomInfo;
    public LiveGiftShowManager giftShowManager;
    private ScreenCapUtil screenCapUtil;

    private LiveRecorderPlacardDialog placardDialog;
    private LivePlayerLinkManager playerLinkManager;
    private NewStarPKInviteDialog newStarPkInviteDialog;

    private TextView linkAnchorView;
    private View downComboLayout;
    private LinearLayout bottomBarLayout;
    private View contentView, contentView2;
    private FansGroupManager fansGroupManager;

    private RecordLiveBottomMorePopuwindow moreMenuPopup;
    private RecordLiveBottomPlayPopuwindow playMenuPopup;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private LiveConnectHelper liveConnectHelper;
    private DiyWishViewShowManager diyWishManager;
    private WishListManager wishListManager;
    private Timer timer;
    private TimerTask timerTask;
    private int beautyLevel = 2;

    public LivePlayerLinkManager getPlayerLinkManager() {
        return playerLinkManager;
    }

    /**
     * Only one tab is gold in each case. Type 0 renames the second tab to "总贡献榜" and highlights
     * it. Type 1 highlights the month tab. Type 2 highlights the day tab and shows its indicator.
     * Any other value highlights the knight tab. Month 0 drops the number, so month 3 gives
     * "3月贡献榜" and month 0 gives "月贡献榜".
     */
    private void showRankTabs(int type, int month) {
        if (type == 0) {
            if (month != 0)
                this.monthRankTab.setText(month + "月贡献榜");
            else
                this.monthRankTab.setText("月贡献榜");
            this.monthRankTab.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.pkScoreTextLeft.setText("总贡献榜");
            this.pkScoreTextLeft.setTextColor(getResources().getColor(R.color.gold));
            this.guardianTitleView.setText("骑士周榜");
            this.guardianTitleView.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.dayRankIndicator.setVisibility(View.INVISIBLE);
            this.pkNameTextRight.setVisibility(View.VISIBLE);
            this.knightRankIndicator.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            if (month != 0)
                this.monthRankTab.setText(month + "月贡献榜");
            else
                this.monthRankTab.setText("月贡献榜");
            this.monthRankTab.setTextColor(getResources().getColor(R.color.gold));
            this.pkScoreTextLeft.setText("日贡献榜");
            this.pkScoreTextLeft.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.guardianTitleView.setText("骑士周榜");
            this.guardianTitleView.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.dayRankIndicator.setVisibility(View.INVISIBLE);
            this.pkNameTextRight.setVisibility(View.VISIBLE);
            this.knightRankIndicator.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            if (month != 0)
                this.monthRankTab.setText(month + "月贡献榜");
            else
                this.monthRankTab.setText("月贡献榜");
            this.monthRankTab.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.pkScoreTextLeft.setText("日贡献榜");
            this.pkScoreTextLeft.setTextColor(getResources().getColor(R.color.gold));
            this.guardianTitleView.setText("骑士周榜");
            this.guardianTitleView.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.dayRankIndicator.setVisibility(View.VISIBLE);
            this.pkNameTextRight.setVisibility(View.INVISIBLE);
            this.knightRankIndicator.setVisibility(View.INVISIBLE);
        } else {
            if (month != 0)
                this.monthRankTab.setText(month + "月贡献榜");
            else
                this.monthRankTab.setText("月贡献榜");
            this.monthRankTab.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.pkScoreTextLeft.setText("日贡献榜");
            this.pkScoreTextLeft.setTextColor(getResources().getColor(R.color.voip_twenty_percent_alpha_white));
            this.guardianTitleView.setText("骑士周榜");
            this.guardianTitleView.setTextColor(getResources().getColor(R.color.gold));
            this.dayRankIndicator.setVisibility(View.INVISIBLE);
            this.pkNameTextRight.setVisibility(View.INVISIBLE);
            this.knightRankIndicator.setVisibility(View.VISIBLE);
        }
        // All three tabs are made visible after every branch, whatever type was passed.
        this.monthRankTab.setVisibility(View.VISIBLE);
        this.pkScoreTextLeft.setVisibility(View.VISIBLE);
        this.guardianTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * The TRTC layout is reset before the link session ends.
     */
    private void refreshRankingViews(View v) {
        resetTrtcLayout();
        endLinkSession();
    }

    private boolean permissionRequested = false;

    private void requestScreenCapture() {
        // Screen capture needs API 21 (Lollipop) or later. On older devices the menu item does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (screenCapUtil.hasPermission()) {
            captureWonderfulMoment();
        } else {
            // The flag is set before the request, so it is already true when the permission result
            // comes back.
            permissionRequested = true;
            // 52354: request code of the screen-capture permission
            screenCapUtil.requestPermission(LiveRecorderActivity.this, 52354);
        }
    }

    /**
     * The result is stored in elapsedSeconds as a role code: 1 if the current user is user_id1, 2
     * if user_id2, 0 if neither. If both ids match the current user, user_id1 wins.
     */
    private void updatePkRole(long user_id1, long user_id2) {
        if (user_id1 == Variables.user_id) {
            elapsedSeconds = 1;
        } else if (user_id2 == Variables.user_id) {
            elapsedSeconds = 2;
        } else {
            elapsedSeconds = 0;
        }
    }

    private void onCommentItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 both read item 0, and any later position reads the item one before it.
        // For example, a tap at position 3 opens comment 2, and a tap at position 0 or 1 opens
        // comment 0.
        LiveCommentData data = commentManager.commentList.getItem(position - 1 <= 0 ? 0 : position - 1);
        // Entries without a positive user id get no invite, so a tap on one does nothing.
        if (data.userId <= 0) {
            return;
        }
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = data.subText;
        liveRoomAudienceModel.userId = data.userId;
        liveRoomAudienceModel.name = data.userName;
        inviteAudience(liveRoomAudienceModel);
    }

    private void startRefreshTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                fetchPlayerHotRank();
            }
        };
        // The first refresh comes 1000 ms after start, then one every maxDurationMs (600000 ms,
        // ten minutes). The task runs on the Timer's own thread, not the UI thread, so
        // fetchPlayerHotRank must not touch views directly.
        timer.schedule(timerTask, 1000, maxDurationMs);
    }

    private void showMoreMenu(boolean isShow) {
        if (moreMenuPopup == null) {
            moreMenuPopup = new RecordLiveBottomMorePopuwindow(this);
        }
        // The popup is only shown when asked and not already showing. The anchor, unread count and
        // listener below are refreshed on every call, even when isShow is false.
        if (isShow && !moreMenuPopup.isShowing()) {
            moreMenuPopup.showAtLocation(findViewById(R.id.recorder_main));
        }
        liveConnectHelper.showDialogAnchored(linkAnchorView, moreMenuPopup.getCircleImageView());
        moreMenuPopup.setUnReadCount(UnreadCountUtils.getInstance().getUnreadCount());
        moreMenuPopup.setOnButtonClickListener(new RecordLiveBottomMorePopuwindow.OnButtonClickListener() {

            @Override
            public void onItemClick(int position) {

                switch (position) {
                    case 1:
                        if (!LiveVideoUtils.isCameraSwitchDisabled()) {
                            cameraDataSender.switchCamera();
                        }
                        break;
                    case 2:
                        commentManager.onMenuCommentClick();
                        break;
                    case 3:
                        // No dialog is shown while the activity is finishing, because showing one
                        // would fail with no valid window.
                        if (!isFinishing()) {
                            LiveRecordFilterBottomDialog liveRecordFilterBottomDialog = new LiveRecordFilterBottomDialog(LiveRecorderActivity.this);
                            liveRecordFilterBottomDialog.show();
                            liveRecordFilterBottomDialog.setOnFaceUnityControlListener(cameraDataSender.getFaceUnityControlListener());
                        }
                        break;
                    case 4:
                        requestScreenCapture();
                        break;
                    case 5:
                        // The placard dialog is built once, with the room id current at first use,
                        // and reused after that.
                        if (null == placardDialog) {
                            placardDialog = new LiveRecorderPlacardDialog(LiveRecorderActivity.this, roomInfo.roomId, giftShowManager);
                        }
                        placardDialog.show();
                        break;
                    case 6:
                        // The H5 area is hidden only if it is visible and no guess game is in
                        // progress, and the bottom margin is reset to match.
                        if (guessGameHelper != null && frameLayout_h5 != null) {
                            if (frameLayout_h5.getVisibility() == View.VISIBLE && !guessGameHelper.isPlaying) {
                                frameLayout_h5.setVisibility(View.GONE);
                                setBottomMargin(View.GONE);
                            }
                        }
                        LiveChatSessionBottomDialog liveChatSessionBottomDialog = new LiveChatSessionBottomDialog(0L);
                        liveChatSessionBottomDialog.show(getSupportFragmentManager(), "LiveChatSessionBottomDialog");
                        break;
                    case 7:
                        if (!LiveVideoUtils.isLinkSupported()) {
                            Methods.showToast("该机型暂不支持连线功能", false);
                            // Returning here leaves the click handler without opening the connect
                            // dialog; it works the same as break.
                            return;
                        }
                        liveConnectHelper.showConnectDialog();
                        break;
                    case 8:
                        showFansGroup();
                        break;
                    case 9:
                        showTreasureChestDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private boolean onGiftLayoutTouch(View v, MotionEvent event) {
        // Every touch is consumed. The ranking layout is hidden only when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LiveRoomGiftRankingHelper.showRankingLayout(giftRankingLayout, false);
        }
        return true;
    }

    private void showPlayMenu() {
        if (playMenuPopup == null) {
            playMenuPopup = new RecordLiveBottomPlayPopuwindow(this);
        }
        if (!playMenuPopup.isShowing()) {
            playMenuPopup.showAtLocation(findViewById(R.id.recorder_main));
        }
        // Before any link session exists, the popup shows the default PK state.
        if (playerLinkManager != null) {
            playMenuPopup.setPkState(playerLinkManager.getPkState());
        } else {
            playMenuPopup.setPkState(LivePlayerLinkManager.DEFAULT_PK_STATE);
        }

        // The listener is set again on each call and replaces the earlier one.
        playMenuPopup.setOnButtonClickListener(i -> handlePlayMenuItem(i));

    }

    private void showExitGameDialog() {
        // The dialog is posted to the UI thread, so this can be called from a background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogHelper.showExitLiveWhenGaming(LiveRecorderActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.disMissGameDialog();
                        endLiveWithReport();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.disMissGameDialog();
                    }
                }, true, "猜词游戏进行中，请继续直播到该局结束再退出。", "关闭直播", "继续游戏");
            }
        });

    }

    private void showFansGroup() {
        if (fansGroupManager == null) {
            fansGroupManager = new FansGroupManager(LiveRecorderActivity.this, findViewById(R.id.recorder_main), Variables.user_id);
        }
        fansGroupManager.setOnClickCallback(new FansGroupManager.OnClickCallback() {

            @Override
            public void onUserClick(LiveRoomAudienceModel liveRoomAudienceModel) {
                inviteAudience(liveRoomAudienceModel);
            }

            @Override
            public void onNewTaskChanged(boolean hasNewTask) {

            }
        });
        fansGroupManager.show();
    }

    private void onGiftStarClick(View view) {
        Methods.showToast(getResources().getString(R.string.recorder_giftstar_click_tip), false);
    }

    private void startPlayerLink() {
        // The link manager is created once, with roomId narrowed to int, and reused on later
        // calls.
        if (playerLinkManager == null) {
            playerLinkManager = new LivePlayerLinkManager(LiveRecorderActivity.this, findViewById(R.id.recorder_main), (int) roomInfo.roomId, recorderCallback);
        }
        playerLinkManager.show();
    }

    private boolean onBackKeyDown(View v, int keyCode, KeyEvent event) {
        // The back key is consumed and only closes the ranking layout; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LiveRoomGiftRankingHelper.showRankingLayout(giftRankingLayout, false);
            return true;
        }
        return false;
    }

    public void initWishViews() {
        // Each manager is created once, so its views are added to the lists only once and repeated
        // calls add no duplicates.
        if (null == diyWishManager) {
            diyWishManager = new DiyWishViewShowManager(this, findViewById(R.id.recorder_main), roomInfo);
            noticeViewList.add(diyWishManager.wishView);
        }
        if (wishListManager == null) {
            wishListManager = new WishListManager(findViewById(R.id.recorder_main), roomInfo);
            noticeViewList.add(wishListManager.entranceView);
            noticeViewList.add(wishListManager.listView);
            animatedViews.add(wishListManager.listView);
            // The wish list view is also added to dialogViews, the public list that other code
            // reads.
            dialogViews.add(wishListManager.listView);
        }
    }

    public void startChronometer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The counter is never reset here. Calling start again keeps counting from the
                // last value instead of zero.
                liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // one tick per second: shows the clock time and the live duration
                        lastClickTime2++;
                        String timeTeime = LiveVideoUtils.formatTime(System.currentTimeMillis());
                        chronometer.setText(timeTeime + " " + formatDuration(lastClickTime2));

                        // The formatted duration is copied into roomInfo on each tick so other
                        // parts of the room can read it.
                        if (roomInfo != null) {
                            roomInfo.durationText = formatDuration(lastClickTime2);
                        }

                    }
                });
                liveTimer.start();
                liveTimer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openCommentSender(LiveCommentData data) {
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = data.subText;
        liveRoomAudienceModel.userId = data.userId;
        liveRoomAudienceModel.name = data.userName;
        inviteAudience(liveRoomAudienceModel);
    }

    /**
     * This is the period of the hot-rank refresh timer, not a limit on live length: 600000 ms = 10
     * minutes.
     */
    private int maxDurationMs = 600000;
    private int intervalMs = 3000;

    public void checkRoomState() {
        final long startTime = System.currentTimeMillis();
        LiveRoomService.getRoomCondition(roomInfo.roomId, (int) Variables.user_id, 0L, (int) Variables.user_id, -1, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                // Cost is reported before the body is parsed, so every response is timed, failed
                // ones included.
                ObvaDexBiUtils.getInstance().reportApiCost(startTime, "/livevideo/liveRoomGetRoomCondition", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                Methods.logInfo("LiveRoomState", jsonValue.toString());
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.isRequestSuccess(iNetRequest, jsonObject)) {
                    // Any non-zero room_state counts as ended. The session is stopped before going
                    // to the desktop, so recording data is saved before the activity finishes.
                    long v = jsonObject.getNum("room_state");
                    if (v != 0) {
                        Methods.showToast("本次直播已经结束~", true);
                        endLiveSession();
                        Intent recordIntent = new Intent(LiveRecorderActivity.this, NewDesktopActivity.class);
                        startActivity(recordIntent);
                        finish();
                    }
                } else if (Methods.shouldExitRoom(jsonObject)) {
                    Intent recordIntent = new Intent(LiveRecorderActivity.this, NewDesktopActivity.class);
                    startActivity(recordIntent);
                    finish();
                } else {
                    ObvaDexBiUtils.getInstance().reportApiError("/livevideo/liveRoomGetRoomCondition", "error", startTime, jsonObject.getString("error_msg"), roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                }
            }
        });
    }

    public void endLiveSession() {
        // Stopping is posted to the UI thread, because the room-state check calls this from a
        // network callback.
        runOnUiThread(() -> stopRecordingData());
    }

    private void stopRecordingData() {
        // active is cleared only when a data saver exists. Without one the activity stays marked
        // active.
        if (dataSaveHelper != null) {
            active = false;
            dataSaveHelper.stop();
        }
    }


    /**
     * An empty list shows the no-network image or the no-data image, but not when beautyLevel is
     * 3; then the image is left as it was. A non-empty list always hides the image. A refresh with
     * data and no network shows the error footer instead.
     */
    private void updateEmptyState(boolean isNetError, boolean isRefresh) {
        if (giftRankingList.size() == 0) {
            if (isNetError) {
                // beautyLevel starts at 2, so the image is shown unless something has set it to 3.
                if (beautyLevel != 3) {
                    emptyStateImage.setImageResource(R.drawable.common_ic_wuwangluo);
                    emptyStateImage.setVisibility(View.VISIBLE);
                }
                rankListView.setHideFooter();
                if (isRefresh) {
                    Methods.hasNetwork(this, false);
                }
            } else {
                if (beautyLevel != 3) {
                    emptyStateImage.setImageResource(R.drawable.gift_ranking_ic_wushuju);
                    emptyStateImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            emptyStateImage.setVisibility(View.GONE);
            if (isRefresh) {
                if (!Methods.hasNetwork(this, false)) {
                    rankListView.showErrorFooter(getResources().getString(R.string.network_exception));
                }
            }
        }
    }

    public void setBottomMargin(int visibility) {
        // GONE and INVISIBLE both give zero margin; only VISIBLE gives 10 dp. The layout params
        // must be RelativeLayout.LayoutParams or the cast throws.
        if (visibility != View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
            params.bottomMargin = 0;
            bottomBarLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
            params.bottomMargin = Methods.dpToPx(10);
            bottomBarLayout.setLayoutParams(params);
        }
        // After the margin changes, the comment manager re-lays out the H5 frame.
        commentManager.updateH5Layout(frameLayout_h5);
    }

    @Override
    public LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
