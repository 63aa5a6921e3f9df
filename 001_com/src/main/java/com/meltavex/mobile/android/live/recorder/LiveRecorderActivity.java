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
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager$OnClickCallback;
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
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.data.MainTipEvent;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.discover.weekstar.WeekStarPopWindow;
import com.meltavex.mobile.android.event.CheckImageBean;
import com.meltavex.mobile.android.event.EventIsShowDialog;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.gsonbean.GiftWeekStarRankDetailListBean;
import com.meltavex.mobile.android.gsonbean.LiveWeekStarRankDetail;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.live.AnimationUtil;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveRoomPkInfo;
import com.meltavex.mobile.android.live.livecall.LiveCallConfig;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.LiveRoomNewTreasureBoxDialog;
import com.meltavex.mobile.android.live.LiveVideoOverDialog;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.TopToast;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.live.bean.GetPkResultExtResponse;
import com.meltavex.mobile.android.live.bean.IMMessageBean;
import com.meltavex.mobile.android.live.bean.LIveCommentFollowBean;
import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.live.bean.PKMsg;
import com.meltavex.mobile.android.live.beauty.render.FURenderer;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.giftShow.LiveCommentNoticeData;
import com.meltavex.mobile.android.live.giftShow.LiveGiftAnimView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeData;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimDownloadEngineer;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.GiftFileDownloadService;
import com.meltavex.mobile.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.pkgame.LivePkHelper;
import com.meltavex.mobile.android.live.pkgame.UnPunishI;
import com.meltavex.mobile.android.live.recorder.activitys.LiveRecordFinishActivity;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordCloseBean;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFilterBottomDialog;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.live.view.LiveRoomTreasureChestAssistantDialog;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.gson.GsonUtils;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.android.live.preview.BeforeLiveRoomActivity;
import com.meltavex.mobile.android.voicelive.views.LiveChatSessionBottomDialog;
import com.meltavex.mobile.android.webview.CommonWebViewDialog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.util.ObvaDexDimensionUtilsKt;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.beans.NewYearPacketBean;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.tencent.trtc.TRTCCloudListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.Reference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity registers itself as its own click listener, recorder context, recorder callback,
 * KSY caller callback and countdown listener. Those callbacks therefore arrive on this instance
 * and can reach its fields directly.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    private static final String TAG = "LiveRecorderActivity";
    /** 直播中是否允许弹出消息通知(NotificationHelper读取)；默认不打扰主播 */
    public boolean allowNotification = false;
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
    /** 连线界面的选项 */
    public LiveRecorderActivity$ConnectConfig connectConfig = new LiveRecorderActivity$ConnectConfig();
    private View bottomBarView;
    public Animation blinkAnimation;
    private HorizontalScrollView bottomHorizontalScrollView;
    public ILiveCaller liveCaller;
    private RelativeLayout bottomOverlayLayout;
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
    private RelativeLayout pkLayout;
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
    private LinearLayout giftRankingLayout;
    private View listEmptyView;
    private TextView linkAnchorView;
    public TextView moreIconView;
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
    private ListView audienceCommentListView;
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
    private String currentText = "";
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
    private volatile boolean isLinking = false;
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
            LiveRecorderActivity.this.requestGiftRank(false);
        }

        @Override
        public void onRefresh() {
            // A pull-down refresh restarts the comment list from offset 0. onMore above leaves
            // offset unchanged so that loading continues from the current position.
            LiveRecorderActivity.this.isRefreshing = true;
            LiveRecorderActivity.this.offset = 0;
            LiveRecorderActivity.this.requestGiftRank(false);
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
                        Methods.showToast(NetWorkService.WIFI_TIP_MESSAGE, true);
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

    public static final String LIVE_LINK_REQUEST_EXTRA = "live_link_request";

    /**
     * Equals 1L << 34, so only bit 34 is set; the value is beyond int range and needs a long.
     */
    private static final long FLAG_BIT_34 = 17179869184L;
    private View contentView2;
    private TextView downHeadText;
    private ImageView linkBlinkIcon;
    ImageView pkStatusIcon;
    private View upComboScoreLabel;
    private FrameLayout linkPanelLayout;
    private View leadBadgeLayoutTop;
    private TextView infoTextView;
    private TextView levelText;
    private TextView levelOneText;
    private TextView levelTwoText;
    private View downComboScoreLabel;
    private TextView starOneText;
    private SeasonPkBarLayout seasonPkBar;
    private RoundedImageView avatarTwoLargeImage;
    private RoundedImageView avatarOneLargeImage;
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
            // The status icon and text are hidden only when no star PK link is
            // in progress.
            if (LiveRecorderActivity.this.pkStatusIcon.getVisibility() == View.VISIBLE) {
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
            if (!LiveRecorderActivity.this.seasonPkFloatingView.shown) {
                LiveRecorderActivity.this.seasonPkFloatingView.show();
            }
            LiveRecorderActivity.this.seasonPkFloatingView.updateData(getPkConditionExtResponse);
            LiveRecorderActivity.this.setCountdownSeconds(getPkConditionExtResponse.countDown);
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
                if (LiveRecorderActivity.this.pkRootView.getVisibility() == View.GONE) {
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
            if (intent.getAction().equals(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS)) {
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
        this.playerLinkManager.addRequest(liveConnectItem);
    }

    private void inviteFirstGiftUser(View view) {
        // Slot 1 of the gift show; when the slot is empty no invite is sent.
        LiveGiftShowData data = this.giftShowManager.getViewItem(1);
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
        this.playerLinkManager.showWaiting(null);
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
            if (LiveRecorderActivity.this.linkPanelLayout != null) {
                LiveRecorderActivity.this.linkPanelLayout.setVisibility(View.GONE);
            }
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
            LiveRecorderActivity.this.connectOtherRoom(String.valueOf(userId), Integer.parseInt(roomId));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) LiveRecorderActivity.this.linkContainer.getLayoutParams();
            // Same placement as pkLayout: right half of the screen, below the top 15% of the
            // usable height.
            layoutParams.leftMargin = (Variables.screenWidthForPortrait / 2) + Methods.dipToPixels(10);
            layoutParams.topMargin = (int) (((Variables.screenHeightForPortrait - Variables.statusBarHeight) * 0.15f) + Methods.dipToPixels(10));
            LiveRecorderActivity.this.linkContainer.setLayoutParams(layoutParams);
            LiveRecorderActivity.this.linkNameText.setText(LiveRecorderActivity.this.playerLinkManager.linkedUserName);
            LiveRecorderActivity.this.linkContainer.setVisibility(View.VISIBLE);
            LiveRecorderActivity.this.isFollowing = false;
        }
    };

    private int currentLinkType = -1;
    private boolean isLinkPending = false;

    private void inviteSecondGiftUser(View view) {
        // Slot 2 of the gift show; when the slot is empty no invite is sent.
        LiveGiftShowData data = this.giftShowManager.getViewItem(2);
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

    public void inviteAudience(LiveRoomAudienceModel liveRoomAudienceModel) {
        // Ignore further taps until the pending audience lookup is handled
        if (!this.audienceDetailsLoading) {
            // Set before the call, so an invite made during loadAudienceDetails is also dropped;
            // it stays blocked until the flag is cleared.
            this.audienceDetailsLoading = true;
            loadAudienceDetails(liveRoomAudienceModel);
        }
    }
    public static final String ACTION_LINK_REQUEST = "live_link_request";

    private FrameLayout starPkContainer;
    private boolean rankRefreshing = false;

    private View bottomView;
    private int beautyLevel = 2;
    private int filterType = 1;
    private int cameraType = 0;
    /**
     * Starts from the saved star PK entry state. startStarPk sets it to 1.
     */
    private int audioBitrate = SettingManager.getInstance().getAudioBitrate();
    ImageView linkPkIcon;
    private ImageView newStarAnimIcon;
    private TextView hintText;

    // PK
    private NewStarPKInvitedDialog mNewStarPkInvitedDialog;
    private View newStarRootView;
    private View newStarLeftView;
    private View newStarRightView;
    private ScrollOverListView audienceListView2;

    private INetResponse netResponse1;
    private INetResponse netResponse2;
    private INetResponse netResponse3;
    private INetResponse netResponse4;
    private String hotRankMessage;
    private TXCloudVideoView glVideoView;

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
                    .setPositiveButton("确定", v -> refreshRankingViews(v)).setNegativeButton("取消", v -> {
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
    }// 日榜提示展示时长
    /**
     * Read by startDayRankAnimation as its postDelayed delay.
     */
    private int intervalMs = 3 * 1000;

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
                    connectOtherRoom(String.valueOf(rid), Integer.parseInt(remoterRoomId));
                }
            });
        }
        starPkHelper.showDialog(anchorPkIcon);
    }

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
            LiveRoomGiftRankingHelper.animateVisibility(giftRankingLayout, true);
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
                roomInfo.pushUrl = dataSaveHelper.getPushUrl();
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

                roomInfo.pushUrl = bundle.getString("push_url");
                Log.e("AAA", "pushurl ==== " + roomInfo.pushUrl);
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
        // Page size is 10. beautyLevel is the tab value set by the tab handlers (1, 2 or 3), and
        // offset is reset to 0 before each first-page request.
        LiveRoomService.getGiftSendUidRank((int) Variables.user_id, offset,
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
        if (collegeActivityHelper != null && collegeActivityHelper.isSkillEnabled()) {
            if (Variables.isLiveTogetherOpen)
                length = 6;
            netRequests = new INetRequest[length];
            netRequests[0] = ServiceProvider.getUserInfoByTypes(cid, roomInfo.pushId, 0, true, netResponse3);
            netRequests[1] = collegeActivityHelper.requestInfo(true);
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
     * roomInfo.pushUrl, which initData fills from push_url or from the saved session.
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
        cdnParam.url = roomInfo.pushUrl;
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

    ImageView pkBadgeImage;

    private TextView statusTextView;

    private TextView tipTextView;

    private TextView titleTextView;

    private Timer refreshTimer;

    private TextView countTextView;

    private TextView hintTextView;

    private RecordLiveBottomNewStarPKPopuwindow bottomPkPopup;

    private SeasonPkBarLayout seasonPKBarLayout;

    private TextView countDownEffect;

    private View overlayView;

    private TextView labelTextView;

    private LinearLayout contentLayout;

    private View maskView;

    private SeasonPKFloatingView seasonPKFloatingView;

    public TextView dividerView;

    private LiveGuessGameViewHelperForRecorder liveGuessGameViewHelperForRecorder;

    private FrameLayout giftRankPanel;

    private LivePkHelperI pKHelper;

    NewStarPKLinkManager mNewStarPKLinkManager;

    private FrameLayout linkVideoLayout;

    private ImageView pkResultImage;

    private TextView pk_status;

    private NewStarPKSettingDialog newStarPKSettingDialog;

    private String baseValue;

    private long pendingTime;

    private boolean isChecked = false;

    private boolean isLinkPendingFlag = false;

    private int rankDataType = 1;

    private void loadGiftBatchCountList() {
        // Batch entries are only added when the reply carries a "content" key; otherwise the
        // current list stays.
        ServiceProvider.getConfigByKey(false, "gift_batch_count_list", null, new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.containsKey("content")) {
                    String content = jsonObject.getString("content");
                    parseConfigNums(content);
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
                    (int) playerLinkManager.linkedUserId,
                    playerLinkManager.linkedRoomId,
                    2, null, false);
            playerLinkManager.reset();
            if (linkVideoLayout != null) linkVideoLayout.setVisibility(View.GONE);
            if (pkBadgeImage != null) pkBadgeImage.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);
            // Clears the link mode both in memory and in the persisted setting.
            this.audioBitrate = 0;
            SettingManager.getInstance().setLinkMode(0);
            anchorLinkIcon.setSelected(false);
            anchorPkIcon.setSelected(false);
            this.isLinking = false;
            this.pkState.isPking = false;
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
                if (pkBadgeImage != null) pkBadgeImage.setVisibility(View.GONE);
            } else {
                roundedHeadImage.setVisibility(View.GONE);
                if (pkBadgeImage != null) pkBadgeImage.setVisibility(View.GONE);
            }
        } else {
            roundedHeadImage.setVisibility(View.GONE);
            if (pkBadgeImage != null) pkBadgeImage.setVisibility(View.GONE);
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
        requestGiftRank(false);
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
                pkConditionHandler.post(new Runnable() {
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
                                pkConditionHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pkResultImage.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (winRoomId == 2) {
                                pkResultImage.setBackgroundResource(R.drawable.new_star_pk_tied);
                                AnimationDrawable animationDrawable = (AnimationDrawable) pkResultImage.getBackground();
                                animationDrawable.start();

                                pkConditionHandler.postDelayed(new Runnable() {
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
                                    String winText = winCountTxt+winCount + "场，已增加"+score+"积分";
                                    SpannableString spannableString = new SpannableString(winText);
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
                                pkConditionHandler.postDelayed(new Runnable() {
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
        tryStartLink();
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
                                startDayRankAnimation();
                                hideDayRankTips();
                            }
                        });
                    }
                }
            }
        }, false, 1, roomInfo.pushId);
    }

    private void updatePkProgress() {
        float progress = 0.0f;
        if (progressBar != null && currentRoomState != null) {
            // A zero divisor or an empty or "0" base gives 0 progress. The base and total must be
            // numeric text, or BigDecimal throws.
            if (pendingTime == 0L || TextUtils.isEmpty(baseValue) || baseValue.equals("0")) {
                progress = 0.0f;
            } else {
                // divide with bounded precision so repeating decimals don't throw
                progress = new BigDecimal(currentRoomState.totalScore).subtract(new BigDecimal(baseValue)).divide(new BigDecimal(pendingTime), MathContext.DECIMAL64).floatValue() * 100;
            }
            // The fraction is truncated toward zero when cast to int.
            progressBar.setProgress((int) progress);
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
                        .showAtBottom(findViewById(R.id.recorder_main));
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
                        starPkInviteDialog.setOnDismissListener(dialogInterface -> pkConditionHandler.removeCallbacks(waitRunnable));
                        pkConditionHandler.postDelayed(waitRunnable, 15 * 1000);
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
        if (guessGameHelper != null && SettingManager.getInstance().isGuessGameShown()) {
            guessGameHelper.showGameInfo();
        }
    }

    private void onInviteDialogDismiss(DialogInterface dialog) {
        // The image appears 300 ms after the invite dialog closes and is posted on the application
        // handler.
        RenrenApplication.getApplicationHandler().postDelayed(
                () -> showLoadingImage(), 300);
    }
    public static final long RECORDER_FLAGS = 574451875840L;
    private List<View> noticeViewList = new ArrayList<>();
    private boolean rankLoaded = false;
    public LiveActivityInfo activityInfo3 = new LiveActivityInfo();
    private RelativeLayout liveContainerLayout;
    private LinearLayout bottomBarLayout;
    private FrameLayout guessGameLayout;
    private View anchorLinkView;
    private RecordLiveBottomMorePopuwindow moreMenuPopup;


    private int countdownSeconds = 0;

    // Parses "count:duration" pairs separated by commas
    private void parseConfigNums(String configText) {
        // Input is "count:duration" pairs, for example "10:3,66:5" gives (10,3) and (66,5). A
        // segment without a colon or with a non-number throws and is skipped, and the rest are
        // kept. Entries are appended to configNumList. Null or empty input leaves giftShowManager
        // untouched.
        if (!TextUtils.isEmpty(configText)) {
            String[] segments = configText.split(",");
            for (String segment : segments) {
                if (!TextUtils.isEmpty(segment)) {
                    ConfigNumDataInfo infoItem = new ConfigNumDataInfo();
                    String[] p = segment.split(":");
                    try {
                        infoItem.numCount = Integer.parseInt(p[0]);
                        infoItem.duration = Integer.parseInt(p[1]);
                        configNumList.add(infoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            giftShowManager.setComboConfigs(configNumList);
        }
    }

    private String formatWanCount(int wanhaoCount) {
        String wanhaoText;
        // Only values strictly above 10000 are shortened. 10000 prints as "10000" and 25000 as
        // "2.5W". String.format uses the default locale, so the decimal separator can differ.
        if (wanhaoCount > 10000) {
            float wanhaoCountTmp = (float) wanhaoCount / (float) 10000;
            wanhaoText = String.format("%.1f", wanhaoCountTmp) + "W";
        } else {
            wanhaoText = String.valueOf(wanhaoCount);
        }
        return wanhaoText;
    }

    private void bindListeners() {

        audienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes audienceList directly, so the adapter must show that list
                // in the same order.
                LiveRoomAudienceModel audienceModel = audienceList.get(position);
                inviteAudience(audienceModel);
            }
        });
        audienceCommentListView.setOnItemClickListener((parent, view, position, id) -> onCommentItemClick(parent, view, position, id));
    }


    // 记录直播间信息
    private void saveRecorderData() {
        // Nothing is written once the room is inactive or finished. The check is repeated before
        // save() so that a state change during the setters still prevents the write.
        if (!active || finished) {
            return;
        }

        // Clearing first keeps fields from an earlier save from surviving alongside the new ones.
        dataSaveHelper.clearData();
        dataSaveHelper.initEditor();
        dataSaveHelper.setTitle(roomInfo.roomName);
        dataSaveHelper.setLiveRoomId(roomInfo.roomId);
        dataSaveHelper.setCoverImgUrl(roomInfo.coverUrl);

        dataSaveHelper.setCalculateTime(lastClickTime2);
        dataSaveHelper.setCurrentTime(System.currentTimeMillis());
        // Orientation 0 is stored as portrait.
        dataSaveHelper.setPortrait(recorderConfig.getOrientation() == 0);
        dataSaveHelper.setExtraInfo(roomInfo.extraInfo);
        if (!active || finished) {
            return;
        }
        dataSaveHelper.commit();
    }

    // 连接其他房间
    private void connectOtherRoom(final String linkUserId, final int linkRoomId) {

        // A room id of 0 means there is nothing to link to, and nothing changes.
        if (linkRoomId == 0) {
            return;
        }
        long roomId = roomInfo.roomId;
        long userId = roomInfo.pushId;
        // This holds the linked room id. It starts at -1 until a link is made.
        currentLinkType = linkRoomId;
        FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) trtcViewLayout.getLayoutParams();
        // The video area is 8/9 of the portrait screen width tall. For example, a 1080 px width
        // gives 960 px.
        videoViewParams.height = Variables.screenWidthForPortrait * 8 / 9;
        videoViewParams.topMargin = ObvaDexDimensionUtilsKt.dp2px(100);
        trtcViewLayout.setLayoutParams(videoViewParams);
        localVideoView.setVisibility(View.VISIBLE);
        // The SDK instance and params are created once and reused across links. Each call refills
        // the params.
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(this);
        }

        if (trtcParams == null) {
            trtcParams = new TRTCCloudDef.TRTCParams();
        }

        // Params describe this anchor's own room and identity. The peer room and user go only into
        // the JSON below.
        trtcParams.sdkAppId = Constants.TxSdkAppId;
        trtcParams.userId = String.valueOf(roomInfo.userId);
        trtcParams.userSig = IMLoginInIt.getInstance().userSig;
        // 20: anchor role
        trtcParams.role = 20;
        trtcParams.roomId = (int) roomInfo.roomId;
        Log.e("ROOMID","roomid ==== "+currentLinkType+"userid=="+linkUserId);
        // The cross-room call takes a JSON string with roomId and userId. If put fails, the object
        // is still sent as built so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", linkRoomId);
            jsonObject.put("userId", linkUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trtcCloud.ConnectOtherRoom(jsonObject.toString());
    }

    private void initCommentManager() {

        // Receiving starts only after the views, room info, audience model, list and input are set
        // up.
        commentManager = new LiveCommentManager(this.bottomBarLayout, this, 1);
        commentManager.loadWelcomeMessage();
        commentManager.initHelper(false, roomInfo.roomId, Variables.user_id);
        commentManager.setAudienceModel(audienceModel);
        commentManager.showRoot();
        initInputLayout();
        commentManager.beginHelper();
    }

    private void setCountdownSeconds(int seconds) {
        this.countdownSeconds = seconds;
    }

    private void initGuessGame(boolean isShow) {
        // This runs once. Later calls leave the existing helper and its visibility unchanged.
        if (guessGameHelper != null) {
            return;
        }
        guessGameJoiner = new LiveGuessGameJoinerHelper(joinerHeaderClickListener = new LiveGuessGameJoinerHelper.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(final LiveRoomAudienceModel liveRoomAudienceModel) {
                inviteAudience(liveRoomAudienceModel);
            }
        });
        guessGameHelper = new LiveGuessGameViewHelperForRecorder(this, guessGameJoiner);
        guessGameHelper.setRoomId(roomInfo.roomId);
        guessGameHelper.setLiveHeart(liveHeart);
        guessGameLayout = guessGameHelper.initViews(liveContainerLayout);
        // The guess game layout joins noticeViewList whether it starts shown or hidden.
        noticeViewList.add(guessGameLayout);
        guessGameHelper.loadTicketCosts();
        if (isShow) {
            guessGameLayout.setVisibility(View.VISIBLE);
            // Game info is shown only when the panel starts visible and the setting is on.
            if (SettingManager.getInstance().isGuessGameInfoEnabled()) {
                guessGameHelper.showGameInfo();
            }
        } else {
            guessGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Position maps to a menu action. Positions outside 0 to 10 do nothing.
     */
    private void handleMoreItem(int position) {
        switch (position) {
            case 0:
                moreIconView.setVisibility(View.GONE);
                String websiteCom;
                if (!NetWorkUtlConfigUtils.getInstance().isDebug()) {
                    // isFirstPlay is read before the flag is cleared below, so the page sees true
                    // only on the first open.
                    websiteCom = "https://events.example/newgame/online/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isZhiPaiWuFirstPlay() + "&t=" + Variables.ticket;
                } else {
                    websiteCom = "https://events.example/newgame/test/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isZhiPaiWuFirstPlay() + "&t=" + Variables.ticket;
                }

                new CommonWebViewDialog(websiteCom, roomInfo.roomId, roomInfo.userId).show(getSupportFragmentManager(), "ZhiPaiWu");
                SettingManager.getInstance().setZhiPaiWuFirstPlay(false);
                break;
            case 1:
                // Positions 1, 2, 4 and 9 are refused while a PK is running.
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                tryStartLink();
                break;
            case 2:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                startStarPk();
                break;
            case 3:
                (new LiveRoomTreasureBoxDialog(this, "http://vip.example/redpacket/showRedPacket", roomInfo.roomId, 0L, false)).show();
                break;
            case 4:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                if (anchorPkIcon.isSelected() && isLinking) {
                    Methods.showToast("\u60a8\u6b63\u5728\u661f\u5149PK\u4e2d...", true);
                    return;
                }

                // A null playerLinkManager does not block. Any link state other than STATE_READY
                // does.
                if (playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) {
                    Methods.showToast("\u60a8\u6b63\u5728\u8fde\u7ebf\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u5f00\u542f\u731c\u8bcd\u6e38\u620f", false);
                    return;
                }

                toggleGiftRankPanel();
                break;
            case 5:
                {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, "http://events.example/common/scratchcard/index", roomInfo.roomId, roomInfo.pushId, 1, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            case 6:
                (new LiveRoomTreasureBoxDialog(this, "http://vip.example/chest/home", roomInfo.roomId, roomInfo.pushId)).show();
                break;
            case 7:
                // The item does nothing without a jump URL.
                if (activityInfo3 == null || TextUtils.isEmpty(activityInfo3.jumpUrl)) {
                    break;
                } else {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, activityInfo3.jumpUrl, roomInfo.roomId, roomInfo.pushId, 0, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            case 8:
                (new LiveRoomTreasureBoxDialog(this, "http://events.example/common/turntable/liveroom/index", roomInfo.roomId, roomInfo.pushId)).show();
                break;
            case 9:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                showNewStarPkPopup();
                break;
            case 10:
                {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, "http://events.example/common/blindbox/home", roomInfo.roomId, roomInfo.pushId, 0, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            default:
                break;
        }
    }

    private void createGiftRankResponse() {

        final long startTime = System.currentTimeMillis();

        // This only builds the callback. startTime is taken now, so the reported API time runs
        // from this call, not from when a request is sent.
        netResponse1 = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                // 埋点
                ObvaDexBiUtils.getInstance().reportApiTime(startTime, "/gift/getGiftSendUidRank", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                // Non-object responses are still timed above, but they change no state and leave
                // the list's refresh and load-more indicators as they are.
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject) response;
                // This is set before the error check, so a failed response also counts as loaded.
                rankLoaded = true;
                if (LiveMethods.noError(req, result, false)) {
                    // Fallback rule: a refresh that returns an empty recordList while beautyLevel
                    // is 2 and isFrontCamera is false switches to tab 1, resets paging and
                    // reloads. It fires once at most, because beautyLevel is then 1 and no longer
                    // matches.
                    if (!isFrontCamera && isRefreshing && ((result.getJsonArray("recordList"))== null || result.getJsonArray("recordList").size() == 0)
                            && beautyLevel == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beautyLevel = 1;
                                // The list is only cleared when the tab really changes. filterType
                                // records the tab the current list belongs to.
                                if (filterType != beautyLevel) {
                                    filterType = beautyLevel;
                                    giftRankingList.clear();
                                    giftRankingAdapter.setDataList(giftRankingList);
                                    giftRankingAdapter.notifyDataSetChanged();
                                }
                                isRefreshing = true;
                                offset = 0;
                                requestGiftRank(false);
                            }
                        });
                        return;
                    }
                    // hasMore is read here, off the UI thread, and captured for the Runnable
                    // below.
                    int hasMore = (int) result.getNum("has_more");
                    if (result.containsKey("month")) {
                        cameraType = (int) result.getNum("month");
                    }
                    // The parse runs on the response thread. On a refresh it is passed
                    // isRefreshing, so the helper can treat the page as the start of the list.
                    LiveRoomGiftRankingHelper.parsePersonList(result.getJsonArray("recordList"), giftRankingList, isRefreshing);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // offset counts successfully applied pages. A refresh resets it to 0
                            // before reloading.
                            offset++;
                            if (isRefreshing) {
                                rankListView.notifyRefreshComplete();
                            }
                            // At most 50 entries are shown. For example, a 62-entry list displays
                            // entries 0 to 49.
                            giftRankingAdapter.setDataList(giftRankingList.size() > 50 ? giftRankingList.subList(0, 50) : giftRankingList);
                            if (hasMore == 1) {
                                // The footer is hidden once 50 entries are held, even if the
                                // server reports more, so paging stops at the display cap.
                                if (giftRankingList.size() >= 50) {
                                    rankListView.setHideFooter();
                                } else {
                                    rankListView.showFooter(true, 1);
                                }
                            } else {
                                rankListView.setHideFooter();
                            }
                            rankListView.notifyLoadMoreComplete();
                            updateEmptyState(false, isRefreshing);
                            showRankTabs(beautyLevel, cameraType);
                        }
                    });
                } else {
                    // 埋点
                    ObvaDexBiUtils.getInstance().reportApiError("/gift/getGiftSendUidRank", "error", startTime, result.getString("error_msg"), roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                    int errorCode = (int) result.getNum("error_code");
                    if (result.containsKey("month")) {
                        cameraType = (int) result.getNum("month");
                    }
                    // This is the same one-time fallback to tab 1, triggered here by error code
                    // 1306 instead of an empty list.
                    if (!isFrontCamera && isRefreshing && errorCode == 1306 && beautyLevel == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beautyLevel = 1;
                                if (filterType != beautyLevel) {
                                    filterType = beautyLevel;
                                    giftRankingList.clear();
                                    giftRankingAdapter.setDataList(giftRankingList);
                                    giftRankingAdapter.notifyDataSetChanged();
                                }
                                isRefreshing = true;
                                offset = 0;
                                requestGiftRank(false);
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshing) {
                                rankListView.notifyRefreshComplete();
                            }
                            rankListView.notifyLoadMoreComplete();
                            // When the network is unreachable, the first argument is true.
                            updateEmptyState(!Methods.isNetworkAvailable(LiveRecorderActivity.this, false), isRefreshing);
                            showRankTabs(beautyLevel, cameraType);
                        }
                    });
                }
            }
        };

    }

    // 刷新未读消息数
    private void refreshUnreadCount() {
        // The total unread count is read separately for each use, so the indicator and the menu
        // may see different values if it changes in between.
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                // The indicator shows only for a positive count.
                if (UnreadCountUtils.getInstance().getTotalUnreadCount() > 0) {
                    linkAnchorView.setVisibility(View.VISIBLE);

                } else {
                    linkAnchorView.setVisibility(View.GONE);
                }

                if (moreMenuPopup != null) {
                    moreMenuPopup.setUnReadCount(UnreadCountUtils.getInstance().getTotalUnreadCount());
                }
            }
        });
    }
    private TextView upNameText;
    private TextView countText2;
    private FrameLayout pkUserInfoContainer;
    private LinearLayout optionLayout;
    private ImageView optionIcon;
    private Button leftButton;
    private Button rightButton;
    private ImageView newStarCenterImage;
    private RelativeLayout giftLovestLayout;
    private INetResponse netResponse;
    private int tickCount = 0;

    /**
     * The order matters. The manager must exist before the three holders and commentManager are
     * bound to it, and loadGiftList runs last so its callback finds a non-null manager. All three
     * holders and commentManager must already be set.
     */
    private void setupGiftShow() {
        giftShowManager = new LiveGiftShowManager(giftShowHolder1, giftShowHolder2, giftShowHolder3, this, roomInfo, bottomGiftBarrageView2, apngSurfaceLeft, apngSurfaceRight);
        giftShowManager.setCommentManager(commentManager);
        giftShowHolder1.animView.setmLiveGiftShowManager(giftShowManager);

        giftShowHolder2.animView.setmLiveGiftShowManager(giftShowManager);

        giftShowHolder3.animView.setmLiveGiftShowManager(giftShowManager);

        commentManager.bindGiftShow(giftShowManager);
        loadGiftList();
        loadGiftBatchCountList();
    }

    private void showTreasureLayout(Object object, int isShow) {
        // Only 1 makes the chest visible. Any other value leaves the current visibility as it was
        // and never hides it. The object argument is ignored.
        switch (isShow) {
            case 1:
                if (treasureChestLayout != null) {
                    treasureChestLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * actionLayout, anchorLinkIcon and giftLovestLayout must already be bound, or this throws
     * before the remaining listeners and registerRecordReceiver are set up.
     */
    private void registerReceiversAndListeners() {
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Any broadcast with this action resets the layout.
        registerReceiver(refreshReceiver, new IntentFilter(
                "stop_tog_live"));

        actionLayout.setOnTouchListener((v, event) -> onGiftLayoutTouch(v, event));

        anchorLinkIcon.setOnKeyListener((v, keyCode, event) -> onBackKeyDown(v, keyCode, event));

        giftLovestLayout.setOnClickListener(v -> onGiftStarClick(v));
        registerRecordReceiver();
    }

    private void showActivityIcon(LiveActivityIsShowBean liveActivityIsShowBean) {
        // Only is_show == 1 shows the icon, sized to 50x50 dp. Any other value, a null bean or a
        // null content leaves the icon exactly as it was, so a shown icon is never hidden here.
        if (liveActivityIsShowBean != null) {
            if (liveActivityIsShowBean.content != null) {
                if (liveActivityIsShowBean.content.is_show == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityIconView.getLayoutParams();
                    layoutParams.height = Methods.dpToPx(50);
                    layoutParams.width = Methods.dpToPx(50);
                    activityIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LoadOptions loadOptions = new LoadOptions();
                    // Marked as GIF so an animated icon plays instead of showing its first frame.
                    loadOptions.isGif = true;
                    activityIconView.loadImage(liveActivityIsShowBean.content.iconPicUrl, loadOptions, null);

                    // Only a GONE icon is switched on. An INVISIBLE icon stays invisible even
                    // after its image loads.
                    if (activityIconView.getVisibility() == View.GONE) {
                        activityIconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Refreshes every five seconds until polling is stopped or the activity is finished.
    private void startPolling(){
        // Blocks the calling thread for as long as it runs. An interrupt is logged and the loop
        // carries on, so it ends only when active turns false or finished turns true, checked once
        // per pass after the sleep.
        while(active && !finished){
            this.dispatchUiRefresh();
            try {
                Thread.sleep(5000);
            }catch (InterruptedException ex){
                ex.printStackTrace();
            }
        }
    }

    private void loadIconLevelInfo() {
        netResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                // Assumes the response is a JsonObject. If the parse throws, no entries are added.
                // If reading one value throws, the keys copied before it stay in the map. A
                // repeated key overwrites the earlier URL.
                JsonObject rootData = (JsonObject) response;
                String jsonString = rootData.getString("iconLevelInfo");
                if (jsonString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String value = jsonObject.getString(key);
                            activityUrlMap.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ServiceProvider.getIconLevelInfo(false, netResponse);
    }

    /**
     * roomInfo must be non-null before this runs, because the season bar reads pushId. Every PK
     * view field stays null until this method has run.
     */
    private void bindPkViews() {

        seasonPKFloatingView = seasonPkFloatingView = new SeasonPKFloatingView(this);

        downComboScoreLabel = findViewById(R.id.new_star_pk_state_down_lianshengjifen_text);
        countText = (TextView) findViewById(R.id.new_star_pk_state_down_lianshengjifen);
        downComboText = (TextView) findViewById(R.id.new_star_pk_state_down_liansheng);
        downComboLayout = findViewById(R.id.liansheng_down_layout);
        contentView2 = findViewById(R.id.liansheng_up_layout);
        countDownEffect = countdownHintView = (TextView) findViewById(R.id.new_star_pk_last_ten_count_down2);
        seasonPKBarLayout = seasonPkBar = (SeasonPkBarLayout) findViewById(R.id.season_pk_bar);
        seasonPkBar.setPlayerId(roomInfo.pushId);

        pkResultImage = (ImageView) findViewById(R.id.new_star_pk_result);
        pk_status = pkStatusText = (TextView) findViewById(R.id.new_star_pk_result_text);
        pkRootView = findViewById(R.id.new_star_pk_root);

        avatarOneLargeImage = (RoundedImageView) findViewById(R.id.new_star_pk_up_head);
        // The large PK heads use 30 dp corners and the smaller left and right heads use 45 dp.
        avatarOneLargeImage.setCornerRadius(Methods.dpToPx(30));
        leadScoreTextTop = (TextView) findViewById(R.id.new_star_pk_up_head_text);
        leadBadgeLayoutTop = findViewById(R.id.huangguanUP);
        contentView = findViewById(R.id.huangguanDown);
        liveTitleView = upNameText = (TextView) findViewById(R.id.new_star_pk_up_name);
        levelOneText = (TextView) findViewById(R.id.new_star_pk_state_up_duanwei);
        infoTextView = (TextView) findViewById(R.id.new_star_pk_state_up_jifen);
        starOneText = (TextView) findViewById(R.id.new_star_pk_state_up_xingguang);
        audienceCountView = (TextView) findViewById(R.id.new_star_pk_state_up_liansheng);
        levelText = countText2 = (TextView) findViewById(R.id.new_star_pk_state_up_lianshengjifen);

        downNameText = (TextView) findViewById(R.id.new_star_pk_state_down_name);
        avatarTwoLargeImage = (RoundedImageView) findViewById(R.id.new_star_pk_down_head);
        avatarTwoLargeImage.setCornerRadius(Methods.dpToPx(30));
        downHeadText = (TextView) findViewById(R.id.new_star_pk_state_down_headtext);
        downRankText = (TextView) findViewById(R.id.new_star_pk_state_down_duanwei);
        statusText = (TextView) findViewById(R.id.new_star_pk_state_down_jifen);
        downStarText = (TextView) findViewById(R.id.new_star_pk_state_down_xingguang);

        newStarRootView = findViewById(R.id.new_star_root);
        newStarAnimIcon = newStarCenterImage = (ImageView) findViewById(R.id.new_star_center);
        newStarLeftView = findViewById(R.id.new_star_left);
        newStarRightView = findViewById(R.id.new_star_right);
        levelTwoText = (TextView) findViewById(R.id.duanwei2);
        leftRankText = (TextView) findViewById(R.id.duanwei1);
        nickNameTwoText = (TextView) findViewById(R.id.pk_name_right);
        avatarTwoImage = (RoundedImageView) findViewById(R.id.new_star_pk_right_head);
        rightVjView = findViewById(R.id.new_star_pk_vj_right);
        leftVjView = findViewById(R.id.new_star_pk_left_vj);

        avatarOneImage = (RoundedImageView) findViewById(R.id.new_star_pk_left_head);
        avatarOneImage.setCornerRadius(Methods.dpToPx(45));
        avatarTwoImage.setCornerRadius(Methods.dpToPx(45));

        leftNameText = (TextView) findViewById(R.id.pk_name_left);

        upComboScoreLabel = findViewById(R.id.new_star_pk_state_up_lianshengjifen_text);

        countDownText = (TextView) findViewById(R.id.new_star_pk_countdown);
    }

    private void initNoticeManager() {
        // Built once. Later calls keep the first instance, so the barrage views that were set on
        // the first call stay in use.
        if (noticeShowManager == null) {
            noticeShowManager = new LiveNoticeShowManager(this, roomInfo, topGiftBarrageView, bottomGiftBarrageView, true);
        }
    }

    /**
     * 获取礼物列表
     */
    private void loadGiftList() {
        // Taken before the request is sent, so both the slow-request report and the error timing
        // measure the full round trip.
        final long startTime = System.currentTimeMillis();
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest,
                                 JsonValue jsonValue, Throwable throwable) {
                ObvaDexBiUtils.getInstance().reportSlowRequest(startTime, "/gift/getGiftList", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), throwable);
                // A body that isn't an object, including an empty one, skips both the visibility
                // update and the error report. Only the slow-request report above always runs.
                if (jsonValue instanceof JsonObject) {
                    JsonObject root = (JsonObject) jsonValue;
                    if (LiveMethods.isRequestSuccess(
                            iNetRequest, root)) {
                        JsonArray jsonArray = root
                                .getJsonArray("giftList");
                        if (jsonArray != null) {
                            int arrayLength = jsonArray.size();
                            if (arrayLength > 0) {
                                for (int i = 0; i < arrayLength; i++) {
                                    JsonObject object = (JsonObject) jsonArray
                                            .get(i);
                                    // Narrowed to int because setGiftVisibility takes the flag as
                                    // an int while the id stays long.
                                    int visible = (int) object.getNum("visible");
                                    long giftId = object.getNum("id");
                                    // The manager can still be null when the list arrives. Those
                                    // visibility flags are then dropped and not replayed later.
                                    if (giftShowManager != null) {
                                        giftShowManager.setGiftVisibility(giftId, visible);
                                    }
                                }
                            }
                        }

                    } else {
                        ObvaDexBiUtils.getInstance().reportTiming("/gift/getGiftList", "error", startTime, root.getString("error_msg"), roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                    }
                }

            }
        };

        // roomInfo must be non-null here. Only the callback guards against null.
        ServiceProvider.getGiftList(
                "1,4,8", roomInfo.pushId, 0, false, response);
    }

    private void initPkUserManager(){
        // Created once, with the pushId and container at the first call. Later changes to either
        // are not picked up.
        if(pkUserInfoManager == null){
            pkUserInfoManager = new LivePkUserInfoManager(this,roomInfo.pushId,pkUserInfoContainer);
        }
    }

    final void loadApngAnim(final AutoAttachRecyclingImageView autoAttachRecyclingImageView, final String actUrl) {
        Log.d("Dana","loadAPngAnim："+actUrl);
        // The trimmed URL is only the cache key and the verify key. The download and every
        // plain-image fallback use the untrimmed actUrl.
        final String apngUrl = trimAnimationUrl(actUrl);
        if (autoAttachRecyclingImageView == null  || TextUtils.isEmpty(apngUrl))
            return;

        if (ApngDownloadUtil.isCached(apngUrl)) {
            final String path = ApngDownloadUtil.getCachePath(apngUrl);
            if(TextUtils.isEmpty(path))
                return;
            // An empty cache path aborts silently, with no network fallback.
            final File file = new File(path);
            if(FileUtils.isApng(file)){
                int[] bgInfo=FileUtils.readImageSize(path);
                final ApngDrawable apngDrawable=new ApngDrawable(Uri.fromFile(file),path, bgInfo);
                apngDrawable.setPlayCount(-1);
                apngDrawable.setAnimationListener(new ApngDrawable$AnimationListener() {
                    @Override
                    public void onAnimationCompleted() {

                    }
                });
                autoAttachRecyclingImageView.setImageDrawable(apngDrawable);
                apngDrawable.start();
            }else {
                // Not an APNG: show it as a still image
                try {
                    // BitmapFactory returns null for data it can't decode, which clears the view
                    // instead of reaching the network fallback below. Only a missing file falls
                    // back.
                    Bitmap bitmapcache= BitmapFactory.decodeStream(new FileInputStream(path));
                    autoAttachRecyclingImageView.setImageBitmap(bitmapcache);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    autoAttachRecyclingImageView.loadImage(actUrl);
                }

            }
        } else {
            // 如果没有被缓存，先去 下载
            final String storedPath=ApngDownloadUtil.getTempPath(apngUrl);
            Log.d("Dana","loadAPngAnim downLoadApngFiles: "+apngUrl);
            ApngDownloadUtil.download(actUrl, storedPath, new ApngDownloadUtil.DownloadCallback() {
                @Override
                public void onSuccess() {
                    //检查下载回来的文件是否有效，并显示出来
                    boolean isValid = ApngDownloadUtil.verifyApng(apngUrl, storedPath);
                    if(isValid){
                        int[] bgInfo = FileUtils.readImageSize(storedPath);
                        Uri contentUri = Uri.fromFile(new File(storedPath));
                        ApngDrawable apngDrawable = new ApngDrawable(contentUri, storedPath, bgInfo);
                        apngDrawable.setPlayCount(-1);
                        apngDrawable.setAnimationListener(new ApngDrawable$AnimationListener() {
                            @Override
                            public void onAnimationCompleted() {

                            }
                        });
                        autoAttachRecyclingImageView.setImageDrawable(apngDrawable);
                        apngDrawable.start();

                    }else {
                        autoAttachRecyclingImageView.loadImage(actUrl);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    autoAttachRecyclingImageView.loadImage(actUrl);
                }

                @Override
                public void onProgress(long current, long total) {

                }
            }, new IRequestHost()  {

                // Reports the host as active unconditionally, so the activity's state never stops
                // the download from finishing or its callback from setting the drawable.
                @Override
                public boolean isActive() {
                    return true;
                }
            });
        }
    }
    public static final String LINK_REQUEST_ACTION = "live_link_request";
    ImageView linkStateImage;
    private FrameLayout linkVideoContainer;
    private FrameLayout linkPlaceholderLayout;
    float lastTouchX;
    private ImageView extraImageView;
    float lastTouchY;

    private String pendingRoomId;
    private int requestType;
    private AutoAttachRecyclingImageView avatarImageView3;
    public LiveActivityInfo activityInfo2 = new LiveActivityInfo();

private void initNetResponses() {
        // 当前请求的发起时刻，用于计算请求时长
        final long requestStart = System.currentTimeMillis();

        netResponse3 = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                // Every response is reported, including failures, before any parsing. An empty
                // room id is sent when roomInfo is null.
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getGiftList", roomInfo == null ? "" :
                        String.valueOf(roomInfo.roomId), error);
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (LiveMethods.noError(req, json)) {
                        final JsonArray giftList = json.getJsonArray(
                                "giftList");
                        // Each listed gift's visibility is applied by id. Entries are skipped when
                        // no gift show manager exists, and an empty or missing list changes
                        // nothing.
                        if (giftList != null && giftList.size() > 0) {
                            int size = giftList.size();
                            for (int i = 0; i < size; i++) {
                                JsonObject giftItem = (JsonObject) giftList.get(i);
                                final int visible = (int) giftItem.getNum("visible");
                                //设置某个礼物是否可以展示
                                final long id = giftItem.getNum("id");
                                if (giftShowManager != null) {
                                    giftShowManager.setGiftVisibility(id, visible);
                                }
                            }
                        }
                    } else {
                        ObvaDexBiUtils.getInstance().reportRequestError("/gift/getGiftList", "error",
                                requestStart, json.getString("error_msg"),
                                roomInfo != null ? String.valueOf(
                                        roomInfo.roomId) : "");
                    }
                }
            }
        };

        netResponse2 = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getPlayerLoverGift",
                        roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                if (jsonValue instanceof JsonObject) {
                    JsonObject obj = (JsonObject) jsonValue;
                    if (LiveMethods.checkNoError(req, obj, false)) {
                        // The field receives the "giftPicUrl" value, which the UI runnable below
                        // loads as the image.
                        pendingRoomId = obj.getString("giftPicUrl");
                        requestType = (int) obj.getNum("giftCount");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // View changes are posted to the UI thread because this callback
                                // may run elsewhere.
                                giftLovestLayout.setVisibility(View.VISIBLE);
                                LoadOptions loadOptions = new LoadOptions();
                                // The image is decoded at 25 dp square.
                                loadOptions.setSize(DisplayUtil.dip2px(25.0f), DisplayUtil.dip2px(25.0f));
                                avatarImageView3.loadImage(pendingRoomId, loadOptions, null);
                            }
                        });
                    } else {
                        ObvaDexBiUtils.getInstance().reportRequestError("/gift/getPlayerLoverGift", "error",
                                requestStart, obj.getString("error_msg"),
                                roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                        // 错误码，隐藏
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftLovestLayout.setVisibility(View.GONE);
                            }
                        });

                    }
                }
            }
        };

        netResponse4 = new INetResponseWrapper() {

                    @Override
                    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue,
                            Throwable error) {
                        super.onFailed(iNetRequest, jsonValue, error);
                        JsonObject object = (JsonObject) jsonValue;
                        // A null error means the server answered with an error body, which is
                        // reported with its error_msg. Otherwise the transport failure is reported
                        // together with the throwable.
                        if (error == null) {
                            ObvaDexBiUtils.getInstance().reportRequestError("/livevideo/getLiveActivity",
                                    "error", requestStart,
                                    object.getString("error_msg"),
                                    roomInfo != null ? String.valueOf(
                                            roomInfo.roomId) : "");
                        } else {
                            ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/livevideo/getLiveActivity",
                                    roomInfo != null ? String.valueOf(
                                            roomInfo.roomId) : "", error);
                        }
                    }

                    @Override
                    public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
                        ObvaDexBiUtils.getInstance()
                                .reportRequest(requestStart, "/livevideo/getLiveActivity",
                                        roomInfo == null ? "" : String.valueOf(
                                                roomInfo.roomId), null);
                        if (jsonObject != null) {
                            // 横条信息
                            if (jsonObject.containsKey("liveDecorateInfo")) {
                                // The object is recreated if cleared. Its fields are written on
                                // the response thread and read later on the UI thread.
                                if (activityInfo == null) {
                                    activityInfo = new LiveActivityInfo();
                                }
                                JsonObject liveDecorateInfo = jsonObject.getJsonObject(
                                        "liveDecorateInfo");
                                activityInfo.upImgUrl = liveDecorateInfo.getString("upImgUrl");
                                activityInfo.downImgUrl = liveDecorateInfo.getString("downImgUrl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The decoration info is handed to the manager only when
                                        // at least one of the two image URLs is non-empty and the
                                        // manager exists.
                                        if (activityInfo != null && (
                                                !TextUtils.isEmpty(activityInfo.upImgUrl) || !TextUtils.isEmpty(
                                                        activityInfo.downImgUrl)) && roomActivityManager != null) {
                                            roomActivityManager.loadActivityInfo(activityInfo);
                                            roomActivityManager.collectAnimView(dialogViews);
                                        }
                                    }
                                });
                            }
                            if (jsonObject.containsKey("mysteryGiftLiveActivity")) {
                                JsonObject mysteryGiftLiveActivity = jsonObject.getJsonObject(
                                        "mysteryGiftLiveActivity");
                                if (activityInfo2 == null) {
                                    activityInfo2 = new LiveActivityInfo();
                                }
                                // The id is narrowed to int, while start and end times are kept as
                                // long.
                                activityInfo2.id = (int) mysteryGiftLiveActivity.getNum("id");
                                activityInfo2.imgUrl = mysteryGiftLiveActivity.getString("imgUrl");
                                activityInfo2.jumpUrl = mysteryGiftLiveActivity.getString(
                                        "jumpUrl");
                                activityInfo2.startTime = mysteryGiftLiveActivity.getNum(
                                        "startTime");
                                activityInfo2.endTime = mysteryGiftLiveActivity.getNum("endTime");
                                runOnUiThread(() -> {
                                    // The icon is shown only if its view exists. The dialog is
                                    // created once and then reused on later responses.
                                    if (babyActivityIcon != null) {
                                        if (snowBabyDialog == null) {
                                            snowBabyDialog = new SnowWaterBabyActivityDialog(
                                                    LiveRecorderActivity.this);
                                        }
                                        babyActivityIcon.setVisibility(View.VISIBLE);
                                        Glide.with(
                                                LiveRecorderActivity.this).load(
                                                activityInfo2.imgUrl).into(babyActivityIcon);
                                    }
                                });
                            }
                            if (jsonObject.containsKey("liveActivityList")) {
                                // These two values are read from the top-level response object,
                                // not from the list entries.
                                activityInfo.imgUrl = jsonObject.getString("imgUrl");
                                activityInfo.jumpUrl = jsonObject.getString("jumpUrl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list is read inside the UI runnable from the
                                        // captured response object. Each entry must be a
                                        // JsonObject or the cast fails.
                                        JsonArray credentialList = jsonObject.getJsonArray(
                                                "liveActivityList");
                                        List<JsonObject> mActivityFloorViewData = new ArrayList<>();
                                        for (int i = 0; i < credentialList.size(); i++) {
                                            JsonObject object = (JsonObject) credentialList.get(i);
                                            mActivityFloorViewData.add(object);
                                        }
                                        LiveActivityViewPagerAdapter adapter = new LiveActivityViewPagerAdapter(
                                                mActivityFloorViewData);
                                        activityViewPager.setAdapter(adapter);
                                        // Starts an endless auto-scroll: every 3000 ms the pager
                                        // moves one page and the runnable posts itself again. Each
                                        // response that carries "liveActivityList" starts another
                                        // such loop on recorderHandler.
                                        recorderHandler.postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (activityViewPager != null) {

                                                            PagerAdapter adapter = activityViewPager.getAdapter();
                                                            int currentItem = activityViewPager.getCurrentItem();
                                                            int count = adapter.getCount();
                                                            // Wraps to the first page after the last one. With 4
                                                            // pages, item 3 goes to 0 and item 1 goes to 2. With
                                                            // 0 pages, -1 <= 0 also picks item 0.
                                                            if (count - 1 <= currentItem) {
                                                                activityViewPager.setCurrentItem(0);
                                                            } else {
                                                                activityViewPager.setCurrentItem(
                                                                        currentItem + 1);
                                                            }

                                                        }
                                                        // The loop reschedules itself even when the pager is
                                                        // gone.
                                                        recorderHandler.postDelayed(this, 3000);
                                                    }
                                                }, 3000);
                                    }
                                });
                            }
                            // 新开宝箱
                            if (jsonObject.containsKey("chestNewLiveActivity")) {
                                // This info is only stored here; nothing in this callback updates
                                // the UI for it.
                                if (activityInfo3 == null) {
                                    activityInfo3 = new LiveActivityInfo();
                                }
                                JsonObject mysteryGiftLiveActivity = jsonObject.getJsonObject(
                                        "chestNewLiveActivity");
                                activityInfo3.imgUrl = mysteryGiftLiveActivity.getString("imgUrl");
                                activityInfo3.jumpUrl = mysteryGiftLiveActivity.getString(
                                        "jumpUrl");
                            }
                        }
                    }
                };
    }
private void showWeekStarRank() {
        // The popup is shown before the request returns and is filled or dismissed later on the UI
        // thread. roomInfo must be non-null here.
        final WeekStarPopWindow rankPopWindow = new WeekStarPopWindow(this, roomInfo.userId);
        rankPopWindow.showAtBottom(findViewById(com.meltavex.mobile.android.R.id.recorder_main));
        final long requestStart = System.currentTimeMillis();
        INetResponse rankResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, final Throwable error) {
                ObvaDexBiUtils.getInstance().reportRequest(requestStart, "/gift/getWeekStarRankDetail", roomInfo ==
                        null ? "" : String.valueOf(
                        roomInfo.roomId), error);
                List<GiftWeekStarRankDetailListBean> rankList = null;
                boolean hasError = false;
                JsonObject json = (JsonObject) jsonValue;
                // A Gson parse failure is handled the same way as a server error: the popup is
                // dismissed and a toast is shown.
                if (Methods.noError(req, json)) {
                    try {
                        String stringObject = json.toJsonString();
                        LiveWeekStarRankDetail model = GsonUtils.parseJson(stringObject, LiveWeekStarRankDetail.class);
                        rankList = model.getGiftWeekStarRankDetailList();
                    } catch (Exception e) {
                        hasError = true;
                        e.printStackTrace();
                    }
                } else {
                    hasError = true;
                    ObvaDexBiUtils.getInstance().reportRequestError("/gift/getWeekStarRankDetail", "error", requestStart, json.getString("error_msg"), roomInfo != null ? String.valueOf(
                            roomInfo.roomId) : "");
                }
                // hasError and rankList are reassigned above, so final copies are needed for the
                // anonymous Runnable to capture them.
                final boolean hasErrorCopy = hasError;
                final List<GiftWeekStarRankDetailListBean> finalRankList = rankList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasErrorCopy) {
                            rankPopWindow.dismiss();
                            T.show("周星榜单加载出错，请重试");
                        } else {
                            if (rankPopWindow != null) {
                                rankPopWindow.setRankData(finalRankList);
                            }
                        }
                    }
                });
            }
        };
        // The rank request is keyed by pushId, while the popup above is built with userId.
        ServiceProvider.getWeekStarRankDetail(roomInfo.pushId, false, rankResponse);
    }
private void enterTrtcRoom() {
        // The TRTC layout replaces the local preview; the remote stream is later drawn into
        // localVideoView.
        trtcViewLayout.setVisibility(View.VISIBLE);
        localVideoView.setVisibility(View.GONE);
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(this);
        }
        // Custom capture is switched on before entering the room, so the SDK expects video frames
        // from the app rather than opening a camera itself.
        trtcCloud.enableCustomVideoCapture(true);
        if (trtcParams == null) {
            trtcParams = new TRTCCloudDef.TRTCParams();
        }
        trtcParams.sdkAppId = Constants.TxSdkAppId;
        // The TRTC user id is the push id as text, signed with the IM login signature.
        trtcParams.userId = String.valueOf(roomInfo.pushId);
        trtcParams.userSig = IMLoginInIt.getInstance().userSig;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        // TRTC takes an int room id, so roomInfo.roomId must fit in an int; the cast keeps only
        // the low 32 bits.
        trtcParams.roomId = (int) roomInfo.roomId;
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // TRTC reports success as a positive elapsed time in milliseconds and failure as a
                // negative code, so the timer starts only after a successful entry.
                if (result > 0) {
                    startChronometer();
                }
            }

            @Override
            public void onUserVideoAvailable(final String userId, final boolean available) {
                super.onUserVideoAvailable(userId, available);
                // Posting to a view moves the render setup onto the UI thread.
                linkVideoContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!available) {
                            return;
                        }
                        // A link type of -1 means no link type is known yet. The same runnable
                        // re-posts itself every 100 ms until a type is set, but only while the
                        // video was reported available.
                        if (currentLinkType != -1) {
                            if (userId != null) {
                                setupLinkMixTranscoding(userId, String.valueOf(currentLinkType));
                                trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                                trtcCloud.startRemoteView(userId, localVideoView);
                                linkPlaceholderLayout.setVisibility(View.GONE);
                                // Only page 2 switches between the link-state image and the head
                                // image. Bitrate 1 shows the head, 0 shows the link image, and
                                // other values leave both unchanged.
                                if (pageIndex == 2) {
                                    if (audioBitrate == 1) {
                                        linkStateImage.setVisibility(View.GONE);
                                        roundedHeadImage.setVisibility(View.VISIBLE);
                                    }
                                    if (audioBitrate == 0) {
                                        linkStateImage.setVisibility(View.VISIBLE);
                                        roundedHeadImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // 连线类型未就绪时稍后重试
                            linkVideoContainer.postDelayed(this, 100);
                        }
                    }
                });
            }

            @Override
            public void onDisConnectOtherRoom(int err, String errMsg) {
                super.onDisConnectOtherRoom(err, errMsg);
                isLinkPending =false;
                // Resetting the type to -1 stops remote-view setup in onUserVideoAvailable until a
                // new link type is set.
                currentLinkType = -1;
                if (trtcCloud != null) {
                    trtcCloud.stopRemoteView(errMsg);
                }
            }

            @Override
            public void onConnectOtherRoom(String userId, int err, String errMsg) {
                super.onConnectOtherRoom(userId, err, errMsg);
                if (err == 0) {
                    isLinkPending = true;
                    trtcCloud.startRemoteView(userId, localVideoView);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                // Any remote user leaving resets the layout and ends the whole link session.
                super.onRemoteUserLeaveRoom(userId, reason);
                resetTrtcLayout();
                endLinkSession();
            }

            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
            }

            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);

            }
        });

        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * 尝试开启连线，已在PK、等待或连线中时给出提示
     */
    private void tryStartLink() {
        // Guards run in a fixed order and each returns early, so only the first matching toast is
        // shown: PK first, then waiting, then an active connection.
        if (isLinking) {
            Methods.showToast("您正在星光PK中...", true);
            return;
        }

        if (anchorLinkIcon != null && anchorLinkIcon.isSelected()) {
            Methods.showToast("您正在连线等待中...", true);
            return;
        }

        // A connect state of -1 means idle; any other value blocks a new link.
        if (liveConnectHelper != null && liveConnectHelper.getConnectStatus()!= -1) {
            Methods.showToast("您正在连线中，无法开启新的连线", true);
            return;
        }

        // Page 0 returns silently before the bitrate reset below, so on that page the stored
        // setting is left unchanged.
        if (pageIndex == 0) {//连麦点击无反应
            return;
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // The field and the persisted setting are both reset to 0, keeping them in step for the
        // pageIndex 2 check when remote video arrives.
        this.audioBitrate = 0;

        SettingManager.getInstance().setAudioBitrate(0);
        // A null manager falls through to startPlayerLink. A non-ready manager starts recording
        // only in the calling state, and every other state just shows a toast.
        if (playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) {
            if (playerLinkManager != null && playerLinkManager.getLinkState() == LivePlayerLinkManager.STATE_CALLING) {
                startLinkRecording();
            }else{
                Methods.showToast("正在准备连接...", false);
            }
        } else {
            startPlayerLink();
        }

    }

    private static final long LIVE_MODE_FLAG = 549755813888L;
    private boolean pendingClose = false;

    /**
     * 音视频界面容器
     */
    private FrameLayout recorderMainLayout;
    /**
     * 观看人数
     */
    private TextView audienceCountView2;

    private FrameLayout giftDisplayLayout;
    public FrameLayout groupButton;
    private LinearLayout starmoonAmountLayout;
    private ImageView likeButton;
    /**
     * 直播时间
     */
    private Chronometer liveTimer;
    private LinearLayout giftTotalAmountLayout;
    private ScrollOverListView guardianRankListView;

    private LinearLayout rankTitleLayout;
    private TextView guardianTitleView;

    private ImageView showLinkButton;
    private FrameLayout linkAnimLayout;
    private ImageView linkAnimBg;
    private ImageView showToolsButton;
    ImageView pkGameButton;
    private HorizontalScrollView noticeScrollView1;

    private FrameLayout redPacketLayout;
    private TextView exchangeScreenIcon;
    /**
     * 聊天
     */
    private FrameLayout liveChatLayout;
    private ImageView snowWaterBabyView;
    private AutoAttachRecyclingImageView redEnvelopeImage;

    private Button effectButton;
    private View pkBottomLayout;
    private Button effectButton1;
    private LivePkHelperI livePkHelper;
    private LiveRoomGiftRankingAdapter.OnHeaderClickListener mHeaderClickListener;
    private LiveRoomGiftRankingAdapter liveRoomGiftRankingAdapter;
    private ListViewScrollListener noticeRoomOrLocalListViewScrollListener;

    /**
     * Binds every view on the recorder screen and sorts those views into the noticeViewList,
     * dialogViews and animatedViews groups. It must run after the content view is set, because the
     * findViewById lookups depend on it, and after roomInfo is assigned.
     */
    private void initViews() {
        pkUserInfoContainer = linkPlayerLayout = recorderMainLayout = (FrameLayout) findViewById(R.id.recorder_main);
        trtcViewLayout = findViewById(R.id.trtc_view_layout);
        localVideoView = (TXCloudVideoView) findViewById(R.id.trtc_right_video_view);
        glVideoView = (TXCloudVideoView) findViewById(R.id.gl_surface);
        trtcViewLayout.setVisibility(View.VISIBLE);
        localVideoView.setVisibility(View.GONE);
        //座驾背景
        ApngSurfaceView rideBgApng = (ApngSurfaceView) findViewById(R.id.ride_apng_surface_view_bg);
        // 礼物播放动画
        apngSurfaceLeft = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view);
        // 座驾动画
        apngSurfaceRight = (ApngSurfaceView) findViewById(R.id.ride_apng_surface_view);
        // The ride animation is linked to its own background surface, so both surfaces must be
        // looked up before this call.
        apngSurfaceRight.setRideBg(rideBgApng);

        listEmptyView = findViewById(R.id.list_view_outer_layout_empty);
        // LiveHeart posts through the same weak-reference handler as the rest of the activity.
        liveHeart = new LiveHeart(recorderHandler);
        //观看人数
        audienceCountView2 = (TextView) (findViewById(R.id.video_audience_count));
        //当前观看人
        audienceListView = (HListView) findViewById(R.id.video_live_audience_list);
        //当前观看人评论
        audienceCommentListView = (ListView) findViewById(R.id.audience_comment_list_view);

        giftDisplayLayout = (FrameLayout) findViewById(R.id.live_video_gift_display_layout);
        giftDisplayLayout.setVisibility(View.VISIBLE);

        //宝箱
        treasureChestLayout = (LiveRecordTreasureChestAssistantLayout) findViewById(R.id.lrtca_live_record_treasure_chest_assistant);
        //红包活动
        redEnvelopeImage = (AutoAttachRecyclingImageView) findViewById(R.id.renrenguo_red_envelope_img);

        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        noticeButton = noticeLayout;
        bottomHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.notice_scroll_view);
        // 吞掉触摸事件，通知栏不能手动滚动
        bottomHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        topGiftBarrageView = (GiftBarrageView) findViewById(R.id.notice_container_view);
        topGiftBarrageView.setNoticeClickListener(new GiftBarrageView.NoticeClickListener() {
            @Override
            public void onRoomClick(long roomId, long playerId, String guardData) {

            }

            @Override
            public void onLinkClick(final String H5Url) {

            }

            @Override
            public void onUserClick(final String headUrl, final long userId, final String userName, final long roomId, final String actUrl, final boolean hasBackground) {

            }

            @Override
            public void addView(View view) {
                noticeViewList.add(view);
            }

            @Override
            public void removeView(View view) {
                if (view != null) {
                    noticeViewList.remove(view);
                }
            }
        });
        noticeViewList.add(topGiftBarrageView);
        noticeViewList.add(bottomHorizontalScrollView);
        noticeViewList.add(noticeLayout);

        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.notice_layout1);
        noticeScrollView1 = (HorizontalScrollView) findViewById(R.id.notice_scroll_view1);
        // 吞掉触摸事件，通知栏不能手动滚动
        noticeScrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bottomGiftBarrageView = (GiftBarrageView) findViewById(R.id.notice_container_view1);
        bottomGiftBarrageView.setNoticeClickListener(new GiftBarrageView.NoticeClickListener() {
            @Override
            public void onRoomClick(long roomId, long playerId, String guardData) {

            }

            @Override
            public void onLinkClick(final String H5Url) {

            }

            @Override
            public void onUserClick(final String headUrl, final long userId, final String userName, final long roomId, final String actUrl, final boolean hasBackground) {

            }

            @Override
            public void addView(View view) {
                noticeViewList.add(view);
            }

            @Override
            public void removeView(View view) {
                if (view != null) {
                    noticeViewList.remove(view);
                }
            }
        });
        noticeViewList.add(bottomGiftBarrageView);
        noticeViewList.add(noticeScrollView1);
        noticeViewList.add(bottomRelativeLayout);

        bottomGiftBarrageView2 = (GiftBarrageView) findViewById(R.id.containerView);
        /**
         *    有三处礼物显示布局
         * */
        giftShowHolder1 = new LiveGiftShowViewHolder();
        giftShowHolder2 = new LiveGiftShowViewHolder();
        giftShowHolder3 = new LiveGiftShowViewHolder();
        {
            giftShowHolder1.badgeLayout = (LinearLayout) findViewById(R.id.gift_show_1);
            giftShowHolder1.titleView = (TextView) findViewById(R.id.user_name_1);
            giftShowHolder1.countView = (TextView) findViewById(R.id.gift_count_1);
            giftShowHolder1.subtitleView = (TextView) findViewById(R.id.gift_name_1);
            giftShowHolder1.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_1);
            giftShowHolder1.avatarView = (RoundedImageView) findViewById(R.id.send_head_1);
            giftShowHolder1.animView = (LiveGiftAnimView) findViewById(R.id.gift_anim1);
            giftShowHolder1.bottomLayout = (LinearLayout) findViewById(R.id.gift_content_1);
            giftShowHolder1.apngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_1);
        }
        {
            giftShowHolder2.badgeLayout = (LinearLayout) findViewById(R.id.gift_show_2);
            giftShowHolder2.titleView = (TextView) findViewById(R.id.user_name_2);
            giftShowHolder2.countView = (TextView) findViewById(R.id.gift_count_2);
            giftShowHolder2.subtitleView = (TextView) findViewById(R.id.gift_name_2);
            giftShowHolder2.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_2);
            giftShowHolder2.avatarView = (RoundedImageView) findViewById(R.id.send_head_2);
            giftShowHolder2.animView = (LiveGiftAnimView) findViewById(R.id.gift_anim2);
            giftShowHolder2.bottomLayout = (LinearLayout) findViewById(R.id.gift_content_2);
            giftShowHolder2.apngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_2);
        }
        {
            giftShowHolder3.badgeLayout = (LinearLayout) findViewById(R.id.gift_show_3);
            giftShowHolder3.titleView = (TextView) findViewById(R.id.user_name_3);
            giftShowHolder3.countView = (TextView) findViewById(R.id.gift_count_3);
            giftShowHolder3.subtitleView = (TextView) findViewById(R.id.gift_name_3);
            giftShowHolder3.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_3);
            giftShowHolder3.avatarView = (RoundedImageView) findViewById(R.id.send_head_3);
            giftShowHolder3.animView = (LiveGiftAnimView) findViewById(R.id.gift_anim3);
            giftShowHolder3.bottomLayout = (LinearLayout) findViewById(R.id.gift_content_3);
            giftShowHolder3.apngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_3);
        }
        // Only the outer layout of each gift slot is registered, so hiding it also hides every
        // child view bound above.
        noticeViewList.add(giftShowHolder1.badgeLayout);
        noticeViewList.add(giftShowHolder2.badgeLayout);
        noticeViewList.add(giftShowHolder3.badgeLayout);
        // Each slot has its own handler: the first two invite the gift sender, and the third goes
        // to a separate handler.
        giftShowHolder1.badgeLayout.setOnClickListener((view)->{
            inviteFirstGiftUser(view);
        });
        giftShowHolder2.badgeLayout.setOnClickListener((view)->{
            inviteSecondGiftUser(view);
        });
        giftShowHolder3.badgeLayout.setOnClickListener((view)->{
            inviteGiftUser(view);
        });

        likeButton = (ImageView) findViewById(R.id.video_live_like_button);
        findViewById(R.id.live_video_like_layout).setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.VISIBLE);
        operateLayout = (RelativeLayout) findViewById(R.id.live_watermarking_and_close_layout);
        RelativeLayout.LayoutParams operateLayoutParams = (RelativeLayout.LayoutParams) operateLayout.getLayoutParams();
        // The close and watermark row sits 15% of the usable height below the top. For example,
        // with a screen height of 1920 and a status bar of 60, the margin is (1920 - 60) * 0.15 =
        // 279 px. The cast drops any fraction.
        operateLayoutParams.topMargin = (int) ((Variables.screenHeight - Variables.statusBarHeight) * 0.15f);
        operateLayout.setLayoutParams(operateLayoutParams);
        liveTimer = (Chronometer) findViewById(R.id.live_video_play_time);
        contentRelativeLayout = (RelativeLayout) findViewById(R.id.live_video_recorder_top);

        activityIconView = (AutoAttachRecyclingImageView) findViewById(R.id.live_activity_teasurebox_icon);
        activityIconView.setOnClickListener(this);
        liveContainerLayout = (RelativeLayout) findViewById(R.id.live_video_second_layout);
        bottomBarLayout = (LinearLayout) findViewById(R.id.live_video_comment_display_layout);
        audiencesListLayout = (LinearLayout) findViewById(R.id.video_live_audiences_list_layout);
        //日榜鼓励文案
        dayRankTipsLayout = (LinearLayout) findViewById(R.id.day_rank_encourage_tips_layout);
        dayRankTipsView = (TextView) findViewById(R.id.day_rank_encourage_tips);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        giftTotalAmountLayout = (LinearLayout) findViewById(R.id.gift_total_amount_layout);

        giftTotalAmountView = (TextView) findViewById(R.id.gift_total_amount);
        giftAmountUnitView = (TextView) findViewById(R.id.gift_amount_unit);
        giftTotalAmountAnimView = (TextView) findViewById(R.id.gift_total_amount_anim);
        giftTotalAmountLayout.setOnClickListener((a)->{
            onGiftRankingClick(a);
        });
        starmoonAmountLayout = (LinearLayout) findViewById(R.id.starmoon_amount_layout);
        likeCountText = (TextView) findViewById(R.id.starmoon_total_amount);
        starmoonAmountLayout.setOnClickListener((v) -> Methods.showToast("\u89c2\u4f17\u90fd\u5728\u770b\u4f60\u54df\uff5e\u4e3b\u64ad\u8bf7\u7559\u5728\u76f4\u64ad\u95f4\u5427\uff5e", false));
        //守护列表
        // 守护页签(onGuardTabClick)用的就是这个列表
        guardianRankListView = audienceListView2 = (ScrollOverListView) findViewById(R.id.guardian_rank_list_view);

        //排行榜
        rankListView = (ScrollOverListView) findViewById(R.id.gift_send_record_rank_list_view);
        // The ranking list cannot be pulled to refresh, but it still loads more pages when
        // scrolled to the end.
        rankListView.setRefreshable(false);
        mHeaderClickListener = new LiveRoomGiftRankingAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(final LiveRoomAudienceModel audience) {
                inviteAudience(audience);
            }
        };
        // 排行页签和排行应答刷新的也是这个 adapter(giftRankingAdapter)
        giftRankingAdapter = liveRoomGiftRankingAdapter = new LiveRoomGiftRankingAdapter(this, "key_gift_ranking_in_live_recorder", mHeaderClickListener);
        rankListView.setAdapter(liveRoomGiftRankingAdapter);
        // The scroll listener wraps the same adapter that the list uses, so it must be built after
        // the adapter.
        noticeRoomOrLocalListViewScrollListener = new ListViewScrollListener(liveRoomGiftRankingAdapter);
        rankListView.setOnScrollListener(noticeRoomOrLocalListViewScrollListener);
        // pullDownListener must be initialized before initViews runs, because its value is read
        // here.
        rankListView.setOnPullDownListener(pullDownListener);
        rankListView.setLoadMoreEnabled(true, 1);
        giftRankingLayout = (LinearLayout) findViewById(R.id.list_view_outer_layout);
        emptyStateImage = (ImageView) findViewById(R.id.list_error_view);
        emptyStateImage.setVisibility(View.GONE);
        rankTitleLayout = (LinearLayout) findViewById(R.id.rank_title_layout);
        monthRankTab = (TextView) rankTitleLayout.findViewById(R.id.month_title);
        guardianTitleView = (TextView) rankTitleLayout.findViewById(R.id.guardian_title);
        pkScoreTextLeft = (TextView) rankTitleLayout.findViewById(R.id.total_title);
        dayRankIndicator = (TextView) rankTitleLayout.findViewById(R.id.left_bottom_line);
        knightRankIndicator = (TextView) rankTitleLayout.findViewById(R.id.middle_bottom_line);
        pkNameTextRight = (TextView) rankTitleLayout.findViewById(R.id.right_bottom_line);
        monthRankTab.setOnClickListener((a)->{
            onAudienceTabClick(a);
        });
        guardianTitleView.setOnClickListener((a)->{
            onGuardTabClick(a);
        });
        pkScoreTextLeft.setOnClickListener((a)->{
            switchToRankTab(a);
        });

        showLinkButton = (ImageView) findViewById(R.id.show_link_layout);
        showLinkButton.setOnClickListener(this);
        connectButton = showLinkButton;

        linkAnimLayout = (FrameLayout) findViewById(R.id.link_anim_layout);
        linkAnimLayout.setOnClickListener(this);
        linkAnimBg = (ImageView) findViewById(R.id.link_anim_bg);
        pkStatusIcon = linkStateImage = linkBlinkIcon = (ImageView) findViewById(R.id.link_anim_icon);
        SelectorImageView selectorImageView = (SelectorImageView) findViewById(R.id.show_tools);
        showToolsButton = selectorImageView;
        //pk按钮
        pkGameIcon = linkPkIcon = pkGameButton = (SelectorImageView) findViewById(R.id.live_pk_game);
        starPkContainer = (FrameLayout) findViewById(R.id.starpk_layout);

        roundedHeadImage = (RoundedImageView) findViewById(R.id.star_pk_tools);
        roundedHeadImage.setOnClickListener(this);


        // The PK button starts unselected, and its click handler is set further down, after the
        // list registrations.
        pkGameButton.setSelected(false);
        noticeViewList.add(showLinkButton);
        noticeViewList.add(linkAnimLayout);
        noticeViewList.add(pkGameButton);
        giftLovestLayout = (RelativeLayout) findViewById(R.id.gift_lovest_layout);
        avatarImageView3 = (AutoAttachRecyclingImageView) findViewById(R.id.gift_lovest_image);
        //周星榜入口
        bottomOverlayLayout = (RelativeLayout) findViewById(R.id.week_star_rank_layout);
        bottomOverlayLayout.setOnClickListener(this);
        // 活动配置应答和点击时显隐的图标(babyActivityIcon)就是它
        snowWaterBabyView = babyActivityIcon = (ImageView) findViewById(R.id.iv_live_room_activity_snow_water_baby);
        snowWaterBabyView.setOnClickListener(this);
        moreIconView = (TextView) findViewById(R.id.more_icon);
        coverImageView = (AutoAttachRecyclingImageView) findViewById(R.id.college_task);
        coverImageView.setOnClickListener(this);
        //聊天按钮
        liveChatLayout = (FrameLayout) findViewById(R.id.live_chat);
        //聊天 小红点
        linkAnchorView = (TextView) findViewById(R.id.live_unread_chat_count);
        // The dot is only switched on here. When the setting is off, the view keeps the visibility
        // it has in the layout.
        if (SettingManager.getInstance().shouldShowMoreIconDot()) {
            moreIconView.setVisibility(View.VISIBLE);
        }
        liveChatLayout.setOnClickListener(this);

        noticeViewList.add(audiencesListLayout);
        noticeViewList.add(audienceListView);
        noticeViewList.add(likeButton);
        noticeViewList.add(bottomBarLayout);
        noticeViewList.add(giftRankingLayout);
        noticeViewList.add(giftLayout);
        noticeViewList.add(giftLovestLayout);
        noticeViewList.add(bottomOverlayLayout);
        noticeViewList.add(findViewById(R.id.live_video_recorder_top));
        noticeViewList.add(coverImageView);
        noticeViewList.add(redEnvelopeImage);
        noticeViewList.add(activityIconView);

        // These views are handled as one group by code outside this method, which is why the list
        // is public.
        dialogViews.add(contentRelativeLayout);
        dialogViews.add(bottomBarLayout);
        dialogViews.add(audiencesListLayout);
        dialogViews.add(giftDisplayLayout);
        dialogViews.add(bottomGiftBarrageView2);
        dialogViews.add(noticeLayout);
        dialogViews.add(showToolsButton);
        dialogViews.add(linkAnimLayout);
        dialogViews.add(pkGameButton);
        dialogViews.add(findViewById(R.id.tool_layout));
        dialogViews.add(liveChatLayout);
        dialogViews.add(coverImageView);
        dialogViews.add(activityIconView);

        animatedViews.add(giftLovestLayout);
        animatedViews.add(bottomOverlayLayout);

        // This replaces the list built just above with a separate copy of dialogViews, so later
        // changes to one list do not reach the other. giftDisplayLayout is then removed from the
        // copy only, and stays in dialogViews.
        animatedViews = new ArrayList<>(dialogViews);
        animatedViews.remove(giftDisplayLayout);

        // The tools button starts unselected. Its click, like the others here, goes through this
        // activity's onClick.
        showToolsButton.setSelected(false);
        showToolsButton.setOnClickListener(this);


        pkGameButton.setOnClickListener(this);


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The tools layout is inflated once and kept, so later lookups and listeners refer to this
        // single instance.
        liveToolsView = (LinearLayout) inflater.inflate(R.layout.live_main_tools, null);
        // screenCapUtil is created only on API 21 and above and stays null on older devices, so
        // every use of it must check for null first.
        if (Build.VERSION.SDK_INT >= 21) {
            screenCapUtil = new ScreenCapUtil(this);
        }
        findViewById(R.id.close_live).setOnClickListener(this);

        noticeViewList.add(findViewById(R.id.live_main_bottom_layout));
        // The guess-word control is shown only when currentText holds that exact label. Otherwise,
        // on the first start after the app version changes, the new version is saved and the
        // control is hidden. Later starts on the same version fall through both branches and leave
        // the control as it is.
        if (!TextUtils.isEmpty(currentText) && currentText.equals("\u731c\u8bcd\u6e38\u620f")) {
            initGuessGame(true);
        } else if (!SettingManager.getInstance().getLastVersion().equals(AppConfig.getVersionName())) {
            SettingManager.getInstance().setLastVersion(AppConfig.getVersionName());
            initGuessGame(false);
        }

        // The connect layout is registered with the notice views before the helper takes it over.
        View v = findViewById(R.id.connect_layout);
        connectLayout = v;
        noticeViewList.add(v);
        // roomInfo must already be set before initViews runs, or this line throws. The long roomId
        // is narrowed to int, so an id such as 2147483648 would reach the helper as -2147483648.
        liveConnectHelper = new LiveConnectHelper(this, v, (int) roomInfo.roomId);
        // The tools layout was inflated with a null parent and is not part of the activity's view
        // tree, so its children must be looked up on liveToolsView; the activity's findViewById
        // would return null for them.
        exchangeScreenLayout = (FrameLayout) liveToolsView.findViewById(R.id.exchange_screen_img);
        dividerView = (TextView) liveToolsView.findViewById(R.id.divider);
        redPacketLayout = (FrameLayout) liveToolsView.findViewById(R.id.red_packet_layout);

        exchangeScreenLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        exchangeScreenIcon = (TextView) liveToolsView.findViewById(R.id.exchange_screen_icon);
        groupButton = (FrameLayout) liveToolsView.findViewById(R.id.group_btn);
        // The group button is shown only for VJ accounts and stays hidden for all others.
        groupButton.setVisibility(Variables.isVj ? View.VISIBLE : View.GONE);
        groupButton.setOnClickListener(this);
        // These calls need exchangeScreenIcon and linkAnchorView, so they must stay after the
        // lookups above.
        liveConnectHelper.showDialogAt(exchangeScreenIcon);
        liveConnectHelper.showDialogAnchored(linkAnchorView, null);
        showMoreMenu(false);
        setupActionButtons();
        CommonHeadImageView headImageView = (CommonHeadImageView) findViewById(R.id.iv_live_host_headimage);
        // The default head image is used both while loading and when loading fails, and the
        // request is sized to 100 x 100.
        LoadOptions option = new LoadOptions();
        option.imageOnFail = R.drawable.common_default_head;
        option.stubImage = R.drawable.common_default_head;
        option.setSize(100, 100);
        headImageView.setEdgeWidth(0);
        headImageView.loadHeadImage(Variables.head_url, Variables.headFrameUrl, option, null);
        ((TextView) findViewById(R.id.tv_live_host_name)).setText(Variables.user_name);
        ImageView vipIcon = (ImageView) findViewById(R.id.discover_hot_star_item_vip);
        // The VJ badge takes priority over the star badge. An account with neither flag has the
        // icon hidden.
        if (Variables.isVj) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.common_vj_icon_32_32);
        } else {
            if (Variables.isStar) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.common_s_icon_32_32);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        }
        // The PK helper receives pkGameButton, so the button must be looked up before this line.
        pkHelper = pKHelper = livePkHelper = new LivePkHelper(this, recorderMainLayout, pkGameButton, true);
        linkContainer = (FrameLayout) findViewById(R.id.live_link_guest_info);
        pkLayout = (RelativeLayout) findViewById(R.id.live_link_guest_info_pk);
        pkAvatarImage = (RoundedImageView) this.findViewById(R.id.pk_link_image);
        pkLinkNameView = (TextView) this.findViewById(R.id.pk_link_name);
        linkNameText = (TextView) this.findViewById(R.id.link_guest_name);
        // The PK avatar is rounded to a 25 dp radius, converted to pixels for the current screen.
        pkAvatarImage.setCornerRadius(Methods.dpToPx(25));
        // Setting any click listener makes the view clickable, so taps on it are consumed and do
        // not pass to views behind it.
        linkContainer.setOnClickListener((v2) -> {
        });
        effectButton = (Button) findViewById(R.id.btn_effect);
        effectButton.setOnClickListener(this);
        effectButton1 = (Button) findViewById(R.id.btn_effect1);
        effectButton1.setOnClickListener(this);
        actionLayout = (LinearLayout) inflater.inflate(R.layout.popwin_layout_link_and_pk, null);
        anchorLinkView = actionLayout.findViewById(R.id.rl_anchor_link);
        anchorLinkIcon = (ImageView) anchorLinkView.findViewById(R.id.popwin_iv_anchor_link);
        // Both popup icons start unselected. The popup is built once here and reused each time it
        // is shown.
        anchorLinkIcon.setSelected(false);
        pkBottomLayout = actionLayout.findViewById(R.id.rl_startlight_pk);
        anchorPkIcon = (ImageView) pkBottomLayout.findViewById(R.id.popwin_iv_startlight_pk);
        anchorPkIcon.setSelected(false);
        // A focusable popup with a non-null background can be dismissed by touching outside it or
        // by pressing back. The empty ColorDrawable supplies that background without drawing
        // anything visible.
        popupWindow = new PopupWindow(actionLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        anchorLinkView.setOnClickListener((v3)->{
            onRefreshButtonClick(v3);
        });
        pkBottomLayout.setOnClickListener((view)->{
            onStarPkClick(view);
        });
        activityViewPager = (ViewPager) this.findViewById(R.id.live_activity_view_pager);


    }
    private FrameLayout frameLayout_h5;
    private NewStarPKInviteDialog newStarPkInviteDialog;
    private RecordLiveBottomPlayPopuwindow playMenuPopup;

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

    private void requestScreenCapture() {
        // Screen capture needs API 21 (Lollipop) or later. On older devices the menu item does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (screenCapUtil.hasMediaProjection()) {
            captureWonderfulMoment();
        } else {
            // The flag is set before the request, so it is already true when the permission result
            // comes back.
            permissionRequested = true;
            // 52354: request code of the screen-capture permission
            screenCapUtil.requestScreenCapture(LiveRecorderActivity.this, 52354);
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
        LiveCommentData data = commentManager.commentDatas.getItem(position - 1 <= 0 ? 0 : position - 1);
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
            moreMenuPopup.showAtBottom(findViewById(R.id.recorder_main));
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
                        showInputLayout(true);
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
            LiveRoomGiftRankingHelper.animateVisibility(giftRankingLayout, false);
        }
        return true;
    }

    private void showPlayMenu() {
        if (playMenuPopup == null) {
            playMenuPopup = new RecordLiveBottomPlayPopuwindow(this);
        }
        if (!playMenuPopup.isShowing()) {
            playMenuPopup.showAtBottom(findViewById(R.id.recorder_main));
        }
        // Before any link session exists, the popup shows the default PK state.
        if (playerLinkManager != null) {
            playMenuPopup.setPkState(playerLinkManager.getLinkState());
        } else {
            playMenuPopup.setPkState(LivePlayerLinkManager.STATE_READY);
        }

        // The listener is set again on each call and replaces the earlier one.
        playMenuPopup.setOnButtonClickListener(i -> handleMoreItem(i));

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
        fansGroupManager.setClickCallback(new FansGroupManager$OnClickCallback() {

            @Override
            public void onUserClick(LiveRoomAudienceModel liveRoomAudienceModel) {
                inviteAudience(liveRoomAudienceModel);
            }

            @Override
            public void onNewTaskChanged(boolean hasNewTask) {

            }
        });
        fansGroupManager.openPanel();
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
            LiveRoomGiftRankingHelper.animateVisibility(giftRankingLayout, false);
            return true;
        }
        return false;
    }

    public void initWishViews() {
        // Each manager is created once, so its views are added to the lists only once and repeated
        // calls add no duplicates.
        if (null == diyWishManager) {
            diyWishManager = new DiyWishViewShowManager(this, findViewById(R.id.recorder_main), roomInfo);
            noticeViewList.add(diyWishManager.wishLayout);
        }
        if (wishListManager == null) {
            wishListManager = new WishListManager(findViewById(R.id.recorder_main), roomInfo);
            noticeViewList.add(wishListManager.wishListButton);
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

    /** 连线入口(按钮与所在布局)、公告条；connectEnabled 为服务端是否开放连线。PK 时由 PK 助手隐藏和恢复 */
    public View connectButton;
    public View connectLayout;
    public View noticeButton;
    public boolean connectEnabled;

    /** 点赞数刚同步到：下次同步直接显示总数，不播放动画 */
    public boolean isActive = true;

    /** 必须直播提示里的"结束直播" */
    public void endLive() {
        endLiveWithReport();
    }

    /** 网络出错提示里的"结束直播" */
    public void finishLive() {
        endLiveWithReport();
    }

    /** 网络恢复后重新推流 */
    public void reconnect() {
        startPublish(roomInfo.pushUrl);
    }

    /** 结束本场直播，不弹窗也不关闭页面 */
    public void stopLive() {
        stopAndCloseRoomQuietly();
    }

    /** 释放推流(TRTC)资源 */
    public void releaseLive() {
        releaseTrtcCloud();
    }

    /** 点了评论区或弹幕里的用户：显示他的资料卡 */
    public void handleAudienceEnter(LiveRoomAudienceModel model) {
        if (dialogHelper != null && model != null) {
            dialogHelper.showPersonalInfoDialog(this, null, model, commentManager, null);
        }
    }

    public void onCommentClicked(LiveCommentData data) {
        if (data == null) {
            return;
        }
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.userId = data.userId;
        model.name = data.userName;
        model.headUrl = data.headUrl;
        model.playerId = roomInfo.playerId;
        handleAudienceEnter(model);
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
            dataSaveHelper.clearData();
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
        // After the margin changes, the comment area is moved above the H5 frame when it shows.
        commentManager.adjustBottomOffset(frameLayout_h5);
    }

    @Override
    public LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }
	public boolean finishing = false;
	private View containerView;
	public FrameLayout videoContainer;
	private TextView tipText;

	private boolean isStarted = false;
	public void runOnExecutor() {
		if (executorService != null && !executorService.isShutdown()
				&& active && !finished ) {
			executorService.execute(() -> {
				startPolling();
			});
		}
	}

	// Refreshes the live room info and notifies the listener when the request returns.
	public void requestRoomInfo(final boolean noChange,final Infolistener infolistener) {
		ServiceProvider.getLiveRoomInfo(false,new INetResponse() {
			@Override
			public void response(INetRequest iNetRequest, JsonValue json, Throwable throwable) {
				// Fires on every response, errors included. Only the PK part of the reply is read
				// into roomInfo.
				if (json instanceof JsonObject) {
					roomInfo.pkInfo = LiveRoomPkInfo.parse(((JsonObject) json).getJsonObject("pkInfo"));
				}
				if(infolistener!=null){
					infolistener.onInfo();
					infolistener.onLiveRoomInfo(roomInfo);
				}
			}
		});
	}
	public abstract class Infolistener{
		 void onInfo() {
		 }

		 /** 请求返回后拿到当前的房间信息 */
		 public void onLiveRoomInfo(LiveRoomInfo info) {
		 }
	}

	@Override
	public LiveRecorderConfig getRecorderConfig() {
		// Never returns null. When no config is set, a fresh default is returned but not stored,
		// so changes made to it are not kept.
		LiveRecorderConfig config = recorderConfig;
		return config == null ? new LiveRecorderConfig() : config;
	}

	/** 连线(caller)事件交给连线助手处理 */
	@Override
	public void onCallerEvent(int what, Object... args) {
		dispatchToConnection(what, args);
	}

	@Override
	public void dispatchToConnection(int what, Object... objs) {
		// Events are dropped silently while no connect helper exists.
		if (liveConnectHelper != null) {
			liveConnectHelper.onCallerEvent( what, objs);
		}
	}

	/**
	 * Stops the heartbeat, notice timers and guess game before asking the server to close the
	 * room. endLiveSession runs only when the close succeeds without error, and a failed request
	 * leaves the session as is.
	 */
	public void stopAndCloseRoom() {
		if (liveHeart != null) {
			liveHeart.stop();
		}
		if(noticeShowManager!=null){
			noticeShowManager.cancelTimers();
		}
		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}

		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}
			}

			@Override
			public void onFailure(Object errorOb) {
			}
		});

	}

	public void endLiveWithReport() {
		// Flags are set before any request so other code sees the room as closing at once.
		finishing = true;
		isStarted = true;
		liveTimer.stop();


		if (liveHeart != null) {
			liveHeart.stop();
		}

		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}
		// Both requests below measure their slow-request and error timings from this same instant.
		final long startTime = System.currentTimeMillis();
		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/liveRoomStopLiveRoom", roomInfo == null ? "" : String.valueOf(roomInfo.roomId),null);
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}else{
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/liveRoomStopLiveRoom", "error", startTime,successOb==null?"":successOb.errorMsg,roomInfo == null ? "" : String.valueOf(roomInfo.roomId));
				}
				// Runs after any successful response, including an error result. The over dialog
				// and the finish screen are both opened, and the activity finishes.
				if (dialogHelper != null) {
					dialogHelper.showOverDialog(LiveRecorderActivity.this, roomInfo, false, new LiveVideoOverDialog.LiveVideoOverResponse() {

						@Override
						public void onRestartLive() {
							if (dialogHelper != null) {
								dialogHelper.dismissOverDialog();
							}
							BeforeLiveRoomActivity.Companion.start(LiveRecorderActivity.this);
							LiveRecorderActivity.this.finish();
						}

						@Override
						public void close() {
							if (dialogHelper != null) {
								dialogHelper.dismissOverDialog();
							}
							LiveRecorderActivity.this.finish();
							if (isMicMuted) {
								Intent intent = new Intent("com.meltavex.mobile.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER");
								intent.putExtra("roomId", roomInfo.roomId);
								LiveRecorderActivity.this.sendBroadcast(intent);
							}
						}

					}, 0);
				}
				Intent intent = new Intent(LiveRecorderActivity.this, LiveRecordFinishActivity.class);
				intent.putExtra("mLiveRoomInfo", roomInfo);
				// Passed as it stands when the close returns. It stays false until hasUsersSatisfy
				// answers with result true.
				intent.putExtra("hasUsersSatisfy", isMicMuted);
				LiveRecorderActivity.this.startActivity(intent);
				LiveRecorderActivity.this.finish();
			}
			@Override
			public void onFailure(Object errorOb) {
			}
		});

		// Sent in parallel with stopLiveRoom, so the order of the two callbacks is not fixed.
		INetRequest hasUsersSatisfy = ServiceProvider.hasUsersSatisfy(true, roomInfo.roomId, new INetResponse() {
			@Override
			public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/newregister/hasUsersSatisfy", roomInfo == null ? "" :  String.valueOf(roomInfo.roomId),throwable);
				JsonObject obj = (JsonObject) jsonValue;
				Log.d("Dana", "hasUsersSatisfy: " + obj.toJsonString());
				if (Methods.noError(iNetRequest, obj, false)) {
					isMicMuted = obj.getBool("result");
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/newregister/hasUsersSatisfy", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}
			}
		});

		ServiceProvider.batchRun(hasUsersSatisfy);
		// A running call is stopped only after both close-related requests have been issued.
		if (liveCaller != null && liveCaller.isOnCalling()) {
			liveCaller.stopCall();
		}
	}
	/**
	 * Fills the given model in place from four batched requests. Their callbacks arrive
	 * independently, and parseLiveVipInfo runs in two of them, so the later response wins.
	 */
	public void loadAudienceDetails(final LiveRoomAudienceModel model) {
		final long startTime = System.currentTimeMillis();
		// Set before the requests are built, because getProfileInfo reads model.playerId.
		model.playerId = roomInfo.pushId;
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/profile/getInfo", roomInfo == null ? "" : String.valueOf(roomInfo.roomId),throwable);
				audienceDetailsLoading = false;
				JsonObject obj = (JsonObject) response;
				if (LiveMethods.noError(req, obj)) {
					model.fans = (int) obj.getNum("sub_count");
					model.watchCount = (int) obj.getNum("pub_count");
					model.likeCount = (int) obj.getNum("liked_count");
					model.userId = obj.getNum("user_id");
					model.name = obj.getString("user_name");
					model.headUrl = obj.getString("head_url");
					model.largeUrl = obj.getString("large_url");
					model.parseUserStarLevel(obj);
					model.parseUserWealthLevel(obj);
					model.parse860AddedInfo(obj);
					model.parseLiveVipInfo(obj);
					model.parseLivePlanetInfo(obj);
					model.paserHonorMedal(obj);
					model.parseLiveBgInfo(obj);
					model.parseWeekStarMedalUserInfo(obj);
					model.parseLiveCardInfo(obj);
					model.guardCount = obj.getInt("guardCount");
					model.vip_stat = obj.getInt("vip_stat");
					JsonObject liveCarInfo = obj.getJsonObject("liveCarInfo");
					if (liveCarInfo != null) {
						model.mountId = liveCarInfo.getNum("id");
						model.mountName = liveCarInfo.getString("name");
						model.mountImgUrl = liveCarInfo.getString("littleGif");
					}
					if (obj.containsKey("liveVipInfoList")) {
						JsonArray liveVipInfoList = obj.getJsonArray("liveVipInfoList");
						if (liveVipInfoList != null && liveVipInfoList.size() > 0) {
							for (int i = 0; i < liveVipInfoList.size(); i++) {
								JsonObject vipItem = (JsonObject) liveVipInfoList.get(i);
								// The medal comes from the first entry whose liveVipUserId equals
								// the user_id just parsed. Later matches are ignored.
								if (model.userId == vipItem.getNum("liveVipUserId")) {
									model.activityMedalName = vipItem.getString("activityMedalName");
									model.activityMedalUrl = vipItem.getString("activityMedalUrl");
									break;
								}
							}
						}
					}
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/profile/getInfo", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}

			}
		};
		// Uses the userId the caller put on the model. The profile response may overwrite it
		// afterwards.
		INetRequest userInfoGet = ServiceProvider.getProfileInfo(model.userId,
				model.playerId, -396361726L, response, true, 1, null,true);

		// check user is gaged or not
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest netRequest, JsonValue jsonValue, Throwable throwable) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/isGaged", roomInfo == null ? "" :  String.valueOf(roomInfo.roomId),throwable);
				JsonObject resObj = (JsonObject) jsonValue;
				if (LiveMethods.noError(netRequest, resObj)) {
					long result = resObj.getNum("result");
					// Only 0 or 1 is accepted. Any other result leaves the previous isGaged value.
					if (result == 0 || result == 1) {
						model.isGaged = (int) result;
					}
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/isGaged", "error", startTime,resObj.getString("error_msg"),roomInfo == null ? "" :  String.valueOf(roomInfo.roomId));
				}
			}
		};
		INetRequest gaged = GagService.isGaged(model.userId, roomInfo.roomId, true, callback);

		INetRequest liveCarInfo = LiveVideoUtils.getLiveCarInfo(model);
		INetRequest vipInfo = ServiceProvider.getUserVipInfo(true, model.userId, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response, Throwable error) {
				JsonObject obj = (JsonObject) response;
				if (LiveMethods.noError(req, obj)) {
					model.parseLiveVipInfo(obj);
				}
			}
		});

		ServiceProvider.batchRun(userInfoGet, gaged, liveCarInfo, vipInfo);
	}

	/**
	 * Same server close as endLiveWithReport, but it shows no dialog, starts no finish screen and
	 * does not finish the activity.
	 */
	public void stopAndCloseRoomQuietly() {
		finishing = true ;
		isStarted = true ;
		if (liveHeart != null) {
			liveHeart.stop();
		}

		if (guessGameHelper != null) {
			guessGameHelper.stopGameThread();
		}

		LiveNetUtils.INSTANCE.stopLiveRoom(roomInfo.roomId, currentUserId, new CommonResponseListener<LiveRecordCloseBean>() {
			@Override
			public void onSuccess(LiveRecordCloseBean successOb, String response) {
				if (ResponseUtils.getInstance().isNoError(successOb)) {
					endLiveSession();
				}
			}

			@Override
			public void onFailure(Object errorOb) {
			}
		});

	}

	public LivePkUserInfoManager getPkUserInfoManager() {
		return pkUserInfoManager;
	}

	/**
	 * Converts seconds to HH:MM:SS with two-digit padding. Example: 3725 gives 01:02:05. Hours
	 * above 99 take more digits.
	 */
	public String formatDuration(long time) {
		long hour = time / (60 * 60);
		String hourStr = hour > 9 ? "" + hour : "0" + hour;
		time %= 60 * 60;
		long minute = time / 60;
		String minuteStr = minute > 9 ? "" + minute : "0" + minute;
		time %= 60;
		String second = time > 9 ? "" + time : "0" + time;
		return hourStr + ":" + minuteStr + ":" + second;
	}

	/**
	 * Loads the first 20 room users from offset 0. Nothing is requested while roomInfo is null.
	 */
	public void loadAudienceList() {
		final long startTime = System.currentTimeMillis();
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue value, Throwable error) {
				ObvaDexBiUtils.getInstance().reportSlowRequest(startTime,"/livevideo/getNRoomUserList", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
				JsonObject obj = (JsonObject) value;
				if (LiveMethods.noError(req, obj)) {
					long count = obj.getNum("view_count");
					JsonArray array = obj.getJsonArray("roomUserInfoResponseList");
					// Parsed on the callback thread into a new list, so only the UI runnable
					// touches audienceList and the adapter.
					final ArrayList<LiveRoomAudienceModel> list = new ArrayList<LiveRoomAudienceModel>();
					list.clear();
					if (array != null) {
						for (int i = 0, size = array.size(); i < size; i++) {
							list.add(LiveRoomAudienceModel
									.getModel((JsonObject)array.get(i)));
						}
					}
					final long fcount = count;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							audienceCountView2.setText(""+ DataService.formatLikeCountW(fcount));
							if(!TextUtils.isEmpty(""+fcount)){
								if(roomInfo!=null){
									// view_count from this response is stored as the room's
									// accumulatedTime.
									roomInfo.accumulatedTime=fcount;
								}
							}
							// Both the activity list and the adapter list are replaced by separate
							// copies of the new page.
							audienceList.clear();
							audienceList.addAll(list);
							if (audienceAdapter != null) {
								audienceAdapter.audienceList.clear();
								audienceAdapter.audienceList.addAll(list);
								audienceAdapter.notifyDataSetChanged();
							} else {
								// The adapter is created lazily on the first successful response
								// and reused afterwards.
								audienceAdapter = new LiveRoomAudienceListAdapter(
										LiveRecorderActivity.this);
								audienceAdapter.audienceList.clear();
								audienceAdapter.audienceList.addAll(list);
								audienceListView.setAdapter(audienceAdapter);
								audienceAdapter.notifyDataSetChanged();

							}
						}
					});
				}else {
					ObvaDexBiUtils.getInstance().reportTiming("/livevideo/getNRoomUserList", "error", startTime,obj.getString("error_msg"),roomInfo == null ? "" : String.valueOf(roomInfo.roomId));
				}
			}

		};
		if(roomInfo != null) {
			RoomUserService.getRoomUserList(20, roomInfo.roomId, 0, false, response);
		}
	}

	protected void resetTrtcLayout() {
		// The cross-room link and mix transcoding are cleared before the layout returns to full
		// screen height with no top margin and the local view is hidden.
		trtcCloud.DisconnectOtherRoom();
		trtcCloud.setMixTranscodingConfig(null);
		FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) trtcViewLayout.getLayoutParams();
		fl.height = Variables.screenHeight;
		fl.topMargin = 0;
		trtcViewLayout.setLayoutParams(fl);
		localVideoView.setVisibility(View.GONE);
	}
    ImageView pluginMenuView;
    private FrameLayout bottomPanelLayout;
    private ImageView linkButton;
    private FrameLayout waitingLinkLayout;
    private View countDownView;
    private TextView countDownTextView;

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
        if (fansGroupManager != null && fansGroupManager.isShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        // 如果处于连线状态也不让拖动
        if (playerLinkManager != null && playerLinkManager.isLinkReady()) {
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
            screenCapUtil.onScreenCaptureResult(data);
            captureWonderfulMoment();
        } else if (requestCode == 60202 && resultCode == RESULT_OK) {
            ArrayList<LocalMediaInfoBean> localMediaInfoBeans = data.getParcelableArrayListExtra("ResultData");
            CheckImageBean imageBean = new CheckImageBean();
            // Only the first selected item's path is used.
            String path = localMediaInfoBeans.get(0).path;
            imageBean.setFilePath(path);
            EventBus.getDefault().post(imageBean);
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
        } else if (fansGroupManager != null && fansGroupManager.isShowing()) {
            // 如果显示粉丝列表
            fansGroupManager.closePanel();
        } else {
            // 否则退出直播间
            showExitConfirm();
        }
    }
    private TextView keepLiveCountText;
    private TextView bizTipText;
    float moveDistance;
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
                showPlayMenu();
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
                // Rapid repeated taps are dropped. If checkCanExit returns true, it has taken
                // over the close and the live is left running.
                if (!LiveVideoUtils.isFastClick()) {
                    if (checkCanExit()) {
                        return;
                    }
                    // A running guess game needs confirmation before the room is closed.
                    if (guessGameHelper != null && guessGameHelper.isPlaying) {
                        showExitGameDialog();
                    } else {
                        endLiveWithReport();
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
        GiftFileDownloadService.startDownloadAll(this);
        dataSaveHelper = new RecorderDataSaveHelper(this);
        initData(getIntent().getExtras());
        NetWorkService.showWifiTip();
        finished = false;
        // The window (no title, screen kept on) is set up above, before setContentView.
        blackActivityManager = new BlackActivityManager((FrameLayout) findViewById(R.id.recorder_main), this);
        christmasActivityManager = new ChristmasActivityManager((FrameLayout) findViewById(R.id.recorder_main));
        roomActivityManager = new LiveRoomActivityManager((FrameLayout) findViewById(R.id.recorder_main));
        brickActivityManager = new BrickActivityManager((FrameLayout) findViewById(R.id.recorder_main), this);
        // initViews binds every view of the screen (video, top, bottom, gift, activity and college
        // views) and creates the heart, connect and PK helpers; the calls after it attach logic.
        initViews();
        initCommentManager();
        bindListeners();
        registerReceiversAndListeners();
        setupGiftShow();
        requestActivityIcon();
        // Reads roomInfo, so it must come after initData.
        collegeActivityHelper = new CollegeActivityHelper(roomInfo, new WeakReference<>(this));
        startHeart();
        renderVideoFrame = new TestRenderVideoFrame();
        // The sender's renderer is handed to the filter presenter so filter changes act on the
        // same renderer that feeds the camera frames.
        TestSendCustomCameraData sender = cameraDataSender = new TestSendCustomCameraData(this);
        LiveRecordFilterBottomDialogPresenter.INSTANCE.setFURenderer(sender.getRenderer());
        initBeautySettings();
        SettingManager.getInstance().initLiveSettings();
        // 以主播身份进房(建 trtcCloud)，onResume 的推流用它
        enterTrtcRoom();
        // The link managers are created on first use (handleLinkRequest, startLinkRecording).
        bindPkViews();
        // Receives pkRootView and the room ids, so it is created after the view and intent setup
        // calls.
        // 星光PK弹窗、赛季信息读的 mNewStarPKLinkManager 也是它
        mNewStarPKLinkManager = starPkLinkManager = new NewStarPKLinkManager(pkConditionHandler, pkRootView, Variables.user_id, roomInfo.roomId, roomInfo.pushId);
    }//大学活动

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckImageBean checkImageBean){
        // An empty file path opens the album picker limited to one image. The pick comes back
        // through onActivityResult with request code 60202.
        if (TextUtils.isEmpty(checkImageBean.getFilePath())){
            startActivityForResult(ImageBundleBuilder.doAlbum()
                    .setMaxCheckImage(1).startActivityForResult(this),60202);
        }
    }
    private boolean hasPendingAction = false;
    private long lastActionTime = 0L;
    private SurfaceView previewSurfaceView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsg(NewMsgEvent newMsgEvent) {
        // only custom message elements are handled
        if (newMsgEvent.msg.getElemType() != 2) {
            return;
        }
        byte[] bytes = newMsgEvent.msg.getCustomElem().getData();
        String customText = new String(bytes);
        Log.e("LiveRecorderActivity", "onRecvC2CCustomMessage1: " + customText);
        try {
            JSONObject jsonObject = new JSONObject(customText);
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(customText)) {
                if (TextUtils.isEmpty(newMsgEvent.msg.getGroupID())) {
                    PKMsg pkMsg = gson.fromJson(String.valueOf(jsonObject), PKMsg.class);
                    String schemaType = pkMsg.getSchemaType();
                    String errorCode = pkMsg.getType();
                    pkMsg.getToid();
                    long formId = pkMsg.getFormId();
                    String headurl = pkMsg.getHeadUrl();
                    long roomId = pkMsg.getRoomId();
                    String name = pkMsg.getName();
                    String seasonPkType = pkMsg.getSeasonPkType();

                    if ("live_PK".equals(schemaType)) {
                        if (errorCode.equals("20") || errorCode.equals("21") || errorCode.equals("22")
                                || errorCode.equals("23") || errorCode.equals("24")) {
                            requestRoomInfo(true, null);

                            if (bottomPkPopup != null && bottomPkPopup.isShowing())
                                bottomPkPopup.dismiss();
                            if (errorCode.equals("20")) {
                                // Received a PK invitation
                                if (starPkLinkManager.getLinkState() == NewStarPKLinkManager.STATE_LINKING
                                        && starPkLinkManager.countDownTime == formId) {
                                    return;
                                }
                                if (starPkLinkManager.getLinkState() != NewStarPKLinkManager.STATE_IDLE) {
                                    return;
                                } else {
                                    if (seasonPkType.equals("0")) {
                                        starPkLinkManager.seasonInfo.seasonNowType = 0;
                                    } else if (seasonPkType.equals("1")) {
                                        starPkLinkManager.seasonInfo.seasonNowType = 1;
                                    }

                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_LINKING);
                                    starPkLinkManager.lastUpdateTime = roomId;
                                    //对方id
                                    starPkLinkManager.countDownTime = formId;
                                    starPkLinkManager.startTime = Variables.user_id;
                                    starPkLinkManager.endTime = roomInfo.roomId;
                                    if (starPkInvitedDialog != null && starPkInvitedDialog.isShowing()) {
                                        starPkInvitedDialog.dismiss();
                                    }
                                    if (starPkInvitedDialog == null) {
                                        starPkInvitedDialog = new NewStarPKInvitedDialog(this, starPkLinkManager);
                                    }
                                    starPkInvitedDialog.setInviteInfo(headurl, name, formId, roomInfo.roomId);
                                    starPkInvitedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            starPkInvitedDialog = null;
                                        }
                                    });
                                    starPkInvitedDialog.setOnButtonClickListener(new NewStarPKInvitedDialog.OnButtonClickListener() {
                                        @Override
                                        public void onItemClick(int flag, long playerId) {

                                            if (flag == 0) {
                                                //同意了
                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                                starPkLinkManager.lastMessage = name;
                                                starPkLinkManager.lastState = headurl;
                                                starPkLinkManager.ready = false;

                                                if (starPkLinkManager.seasonInfo.seasonNowType == 1) {
                                                    connectOtherRoom(String.valueOf(formId), (int)roomId);
                                                }

                                            } else if (flag == 1) {
                                                //拒绝了
                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                            }
                                        }
                                    });
                                    starPkInvitedDialog.show();
                                }
                            } else if (errorCode.equals("24")) {
                                //对方取消了
                                if (starPkLinkManager.getLinkState() == NewStarPKLinkManager.STATE_PUNISH) {
                                    return;
                                } else {
                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                    if (starPkInvitedDialog != null) starPkInvitedDialog.dismiss();
                                    T.show("对方已取消");
                                }
                            } else if (errorCode.equals("22")) {
                                //对方拒绝
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                starPkLinkManager.startTime = 0;
                                starPkLinkManager.endTime = 0;

                                if (starPkInviteDialog != null) {
                                    starPkInviteDialog.dismiss();
                                    T.show("对方不方便，请稍后再试~");
                                }
                            } else if (errorCode.equals("21")) {
                                //同意连接成功
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                starPkLinkManager.startTime = formId;
                                starPkLinkManager.endTime = roomId;
                                starPkLinkManager.countDownTime = Variables.user_id;
                                starPkLinkManager.lastUpdateTime = roomInfo.roomId;

                                // 标示被请求方同意
                                starPkLinkManager.ready = true;
                                // 对方名称
                                starPkLinkManager.lastMessage = name;
                                // 对方头像
                                starPkLinkManager.lastState = headurl;
                                if (starPkInviteDialog != null && starPkInviteDialog.isShowing()) {
                                    starPkInviteDialog.dismiss();
                                }
                                if (NewStarPKSettingDialog.pkType.equals("1")) {
                                    connectOtherRoom(String.valueOf(formId), (int)roomId);
                                }
                                T.show("连接成功");
                            } else if (errorCode.equals("23")) {
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                // 对方忙，重新分配
                                if (starPkInviteDialog != null
                                        && starPkInviteDialog.getFlag() == 2) {
                                    ServiceProvider.matchPkPlayer(false, (int) Variables.user_id,
                                            roomInfo.roomId, new INetResponse() {
                                                @Override
                                                public void response(INetRequest iNetRequest,
                                                                     JsonValue jsonValue, Throwable throwable) {
                                                    JsonObject obj = (JsonObject) jsonValue;
                                                    int playerId = obj.getInt("result");

                                                    if (playerId == 0) {
                                                        //网络出错
                                                        pkConditionHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                                                starPkInviteDialog.dismiss();
                                                                T.show("网络异常，稍后再试");
                                                            }
                                                        });
                                                    } else if (playerId == 1) {
                                                        //找到PK对象
                                                        long pkId = obj.getInt("playerId");
                                                        obj.getNum("roomId");

                                                        SendPkMsgUtils.sendPkMessage((int)pkId, "20",
                                                                Variables.head_url, roomInfo.roomId, "");
                                                    } else if (playerId == 2) {
                                                        //没有找到可匹配的主播
                                                        pkConditionHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                                                starPkInviteDialog.dismiss();
                                                                T.show("没有找到可以匹配的主播呦，过会儿在试试~");
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                } else {
                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                    if (starPkInviteDialog != null && starPkInviteDialog.isShowing()) {
                                        starPkInviteDialog.dismiss();
                                        T.show("对方忙！");
                                    }
                                }
                            }
                        }
                        if ("0".equals(errorCode)) {
                            //请求连线
                            if ((anchorPkIcon.isSelected() && isLinking)) {
                                return;
                            }

                            if ((playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) || liveConnectHelper
                                    .getConnectStatus() != -1) {
                                SendPkMsgUtils.sendPkMessage(formId, "3", Variables.head_url, roomInfo.roomId, "");
                                return;
                            }
                            LiveConnectItem item = new LiveConnectItem();
                            item.userId = formId;
                            item.headUrl = headurl;
                            item.userName = name;
                            item.roomId = roomId;
                            handleLinkRequest(item);
                            return;
                        }
                        if ("1".equals(errorCode)) {
                            //连接成功
                            Methods.showToast("正在准备连接...", true);
                            if (playerLinkManager != null) {
                                playerLinkManager.setLinkState(LivePlayerLinkManager.STATE_ACTIVE);
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            playerLinkManager.pendingRoomId = roomInfo.roomId;
                            Methods.showToast("连接成功", true);
                            return;
                        }
                        if ("2".equals(errorCode)) {
                            //请求被拒绝
                            Methods.showToast("对方未接受你的连线邀请", true);
                            if (playerLinkManager != null) {
                                playerLinkManager.reset();
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            return;
                        }
                        if ("3".equals(errorCode)) {
                            //和其他主播连接中
                            if (playerLinkManager != null) {
                                playerLinkManager.reset();
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            Methods.showToast("对方正在连线中，暂时无法发送邀请", true);
                            return;
                        }
                        if ("4".equals(errorCode)) {
                            //取消连接
                            if (playerLinkManager != null) {
                                playerLinkManager.removeRequest(formId);
                            }
                            return;
                        }
                        if ("10".equals(errorCode)) {// pk邀请
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE
                                    || playerLinkManager.linkedUserId != formId) {
                                return;
                            }
                            pkHelper.sendPkRequest(formId, name, roomInfo.roomId, headurl);
                            return;
                        }
                        if ("11".equals(errorCode)) {//pk同意
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE) {
                                return;
                            }
                            long playerId = playerLinkManager.linkedUserId;
                            if (playerId != formId) {
                                return;
                            }
                            ServiceProvider.sendPkAction(0, (int) Variables.user_id, roomInfo.roomId, (int) playerId, playerLinkManager.linkedRoomId, 3, null, false);
                            return;
                        }
                        if ("12".equals(errorCode)) {//pk拒绝
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE || playerLinkManager.linkedUserId != formId) {
                                return;
                            }
                            if (pkHelper.getPkStatus() != 1) {
                                Methods.showToast("对方拒绝了你的PK邀请", true);
                                pkHelper.stopPk();
                            }
                            return;
                        }

                    }

                    if ("live_notify".equals(schemaType)) {
                        try {
                            String imTypeString = jsonObject.getString("IMTypeString");
                            if (imTypeString.equals("shield_tips")) {
                                JSONObject content = jsonObject.getJSONObject("content");

                                String aa = content.getString("message");
                                IOSChooseDialog iosChooseDialog = new IOSChooseDialog(this, aa, "", "确定");
                                iosChooseDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } else {
                    String iMTypeString = gson.fromJson(String.valueOf(jsonObject), IMMessageBean.class).getIMTypeString();
                    JSONObject content = jsonObject.getJSONObject("content");
                    String contentStr = content.toString();
                    if ("common".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addBarrageData(contentStr);
                        }
                    }
                    if ("hige_Level".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addHighLevelData(contentStr);
                        }
                    }
                    if ("common_level".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addCommonLevelData(contentStr);
                        }
                    }
                    if ("notice".equals(iMTypeString)) {
                        if (noticeShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            final LiveNoticeData data = LiveNoticeData.parseFromJson(contentStr);
                            boolean isFirstMessage = "first".equals(data.extendString);
                            if (isFirstMessage) {
                                liveHeart.resetPollCounter();
                                if (noticeShowManager.bottomQueue != null && noticeShowManager.bottomQueue.size() != 0) {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                } else if (!noticeShowManager.isRunning) {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    synchronized (LiveRecorderActivity.class) {
                                        if (!noticeShowManager.isRunning) {
                                            noticeShowManager.isRunning = true;
                                            bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                            noticeShowManager.scheduleBottomTask(0);
                                        }
                                    }
                                } else {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                    if (noticeShowManager.bottomTotalCount != 0) {
                                        int notifyCount = noticeShowManager.bottomTotalCount;
                                        int totalSeconds = notifyCount * 1000 / (Methods.dpToPx(12) * 3);
                                        noticeShowManager.scheduleBottomTask(totalSeconds + 300);
                                    }
                                }
                            } else {
                                if (noticeShowManager.topQueue != null && noticeShowManager.topQueue.size() != 0) {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    topGiftBarrageView.setVisibility(View.VISIBLE);
                                } else if (!noticeShowManager.isPaused) {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    synchronized (LiveRecorderActivity.class) {
                                        if (!noticeShowManager.isPaused) {
                                            noticeShowManager.isPaused = true;
                                            topGiftBarrageView.setVisibility(View.VISIBLE);
                                            noticeShowManager.scheduleTopTask(0);
                                        }
                                    }
                                } else {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    topGiftBarrageView.setVisibility(View.VISIBLE);
                                    if (noticeShowManager.topTotalCount != 0) {
                                        int notifyCount = noticeShowManager.topTotalCount;
                                        int totalSeconds = notifyCount * 1000 / (Methods.dpToPx(12) * 3);
                                        noticeShowManager.scheduleTopTask(totalSeconds + 300);
                                    }
                                }
                            }
                        }
                    }
                    if ("followMsg".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            try {
                                LIveCommentFollowBean liveCommentFollowBean = new Gson().fromJson(contentStr, LIveCommentFollowBean.class);
                                if (liveCommentFollowBean.getRoomId() == roomInfo.roomId) {
                                    if (commentManager != null) {
                                        LiveCommentData data = new LiveCommentData();
                                        data.setCommentType(5);
                                        data.userId = liveCommentFollowBean.getFromId();
                                        data.isGuard = liveCommentFollowBean.isGuard() == 1;
                                        data.userName = liveCommentFollowBean.getFromName();
                                        data.consumeLevel.userLevel = liveCommentFollowBean.getUserLevel();
                                        data.imageUrl = "1";
                                        data.commentText = "关注了主播，一秒路转粉~";
                                        if (liveCommentFollowBean.getVipLevel() > 0) {
                                            data.vipState = 1;
                                        } else {
                                            data.vipState = 0;
                                        }
                                        commentManager.enqueueComment(data);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if ("guard".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            String sysMsgContent = null;
                            String userIdString = null;
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;

                            sysMsgContent = contentObj.getString("content");
                            userIdString = contentObj.getString("playerId");
                            long userIdLong = -1;
                            if (!TextUtils.isEmpty(userIdString)) {
                                try {
                                    userIdLong = Long.parseLong(userIdString.trim());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (userIdLong == roomInfo.pushId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(2);
                                    data.userId = -1;
                                    data.userName = "人人直播";
                                    data.commentText = sysMsgContent;
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("comment".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            LiveCommentNoticeData msgData =
                                    LiveCommentNoticeData.parse(contentStr);
                            if (msgData.roomId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.fromNotice(msgData);
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("exp_gift".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addGiftBarrage(contentStr);
                        }
                    }
                    if ("wish".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.handleSystemMessage(contentStr);
                        }
                    }
                    if ("guo_red_packet".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long roomid = contentObj.getNum("packetId");
                            redEnvelopeAnimUtils = new RedEnvelopeShowAnimUtils(this, (int) roomid, roomInfo.roomId, true);
                            redEnvelopeAnimUtils.showEnvelopePopup(0);
                        }
                    }
                    if ("chest_reward".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            LogHelper.BUG10490FIX.logForFile(contentStr);
                            long validOnlineTimes = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            long userId = contentObj.getNum("userId");
                            if (validOnlineTimes == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.commentType = 2;
                                    data.userId = userId;
                                    data.userName = "系统消息";
                                    data.sendTime = validOnlineTimes;
                                    data.commentText = msg;
                                    commentManager.enqueueComment(data);

                                    Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("isUpdateTokensAccount", true);
                                    sendBroadcast(intent);
                                }
                            }

                        }
                    }
                    if ("gift_red_p".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            CommonGrabGiftUtils.CommonGrabGiftData redPacket = new CommonGrabGiftUtils.CommonGrabGiftData();
                            redPacket.packetId = (int) contentObj.getNum("packetId");
                            redPacket.guideUrl = contentObj.getString("comeGif");
                            redPacket.gifUrl = contentObj.getString("redDownGif");
                            redPacket.backgroundUrl = contentObj.getString("resultUrl");
                            grabGiftUtils = new CommonGrabGiftUtils(this, roomInfo.roomId, true, redPacket);
                        }
                    }
                    if ("helper_gag".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long validOnlineTimes = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            String nickName = contentObj.getString("name");
                            long userId = contentObj.getNum("userId");
                            int nobilityType = (int) contentObj.getNum("nobilityType");

                            String nobilityLogo = contentObj.getString("nobilityLogo");
                            if (validOnlineTimes == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(9);
                                    if (!TextUtils.isEmpty(nickName))
                                        data.userName = nickName;
                                    else
                                        data.userName = "" + userId;
                                    data.parseConsumeLevel(contentObj);
                                    data.userId = userId;
                                    data.planetUrlInfo.planetType = nobilityType;
                                    data.planetUrlInfo.planetLogo = nobilityLogo;

                                    data.commentText = "被管理员禁言";
                                    commentManager.enqueueComment(data);
                                }
                            }

                        }
                    }
                    if ("activity".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            Log.v("CollegeActivityHelper", contentObj.toJsonString());

                            String validRoomId = contentObj.getString("roomId");
                            long vId = 0;
                            if (!TextUtils.isEmpty(validRoomId)) {
                                vId = Long.parseLong(validRoomId);
                            }
                            String msg = "" + contentObj.getString("message");

                            if (vId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(11);
                                    data.userName = "";
                                    data.commentText = msg;
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("chat_message".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            handleChatMessage(contentStr);
                        }
                    }
                    if ("share_live".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long live_roomId = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            String name = contentObj.getString("name");
                            long userId = contentObj.getNum("userId");
                            int nobilityType = (int) contentObj.getNum("nobilityType");
                            String nobilityLogo = contentObj.getString("nobilityLogo");
                            if (live_roomId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(7);
                                    data.userName = name;
                                    data.userId = userId;
                                    data.commentText = msg;
                                    data.planetUrlInfo.planetType = nobilityType;
                                    data.planetUrlInfo.planetLogo = nobilityLogo;
                                    data.parseConsumeLevel(contentObj);
                                    commentManager.enqueueComment(data);
                                }
                            }

                        }
                    }
                    if ("noLine".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            Methods.showToast(contentStr, false);
                            liveConnectHelper.dismissConnectDialog();
                        }
                    }
                    if ("game_stat".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            countDownView = liveContainerLayout.findViewById(R.id.live_common_new_year);
                            TextView hint = (TextView) countDownView.findViewById(R.id.hint);
                            countDownTextView = (TextView) countDownView.findViewById(R.id.live_pack_count_down);
                            progressBar = (ProgressBar) countDownView.findViewById(R.id.spring_move_progress);
                            countDownView.setVisibility(View.VISIBLE);
                            NewYearPacketBean packetBean = new Gson().fromJson(contentStr, NewYearPacketBean.class);
                            hint.setText(packetBean.getHuodong().getShowInfo());
                            GlideUtils.getInstance().loadImage(this, packetBean.getHuodong().getShowPicUrl(), (ImageView) countDownView.findViewById(R.id.hint_icon));

                            int seconds = packetBean.getHuodong().getSecondsRemain() * 1000;
                            String timeStr = DateUtils.instance().getNewYearRedTime(seconds / 60, seconds % 60);
                            countDownTextView.setText(timeStr);

                            new CountDownTimerUtil(this, this, seconds).restart();

                            baseValue = packetBean.getHuodong().getStarBase();
                            pendingTime = packetBean.getHuodong().getTargetStar();

                            updatePkProgress();
                        }

                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Being static, the handler keeps no implicit outer reference and reaches the activity only
     * through this Reference.
     */
    private static class RecorderHandler extends Handler {

        Reference<LiveRecorderActivity> activityRef;

        public RecorderHandler(Reference<LiveRecorderActivity> reference) {
            activityRef = reference;
        }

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
            activity.connectEnabled = currentRoomState.lineLiveEnabled;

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
                        activity.guessGameHelper.fetchJoinerScores(false, false, false);
                    }
                    if (currentRoomState.guessGameUpdateFlag == 1) {
                        activity.guessGameHelper.fetchJoinerScores(false, false, false);
                    }
                }
                if (activity.snowBabyDialog != null) {
                    if (!TextUtils.isEmpty(currentRoomState.snowBabyData)) {
                        activity.snowBabyDialog.setData(currentRoomState.snowBabyData);
                    }
                }

                if (currentRoomState.starShineCount != 0) {
                    activity.giftTotalAmountView.setText(DataService.formatCountYi(currentRoomState.starShineCount));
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
                    activity.likeCountText.setText(DataService.formatLikeCountW(currentRoomState.likeCount));
                    if (activity.isAudioOnly) {
                        activity.giftLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.likeCountText.setText("0");
                }
                LiveRecorderActivity.animateStarShine(activity, currentRoomState.starShineCount);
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
                        RedEnvelopeShowAnimUtils.loadGifEntry(activity, activity.redEnvelopeImage, "renrenguo_red_envelope.gif", activity.roomInfo.roomId);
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
                        activity.commentManager.beginHelper();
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
                    activity.commentManager.stopRefresh();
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
                            activity.pkState.isPking = false;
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
                        activity.pkState.isPking = true;

                    } else if (activity.audioBitrate == 0) {
                        activity.pkStatusIcon.setVisibility(View.VISIBLE);
                        activity.roundedHeadImage.setVisibility(View.GONE);
                        if (activity.pkSubIcon != null) activity.pkSubIcon.setVisibility(View.GONE);
                        activity.anchorPkIcon.setSelected(false);
                        activity.anchorLinkIcon.setSelected(true);
                        activity.isLinking = false;
                        activity.pkState.isPking = false;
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
                        activity.connectOtherRoom(String.valueOf(activity.playerLinkManager.linkedUserId), (int) activity.playerLinkManager.linkedRoomId);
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
                    activity.timecountRunable = null;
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
                activity.timecountRunable = null;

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

    public boolean wasPaused = false;

    private boolean pemissionSettingState = false;

    @Override
    public SurfaceView getPreviewView() {
        return surfaceView;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause time is read by onResume for the five-minute check.
        lastClickTime = System.currentTimeMillis();
        wasPaused = true;


        if (liveHeart != null) {
            liveHeart.stop();
        }
        if (guessGameHelper != null) {
            guessGameHelper.stopGameThread();
        }
        if (commentManager != null) {
            commentManager.onPause();
        }
        if(guessGameHelper != null){
            guessGameHelper.stopGameThread();
        }

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This code must match the one passed to requestPermissions in onResume. Only the first
        // permission and its first result are checked.
        if (requestCode == 1000003) {
            if (permissions != null && permissions.length > 0 &&
                    permissions[0].equals("android.permission.RECORD_AUDIO")) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // With RECORD_AUDIO now granted, the resume path is run again; a denial leaves
                    // the screen.
                    onResume();
                } else {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            finished = false;
            long nowTime = System.currentTimeMillis();
            if (wasPaused) {
                // A pause spent in the permission settings screen only clears both flags, with no
                // network view and no ending of the live.
                if (pemissionSettingState) {
                    pemissionSettingState = false;
                    wasPaused = false;
                } else {
                    // Pause time comes from onPause, so a return within 5 * 60 * 1000 = 300000 ms
                    // restores the room UI; one at 300001 ms or later ends the live.
                    if (nowTime - lastClickTime <= (long) (5 * 60 * 1000)) {
                        dialogHelper.showNetworkView(this);
                        commentManager.restoreGuideIfShowing();


                        wasPaused = false;
                    } else {
                        if (liveHeart != null) {
                            liveHeart.start();
                        }
                        dialogHelper.dismissLeaveDialog();
                        // paused for more than five minutes: end the live
                        endLiveWithReport();
                    }
                }
            }
            restoreState();

            if (commentManager != null) {
                commentManager.onResume();
            }
            if (guessGameHelper != null) {
                guessGameHelper.resumeGameThread();
            }

        } else {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000003);
        }
        requestRoomInfo(false, null);
        startPublish(roomInfo.pushUrl);



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        seasonPkFloatingView.hide();
        // Static value shared with the PK settings dialog, reset whenever this screen stops.
        NewStarPKSettingDialog.pkType = "2";
        // Local audio and the custom camera feed stop on every onStop.
        trtcCloud.stopLocalAudio();
        cameraDataSender.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch that reaches the activity closes the comment guide and the wish list, then still
        // goes to super.
        if (commentManager != null && commentManager.guideShowing) {
            commentManager.hideGuide();
        }
        if (wishListManager != null && wishListManager.isWishListShowing()) {
            wishListManager.hideWishList();
        }
        return super.onTouchEvent(event);
    }

    public void onLiveEnterHook(){

    }


    public void dispatchUiRefresh() {
        // May be called from any thread; updateUi always runs on the main thread.
        runOnUiThread(() -> {
            refreshUnreadCount();
        });
    }




    /**
     * Mixes this anchor and the linked anchor side by side into one stream.
     *
     * @param linkuserId
     * @param linkRoomId
     */
    public void setupLinkMixTranscoding(String linkuserId, String linkRoomId) {
        // 720x1280 canvas split in two: each anchor gets 720/2 - 10 = 350 px by 640 px, both
        // shifted down by 100 dp.
        int w = 720;
        int h = 1280;

        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.videoWidth = w;
        config.videoHeight = h;
        config.videoGOP = 1;
        // 15 fps video; mono audio at 48000 Hz.
        config.videoFramerate = 15;
        config.videoBitrate = 1000;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;
        config.appId = 0; // TRTC app id
        config.bizId = 0; // TRTC biz id
        TRTCCloudDef.TRTCMixUser mixUserSelf = new TRTCCloudDef.TRTCMixUser();
        mixUserSelf.userId = String.valueOf(this.roomInfo.pushId);
        mixUserSelf.roomId = String.valueOf(this.roomInfo.roomId);
        mixUserSelf.zOrder = 0;
        mixUserSelf.x = 0;
        mixUserSelf.y = ObvaDexDimensionUtilsKt.dpToPx(100);
        mixUserSelf.width = w/2 - 10;
        mixUserSelf.height = h /2;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(mixUserSelf);

        TRTCCloudDef.TRTCMixUser mixUserOther = new TRTCCloudDef.TRTCMixUser();
        mixUserOther.userId = linkuserId;
        mixUserOther.roomId = linkRoomId;
        // zOrder 2 draws the linked anchor above this anchor's layer 0.
        mixUserOther.zOrder = 2;
        // Starts 1 px right of this anchor's tile, at x = 351.
        mixUserOther.x = mixUserSelf.width + 1;
        mixUserOther.y = ObvaDexDimensionUtilsKt.dpToPx(100);
        mixUserOther.width = w / 2-10;
        mixUserOther.height = h / 2;
        config.mixUsers.add(mixUserOther);

        trtcCloud.setMixTranscodingConfig(config);

    }



    public void onMustDialogDismissed() {
        // Pushing restarts with the room description once the mandatory dialog is gone.
        dialogHelper.disMissMustDialog();
        startPublish(roomInfo.pushUrl);
    }

    /** PK 分数与星光: 过万按"万"显示 */
    private String formatScore(int score) {
        return DataService.formatCountWan(score);
    }

    /**
     * 本场星光数记进 roomInfo.endTime，结束页(LiveRecordFinishActivity)把它当作本场星光显示。
     */
    static void updateStarShine(LiveRecorderActivity activity, long starShineCount) {
        if (activity != null && activity.roomInfo != null) {
            activity.roomInfo.endTime = starShineCount;
        }
    }

    // title shown for a PK level from 1 to 5
    private String getPkLevelName(int level) {
        switch (level) {
            case 1:
                return "PK\u840c\u65b0";
            case 2:
                return "PK\u8fbe\u4eba";
            case 3:
                return "PK\u7cbe\u82f1";
            case 4:
                return "PK\u5927\u5e08";
            case 5:
                return "PK\u738b\u8005";
            // Levels outside 1 to 5 get an empty title.
            default:
                return "";
        }
    }




    /** PK 连线状态, 连线助手据此决定连线回调怎么走 */
    public static class PkState {
        /** 星光 PK 连线进行中; 与 isLinking 同步 */
        public volatile boolean isPking;
        /** PK 接受方正在连线 */
        public volatile boolean isReceiverCalling;
    }

    public final PkState pkState = new PkState();

    /**
     * 推流这一端: 连线窗口的位置放到对方画面的视图上, 切换摄像头交给自定义采集。
     */
    public class TrtcRecorder {

        /** 连线方画面(localVideoView)按 rect 摆放, 单位为像素 */
        public void setCallWinRect(LiveCallConfig.LiveCallWinRect rect) {
            if (rect == null || localVideoView == null) {
                return;
            }
            ViewGroup.LayoutParams lp = localVideoView.getLayoutParams();
            if (lp == null) {
                return;
            }
            lp.width = rect.width;
            lp.height = rect.height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = rect.left;
                ((ViewGroup.MarginLayoutParams) lp).topMargin = rect.top;
            }
            localVideoView.setLayoutParams(lp);
        }

        public void switchCamera() {
            if (cameraDataSender != null && !LiveVideoUtils.isCameraSwitchDisabled()) {
                cameraDataSender.switchCamera();
            }
        }
    }

    private final TrtcRecorder trtcRecorder = new TrtcRecorder();

    public TrtcRecorder getLiveRecorder() {
        return trtcRecorder;
    }

    /** PK 进行中: 显示 PK 状态图标和结果文字 */
    private void refreshPkStatus() {
        pkStatusIcon.setVisibility(View.VISIBLE);
        pkStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * H5 区域(礼物榜面板也放在这里)第一次用时建在直播内容层的底部, 之后只改可见性。
     */
    private void showH5Frame(boolean show) {
        if (frameLayout_h5 == null) {
            frameLayout_h5 = new FrameLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            liveContainerLayout.addView(frameLayout_h5, lp);
        }
        giftRankPanel = frameLayout_h5;
        frameLayout_h5.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 底部按钮要用到的东西: 礼物榜请求的回调(requestGiftRank 用)和公告条管理。
     */
    private void setupActionButtons() {
        createGiftRankResponse();
        initNoticeManager();
    }

    /**
     * 返回键先关掉最上层的浮层(输入框、弹出菜单、礼物榜); 关掉了一个时返回 true。
     */
    private boolean dismissTopOverlay() {
        if (inputDialog != null && inputDialog.isShowing()) {
            showInputLayout(false);
            return true;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
            return true;
        }
        if (playMenuPopup != null && playMenuPopup.isShowing()) {
            playMenuPopup.dismiss();
            return true;
        }
        if (giftRankPanel != null && giftRankPanel.getVisibility() == View.VISIBLE) {
            toggleGiftRankPanel();
            return true;
        }
        return false;
    }

    private android.app.Dialog inputDialog;
    private android.widget.EditText inputEdit;

    /** 主播发言的输入框: 底部弹出, 输入后发送到评论列表 */
    private void initInputLayout() {
        if (inputDialog != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = Methods.dpToPx(8);
        layout.setPadding(padding, padding, padding, padding);
        inputEdit = new android.widget.EditText(this);
        inputEdit.setSingleLine(true);
        inputEdit.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        layout.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(this);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(v -> sendInputComment());
        layout.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) {
                sendInputComment();
                return true;
            }
            return false;
        });
        inputDialog = new android.app.Dialog(this);
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(layout);
        Window window = inputDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void sendInputComment() {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (commentManager != null) {
            commentManager.sendComment(text);
        }
        inputEdit.setText("");
        showInputLayout(false);
    }

    /** 打开或收起发言输入框 */
    private void showInputLayout(boolean show) {
        initInputLayout();
        if (show) {
            if (!isFinishing() && !inputDialog.isShowing()) {
                inputDialog.show();
                inputEdit.requestFocus();
            }
        } else if (inputDialog.isShowing()) {
            Methods.hideSoftInput(inputEdit);
            inputDialog.dismiss();
        }
    }

    /**
     * 美颜参数: 还没设过时写入默认值并应用, 否则把保存的值应用到美颜引擎。
     */
    private void initBeautySettings() {
        LiveRecordFilterBottomDialogPresenter presenter = LiveRecordFilterBottomDialogPresenter.INSTANCE;
        if (presenter.hasBeautyFilterSet()) {
            presenter.applySkinSettings();
        } else {
            presenter.initDefaultValues();
        }
    }

    /**
     * 直播间的聊天消息(JSON: roomId, userId, name, message)显示到评论列表; 别的房间的不显示。
     */
    private void handleChatMessage(String contentStr) {
        JsonValue value = JsonParser.parse(contentStr);
        if (!(value instanceof JsonObject) || commentManager == null) {
            return;
        }
        JsonObject contentObj = (JsonObject) value;
        long msgRoomId = contentObj.getNum("roomId");
        if (msgRoomId != 0 && msgRoomId != roomInfo.roomId) {
            return;
        }
        String msg = contentObj.getString("message");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long userId = contentObj.getNum("userId");
        String nickName = contentObj.getString("name");
        LiveCommentData data = new LiveCommentData();
        data.userId = userId;
        data.userName = !TextUtils.isEmpty(nickName) ? nickName : "" + userId;
        data.subText = contentObj.getString("headUrl");
        data.parseConsumeLevel(contentObj);
        data.commentText = msg;
        commentManager.enqueueComment(data);
    }

    /** 回到前台: 重启 onPause 停掉的心跳, 刷新未读数 */
    private void restoreState() {
        if (liveHeart != null) {
            liveHeart.start();
        }
        refreshUnreadCount();
    }

    private class LiveActivityViewPagerAdapter extends PagerAdapter {


        private List<JsonObject> jsonItems = new ArrayList<>();
        private List<View> viewCache = new ArrayList<>();
        private String currentActivityUrl = "";

        public LiveActivityViewPagerAdapter(List jsonItems) {
            this.jsonItems.clear();
            this.jsonItems.addAll(jsonItems);
        }

        /**
         * The image URL is the key into activityUrlMap. With no entry or an empty one, nothing
         * changes. Otherwise only the cached page at index 0 is reloaded, so a view must be cached
         * there.
         */
        public void refreshActivityIcon(String itemImgUrl) {
            currentActivityUrl = (String) activityUrlMap.get(itemImgUrl);

            if (TextUtils.isEmpty(currentActivityUrl)) {
                return;
            }
            loadApngAnim((AutoAttachRecyclingImageView) viewCache.get(0).findViewById(R.id.live_activity_icon), currentActivityUrl);
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return jsonItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = null;
            try {
                // A missing cache entry throws here and falls through to inflating a new view.
                view = viewCache.get(position);
            } catch (Exception e) {
            }
            if (view == null) {
                view = View.inflate(LiveRecorderActivity.this, R.layout.live_activity_round, null);

                if (position < viewCache.size()) {
                    viewCache.add(position, view);
                }
            }
            AutoAttachRecyclingImageView imgActivity = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_activity_icon);
            imgActivity.setScaleType(ImageView.ScaleType.FIT_XY);
            imgActivity.loadImage(jsonItems.get(position).getString("imgUrl"), new LoadOptions(), null);
            // Page 0 prefers the URL set by refreshActivityIcon, so a refreshed icon survives the
            // page being instantiated again.
            if (position == 0) {
                if (!TextUtils.isEmpty(currentActivityUrl)) {
                    loadApngAnim(imgActivity, currentActivityUrl);
                } else {
                    loadApngAnim(imgActivity, jsonItems.get(position).getString("imgUrl"));
                }
            } else {
                loadApngAnim(imgActivity, jsonItems.get(position).getString("imgUrl"));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = jsonItems.get(position).getString("jumpUrl");
                    // playerId is appended only for a positive pushId, e.g. roomId 12 and pushId
                    // 34 give "?roomId=12&playerId=34&user=0".
                    if (roomInfo.pushId > 0) {
                        url = url + "?roomId=" + roomInfo.roomId + "&playerId=" + roomInfo.pushId + "&user=0";
                    } else {
                        url = url + "?roomId=" + roomInfo.roomId + "&user=0";
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    CommonWebViewDialog commonWebViewDialog = new CommonWebViewDialog(url, roomInfo.roomId, roomInfo.pushId);
                    commonWebViewDialog.show(getSupportFragmentManager(), "HuoDong");

                }
            });

            container.addView(view);
            return view;
        }
    }


    /**
     * Formats countdownSeconds as mm:ss, e.g. 125 gives "02:05" and 7 gives "00:07". The single
     * leading "0" holds because shown values stay at or below 300, that is 5 minutes.
     */
    public class TimecountRunable implements Runnable {
        @Override
        public void run() {
            int minute, second;
            String msg;
            minute = countdownSeconds / 60;
            second = countdownSeconds % 60;
            if (minute > 0) {
                msg = second > 9
                        ? "0" + minute + ":" + second
                        : "0" + minute + ":" + "0" + second;
            } else {
                msg = second > 9
                        ? "00:" + second
                        : "00:" + "0" + second;
            }

            // Anything above 300 seconds is shown as "05:00", e.g. 305.
            if (countdownSeconds > 300) {
                countDownText.setText("05:00");
            } else {
                countDownText.setText(msg);
            }


            // Large digit hint only for the last 10 seconds, and not while an invite is in
            // progress.
            if (countdownSeconds <= 10 && !starPkLinkManager.inviting) {
                countdownHintView.setVisibility(View.VISIBLE);
                countdownHintView.setText(String.valueOf(countdownSeconds));
            } else {
                countdownHintView.setVisibility(View.GONE);
            }
            if (countdownSeconds <= 0)
                countdownHintView.setVisibility(View.GONE);


            // Decremented after display: starting at 3 shows 3, 2, 1, 0, then stops. Reposts every
            // 1000 ms only while the count is not negative and the PK is running.
            countdownSeconds--;
            if (countdownSeconds >= 0 && starPkLinkManager.pkRunning) {
                pkConditionHandler.postDelayed(this, 1000);
            } else {
                countdownHintView.setVisibility(View.GONE);
            }

        }
    }
    private LinearLayout toolsLayout;
    private ImageView pkSubIcon;

    private LinearLayout connectIconLayout;
    private TextView topGiftName;
    private FrameLayout linkPlayerLayout;
    private static final int TEN = 10;
    public boolean readyFlag = false;
    private boolean startedFlag = false;
    private boolean loadedFlag = false;
    private TimecountRunable countdownRunnable = null;
}
