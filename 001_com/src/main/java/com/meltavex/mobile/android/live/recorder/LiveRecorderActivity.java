package com.meltavex.mobile.android.live.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.CommonGrabGiftUtils;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LivePkUserInfoManager;
import com.meltavex.mobile.android.live.LiveRoomAudienceListAdapter;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.live.activity.BrickActivityManager;
import com.meltavex.mobile.android.live.activity.ChristmasActivityManager;
import com.meltavex.mobile.android.live.activity.LiveRoomActivityManager;
import com.meltavex.mobile.android.live.bean.LiveActivityIsShowBean;
import com.meltavex.mobile.android.live.blackActivity.BlackActivityManager;
import com.meltavex.mobile.android.live.blackActivity.CollegeActivityHelper;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameJoinerHelper;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.liveconnection.LiveConnectionHelperForPK;
import com.meltavex.mobile.android.live.manager.NewStarPKInviteDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKInvitedDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog;
import com.meltavex.mobile.android.live.model.LiveActivityInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.operateActivity.christmas.view.DiyWishViewShowManager;
import com.meltavex.mobile.android.live.operateActivity.christmas.wishList.WishListManager;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.pkgame.LiveStarPkHelper;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestRenderVideoFrame;
import com.meltavex.mobile.android.live.recorder.beauty.gles.TestSendCustomCameraData;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordTreasureChestAssistantLayout;
import com.meltavex.mobile.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.live.view.RecordLiveBottomMorePopuwindow;
import com.meltavex.mobile.android.live.view.RecordLiveBottomNewStarPKPopuwindow;
import com.meltavex.mobile.android.live.view.RecordLiveBottomPlayPopuwindow;
import com.meltavex.mobile.android.live.view.SnowWaterBabyActivityDialog;
import com.meltavex.mobile.android.profile.guard.GuardianListUtil;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.net.INetResponse;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This activity registers itself as its own click listener, recorder context, recorder callback,
 * KSY caller callback and countdown listener. Those callbacks therefore arrive on this instance
 * and can reach its fields directly.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    private static final String TAG = "LiveRecorderActivity";
    private static final int SCREEN_REQUEST_CODE = 52354;
    private static final long BIT_30_VALUE = 1073741824L;
    private static final long BIT_31_VALUE = 2147483648L;
    private static final long BIT_32_VALUE = 4294967296L;
    private static final long BIT_34_VALUE = 17179869184L;
    private static final long BIT_39_VALUE = 549755813888L;
    /**
     * Equals BIT_30 + BIT_31 + BIT_32 + BIT_34 + BIT_39 (1073741824 + 2147483648 + 4294967296 +
     * 17179869184 + 549755813888 = 574451875840). The five bits do not overlap, so the sum is the
     * same as OR-ing them. If any of those bit constants changes, this value has to be recomputed
     * to match.
     */
    public static final long FLAG_LIVE_CHAT_MODE = 574451875840L;
    private final static int MAX_RETRY_COUNT = 10;
    /**
     * Role values are 0 for the host and 1 for the guest. Code comparing roles must use these
     * constants rather than booleans.
     */
    public static final int ROLE_HOST = 0;
    public static final int ROLE_GUEST = 1;
    public static final String ACTION_STOP_LIVE = "stop_tog_live";
    /**
     * Static, so this state is shared by every instance of the activity. It outlives a single
     * instance and is visible to a new one.
     */
    private static LiveRoomState currentRoomState;
    private final static int PAGE_SIZE = 20;
    private final static int DEFAULT_LIMIT = 5;
    /**
     * Static, so the last click time carries over between activity instances rather than resetting
     * with each one.
     */
    private static long lastClickTime;
    public static final String NEW_STAR_PK_LINK_REQUEST = "new_star_pk_link_request";
    public static final String LIVE_LINK_REQUEST = "live_link_request";

    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_HEAD_URL = "headurl";
    public static final String EXTRA_ROOM_ID = "roomid";
    public static final String EXTRA_REQUEST_TYPE = "requesttype";
    public static final String EXTRA_SEASON_PK_TYPE = "seasonPkType";

    private GiftBarrageView topGiftBarrageView;
    private TextView liveTitleView;
    public Animation inAnimation;
    private RelativeLayout operateLayout;
    public LiveRecorderConfig recorderConfig;
    private View bottomBarView;
    public Animation blinkAnimation;
    private HorizontalScrollView bottomHorizontalScrollView;
    public ILiveCaller liveCaller;
    private View bottomOverlayLayout;
    private AlphaAnimation alphaInAnimation;
    private GiftBarrageView bottomGiftBarrageView;
    public RelativeLayout contentRelativeLayout;
    private RedEnvelopeShowAnimUtils redEnvelopeAnimUtils;
    private TextView audienceCountView;
    private AlphaAnimation alphaOutAnimation;
    private LiveNoticeShowManager noticeShowManager;
    private ImageView anchorPkIcon;
    private CommonGrabGiftUtils grabGiftUtils;
    private TextView giftTotalAmountView;
    private AutoAttachRecyclingImageView anchorHeadImage;
    ImageView linkButtonIcon;
    private CollegeActivityHelper collegeActivityHelper;
    private TextView giftTotalAmountAnimView;
    private NewStarPKInvitedDialog starPkInvitedDialog;
    private Chronometer liveChronometer;
    private ImageView emptyStateImage;
    public AutoAttachRecyclingImageView coverImageView;
    private TextView playerCurrentTimeView;
    RoundedImageView roundedHeadImage;
    private boolean isAnimationViewInited;
    private View contentView;
    private LiveRecordTreasureChestAssistantLayout treasureChestLayout;
    public FrameLayout exchangeScreenLayout;
    private LiveConnectHelper liveConnectHelper;
    private TextView playerTotalTimeView;
    private FrameLayout linkContainer;
    public FrameLayout pkContainerLayout;
    public LiveConnectionHelperForPK pkConnectionHelper;
    private TextView pkScoreTextRight;
    private TXCloudVideoView localVideoView;
    private LiveGiftShowViewHolder giftShowHolder1;
    private FrameLayout giftShowLayout;
    private FullScreenGuideView fullScreenGuideView;
    private View secondContentView;
    private TXCloudVideoView remoteVideoView;
    private LiveGiftShowViewHolder giftShowHolder2;
    public TextView countText;
    private ScreenCapUtil screenCapUtil;
    private TextView pkScoreTextLeft;
    private View trtcViewLayout;
    private LiveGiftShowViewHolder giftShowHolder3;
    private TextView bottomCountdownText;
    private FansGroupManager fansGroupManager;
    private TextView statusTextLeft;
    private TRTCCloud trtcCloud;
    private GiftBarrageView bottomGiftBarrageView2;
    public TextView anchorNumText;
    private Timer timer;
    private RoundedImageView pkAvatarImage;
    private TRTCCloudDef.TRTCParams trtcParams;
    public LiveGiftShowManager giftShowManager;
    private ApngSurfaceView apngSurfaceRight;
    private TimerTask timerTask;
    private TextView statusTextRight;
    private TestSendCustomCameraData cameraDataSender;
    private TextView giftAmountUnitView;
    private ApngSurfaceView apngSurfaceLeft;
    private TextView rankRefreshTimeText;
    private TestRenderVideoFrame renderVideoFrame;
    private LinearLayout actionLayout;
    private RecordLiveBottomMorePopuwindow morePopupWindow;
    private TextView countDownText;
    private LinearLayout giftLayout;
    private RecordLiveBottomPlayPopuwindow playPopupWindow;
    private TextView linkNameText;
    private RelativeLayout rootRelativeLayout;
    private LinearLayout audiencesListLayout;
    private AutoAttachRecyclingImageView activityIconView;
    private RecordLiveBottomNewStarPKPopuwindow newStarPkPopupWindow;
    private SeasonPkBarLayout seasonPkBarLayout;
    private LinearLayout giftRankingListLayout;
    private LinearLayout dayRankTipsLayout;
    private ViewPager activityViewPager;
    private TextView pkLinkNameView;
    private TextView pkStatusText;
    LiveCommentManager commentManager;
    private TextView pkNameTextRight;
    public FrameLayout activityContainerLayout;
    public LiveRoomInfo roomInfo;
    private View downComboLayout;
    private SurfaceView surfaceView;
    private TextView leftNameText;
    private LivePkUserInfoManager pkUserInfoManager;
    public LiveRoomAudienceModel audienceModel;
    private TextView leftRankText;
    private LinearLayout emptyLayout;
    private TextView countdownHintView;
    private FrameLayout seasonPkContainer;
    private LiveRoomAudienceListAdapter audienceAdapter;
    private TextView scoreTextTop;
    private TextView nickNameTwoText;
    private TextView leadScoreTextTop;
    private long liveStartTime;
    private View liveToolsView;
    private LiveHeart liveHeart;
    private HListView audienceListView;
    private LinearLayout pkLayout;
    private LiveRecorderPlacardDialog placardDialog;
    private RecorderDataSaveHelper dataSaveHelper;
    private SeasonPKFloatingView seasonPkFloatingView;
    private ListView commentListView;
    private LinearLayout giftRankingDialogIndicator;
    private LivePlayerLinkManager playerLinkManager;
    private ImageView liveFinishIcon;
    private TextView scoreTextLeft;
    private FrameLayout treasureChestContainer;
    private TextView monthRankTab;
    private RelativeLayout giftRankingLayout;
    private View listEmptyView;
    private TextView linkAnchorView;
    private TextView moreIconView;
    BlackActivityManager blackActivityManager;
    private View pkRootView;
    public LiveRoomDialogHelper dialogHelper;
    private TextView dayRankIndicator;
    private RoundedImageView avatarOneImage;
    private ChristmasActivityManager christmasActivityManager;
    private PopupWindow popupWindow;
    private TextView dayRankTipsView;
    private TextView knightRankIndicator;
    private LiveRoomActivityManager roomActivityManager;
    private LinearLayout popupContentLayout;
    private View guessGameView;
    private TextView statusText;
    private boolean isFrontCamera;
    private BrickActivityManager brickActivityManager;
    private ImageView progressIcon;
    private LiveGuessGameViewHelperForRecorder guessGameHelper;
    private ScrollOverListView rankListView;
    private int linkState;
    private Button confirmButton;
    private FrameLayout guessGameContainer;
    private ScrollOverListView audienceCommentListView;
    private LivePkHelperI pkHelper;
    private Button cancelButton;
    private FrameLayout wishContainer;
    private LiveRoomGiftRankingAdapter giftRankingAdapter;
    NewStarPKLinkManager starPkLinkManager;
    private ImageView anchorLinkIcon;
    private LiveRoomGiftRankingAdapter.OnHeaderClickListener headerClickListener;
    private FrameLayout noticeContainer;
    private ListViewScrollListener listScrollListener;
    private ImageView switchCameraIcon;
    float touchStartX;
    private ImageView beautyIcon;
    private LiveStarPkHelper starPkHelper;
    private TextView likeCountText;
    float touchStartY;
    private String currentText;
    private View pkTopView;
    float touchEndX;
    private int pkType;
    private ImageView pkResultIcon;
    float touchEndY;
    private LiveGuessGameJoinerHelper.OnHeaderClickListener joinerHeaderClickListener;
    private INetResponse rankListResponse;
    private RelativeLayout leftVjView;
    private View pkBottomView;
    private LiveGuessGameJoinerHelper guessGameJoiner;
    private INetResponse audienceResponse;
    private AutoAttachRecyclingImageView linkUserHeadImage;
    private View pkDividerView;
    private DiyWishViewShowManager diyWishManager;
    private INetResponse giftResponse;
    private TextView liveTimerText;
    private WishListManager wishListManager;
    private INetResponse activityResponse;
    private TextView downNameText;
    private NewStarPKInviteDialog starPkInviteDialog;
    private ImageView babyActivityIcon;
    private INetResponse followResponse;
    private RelativeLayout rightVjView;
    private TextView downRankText;
    private NewStarPKSettingDialog newStarPkSettingDialog;
    private SnowWaterBabyActivityDialog snowBabyDialog;
    private RoundedImageView avatarTwoImage;
    private RelativeLayout noticeLayout;
    private ImageView moreIcon;
    private LiveActivityIsShowBean activityShowBean;
    private View rankHeaderView;
    private RenrenConceptDialog conceptDialog;
    private View rankFooterView;
    private View linkHintView;
    private TextView downStarText;
    private RoundedImageView pkScoreImageLeft;
    private String dialogText;
    private View giftAreaView;
    private ProgressBar progressBar;
    private TextView downComboText;
    private RelativeLayout bottomRelativeLayout;
    private String extraText;
    private View seasonPkView;
    private HorizontalScrollView noticeScrollView;
    private GuardianListUtil guardianListUtil;
    private long lastRefreshTime;
    private RoundedImageView pkScoreImageRight;
    /**
     * Defaults to true when the activity is constructed, before any recorder callback has reported
     * a state.
     */
    public boolean isRecording = true;
    public boolean finished = false;
    private boolean isMicMuted = false;
    /**
     * Initialised eagerly, so these lists are empty rather than null before any view setup runs.
     */
    private List<View> animatedViews = new ArrayList<>();
    private List<View> hiddenViews = new ArrayList<>();
    boolean isTaskRunning = false;
    private String commentText = "";
    private boolean isLinking = false;
    /**
     * Each activity instance creates its own pool. At most 4 submitted tasks run at once, and
     * further tasks wait in the pool's queue.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(4);
    public boolean isInBackground = false;
    /**
     * Captured once, when the activity is constructed. Later changes to Variables.user_id are not
     * reflected in this field.
     */
    private long currentUserId = Variables.user_id;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private int offset = 0;
    /**
     * Starts empty, never null, so it can be appended to before the first ranking response
     * arrives.
     */
    private List<GiftRankingPersonInfo> giftRankingList = new ArrayList<>();
    private int rankType = 2;
    private int pageIndex = 1;
    private int offsetValue = 0;
    private boolean isFollowing = false;
    /**
     * Also defaults to true at construction, so audio-only is assumed until something sets it
     * otherwise.
     */
    public boolean isAudioOnly = true;
    public LiveActivityInfo activityInfo = new LiveActivityInfo();
    public LiveActivityInfo rankActivityInfo = new LiveActivityInfo();
    /**
     * A raw Map, so its keys and values are not type-checked. Readers must cast whatever they take
     * out.
     */
    private Map activityUrlMap = new HashMap<>();
    private boolean hostFlag = true;
    /**
     * Read from settings once, at construction. Changing the setting while this activity is alive
     * does not update this value.
     */
    private int audioBitrateValue = SettingManager.getInstance().getAudioBitrateValue();
    /**
     * Volatile, so a write on one thread is visible to reads on other threads without further
     * locking.
     */
    private volatile boolean isLinkingFlag = false;
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        private void runRefresh() {
            LiveRecorderActivity.this.resetTrtcLayout();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // runOnUiThread makes resetTrtcLayout touch views on the main thread even if the
            // receiver is delivered elsewhere. When onReceive is already on the main thread, it
            // runs immediately rather than being posted.
            LiveRecorderActivity.this.runOnUiThread(() -> runRefresh());
        }
    };
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onMore() {
            LiveRecorderActivity.this.isRefreshing = false;
            LiveRecorderActivity.this.loadCommentPage(false);
        }

        @Override
        public void onRefresh() {
            // A pull-down refresh restarts the comment list from offset 0. onMore above leaves
            // offset unchanged so that loading continues from the current position.
            LiveRecorderActivity.this.isRefreshing = true;
            LiveRecorderActivity.this.offset = 0;
            LiveRecorderActivity.this.loadCommentPage(false);
        }
    };
    public boolean isSnowStormShow = false;
    /**
     * The handler receives this activity only through a WeakReference. Messages still queued after
     * the activity finishes therefore do not keep it strongly reachable through this path.
     */
    private Handler recorderHandler = new RecorderHandler(new WeakReference<>(this));
    public LiveActivityInfo bannerActivityInfo = new LiveActivityInfo();
    private ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<>();
    private boolean hasNetworkBroken = false;
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every extra of the broadcast is logged under this tag before it is interpreted.
            Log.d("KSYLiveRecorder", "Net Change onReceive");
            Bundle data = intent.getExtras();
            if (data != null) {
                for (String key : data.keySet()) {
                    Log.i("KSYLiveRecorder", "Key=" + key + ", content=" + data.get(key));
                }
                // A lost connection is only detected when "noConnectivity" is present and true. A
                // missing key counts as "not broken".
                if (data.containsKey("noConnectivity") && data.getBoolean("noConnectivity")) {
                    Log.d("KSYLiveRecorder", "Net Change Break!");
                    LiveRecorderActivity.this.hasNetworkBroken = true;
                    // Reads liveCaller into a local once. The null check and the call then see the
                    // same reference, even if the field is reassigned in between.
                    ILiveCaller callerPlayer = LiveRecorderActivity.this.liveCaller;
                    if (callerPlayer != null) {
                        callerPlayer.onNetUnavailable();
                    }
                } else if (data.containsKey("extraInfo") && !TextUtils.isEmpty(data.getString("extraInfo"))) {
                    Log.d("KSYLiveRecorder", "Net Change Connect!");
                    // 0: mobile network, 1: wifi
                    int networkType = data.getInt("networkType", -1);
                    // Missing or unknown "networkType" values default to -1, so they show no
                    // toast. The dialog dismissal and onNetAvailable below still run.
                    if (networkType == 0) {
                        Methods.showToast(NetWorkService.MOBILE_NETWORK_TIP, true);
                    } else if (networkType == 1 && LiveRecorderActivity.this.hasNetworkBroken) {
                        Methods.showToast("无线网络连接成功!", true);
                    }
                    // onMustDialogDismissed runs only when dismissNetWorkDialog reports that it
                    // closed a dialog. If no network dialog was showing, the follow-up is skipped.
                    if (LiveRecorderActivity.this.dialogHelper.dismissNetWorkDialog()) {
                        LiveRecorderActivity.this.onMustDialogDismissed();
                    }
                    ILiveCaller callerRecorder = LiveRecorderActivity.this.liveCaller;
                    if (callerRecorder != null) {
                        callerRecorder.onNetAvailable();
                    }
                }
            }
        }
    };
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };
}
