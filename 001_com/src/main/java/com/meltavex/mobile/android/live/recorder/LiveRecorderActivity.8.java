package com.meltavex.mobile.android.live.recorder;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftAnimView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInvitedDialog;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.pkgame.LivePkHelper;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordTreasureChestAssistantLayout;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ScreenCapUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Single click listener for most views on the recorder screen. Each view registered with
 * setOnClickListener(this) is routed through this class's onClick.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

    private static final long LIVE_MODE_FLAG = 549755813888L;
    public static final long FLAG_LIVE_CHAT_MODE = 574451875840L;
    private static final int DEFAULT_LIMIT = 10;
    private static LiveRoomState currentRoomState;
    public static final String LIVE_LINK_REQUEST = "live_link_request";

    /**
     * Views in this list are shown or hidden as a group. Besides the fixed views added in
     * initViews, both barrage views add and remove entries at run time through their
     * NoticeClickListener. Duplicates are not checked, and remove drops only the first match.
     */
    private List<View> noticeViewList = new ArrayList<View>();
    private List<View> animatedViews = new ArrayList<View>();
    private AlphaAnimation fadeAnimation;
    private String currentText = "";
    /**
     * The handler gets a weak reference rather than the activity itself, so messages still queued
     * after close do not keep the activity reachable through that reference.
     */
    private Handler recorderHandler = new RecorderHandler(new WeakReference<LiveRecorderActivity>(this));
    public ArrayList<View> dialogViews = new ArrayList<>();
    private boolean pendingClose = false;
    float lastTouchY;

    /**
     * 音视频界面容器
     */
    private FrameLayout recorderMainLayout;

    private LiveHeart liveHeart;
    /**
     * 观看人数
     */
    private TextView audienceCountView2;

    private View trtcViewLayout;

    private TXCloudVideoView localVideoView;

    private TXCloudVideoView glVideoView;

    private HListView audienceListView;

    private ListView audienceCommentListView;

    private View listEmptyView;

    private FrameLayout giftDisplayLayout;
    public FrameLayout groupButton;

    private LiveGiftShowViewHolder giftShowHolder1;
    private LiveGiftShowViewHolder giftShowHolder2;
    private LiveGiftShowViewHolder giftShowHolder3;

    private ApngSurfaceView apngSurfaceLeft;
    private ApngSurfaceView apngSurfaceRight;
    private LinearLayout starmoonAmountLayout;
    private TextView likeCountText;
    private ImageView likeButton;
    private RelativeLayout operateLayout;
    /**
     * 直播时间
     */
    private Chronometer liveTimer;
    private AutoAttachRecyclingImageView activityIconView;

    public RelativeLayout contentRelativeLayout;

    private RelativeLayout liveContainerLayout;
    private LiveConnectHelper liveConnectHelper;
    private LinearLayout audiencesListLayout;
    private LinearLayout bottomBarLayout;

    public TextView dividerView;
    private LinearLayout dayRankTipsLayout;
    private TextView dayRankTipsView;
    private LinearLayout giftLayout;
    private LinearLayout giftTotalAmountLayout;
    private TextView giftTotalAmountView;
    private TextView giftTotalAmountAnimView;
    private TextView giftAmountUnitView;
    private LinearLayout giftRankingLayout;
    private ScrollOverListView guardianRankListView;
    private ScrollOverListView rankListView;

    private LinearLayout rankTitleLayout;
    private TextView monthRankTab;
    private TextView guardianTitleView;
    private TextView pkScoreTextLeft;
    /**
     * 排行底部线
     */
    private TextView dayRankIndicator;
    private TextView knightRankIndicator;
    private TextView pkNameTextRight;

    private ImageView showLinkButton;
    private FrameLayout linkAnimLayout;
    private ImageView linkAnimBg;
    private ImageView showToolsButton;
    ImageView pkGameButton;
    RoundedImageView roundedHeadImage;

    private ScreenCapUtil screenCapUtil;
    private GiftBarrageView bottomGiftBarrageView;
    private HorizontalScrollView bottomHorizontalScrollView;
    private GiftBarrageView bottomGiftBarrageView2;
    private RelativeLayout bottomRelativeLayout;
    private HorizontalScrollView noticeScrollView1;
    private GiftBarrageView topGiftBarrageView;
    private RelativeLayout noticeLayout;

    /**
     * 周星榜入口
     */
    private RelativeLayout bottomOverlayLayout;

    private View liveToolsView;

    private FrameLayout redPacketLayout;
    private FrameLayout exchangeScreenLayout;
    private TextView exchangeScreenIcon;
    public AutoAttachRecyclingImageView coverImageView;
    /**
     * 更多icon布局
     */
    public TextView moreIconView;
    /**
     * 聊天未读数
     */
    private TextView linkAnchorView;
    /**
     * 聊天
     */
    private FrameLayout liveChatLayout;
    private TextView linkNameText;
    private RelativeLayout giftLovestLayout;
    private AutoAttachRecyclingImageView avatarImageView3;
    private ImageView emptyStateImage;
    private ImageView snowWaterBabyView;
    private LiveRecordTreasureChestAssistantLayout treasureChestLayout;
    private AutoAttachRecyclingImageView redEnvelopeImage;

    private Button effectButton;

    public Animation blinkAnimation;
    private NewStarPKInvitedDialog starPkInvitedDialog;
    private PopupWindow popupWindow;
    private View pkBottomLayout;
    private View anchorLinkView;
    private ImageView anchorLinkIcon;
    private RelativeLayout pkLayout;
    private TextView pkLinkNameView;
    private ImageView anchorPkIcon;
    private LinearLayout actionLayout;
    private RoundedImageView pkAvatarImage;
    private FrameLayout linkContainer;
    private Button effectButton1;
    private LivePkHelperI livePkHelper;
    private LiveRoomGiftRankingAdapter.OnHeaderClickListener mHeaderClickListener;
    private LiveRoomGiftRankingAdapter liveRoomGiftRankingAdapter;
    private ListViewScrollListener noticeRoomOrLocalListViewScrollListener;
    private ViewPager activityViewPager;
    public LiveRoomInfo roomInfo;

    /**
     * Binds every view on the recorder screen and sorts those views into the noticeViewList,
     * dialogViews and animatedViews groups. It must run after the content view is set, because the
     * findViewById lookups depend on it, and after roomInfo is assigned.
     */
    private void initViews() {
        recorderMainLayout = (FrameLayout) findViewById(R.id.recorder_main);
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
            giftShowHolder1.giftShowLayout = (LinearLayout) findViewById(R.id.gift_show_1);
            giftShowHolder1.userNameView = (TextView) findViewById(R.id.user_name_1);
            giftShowHolder1.giftCountView = (TextView) findViewById(R.id.gift_count_1);
            giftShowHolder1.giftNameView = (TextView) findViewById(R.id.gift_name_1);
            giftShowHolder1.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_1);
            giftShowHolder1.senderHeadView = (RoundedImageView) findViewById(R.id.send_head_1);
            giftShowHolder1.giftAnimView = (LiveGiftAnimView) findViewById(R.id.gift_anim1);
            giftShowHolder1.giftContentLayout = (LinearLayout) findViewById(R.id.gift_content_1);
            giftShowHolder1.giftApngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_1);
        }
        {
            giftShowHolder2.giftShowLayout = (LinearLayout) findViewById(R.id.gift_show_2);
            giftShowHolder2.userNameView = (TextView) findViewById(R.id.user_name_2);
            giftShowHolder2.giftCountView = (TextView) findViewById(R.id.gift_count_2);
            giftShowHolder2.giftNameView = (TextView) findViewById(R.id.gift_name_2);
            giftShowHolder2.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_2);
            giftShowHolder2.senderHeadView = (RoundedImageView) findViewById(R.id.send_head_2);
            giftShowHolder2.giftAnimView = (LiveGiftAnimView) findViewById(R.id.gift_anim2);
            giftShowHolder2.giftContentLayout = (LinearLayout) findViewById(R.id.gift_content_2);
            giftShowHolder2.giftApngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_2);
        }
        {
            giftShowHolder3.giftShowLayout = (LinearLayout) findViewById(R.id.gift_show_3);
            giftShowHolder3.userNameView = (TextView) findViewById(R.id.user_name_3);
            giftShowHolder3.giftCountView = (TextView) findViewById(R.id.gift_count_3);
            giftShowHolder3.giftNameView = (TextView) findViewById(R.id.gift_name_3);
            giftShowHolder3.giftImageView = (RoundedImageView) findViewById(R.id.iv_gift_3);
            giftShowHolder3.senderHeadView = (RoundedImageView) findViewById(R.id.send_head_3);
            giftShowHolder3.giftAnimView = (LiveGiftAnimView) findViewById(R.id.gift_anim3);
            giftShowHolder3.giftContentLayout = (LinearLayout) findViewById(R.id.gift_content_3);
            giftShowHolder3.giftApngView = (ApngSurfaceView) findViewById(R.id.gift_apng_surface_view_3);
        }
        // Only the outer layout of each gift slot is registered, so hiding it also hides every
        // child view bound above.
        noticeViewList.add(giftShowHolder1.giftShowLayout);
        noticeViewList.add(giftShowHolder2.giftShowLayout);
        noticeViewList.add(giftShowHolder3.giftShowLayout);
        // Each slot has its own handler: the first two invite the gift sender, and the third goes
        // to a separate handler.
        giftShowHolder1.giftShowLayout.setOnClickListener((view)->{
            inviteFirstGiftUser(view);
        });
        giftShowHolder2.giftShowLayout.setOnClickListener((view)->{
            inviteSecondGiftUser(view);
        });
        giftShowHolder3.giftShowLayout.setOnClickListener((view)->{
            onGiftShowThirdClick(view);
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
            onGiftTotalClick(a);
        });
        starmoonAmountLayout = (LinearLayout) findViewById(R.id.starmoon_amount_layout);
        likeCountText = (TextView) findViewById(R.id.starmoon_total_amount);
        starmoonAmountLayout.setOnClickListener((v) -> Methods.showToast("\u89c2\u4f17\u90fd\u5728\u770b\u4f60\u54df\uff5e\u4e3b\u64ad\u8bf7\u7559\u5728\u76f4\u64ad\u95f4\u5427\uff5e", false));
        //守护列表
        guardianRankListView = (ScrollOverListView) findViewById(R.id.guardian_rank_list_view);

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
        liveRoomGiftRankingAdapter = new LiveRoomGiftRankingAdapter(this, "key_gift_ranking_in_live_recorder", mHeaderClickListener);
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
            onMonthRankClick(a);
        });
        guardianTitleView.setOnClickListener((a)->{
            onGuardianRankClick(a);
        });
        pkScoreTextLeft.setOnClickListener((a)->{
            switchToRankTab(a);
        });

        showLinkButton = (ImageView) findViewById(R.id.show_link_layout);
        showLinkButton.setOnClickListener(this);

        linkAnimLayout = (FrameLayout) findViewById(R.id.link_anim_layout);
        linkAnimLayout.setOnClickListener(this);
        linkAnimBg = (ImageView) findViewById(R.id.link_anim_bg);
        SelectorImageView selectorImageView = (SelectorImageView) findViewById(R.id.show_tools);
        showToolsButton = selectorImageView;
        //pk按钮
        pkGameButton = (SelectorImageView) findViewById(R.id.live_pk_game);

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
        snowWaterBabyView = (ImageView) findViewById(R.id.iv_live_room_activity_snow_water_baby);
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
            setGuessWordVisible(true);
        } else if (!SettingManager.getInstance().getLastVersion().equals(AppConfig.getVersionName())) {
            SettingManager.getInstance().setLastVersion(AppConfig.getVersionName());
            setGuessWordVisible(false);
        }

        // The connect layout is registered with the notice views before the helper takes it over.
        View v = findViewById(R.id.connect_layout);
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
        liveConnectHelper.setExchangeScreenIcon(exchangeScreenIcon);
        liveConnectHelper.setUnreadCountView(linkAnchorView, null);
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
        livePkHelper = new LivePkHelper(this, recorderMainLayout, pkGameButton, true);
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



}
