/*
 * Base of the comment-detail pages. The header shows one feed item, a tab bar switches one list
 * between gifts, comments and likes, and a mini publisher sits at the bottom. createContentView
 * reads the arguments, builds the list, tabs and header, and sets up the publisher.
 * onEnterAnimationEnd then creates the like and gift presenters and sends the first requests as
 * one batch. Answers from createResponse reach showContent or showError on the UI thread, and
 * showContent parses the comment page into commentItems and the comment adapter. Tab state is
 * partly shared through NavBean's static fields, which resetNav clears; subclasses supply the
 * binder, the share bundle and the comment request itself.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.comment.adapter.GiftListAdapter;
import com.meltavex.mobile.android.comment.adapter.LikeListAdapter;
import com.meltavex.mobile.android.comment.bean.GiftItemBean;
import com.meltavex.mobile.android.comment.bean.NavBean;
import com.meltavex.mobile.android.comment.listener.ICommentView;
import com.meltavex.mobile.android.comment.listener.NavListViewScrollListener;
import com.meltavex.mobile.android.comment.presenter.GiftPresenter;
import com.meltavex.mobile.android.comment.presenter.LikePresenter;
import com.meltavex.mobile.android.comment.view.StickNavHostSubject;
import com.meltavex.mobile.android.comment.view.StickyNavHost;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.gift.VideoGiftMenuUtils;
import com.meltavex.mobile.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.mobile.android.gift.model.GiftChampionInfo;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.like.AbsLikeDataWrapper;
import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeClickListener;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHeadView;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedMorePW;
import com.meltavex.mobile.android.newsfeed.NewsfeedRelationUtil;
import com.meltavex.mobile.android.newsfeed.NewsfeedRelationUtil$onRelationResponse;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 评论详情响应的fragment,做了通用的架构抽离
 */
@BackTop(method = "backTop")
public abstract class BaseCommentFragment extends MiniPublishFragment implements
        CommentInterface, MenuEvent.RefreshCallback, ICommentView, MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback,
        ScrollOverListView.OnPullDownListener, StickyNavHost.TabItemClickListener {

    /** 入口未知时的fromType */
    public static final int DEFAULT_FROM = -1;
    /** 同 DEFAULT_FROM */
    public static final int FROM_DEFAULT = DEFAULT_FROM;
    /** fromType: 一般入口 / 外部打开 / 从日志正文页打开 */
    public static final int TYPE_DEFAULT = 0;
    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_BLOG_CONTENT = 4;
    /** fromType: 从新鲜事打开 (一般入口) */
    public static final int FROM_FEED = TYPE_DEFAULT;
    /** 从消息页打开 */
    public static final int FROM_NEWS = 2;
    /** fromType: 消息 / 推送 */
    public static final int FROM_TYPE_NEWS = 2;
    public static final int FROM_TYPE_PUSH = 3;
    /** fromType: 在独立的TerminalIAcitvity里打开 */
    public static final int FROM_TYPE_TERMINAL = 7;
    /** fromType: 从聊天里分享的状态打开 */
    public static final int FROM_TYPE_STATUS = 8;
    /** fromType: 从聊天里分享的日志 / 相册打开 */
    public static final int FROM_TYPE_BLOG = 10;
    public static final int FROM_TYPE_ALBUM = 11;
    /** fromType: 从个人主页分享的照片打开 */
    public static final int TYPE_PHOTO = 9;
    /** fromType: 从贴纸/标签聚合页 / 从分享的照片打开 */
    public static final int SOURCE_GATHER = 5;
    public static final int FROM_SHARE_PHOTO = 6;
    /** fromType: 从新鲜事 / 个人主页的各类条目打开 (一般入口) */
    public static final int FROM_NEWSFEED = FROM_FEED;
    /**
     * These aliases, like FROM_FEED and FROM_NEWSFEED, all evaluate to 0. A check against any one
     * of them matches the others too, so they cannot tell these entries apart.
     */
    public static final int FEED_SOURCE = FROM_FEED;
    public static final int DEFAULT_TYPE = TYPE_DEFAULT;
    public static final int FROM_ORIGIN = FROM_FEED;
    public static final int FROM_ALBUM = FROM_FEED;
    public static final int FROM_SHARE_ALBUM = FROM_FEED;
    public static final int TYPE_DETAIL = FROM_FEED;
    /** fromType: 入口未知 */
    public static final int DEFAULT_SOURCE = DEFAULT_FROM;
    /** 打开设置页的请求码 */
    public static final int settingRequestCode = 0x5e7;
    /** 请求码：页面在独立的TerminalIAcitvity里打开 */
    public static final int REQUEST_CODE_TERMINAL = 0x5e8;

    /**
     * Source-only marker for clickType values, with no members. The values this class reads are 1,
     * 3 and 5 in getNavType and 4 in several layout choices; any other value acts like the default
     * comment entry.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLICK_TYPE {
    }

    /**
     * Tab types stored in NavBean.type and NavBean.sLastPageIndex. getNav maps them to giftNav,
     * commentNav and likeNav. NAV_SHARE and NAV_EXTRA have no bean in this class, so getNav falls
     * back to the comment tab for them.
     */
    public static final int NAV_GIFT = 1;
    public static final int NAV_COMMENT = 2;
    public static final int NAV_LIKE = 3;
    public static final int NAV_SHARE = 4;
    public static final int NAV_EXTRA = 5;

    /**
     * Mutable statics holding the same numbers as the NAV_ constants. Because they are not final,
     * a change made by any code affects every instance of every comment page.
     */
    public static int TYPE_GIFT = 1;  //礼物
    public static int TYPE_COMMENT = 2;  //评论
    public static int TYPE_LIKE = 3;   //喜欢
    public static int TYPE_SHARE = 4;
    public static int TYPE_OTHER = 5;
    public static int TYPE_MAX = 6;

    // 每页评论条数
    protected static final int PAGE_SIZE = 20;
    protected static int sTextColorGray;
    protected static String sNetworkErrorText;

    static {
        // Runs once, when the class is first loaded, and reads resources from the application
        // context. That context must therefore exist before any code touches this class.
        Resources res = RenrenApplication.getContext().getResources();
        sTextColorGray = res.getColor(R.color.vc_0_0_1_newsfeed_title_gray);
        sNetworkErrorText = res.getString(R.string.network_exception);
    }

    /**
     * Writes a feed item into the argument keys that parseCommonArgs reads back, so the key names
     * and value types here and there must match. The time is formatted at this point, so the page
     * receives display text rather than a raw timestamp.
     */
    protected static void putFeedArgs(Bundle args, NewsfeedItem item,
                                      int fromType, @CLICK_TYPE int clickType) {
        args.putLong("uid", item.getActorId());
        args.putString("user_name", item.getActorName());
        args.putString("head_url", item.getHeadUrl());
        args.putString("time", DateFormat.formatFeedTime(item.getTime()));
        args.putString("page_url", item.getPageUrl());
        args.putLong("origin_page_id", item.getOriginPageId());
        args.putLong("source_id", item.getSourceId());
        args.putLong("lbs_id", item.getIdByPoi());
        args.putString("pid", item.getPidByPoi());
        args.putString("place_name", item.getNameByPoi());
        args.putString("address", item.getAddressByPoi());
        args.putLong("latitude", item.getLatitude());
        args.putLong("longitude", item.getLongitude());

        // The entry is tagged "prof" when the item came from a profile or a page, and "feed"
        // otherwise.
        args.putString("comment_log", item.isFromProfile() || item.isFromPage() ? "prof" : "feed");
        args.putInt("feed_type", item.getType());
        args.putLong("feed_id", item.getFeedId());
        args.putLong("show_style", item.getShowStyle());

        args.putInt("fromType", fromType);
        args.putBoolean("from_message", false);
        args.putInt("share_count", item.getShareCount());
        // A like record whose owner id is 0 is given the actor id before it is stored under
        // "like". This gives the page's like listener an owner to act on.
        LikeDataImpl like = item.getLikeData();
        if (null != like && 0 == like.getOwnerId()) {
            like.setOwnerId(item.getActorId());
        }
        args.putParcelable("like", item.getLikeData());
        args.putBoolean("is_dialog", false);
        args.putBoolean("is_share_flag", item.isShareFlag());
        args.putInt("privacy", item.getPrivacy());
        args.putInt("click_type", clickType);
        args.putString("vip_url", item.getVipIconUrl());
        args.putBoolean("show_nobility_icon", item.isShowNobilityIcon());
        args.putString("nobility_url", item.getNobilityUrl());
        args.putString("official_url", item.getOfficialLogo());
    }

    /**
     * Entry the page was opened from. It stays -1 (DEFAULT_FROM) until parseCommonArgs reads the
     * "fromType" argument or restored state.
     */
    public int fromType = -1;

    /**
     * 区分从哪个入口进入评论详情页面
     */
    protected
    @CLICK_TYPE
    int clickType = 4;


    /**
     * 转发回调线程
     */
    private Handler shareHandler;
    /**
     * 转发的理由
     */
    private String shareReason = "";


    public String nobilityUrl;
    public boolean isShareFlag = false;

    /**
     * Privacy that shareClickListener restores before each share. doShare lets the value 99
     * through without asking SettingManager for share-privacy rights.
     */
    protected int defaultPrivacy = 99;

    // 该值用于向服务器发送请求使用
    protected int privacy = 99;

    public String officialUrl;
    // uid
    protected long userId;

    /**
     * Action text of the last doShare call, kept for pages that finish the share later.
     */
    protected String pendingAction;

    /**
     * Hub that keeps the top tab bar and the in-list tab bar in step. initNavHost attaches both
     * bars, and selectTab or notifyNav on it updates both at once.
     */
    private StickNavHostSubject navSubject;

    protected String headUrl;

    public String displayName = "";
    protected String pageUrl;
    // 源页面id
    protected long originPageId;
    // 状态id
    protected long sourceId;
    // lbsid
    protected long lbsId;
    // place id
    protected String pid;
    protected String placeName;
    protected String address;
    // lbs坐标
    protected long latitude;
    protected long longitude;
    protected int feedType;
    // feed_id
    protected long feedId;
    // 标题(状态/直播等的正文)，由各页面读取
    protected String mTitle;
    // 正文, 转发时作为内容
    protected String contentText;
    // 内容已被删除
    protected boolean isDeleted;

    /**
     * Either "prof" or "feed", as written by putFeedArgs.
     */
    protected String commentLog;

    protected String extraText;

    protected String extraParam;

    // 转发数
    private int shareCount;

    /**
     * Last JSON answer stored by createResponse. showContent and showError read it on the UI
     * thread, so it must be assigned before either of them runs.
     */
    protected JsonObject responseJson;

    /**
     * Non-null once deleteComment has run. From then on deleteComment returns at once, so it
     * builds its response object only once per page.
     */
    protected INetResponse deleteResponse;

    /**
     * Tab beans in display order. There are three (gift, comment, like), or two (comment, like)
     * when initNavBeans finds that gifts cannot be sent.
     */
    protected NavBean[] navBeans;

    // Tab标签 礼物
    protected NavBean giftNav;
    // Tab标签 评论
    protected NavBean commentNav;
    // Tab标签 喜欢
    protected NavBean likeNav;

    /**
     * Comments accumulated across pages. addComment appends to it, and clearCommentsOnRefresh
     * empties it only when a refresh is in progress, so a load-more page is added after the
     * earlier ones.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<CommentItem>();
    private ArrayList<CommentItem> tempComments = new ArrayList<CommentItem>();

    /**
     * Holds the show style read from the arguments and also serves as feedModel. getNewsfeedEvent
     * builds its event from this object.
     */
    public NewsfeedItem newsfeedItem = new NewsfeedItem();

    protected LikePresenter likePresenter;
    protected GiftPresenter giftPresenter;

    private LikeUser likeUser;

    private GiftChampionInfo giftChampionInfo;

    // 首次进入评论页面后,调用滚动定位
    private boolean needsInitialScroll = true;

    /**
     * 点赞
     */
    protected LikeData likeData = new LikeDataImpl();

    /**
     * 1-based page counter for the common comment answer. onRefresh resets it to 1 and onMore
     * increments it. parseComments uses it in pageNumber * PAGE_SIZE < count to decide whether
     * another page exists.
     */
    protected int pageNumber = 1;

    private String time = "";

    /**
     * True while the current comment load replaces the list rather than extending it.
     * clearCommentsOnRefresh empties the list only when this is true, and showContent pauses sound
     * only then.
     */
    protected boolean isRefreshing = true;

    @Override
    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public String userName = "";

    protected ImageController imageController = ImageController.getInstance();

    /**
     * Centred hint inside footerLayout, created by initEmptyFooter. Its text comes from
     * updateEmptyHint according to the selected tab.
     */
    private TextView emptyHintView;

    /**
     * Root view of the binder's feed layout, or null when createBinder returns null. Every header
     * method checks it first and does nothing when it is null.
     */
    protected ViewGroup headRegion;
    protected LinearLayout headerContainer;
    protected RelativeLayout footerLayout;

    protected EmptyErrorView emptyErrorView;
    protected StickyNavHost stickyNavHead;

    /**
     * Tab bar from the layout file, drawn above the list. Its measured height is used as the top
     * offset whenever the list is positioned so that its tabs sit just under this bar.
     */
    private StickyNavHost stickyNavTop;
    private View anchorView;

    /**
     * Blank clickable footer of the list. It is also the anchor for the gift menu that getNavType
     * opens, and showError tags it "error".
     */
    private View emptyFooterView;

    /**
     * 是否刚刚发布了一条评论
     */
    private boolean scrollToNewComment = false;

    protected NewsfeedHeadView headView;

    private TextView rightTitleView;

    private TextView middleTitleView;


    /**
     * Set by onStop. onStart resumes the header views only after a real stop, not on the first
     * start.
     */
    private boolean wasStopped = false;

    /**
     * Pull-down list shared by all tabs. onTabItemClick swaps in each tab's adapter and scroll
     * listener.
     */
    protected NewsFeedScrollOverListView listView;

    private IRelationCallback relationCallback = new IRelationCallback() {
        @Override
        public void onHandleRelation(boolean success, final RelationStatus status,
                                     JsonObject errorCode) {
            if (success) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateRelationHint(status);
                    }
                });
            }
        }
    };

    /**
     * Registered under a fixed key in createContentView and removed in onDestroy. Each reported
     * change is applied to the title view through runOnUiThread, because the manager may call from
     * another thread.
     */
    private RelationSynchManager.IRelationChangedListener relationChangedListener = new RelationSynchManager.IRelationChangedListener() {

        @Override
        public void onRelationChanged(long uid, final RelationStatus oldStatus, final RelationStatus newStatus) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateRelationHint(newStatus);
                }
            });
        }
    };

    /**
     * Holds -1 unless the "group_id" argument is given. With -1, setupPublisherLike installs the
     * touch-based like listener. A positive value marks comments as group comments and, for two
     * feed types, switches parseComments to the group answer format.
     */
    protected long groupId = -1;
    protected long groupAlbumId = -1;

    private String password;

    /**
     * Created by the first createPublisherMode call and then reused. Later calls only refresh its
     * hint, counts, draft and listeners on the same object.
     */
    protected MiniPublisherMode publisherMode;

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareHandler(Handler share) {
        this.shareHandler = share;
    }

    public NewsfeedEvent newsfeedEvent;

    /** 评论数变化的监听 */
    public interface OnCommentCountChangeListenner {
        void onCommentChange(long sendId, int count);
    }

    /**
     * Set in createContentView and used by most dialog and view code here. It is null until the
     * content view has been built.
     */
    public Activity hostActivity;

    /** The feed event the page shows: by default built from the page's feed item (pages build their own). */
    public NewsfeedEvent getNewsfeedEvent() {
        return com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
    }

    public boolean starFlag = false;

    public boolean redHostFlag = false;

    public void setShareReason(String s) {
        this.shareReason = s;
    }

    public String getShareReason() {
        return shareReason;
    }

    public String getUserName() {
        return userName;
    }

    public long getUid() {
        return userId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getFeedId() {
        return feedId;
    }

    /** The id of the item the comments hang on (the source id). */
    protected long getTargetId() {
        return sourceId;
    }

    /** The item's own text (a status and the like); the share model takes it as its content. */
    protected void setContentText(String text) {
        contentText = text;
    }

    /** Hook: pages that load their comments themselves (not through newCommentRequest). */
    public void fetchComments() {
    }

    /** Shows or hides the page's loading progress. */
    protected void setLoading(boolean loading) {
        if (!isInitProgressBar()) {
            return;
        }
        if (loading) {
            showProgressBar();
        } else {
            dismissProgressBar();
        }
    }

    /** Hook: the layout of a page's own header; 0 (none) by default. */
    protected int getHeaderLayoutId() {
        return 0;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShareBundleTime() {
        return time;
    }


    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public int getFeedType() {
        return feedType;
    }

    /**
     * Reads the comment tab's total. commentNav is created by initNavBeans, so calling this before
     * the content view exists fails on a null tab.
     */
    public int getCommentCount() {
        return commentNav.totalCount;
    }

    /**
     * Clamps the unset value -1 to 0, so adapters and getSourceType get 0 instead of a negative
     * type.
     */
    protected int getCommentType() {
        return commentType < 0 ? 0 : commentType;
    }

    /** Comment type a page sets from its arguments; -1 until set. */
    protected int commentType = -1;

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /** Hint the publisher starts with (null: the publisher's own). */
    protected String inputHint;

    /** Title a page sets from its arguments; shown in the title bar instead of the fallback. */
    protected String title;

    @Override
    public String onSetTitleString() {
        return title;
    }

    /**
     * Stores the hint and, once a publisher mode exists, pushes it to that mode at once. Before
     * that, setupPublisher picks it up through getHint.
     */
    public void setInputHint(String hint) {
        inputHint = hint;
        if (publisherMode != null) {
            publisherMode.setHint(hint);
        }
    }

    /** Source type of the page's content as the server counts it. */
    protected int getSourceType() {
        return getCommentType();
    }

    /** Request for the content of a page that loads its body itself (a blog). None by default. */
    public INetRequest getBlogRequest(boolean update) {
        return null;
    }

    /** Header menu "share" entry, called by name through the page's FlipperHeadMenu. */
    public void onHeadMenuClick2() {
        doShare(RenrenApplication.getContext().getResources().getString(R.string.Share_Share_Titlebar), getShareBundle());
    }

    /**
     * Comment-list paging of the pages that load by cursor: the cursor of the next page, a
     * comment to jump to on the first load only, and whether the list has been requested.
     */
    protected String commentCursor;
    protected String anchorId;
    protected boolean commentsRequested;
    /** Share control of the source as the server sends it (99: may be shared). */
    protected int sourceControl;
    /** Name of the page or user the feed was forwarded from ("fromName" argument). */
    protected String fromName;

    /** Key of the page's comment draft and caches; the source id unless a page overrides it. */
    protected int getCommentKey() {
        // The cast keeps only the low 32 bits of the source id. For example, ids 1 and 4294967297
        // both give the key 1.
        return (int) sourceId;
    }

    /** Hook run once before the page's first requests are sent. */
    protected void onBeforeLoad() {
    }

    /** Set by pages whose content must be loaded afresh instead of taken from what they hold. */
    protected boolean needRefresh;

    /** Prepares the page's data before its first requests; pages override to mark needRefresh. */
    protected void onPrepareData() {
        // Default preparation only runs the onBeforeLoad hook. onEnterAnimationEnd calls it right
        // before requestAll, so overrides can set needRefresh or other state that the requests
        // read.
        onBeforeLoad();
    }

    /** Key the page's content is cached under. */
    public String getCacheKey() {
        return getCommentSource();
    }

    protected int getFromType() {
        return fromType;
    }

    /** Request for the media address of a video page. Pages without one have none. */
    public INetRequest createVideoPathRequest(boolean refresh) {
        return null;
    }

    /** Share source the server records for shares made from this page. */
    public String getShareSource() {
        return getCommentSource();
    }

    /** Client extra sent with a share made from this page. */
    public JsonObject buildShareExtra() {
        // Built from the root activity with fixed flags on every call; pages override this to add
        // their own extra.
        return Methods.buildShareExtra(VarComponent.getRootActivity(), 0, true, 0);
    }

    /** Statistics extra of the page's feed event: where the page was opened from. */
    protected String getEventExtra() {
        return NewsfeedUtils.createStatisticsExtra(getFromType()).toJsonString();
    }

    /** Shows the current share count in the publisher bar. */
    public void refreshShareCount() {
        // The count is pushed into the mode and then the publisher is redrawn. Without
        // refreshMiniPublisher, the new count would not appear until the next refresh of the
        // publisher.
        if (publisherMode != null) {
            publisherMode.setShareCount(shareCount);
        }
        refreshMiniPublisher();
    }

    /** Source name of the page's comments (its cache key and share source); pages name their own. */
    public String getCommentSource() {
        // Combines the feed type and source id. For example, feed type 7 and source id 123 give
        // "feed_7_123". Through getCacheKey, getShareSource and each NavBean's text, this one
        // string identifies the page in several places.
        return "feed_" + getFeedType() + "_" + getSourceId();
    }

    protected abstract XiangModel getXiangModel();

    protected abstract Bundle getShareBundle();

    /**
     * The detail request of the shown item; share pages build it in requestComment.
     */
    public INetRequest newDetailRequest(boolean batchRun) {
        // By default the detail request is the same as the comment request. A page whose comments
        // come with the detail needs only to implement requestComment.
        return requestComment(batchRun);
    }


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }



    @Override
    protected boolean hasMiniPublisher() {
        // Tells the base fragment to host a mini publisher. createContentView then fills it
        // through setupPublisher.
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    protected ViewGroup contentView;

    /**
     * Set by showError for two error codes and by showDeletedDialog. While it is true,
     * shareClickListener shows noContentMessage instead of sharing.
     */
    public boolean isContentDeleted;

    /** From the detail answer: whether the item may be shared (flag_set) and the owner's
     * nickname. */
    public boolean flagSet = true;
    public String nickName;
    /** Header text a page sets when the share text itself is hidden (flagSet false). */
    protected String headerText;
    /** Set while a comment request built for a batch has not been sent yet. */
    protected boolean batchPending;
    public String noContentMessage;

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 1.获取视图
        hostActivity = getActivity();
        // Inflated without a parent view, so no layout parameters from a parent apply to the root;
        // the returned view becomes the fragment's content.
        contentView = (ViewGroup) LayoutInflater.from(hostActivity).inflate(getLayoutId(), null);
        noContentMessage = RenrenApplication.getContext().getResources().getString(R.string.no_content_or_delete);
        // 2.解析参数
        Bundle bundle = null;
        // Saved state wins over the arguments. onSaveInstanceState stores only uid, user_name,
        // source_id, fromType and from_message, so after a restore the other fields keep their
        // defaults. The exception is group_id, group_album_id and click_type, which
        // parseCommonArgs always reads from the original arguments.
        if (savedInstanceState == null) {
            bundle = args;
        } else {
            bundle = savedInstanceState;
        }

        // readArguments must run before initListView: initNavBeans reads feedType and userId, and
        // the adapters read sourceId.
        readArguments(bundle);

        // 3.初始化列表
        initListView();

        // 4.设置底部评论栏
        setupPublisher();
        // Kept for pages that work on the publisher view directly. It must be read after
        // setupPublisher, which builds the view's mode.
        publisherFooter = getMiniPublisherView();

        // 监听关系
        RelationSynchManager.getInstance().addListener("key_base_comment_fragment", relationChangedListener);

        return contentView;
    }


    /**
     * The listener is created on the first call and then cached. The anchor from that first call
     * stays captured, so later calls with another view still animate from the first anchor.
     */
    private OnSendGiftSuccessListener createGiftSuccessListener(final View anchor) {
        if (giftSuccessListener == null) {
            giftSuccessListener = new OnSendGiftSuccessListener() {
                @Override
                public void onGiftSentWithResponse(LiveGift gift, JsonObject jsonObject) {
                    // After a successful send, a local row for the current user is put at the top
                    // of the gift tab and its count goes up by one, without waiting for a reload.
                    // onNavSelected then updates both tab bars and the empty hint.
                    VideoGiftMenuUtils.getInstance().enqueueGiftAnimation(gift, anchor);
                    // 更新NavBean
                    GiftItemBean data = new GiftItemBean();
                    data.giftName = gift.giftName;
                    data.giftCount = 1;
                    data.giftUrl = gift.tinyUrl;
                    data.isVip = Variables.isVip ? 1 : 0;
                    data.vipLevel = Variables.isSuperVip ? 6 : 0;
                    data.fromUserId = Variables.user_id;
                    data.fromUserName = Variables.user_name;
                    data.fromUserUrl = Variables.head_url;
                    data.sendTime = System.currentTimeMillis();
                    // 添加到adapter
                    giftNav.giftItems.add(0, data);
                    giftNav.totalCount++;
                    giftNav.adapter.notifyDataSetChanged();
                    onNavSelected(giftNav);
                }

                @Override
                public void onGiftSent(LiveGift gift) {
                }
            };
        }
        return giftSuccessListener;
    }

    /**
     * Returns the first non-empty of title, description and content, or "" when all three are
     * empty or null.
     */
    protected static String getItemText(NewsfeedItem item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            return item.getTitle();
        } else if (!TextUtils.isEmpty(item.getDescription())) {
            return item.getDescription();
        } else if (!TextUtils.isEmpty(item.getContent())) {
            return item.getContent();
        }

        return "";
    }

    /**
     * Only the photo, album, video-share and link-share pages add "other". Image mode 3 maps to
     * "big", 2 to "small" and 1 to "none"; any other mode adds nothing.
     */
    private void putImageMode(JsonObject innerBundle) {
        boolean displayMode = (this instanceof PhotoCommentFragment) ||
                (this instanceof SharePhotoCommentFragment) ||
                (this instanceof AlbumCommentFragment) ||
                (this instanceof ShareAlbumCommentFragment) ||
                (this instanceof VideoShareCommentFragment) ||
                (this instanceof ShareLinkCommentFragment);

        if (displayMode) {
            String mode = null;
            int imageMode = ImageController.getInstance().getImageMode();
            if (3 == imageMode) {
                mode = "big";
            } else if (2 == imageMode) {
                mode = "small";
            } else if (1 == imageMode) {
                mode = "none";
            }

            if (mode != null) {
                innerBundle.put("other", mode);
            }
        }
    }



    /**
     * Turns the right title view into a 24dp square "more" button. Its menu is built from the
     * page's feed event and like data.
     */
    private void showMoreButton() {
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_more_black_selector_2017));
        ViewGroup.LayoutParams lp = rightTitleView.getLayoutParams();
        lp.height = Methods.computePixelsWithDensity(24);
        lp.width = Methods.computePixelsWithDensity(24);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NewsfeedEvent item = getNewsfeedEvent();
                if (item != null && item.getFeedItem() != null) {

                    // getLikeData returns null until setupPublisherLike has wrapped likeData
                    // around a LikeDataImpl. Until then the menu is refused with a toast.
                    if (getLikeData() == null) {
                        Methods.showToast("请稍后再试", false);
                        return;
                    }
                    item.setLikeClickListener(new LikeClickListener(likeData, groupId, 6));
                    NewsfeedMorePW pw = new NewsfeedMorePW(hostActivity, item, NewsfeedMorePW.FROM_PROFILE_OWNER, getLikeData(), Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    Methods.showToast("不支持更多", false);
                }
            }
        });

    }

    /**
     * Only three statuses set text and clickability. Any other status leaves the text empty,
     * because menuStr starts as "" and setText always runs.
     */
    private void updateRelationHint(RelationStatus status) {
        if (rightTitleView != null) {
            String menuStr = "";
            switch (status) {
                case APPLY_WATCH:
                    menuStr = hostActivity.getString(R.string.list_apply_watch_hint);
                    rightTitleView.setTextAppearance(RenrenApplication.getContext(),
                            R.style.list_relation_disable);
                    rightTitleView.setClickable(false);
                    break;
                case SINGLE_WATCH:
                    menuStr = hostActivity.getString(R.string.list_single_watch_hint);
                    rightTitleView.setTextAppearance(RenrenApplication.getContext(),
                            R.style.list_relation_disable);
                    rightTitleView.setClickable(false);
                    break;
                case NO_WATCH:
                    menuStr = hostActivity.getString(R.string.terminal_no_watch_hint);
                    rightTitleView.setTextAppearance(RenrenApplication.getContext(),
                            R.style.list_relation);
                    rightTitleView.setClickable(true);
                    break;
            }
            rightTitleView.setText(menuStr);
        }
    }

    /**
     * Types other than gift, comment and like leave the hint's previous text in place.
     */
    private void updateEmptyHint(int navType) {
        switch (navType) {
            case NAV_GIFT:
                emptyHintView.setText("快来送出第一个礼物");
                break;
            case NAV_COMMENT:
                emptyHintView.setText("快来发布第一条评论");
                break;
            case NAV_LIKE:
                emptyHintView.setText("快来点赞");
                break;

        }
    }

    private void setEmptyHintVisible(boolean b) {
        applyEmptyHint(b, NavBean.sLastPageIndex);
    }

    /**
     * Clears NavBean's shared statics. Because -1 matches no tab type, the following
     * onTabItemClick really switches the adapter instead of returning early. The in-list tab bar
     * stays invisible until showContent shows it.
     */
    private void resetNav() {
        //标签置灰隐藏
        stickyNavHead.setVisibility(View.INVISIBLE);
        NavBean.sLastPageIndex = -1;
        NavBean.scrollOffset = 0;
        NavBean.firstVisibleItem = 0;
        onTabItemClick(getNavType());
    }

    private void initGiftPresenter() {
        giftPresenter = new GiftPresenter(this);
    }

    private void initLikePresenter() {
        likePresenter = new LikePresenter(this);
    }

    /**
     * The hint text depends on the tab type passed in, so callers pass the tab whose emptiness
     * they checked.
     */
    private void applyEmptyHint(boolean b, int lastPageIndex) {
        if (b) {
            emptyHintView.setVisibility(View.VISIBLE);
            updateEmptyHint(lastPageIndex);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
    }

    /** Hook: a page sets up its own views here; none by default. */
    protected void initSubViews() {
    }

    // ---- used by pages that load their feed detail themselves (PhotoGroupFeedCommentFragment) ----

    /** The mini publisher at the bottom of the page (set with the content view). */
    protected com.meltavex.mobile.android.miniPublisher.MiniPublisherView publisherFooter;

    /** Opened by ids only (no feed in the arguments), so the page fetches the feed detail first. */
    protected boolean needLoadFeedDetail;

    /** The feed as the arguments describe it (its show style comes with them). */
    protected NewsfeedItem feedModel;

    /** Owner of the commented item, whose comments are requested (the page's uid). */
    protected long commentOwnerId;

    /** The feed header was hidden with setHeadVisible(false). */
    protected boolean headerHidden;

    /** Redraws the rows of the comment list. */
    protected void updateListView() {
        if (commentNav != null && commentNav.adapter != null) {
            commentNav.adapter.notifyDataSetChanged();
        }
    }

    /** Shows the load-more footer while the comment list has another page. */
    protected void updateFooterView() {
        // With no comment tab yet, the footer is hidden.
        setFooterVisible(commentNav != null && commentNav.hasMore);
    }

    /** The feed detail did not load: the progress bar and any load-more end. */
    protected void onFeedLoadFailed() {
        // Ends both kinds of loading indicator, so a failed detail load never leaves a spinner or
        // a pending load-more behind.
        if (isInitProgressBar()) {
            dismissProgressBar();
        }
        finishLoadMore();
    }

    /** Hook: runs after showContent has shown a loaded page; nothing by default. */
    protected void onLoadFinished() {
    }

    /** Hook: the header layout a page uses; 0 (the feed's own) by default. */
    protected int getLayoutMode() {
        return 0;
    }

    /** Reads the page's arguments (or saved state); pages with arguments of their own override this. */
    protected void restoreState(Bundle bundle) {
        readArgs(bundle);
    }

    /**
     * Hook: a page's own header view, which the page adds to headerContainer from initSubViews.
     * None by default.
     */
    protected View onCreateContentView() {
        return null;
    }

    /**
     * Loads the page's data. Pages whose comment answer is not the common one override this and
     * request their comments themselves.
     */
    public void loadData() {
        requestAll(true);
    }

    /** Hook: the page type a page reports; 0 (none) by default. */
    protected int getPageType() {
        return 0;
    }

    /**
     * Hook: a page's own header view, built from the page's own layout; the page adds it to
     * headerContainer from initSubViews. None by default.
     */
    protected View createView() {
        return null;
    }

    /** Hook: the publisher type a page reports; 0 (plain comment) by default. */
    protected int getPublisherType() {
        return 0;
    }

    /** Marks whether the comment tab has another page, as parseComments does for the common answer. */
    protected void setHasMore(boolean hasMore) {
        // Updates the flag that onTabItemClick later reads for the footer, as well as the page's
        // "more" view and the footer shown now.
        commentNav.hasMore = hasMore;
        setMoreViewVisible(hasMore);
        setFooterVisible(hasMore);
    }

    /**
     * The publisher for a comment or reply; hasDraft tells pages that build their own mode whether
     * a draft is kept. By default the common mode.
     */
    protected MiniPublisherMode createPublisherMode(String hint, long replyId, long ownerId, boolean hasDraft) {
        // By default hasDraft is ignored, and the draft lookup in the three-argument version runs
        // anyway.
        return createPublisherMode(hint, replyId, ownerId);
    }

    /**
     * initNavBeans must run before setNavBeans, because it fills navBeans. Both bars get this
     * fragment as their click listener, so a tap on either ends in onTabItemClick.
     */
    private void initNavHost() {
        stickyNavTop = (StickyNavHost) contentView.findViewById(R.id.comment_fragment_top_sticky_nav_layout);
        stickyNavHead = new StickyNavHost(hostActivity);
        initNavBeans(stickyNavTop, stickyNavHead);
        stickyNavTop.setTabItemClickListener(this);
        stickyNavHead.setTabItemClickListener(this);
        stickyNavTop.setShowTopLine(false);
        navSubject = new StickNavHostSubject();
        navSubject.attach(stickyNavTop);
        navSubject.attach(stickyNavHead);

        navSubject.setNavBeans(navBeans);
    }

    private void initEmptyFooter() {
        footerLayout = new RelativeLayout(getActivity());
        footerLayout.setBackgroundColor(Color.WHITE);
        // The footer fills what is left of the screen after the status bar, title bar, top tab bar
        // and 80dp, so even an empty tab can scroll its tabs up to the top. Example: screen
        // 1920px, status bar 60, title bar 144, tab bar 0 (not yet measured) and 80dp at density 3
        // = 240 give 1920 - 60 - 144 - 0 - 240 = 1476px.
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Variables.screenHeight - Variables.statusBarHeight
                        - getResources().getDimension(R.dimen.titlebar_height) - stickyNavTop.getHeight()
                        - Methods.computePixelsWithDensity(80)));
        footerLayout.setLayoutParams(p);
        listView.addFooterView(footerLayout);

        RelativeLayout.LayoutParams childParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyHintView = new TextView(getActivity());
        emptyHintView.setTextSize(15);
        emptyHintView.setTextColor(Color.parseColor("#999999"));
        emptyHintView.setGravity(Gravity.CENTER);
        // The hint sits 70dp down for clickType 4 and 170dp down for every other entry.
        childParam.topMargin = Methods.computePixelsWithDensity(clickType == 4 ? 70 : 170);
        childParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emptyHintView.setLayoutParams(childParam);
        footerLayout.addView(emptyHintView);

        // The hint starts hidden. It is shown later by onTabItemClick, onNavSelected or
        // onNavRefreshed when the selected tab has a total of 0.
        setEmptyHintVisible(false);
        addMoreView();
    }

    /** Hook: a page adds its own "more" view to footerLayout here. */
    public void addMoreView() {
    }

    /** Hook: shows or hides the page's own "more" view; called with whether more comments exist. */
    protected void setMoreViewVisible(boolean visible) {
    }

    /** Hook run when a comment page has been parsed and the count is known. */
    protected void onCommentsLoaded() {
    }

    /** Hook run when a refresh has emptied the comment list. */
    protected void onCommentsCleared() {
    }

    /** Whether the page takes comments; pages that close comments answer false. */
    protected boolean isCommentEnabled() {
        return true;
    }

    /** Hint of the comment publisher. */
    public String getHint() {
        return inputHint;
    }

    /**
     * A comment with a non-empty voice URL gets an AudioModel built from its voice fields before
     * it is appended, so the adapter can play it.
     */
    protected void addComment(CommentItem item) {
        if (item.getVoiceUrl() != null && !"".equals(item.getVoiceUrl())) {
            // 根据语音的URL和长度等属性生成AudioModel
            item.setAudio(new AudioModel(0L, item.getVoiceUrl(),
                    item.getVoiceId(), item.getVoiceLen(),
                    item.getVoiceSize(), item.getVoiceRate(), item.getVoicePlayCount(), item.getId(), true));
        }

        commentItems.add(item);
    }

    private BroadcastReceiver messageReceiver;

    private BroadcastReceiver deleteFeedReceiver;

    /**
     * Called from onEnterAnimationEnd. onDestroy unregisters each receiver only if it was created,
     * so a page destroyed before its enter animation ended has nothing to unregister.
     */
    private void registerReceivers() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For share-to-chat broadcasts, target_type chooses contacts, room or session data
                // for the dialog; any other value shows nothing.
                MessageHistory history = (MessageHistory) intent.getSerializableExtra(
                        "feed_message");
                FeedShareDialog dialog = new FeedShareDialog(hostActivity);

                String targetType = intent.getStringExtra("target_type");
                if ("contacts".equals(targetType)) {
                    dialog.setContactsData(history,
                            (ArrayList) intent.getSerializableExtra("contact"));
                    dialog.show();
                } else if ("room".equals(targetType)) {
                    dialog.setRoomData(history, (Room) intent.getSerializableExtra("room"));
                    dialog.show();
                } else if ("session".equals(targetType)) {
                    dialog.setSessionData(history, (Session) intent.getSerializableExtra("session"));
                    dialog.show();
                }
            }
        };
        hostActivity.registerReceiver(messageReceiver,
                new IntentFilter("com.meltavex.mobile.android.COMMENT_FEED_TO_TALK_ACTION"));
        deleteFeedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the -1 default is rejected. The id in the broadcast must match feedId, and
                // the page is popped only while its activity is alive.
                long deletedFeedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
                if (-1L != deletedFeedId && deletedFeedId == feedId && getActivity() != null
                        && !getActivity().isFinishing()) {
                    getActivity().popFragment();
                }
            }
        };
        // Registered as not exported, so only broadcasts sent from inside the app reach it.
        ContextCompat.registerReceiver(hostActivity, deleteFeedReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initListView() {
        // 初始化List

        listView = (NewsFeedScrollOverListView) contentView
                .findViewById(R.id.pullDownListView);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setScrollingCacheEnabled(false);
        // The list selector is set only below API 21; newer devices keep the list's default
        // selector.
        if (Build.VERSION.SDK_INT < 21) {
            listView.setSelector(R.drawable.common_list_selector);
        }


        emptyErrorView = new EmptyErrorView(hostActivity, null, listView);

        headerContainer = new LinearLayout(hostActivity);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // The header container is the list's header, holding the feed view and the in-list tab
        // bar. The list positions that put the tabs at the top count this header.
        listView.addHeaderView(headerContainer);
        listView.setFooterDividersEnabled(false);
        // The load-more footer starts hidden. It is shown once a tab reports hasMore.
        setFooterVisible(false);

        emptyFooterView = new View(getActivity());
        emptyFooterView.setId(R.id.comment_empty_view);
        emptyFooterView.setClickable(true);
        // Added after the header container, before the empty-hint footer that initEmptyFooter
        // adds.
        listView.addFooterView(emptyFooterView);

        initProgressBar(contentView);

        // initNavHost creates stickyNavHead, which refreshHeader then adds to the header
        // container. initEmptyFooter reads stickyNavTop's height, so this order must stay as it
        // is.
        initNavHost();

        refreshHeader();

        //如果没有数据，插入一个空的footer
        initEmptyFooter();

        //对于不同的类型，初始化列表对象
        initSubViews();


    }

    /**
     * Called only when the arguments carry no head URL. The answer arrives off the UI thread, so
     * parsing and setHeadUrl are posted to the application handler. With several entries in
     * url_list, the loop keeps the tiny_url of the last one; a missing or empty list sets "". An
     * error answer changes nothing.
     */
    private void loadHeadUrl(long uid) {
        ServiceProvider.getHeadUrlbyUid(uid, 1, new INetResponse() {
            @Override
            public void response(final INetRequest req, JsonValue obj, Throwable error) {
                if (obj instanceof JsonObject) {
                    final JsonObject root = (JsonObject) obj;
                    if (Methods.noError(req, root)) {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                String url = "";
                                JsonArray jsonArray = root.getJsonArray("url_list");
                                if (jsonArray != null) {
                                    int size = jsonArray.size();
                                    if (size > 0) {
                                        // 可能有多尺寸的头像获取
                                        for (int i = 0; i < size; i++) {
                                            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                                            jsonObject = jsonObject.getJsonObject("user_urls");
                                            url = jsonObject.getString("tiny_url");
                                        }
                                    }
                                }
                                setHeadUrl(url);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Without a header region, a URL that arrives late is dropped.
     */
    protected void setHeadUrl(final String url){
        if (headRegion == null) {
            return;
        }

        headView.setHeadUrl(url);
    }

    /**
     * The header starts hidden and is shown by showContent or by its idle handler. The feed's own
     * interaction buttons are removed, because the publisher bar provides those actions.
     */
    private void setupHeadView() {
        if (headRegion == null) {
            return;
        }

        setHeadVisible(false);
        headView = (NewsfeedHeadView) headRegion.findViewById(R.id.newsfeed_head_region);

        headRegion.findViewById(R.id.feed_interaction_buttons)
                .setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragmentFlipPage(true);
    }


    @Override
    public void onDestroy() {
        if (isInitProgressBar()) {
            dismissProgressBar();
        }

        setFooterVisible(false);

        RelationSynchManager.getInstance().removeListener("key_base_comment_fragment");

        if (messageReceiver != null && hostActivity != null) {
            hostActivity.unregisterReceiver(messageReceiver);
        }
        if (deleteFeedReceiver != null && hostActivity != null) {
            hostActivity.unregisterReceiver(deleteFeedReceiver);
        }


        super.onDestroy();
    }


    /**
     * presenters must exist before requestAll, which calls requestLikes and requestGifts on them.
     * resetNav runs first, so the chosen tab's adapter is already on the list when the answers
     * arrive.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);

        showProgressBar();
        resetNav();
        //初始化喜欢和礼物的相关处理
        initLikePresenter();
        initGiftPresenter();
        // 网络请求
        onPrepareData();
        requestAll(true);

        checkRelation();

        registerReceivers();
    }

    /**
     * On the viewer's own item only the "more" button is shown. Otherwise the relation is looked
     * up: 1 shows a disabled hint, 2 shows a clickable button that calls watchSingle, and 0 or any
     * other value shows the "more" button.
     */
    private void checkRelation() {
        if (userId == Variables.user_id) {
            showMoreButton();
            return;
        }
        NewsfeedRelationUtil.getRelation(userId, new NewsfeedRelationUtil$onRelationResponse() {
            @Override
            public void onRelation(final int relation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (rightTitleView != null) {
                            switch (relation) {
                                case 0:
                                    showMoreButton();
                                    break;
                                case 1:
                                    rightTitleView.setVisibility(View.VISIBLE);
                                    rightTitleView.setText(hostActivity.getString(R.string.list_apply_watch_hint));
                                    rightTitleView.setClickable(false);
                                    rightTitleView.setTextAppearance(RenrenApplication.getContext(), R.style.list_relation_disable);
                                    break;
                                case 2:
                                    rightTitleView.setVisibility(View.VISIBLE);
                                    rightTitleView.setText(hostActivity.getString(R.string.terminal_no_watch_hint));
                                    rightTitleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RelationUtils.watchSingle(userId, false, null);
                                        }
                                    });
                                    rightTitleView.setClickable(true);
                                    rightTitleView.setTextAppearance(RenrenApplication.getContext(), R.style.list_relation);
                                    rightTitleView.setBackgroundResource(R.drawable.common_btn_gold_normal);
                                    break;
                                default:
                                    showMoreButton();
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the next page of the selected tab only. Example: with the comment tab on page 1, a
     * pull-up makes pageNumber and commentNav.pageIndex 2 and clears isRefreshing, so
     * parseComments appends instead of replacing. When no tab is selected yet (-1), nothing
     * happens.
     */
    @Override
    public void onMore() {

        switch (NavBean.sLastPageIndex) {
            case NAV_COMMENT:
                pageNumber++;
                isRefreshing = false;
                commentNav.pageIndex++;
                commentNav.isRefresh = false;
                newCommentRequest(false);
                break;
            case NAV_GIFT:
                giftNav.pageIndex++;
                giftNav.isRefresh = false;
                requestGifts(false);
                break;
            case NAV_LIKE:
                likeNav.pageIndex++;
                likeNav.isRefresh = false;
                requestLikes(false);
                break;
        }
    }

    /**
     * Every tab goes back to page 1 in refresh mode before the batch is sent, so each answer
     * replaces its list.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageNumber = 1;
        for (NavBean bean : navBeans) {
            bean.isRefresh = true;
            bean.pageIndex = 1;
        }
        requestAll(true);
    }

    /**
     * The comment request is at index 0 and likes at index 1. Gifts are at index 2 only when the
     * gift tab exists. With instantRun false, the caller sends the array. The comment slot holds
     * whatever requestComment returns, which is null by default.
     */
    public INetRequest[] requestAll(boolean instantRun) {
        int length = useTopNavOnly ? 2 : 3;
        INetRequest[] requests = new INetRequest[length];
        requests[0] = newCommentRequest(true);
        requests[1] = requestLikes(true);
        if (!useTopNavOnly) {
            requests[2] = requestGifts(true);
        }
        if (instantRun) {
            ServiceProvider.batchRun(requests);
        }
        return requests;
    }

    /**
     * Builds the plain-comment mode: replyId and ownerId of 0 give the draft key "sourceId-0-0".
     * onCommentClick calls this again to switch back from a reply to a plain comment.
     */
    protected void setupPublisher() {
        resetMiniPublisher();
        MiniPublisherMode mode = createPublisherMode(getHint(), 0, 0);

        setupPublisherLike(mode);

        applyPublisherMode(mode);

        refreshMiniPublisher();
    }

    public void setupPublisherLike(MiniPublisherMode mode) {
        // On the first call likeData is replaced by a wrapper around the current value and
        // registered with LikeManager; later calls reuse it. getLikeData returns null until this has run.
        if (!(likeData instanceof CommentLikeUiUpdater)) {
            likeData = new CommentLikeUiUpdater(likeData, this);
            LikeManager.getInstance().register(likeData);
        }
        mode.setLikeData(likeData);

        // Both listener kinds also switch the list to the like tab. Without a group, a touch
        // listener carries the source tag and the page password. With a group, a click listener is
        // built with groupId.
        if (-1 == groupId) {

            LikeOnTouchListener listener = new LikeOnTouchListener(likeData, 6) {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onTabItemClick(NAV_LIKE);
                    return super.onTouch(v, event);
                }
            };

            listener.setSource("comment_detail");
            listener.setPassword(password);
            mode.setLikeOnTouchListener(listener);

        } else {
            mode.setLikeClickListener(new LikeClickListener(likeData, groupId, 6) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    onTabItemClick(NAV_LIKE);
                }
            });
        }
    }

    protected int getLayoutId() {
        return R.layout.comment_fragment_layout;
    }

    private void clearComments() {
        if (null != tempComments) {
            tempComments.clear();
        }
    }

    /**
     * Set by initNavBeans when gifts cannot be sent. requestAll then builds two requests instead
     * of three.
     */
    private boolean useTopNavOnly;

    protected int navCount = 3;

    /**
     * With gifts allowed, slots 0, 1 and 2 hold gift, comment and like. Without gifts, i + 1
     * shifts the types. Example: navCount 2 gives i = 0 → type index 1 (comment) and i = 1 → 2
     * (like), and giftNav stays null. getNav(NAV_GIFT) then returns null, so onTabItemClick
     * ignores the gift tab.
     */
    protected void initNavBeans(StickyNavHost stickyNavHostRoot, StickyNavHost stickyNavHostHead) {
        if (!NewsfeedUtils.canSendGift(feedType, getUid())) {
            navCount--;
            useTopNavOnly = true;
        }

        navBeans = new NavBean[navCount];
        for (int i = 0; i < navCount; i++) {

            int navIndex;
            if (useTopNavOnly) {
                navIndex = i + 1;
            } else {
                navIndex = i;
            }
            switch (navIndex) {
                case 0:
                    navBeans[i] = new NavBean(NAV_GIFT, new GiftListAdapter(hostActivity));
                    giftNav = navBeans[i];
                    break;
                case 1:
                    CommentAdapter adapter = new CommentAdapter(this, getSourceId(), getCommentType(), -1);
                    adapter.setOwnerUid(userId);
                    navBeans[i] = new NavBean(NAV_COMMENT, adapter);
                    commentNav = navBeans[i];
                    break;
                case 2:
                    navBeans[i] = new NavBean(NAV_LIKE, new LikeListAdapter(hostActivity));
                    likeNav = navBeans[i];
                    break;
            }
            // Every bean shares the one list. Its scroll listener is told about both tab bars so
            // it can show or hide the top one as the in-list one scrolls.
            navBeans[i].listView = listView;
            navBeans[i].scrollListener = new NavListViewScrollListener(navBeans[i]);
            navBeans[i].scrollListener.setHeaderViews(stickyNavHostRoot, stickyNavHostHead);

            navBeans[i].text = getCommentSource();
            navBeans[i].anchorType = getUid();
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * Returns the activity captured in createContentView, so it is null before the content view
     * exists.
     */
    @Override
    public Activity getContext() {
        return hostActivity;
    }

    @Override
    public View getLeftView(Context c, ViewGroup parentView) {
        View v = super.getLeftView(c, parentView);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_btn_back_selector_2017));
        }

        return v;
    }

    /**
     * The title view is created once. On each call, a non-null title from onSetTitleString
     * replaces the fixed fallback text.
     */
    @Override
    public View getMiddleView(Context c, final ViewGroup parentView) {
        if (middleTitleView == null) {
            middleTitleView = TitleBarUtils.createTitleTextView(c);

            middleTitleView.setTextColor(getResources().getColor(R.color.title_color));
            registerTitleBarView(middleTitleView);

            if (!TextUtils.isEmpty("详情")) {
                middleTitleView.setText("详情");
            }
        }
        String title = onSetTitleString();
        if (title != null) {
            middleTitleView.setText(title);
        }
        return middleTitleView;

    }

    /**
     * Each call creates a new view and replaces rightTitleView. Relation and "more" code always
     * act on the latest one. It stays without text until checkRelation or a relation change fills
     * it.
     */
    @Override
    public View getRightView(Context c, ViewGroup parentView) {

        rightTitleView = new TextView(getActivity());
        rightTitleView.setTextSize(13);
        rightTitleView.setGravity(Gravity.CENTER);
        int width = getResources().getDimensionPixelSize(R.dimen.list_relation_width);
        int height = getResources().getDimensionPixelSize(R.dimen.list_relation_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.rightMargin = DisplayUtil.dip2px(15);
        rightTitleView.setLayoutParams(lp);
        return rightTitleView;

    }


    /**
     * Unknown types fall back to the comment tab through getNav; only a missing gift or like bean
     * returns early. Tab colours and the empty hint update even for the tab already selected, but
     * the adapter swap, scroll restore and footer update happen only on a real change.
     */
    @Override
    public void onTabItemClick(int index) {
        NavBean nav = getNav(index);
        if (nav == null) {
            return;
        }
        // 改变标签颜色
        navSubject.selectTab(index);

        // -1 means no tab has been chosen since resetNav, so the first selection does not touch
        // the empty hint.
        if (NavBean.sLastPageIndex != -1) {
            applyEmptyHint(nav.totalCount == 0, nav.type);
        }

        if (nav.type == NavBean.sLastPageIndex) {
            return;
        }

        NavBean.sLastPageIndex = nav.type;

        // 切换adapter
        listView.setAdapter(nav.adapter);
        listView.setOnScrollListener(nav.scrollListener);

        // 设置列表初始位置
        if (stickyNavTop.getVisibility() == View.VISIBLE) {
            if (nav.firstVisiblePosition < 2) {
                //减去1px将二者贴合在一起
                listView.setSelectionFromTop(2, stickyNavTop.getHeight() - Methods.computePixelsWithDensity(1));
            } else {
                listView.setSelectionFromTop(nav.firstVisiblePosition, nav.firstVisibleOffset);
            }
        } else {
            listView.setSelectionFromTop(NavBean.firstVisibleItem, NavBean.scrollOffset);
        }

        setFooterVisible(nav.hasMore);
    }

    @Override
    public NavBean getNavAt(int index) {
        return navBeans[index];
    }

    /**
     * Reads the arguments every comment page has. Pages with arguments of their own override
     * readArguments and call this from there.
     */
    protected void readArgs(Bundle bundle) {
        parseCommonArgs(bundle);
    }

    /**
     * The chain readArguments → restoreState → readArgs → parseCommonArgs lets a page override at
     * whichever level it needs. The common keys are read only if the override still calls down the
     * chain.
     */
    protected void readArguments(Bundle bundle) {
        restoreState(bundle);
    }

    protected void parseCommonArgs(Bundle extras) {
        userId = extras.getLong("uid", 0L);
        commentOwnerId = userId;
        userName = extras.getString("user_name");
        pageUrl = extras.getString("page_url");
        headUrl = extras.getString("head_url");
        time = extras.getString("time");
        originPageId = extras.getLong("origin_page_id");
        sourceId = extras.getLong("source_id", 0L);
        shareCount = extras.getInt("share_count");
        // The class loader must be set before getParcelable so the like record can be unparceled.
        // The cast fails if "like" holds a different parcelable type; a missing value is replaced
        // by an empty LikeDataImpl.
        extras.setClassLoader(LikeDataImpl.class.getClassLoader());
        likeData = (LikeDataImpl) extras.getParcelable("like");
        if (likeData == null) {
            likeData = new LikeDataImpl();
        }
        lbsId = extras.getLong("lbs_id", 0L);
        lbsId = extras.getLong("lbs_id", 0L);
        pid = extras.getString("pid");
        placeName = extras.getString("place_name");
        address = extras.getString("address");
        latitude = extras.getLong("latitude", 0L);
        longitude = extras.getLong("longitude", 0L);
        feedType = extras.getInt("feed_type", -1);
        feedId = extras.getLong("feed_id", -1L);
        // An argument bundle without "feed_id" means the page was opened by ids only; feedId is
        // then -1 and the feed detail has to be fetched.
        needLoadFeedDetail = !extras.containsKey("feed_id");
        newsfeedItem.showStyle = extras.getLong("show_style", 0L);
        feedModel = newsfeedItem;
        fromType = extras.getInt("fromType", -1);
        isShareFlag = extras.getBoolean("is_share_flag", false);
        commentLog = extras.getString("comment_log");
        fromName = extras.getString("fromName");
        extras.getSerializable("gameScoreInfo");
        privacy = extras.getInt("privacy", 99);
        // These three keys come from the original arguments, not from extras, so a restored page
        // keeps its group and entry type.
        groupId = args.getLong("group_id", -1L);
        groupAlbumId = args.getLong("group_album_id");
        clickType = args.getInt("click_type", 4);
        vipUrl = extras.getString("vip_url");
        nobilityUrl = extras.getString("nobility_url");
        showNobilityIcon = extras.getBoolean("show_nobility_icon", false);
        officialUrl = extras.getString("official_url");
    }

    /**
     * from_message is written as true here, while putFeedArgs writes false, so restored state can
     * be told apart from fresh arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("uid", userId);
        outState.putString("user_name", userName);
        outState.putLong("source_id", sourceId);
        outState.putInt("fromType", fromType);
        outState.putBoolean("from_message", true);
    }

    public void setupHeader() {
        if (headRegion == null) {
            return;
        }
        // The subtitle prefers the place name, then the address, then "".
        String description = "";
        if (!TextUtils.isEmpty(placeName)){
            description = placeName;
        } else if (!TextUtils.isEmpty(address)){
            description = address;
        }
        headView.setData(headUrl, redHostFlag, starFlag, userName, showNobilityIcon, nobilityUrl, vipUrl, time, description, officialUrl);

        // 异步设置头像
        if (TextUtils.isEmpty(headUrl)) {
            if (!Utils.isSystemAccount(getUid())) {
                loadHeadUrl(userId);
            }
        }
        headView.setOnHeaderClickListener(new NewsfeedHeadView.OnHeaderClickListener() {
            @Override
            public void onHeadClick() {
                // A null name is replaced with "" before the click listener is built from it.
                if (userName == null) {
                    userName = "";
                }
                createUserClickListener(userId, userName).onClick(headView);
            }

            @Override
            public void onHeadLongClick() {
                createBinder().createLongClickListener(userName).onLongClick(headView);
            }

            @Override
            public void onVipClick() {
                LiveVipService.openVipPage(hostActivity, true, null, null);
            }
        });

    }

    public NavBean getNav(int i) {
        switch (i) {
            case NAV_GIFT:
                return giftNav;
            case NAV_LIKE:
                return likeNav;

            case NAV_COMMENT:
            default:
                return commentNav;

        }
    }

    /**
     * Maps clickType to the first tab: 1 and 5 open gifts, 3 opens likes, and anything else,
     * including the default 4, opens comments. For clickType 1 this call also opens the gift menu
     * anchored on the empty footer, so resetNav opens the menu as the page loads.
     */
    protected int getNavType() {
        switch (clickType) {
            case 1:
                VideoGiftMenuUtils.getInstance().show2(emptyFooterView, userId, likeData.getLikeId(),
                        createGiftSuccessListener(emptyFooterView));
                return 1;
            case 3:
                return 3;
            case 5:
                return 1;
            default:
                return 2;
        }
    }

    private OnSendGiftSuccessListener giftSuccessListener;

    public String getPassword() {
        return password;
    }

    public void setPassword(String mPassword) {
        this.password = mPassword;
    }

    /**
     * The answer to posting a comment. All handling runs on the UI thread through the host
     * activity.
     */
    protected INetResponse createCommentResponse() {
        return new INetResponse() {
            @Override
            public void response(final INetRequest req, final JsonValue obj, Throwable error) {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (obj != null && obj instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) obj;
                            if (Methods.noError(req, jsonObject, true)) {
                                int result = (int) jsonObject.getNum("result");
                                int code = (int) jsonObject.getNum("code");
                                boolean isCode = "success".equalsIgnoreCase(jsonObject.getString("code"));
                                // The send counts as successful when result + code + (1 if code
                                // reads "success") equals exactly 1. For numeric fields, result 1
                                // with code 0 gives 1 + 0 + 0 = 1. Result 1 with code 1 gives 2
                                // and is reported as a failure.
                                if (result + code + (isCode ? 1 : 0) == 1) {
                                    scrollToNewComment = true;
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.comment_success), false);
                                    refreshData(false);
                                    Intent intent = new Intent();
                                    intent.setAction("CHANGE_FEED_COMMENT_COUNT");
                                    // getCommentCount still holds the old total here, because the
                                    // reload has only been requested; that is why 1 is added.
                                    intent.putExtra("commentCount", getCommentCount() + 1);
                                    intent.putExtra("sourceId", getSourceId());
                                    RenrenApplication.getContext().sendBroadcast(intent);
                                } else {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.publisher_comment_failed), false);
                                }
                            }
                            // Any error view is hidden when no comments are loaded, so the
                            // publisher answer never leaves a stale error on screen.
                            if (getComments() == null || getComments().size() == 0) {
                                emptyErrorView.hide();
                            }
                            refreshData(false);

                        }
                    }
                });
            }
        };
    }

    /**
     * Hook run after a password from the dialog has been stored with setPassword. A page resends
     * its requests here.
     */
    public void onPasswordOk() {

    }

    /**
     * Runs only on a refresh. It empties the accumulated comments, shrinks the blank footer back
     * to 0 height and gives the adapter an empty list before the new page is parsed.
     */
    protected void clearCommentsOnRefresh() {
        if (!isRefreshing) {
            return;
        }

        if (commentItems != null) {
            commentItems.clear();
            if (emptyFooterView != null) {
                emptyFooterView.setMinimumHeight(0);
            }
            setCommentItems(commentItems);
            onCommentsCleared();
        }

    }

    /**
     * Plain holder of the fields a comment-deletion request can need; commentFrom names the kind
     * of item the comment belongs to.
     */
    public static class DeleteCommentParameters {
        // 需要附加的评论来源值
        public enum CommentFrom {
            BLOG,
            PHOTOS,
            PLACE,
            SHORTVIDEO,
            STATUS,
            COMMENT,
            SHARE,
            VOICESTATUS
        }

        public CommentFrom commentFrom;

        public String content;
        public String title;
        public float rating;
        public String url;
        public String extra;
        public long commentId;
        public long ownerId;
        public long sourceId;
        public long replyId;
        public long feedId;
        public long albumId;
        public long photoId;
        public long placeId;
        public long groupId;
        public int type;
        public long latitude, longitude;
        public long videoId;
        public String placeName;
        public String address;

        public DeleteCommentParameters(CommentFrom from) {
            commentFrom = from;
        }
    }

    /**
     * Space in pixels between two single head items laid out in a row (10dp).
     */
    public static int likeItemSpacing = (int) android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 10,
            android.content.res.Resources.getSystem().getDisplayMetrics());

    /**
     * Holds one head item of R.layout.like_list_item: the first column is used, the other columns
     * are hidden.
     */
    public static class CommentLikeItemViewHolder {
        public View itemView;
        public LinearLayout column;
        public com.meltavex.mobile.android.img.recycling.view.RoundedImageView headImage;
        public ImageView likeStar;
        public ImageView likeAnchor;
        public TextView nameView;
        public View image;
        public TextView countView;

        public CommentLikeItemViewHolder(View itemView) {
            this.itemView = itemView;
            column = (LinearLayout) itemView.findViewById(R.id.columnone);
            headImage = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) itemView.findViewById(R.id.headone);
            likeStar = (ImageView) itemView.findViewById(R.id.likestarone);
            likeAnchor = (ImageView) itemView.findViewById(R.id.likeanchorone);
            nameView = (TextView) itemView.findViewById(R.id.nameone);
            image = itemView.findViewById(R.id.imageone);
            countView = (TextView) itemView.findViewById(R.id.countone);
            // The layout row has four columns; only the first is used, and any other column found
            // is hidden.
            int[] otherColumns = {R.id.columntwo, R.id.columnthree, R.id.columnfour};
            for (int id : otherColumns) {
                View other = itemView.findViewById(id);
                if (other != null) {
                    other.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds one head item: head image, name and count text; a click on the item goes to the
     * listener. Like marks and the extra image are hidden.
     */
    public static void bindHeadItem(CommentLikeItemViewHolder holder, HeadListItem item,
            String headUrl, String count, View.OnClickListener clickListener) {
        // The default head image is used both as the placeholder and for a failed load.
        com.meltavex.mobile.android.img.recycling.LoadOptions options =
                new com.meltavex.mobile.android.img.recycling.LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        holder.headImage.loadImage(headUrl, options, null);
        holder.nameView.setText(item.name);
        holder.countView.setText(count);
        holder.likeStar.setVisibility(View.GONE);
        holder.likeAnchor.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(clickListener);
    }


    // 用于详情界面,防止误点情况,需要提前pause
    protected void pauseSound(){
        // Playing, suspended and loading sounds are paused; other player states are left alone.
        SoundPlayer.State state = SoundPlayer.getInstance().getState();
        if(state == SoundPlayer.State.PLAYING || state == SoundPlayer.State.SUSPENDED || state == SoundPlayer.State.LOADING){
            SoundPlayer.getInstance().pause();
        }
    }

    private class CommentLikeUiUpdater extends AbsLikeUiUpdater {

        private CommentLikeUiUpdater(LikeData likeData, BaseFragment context) {
            super(likeData, null, context);
        }

        @Override
        public void onLikeStateChanged(final boolean like) {
            super.onLikeStateChanged(like);
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    // A like adds 1 to the total and to the current user's status. An unlike
                    // subtracts all of the user's likes and sets their status to 0. Example:
                    // status 3 and total 10 → after unlike, total 7 and status 0.
                    if (like) {
                        likeNav.totalCount++;
                        likeNav.getCurrentUser().status++;
                    } else {
                        likeNav.totalCount -= likeNav.getCurrentUser().status;
                        likeNav.getCurrentUser().status = 0;
                    }
                    likeNav.adapter.notifyDataSetChanged();
                    onNavSelected(likeNav);
                    getMiniPublisherView().refreshLikeView();
                }
            });
        }
    }

    /**
     * Returns the wrapped LikeDataImpl only after setupPublisherLike has wrapped likeData. Before
     * that, or when the wrapped object is another type, the result is null.
     */
    protected LikeDataImpl getLikeData() {
        try {
            if (null != likeData && likeData instanceof AbsLikeDataWrapper) {
                if (((AbsLikeDataWrapper) likeData).getBase() instanceof LikeDataImpl) {
                    return (LikeDataImpl) (((AbsLikeDataWrapper) likeData).getBase());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    // 重新加载前清空点赞数据和点赞栏的计数, 旧的计数不会带到新数据里
    protected void resetLikeBar() {
        if (likeData instanceof AbsLikeDataWrapper) {
            ((AbsLikeDataWrapper) likeData).setBase(new LikeDataImpl());
        }
        if (likeNav != null) {
            likeNav.totalCount = 0;
        }
    }

    //刷新点赞数据
    protected void applyLike(LikeDataImpl data) {
        // Data without a like id is ignored. Only a wrapped likeData gets the new base, but the
        // publisher's like view is redrawn in both cases.
        if (data != null && !TextUtils.isEmpty(data.getLikeId())) {
            if (likeData instanceof AbsLikeDataWrapper) {
                ((AbsLikeDataWrapper) likeData).setBase(data);
                if (publisherMode != null && publisherMode.getLikeUpdater() != null) {
                    publisherMode.getLikeUpdater().refresh();
                }
            }
            getMiniPublisherView().refreshLikeView();
        }
    }

    // 解析 LikeInfo 中数据
    protected void updateLike(JsonObject jsonContent) {
        // Parsed on the calling thread; the result is applied on the UI thread.
        final LikeDataImpl likeData = LikeJsonParser.parse(jsonContent, userId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyLike(likeData);
            }
        });

    }

    protected abstract <T extends NewsfeedViewBinder> T createBinder();

    /**
     * The adapter gets a new copy on every call, so later appends to commentItems reach it only
     * through the next call.
     */
    protected void setCommentItems(ArrayList<CommentItem> comments) {
        ArrayList<CommentItem> items = new ArrayList<>();
        items.addAll(comments);
        ((CommentAdapter) (commentNav.adapter)).setComments(items);
    }

    protected void finishLoadMore() {

        if (null == listView) {
            return;
        }

        listView.notifyLoadMoreComplete();
    }

    /**
     * Posted to the UI thread, because answers call this from network threads. listView must exist
     * by the time the runnable runs.
     */
    protected void setFooterVisible(boolean b) {

        final boolean finalB = b;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (finalB) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });

    }

    /**
     * Only code 20001 is acted on here, by showing the deleted dialog. Returning false lets
     * showError go on; a page can return true to stop it.
     */
    public boolean handleErrorCode(JsonObject responseJson) {
        if (responseJson.getNum("error_code") == 20001L) {
            showDeletedDialog();
        }
        return false;
    }

    /**
     * On any error the list footer and in-list tabs are hidden, tab scroll syncing stops, and the
     * publisher is hidden, before the error code decides what to show.
     */
    protected void showError() {
        footerLayout.setVisibility(View.GONE);
        stickyNavHead.setVisibility(View.GONE);
        NavBean.scrollSyncEnabled = false;

        long errorCode = responseJson.getNum("error_code");

        hideMiniPublisher();

        if (emptyFooterView != null) {
            emptyFooterView.setTag("error");
        }

        if (handleErrorCode(responseJson)) {
            return;
        }


        // -99 and -97 show the no-network view and clear the list on a refresh. The three password
        // codes open the password dialog. 29008 and 200 show the server's error_msg and mark the
        // content deleted. Any other code only ends the loading indicators below.
        if (errorCode == -99 || errorCode == -97) {
            clearCommentsOnRefresh();

            emptyErrorView.showNetworkError(R.drawable.common_ic_wuwangluo, R.string.common_no_network,
                    getResources().getColor(R.color.comment_background));

            listView.refreshError(sNetworkErrorText);
            setFooterVisible(false);
        } else if (errorCode == 20701 || errorCode == 20003 || errorCode == 20105) {
            handlePasswordError(responseJson, (BaseActivity) hostActivity);
        } else if (errorCode == 29008 || errorCode == 200) {
            String errorMsg = responseJson.getString("error_msg");
            clearCommentsOnRefresh();
            emptyErrorView.showEmptyText(R.drawable.common_ic_heimingdan, errorMsg);
            isContentDeleted = true;

            listView.refreshError(errorMsg);
            setFooterVisible(false);
        }

        finishLoadMore();
        if (isInitProgressBar()) {
            dismissProgressBar();
        }
    }

    private void handlePasswordError(JsonObject responseJson, final BaseActivity activity) {
        int errorCode = (int) responseJson.getNum("error_code");
        if (errorCode == 20701 || errorCode == 20003 || errorCode == 20105) {
            final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(hostActivity).create();
            dialog.setTitleText("请输入密码");
            dialog.setupInput("", "", R.drawable.common_ic_lock);
            dialog.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = dialog.getInputText();
                    // An empty input keeps the dialog open and shows a toast. A non-empty one is
                    // stored, onPasswordOk runs, and the dialog closes.
                    if (password != null && !"".equals(password)) {
                        setPassword(password);
                        onPasswordOk();
                        dialog.dismiss();
                        return;
                    }
                    Toast.makeText(VarComponent.getRootActivity(), RenrenApplication.getContext().getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((BaseActivity) hostActivity).popFragment();
                }
            });
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    // Cancelling leaves the page as well, so the page is never left showing locked
                    // content.
                    if (hostActivity instanceof BaseActivity) {
                        ((BaseActivity) hostActivity).popFragment();
                    }
                }
            });
            dialog.show();
        }
    }

    protected void showDeletedDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The publisher is hidden and the content marked deleted before the dialog
                // appears. Both the button and dismissal while attached pop the page.
                getPublisherContainer().setVisibility(View.GONE);
                isContentDeleted = true;
                RenrenConceptDialog dialog =
                        new RenrenConceptDialog.Builder(getActivity()).setTitle(NewsfeedUtils.getString(R.string.no_content_or_delete))
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getActivity().popFragment();
                                    }
                                }).create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (isAttach) {
                            getActivity().popFragment();
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * clearCommentsOnRefresh runs before parseComments, so a refresh replaces the list while a
     * load-more appends to it. onContentLoaded then sees the same answer after the comments are
     * in.
     */
    protected void showContent() {
        emptyErrorView.hide();
        footerLayout.setVisibility(View.VISIBLE);

        stickyNavHead.setVisibility(View.VISIBLE);
        NavBean.scrollSyncEnabled = true;

        // Entry 4 shows the header at once. Other entries wait for the idle handler, which shows
        // it and then scrolls the tabs to the top.
        if (clickType == 4) {
            setHeadVisible(true);
        }

        showMiniPublisher();

        clearCommentsOnRefresh();

        clearComments();

        parseComments(responseJson);

        onContentLoaded(responseJson);

        if (isInitProgressBar()) {
            dismissProgressBar();
        }

        finishLoadMore();

        onLoadFinished();

        if (null != listView) {
            listView.notifyRefreshComplete();

            if (needsInitialScroll) {
                // The idle handler runs once the UI queue has drained, after the new rows are laid
                // out. Returning false removes it, and needsInitialScroll keeps later loads from
                // adding another.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        setHeadVisible(true);

                        if (clickType != 4) {
                            // 当tab被顶上去时，会被遮挡，所以 -1
                            listView.setSelectionFromTop(2, stickyNavTop.getHeight() - Methods.computePixelsWithDensity(1));
                        }
                        return false;
                    }
                });
                needsInitialScroll = false;
            }
        }

        // Sound is paused only when the list was replaced, not after a load-more.
        if (isRefreshing) {
            pauseSound();
        }
    }

    /**
     * 设置HeaderView的Visible
     *
     * @param b
     */
    protected void setHeadVisible(boolean b) {
        // The flag is recorded even when there is no header region.
        headerHidden = !b;
        if (null != headRegion) {
            if (b) {
                headRegion.setVisibility(View.VISIBLE);
            } else {
                headRegion.setVisibility(View.GONE);
            }
        }
    }

    protected void onContentLoaded(JsonObject mapObj) {
        // 子类重写

    }

    /**
     * 置空并重新设置HeaderView
     */
    public void refreshHeader() {

        headerContainer.removeAllViews();
        NewsfeedViewBinder binder = createBinder();
        if (binder != null) {
            headRegion = binder.rootView;
            setupHeadView();
            headRegion.setPadding(0, 0, 0, Methods.computePixelsWithDensity(10));
            listView.setHeaderDividersEnabled(true);
            if (headRegion instanceof NewsfeedItemLayout) {
                ((NewsfeedItemLayout) headRegion).setFromComment(true);
            }
            headerContainer.addView(headRegion,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        headerContainer.addView(stickyNavHead,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    @Override
    public void onNavSelected(NavBean nav) {
        // Both bars get the tab's new data. The in-list bar stays visible only while scroll
        // syncing is on, which showContent turns on and showError turns off.
        navSubject.notifyNav(nav);
        stickyNavHead.setVisibility(NavBean.scrollSyncEnabled ? View.VISIBLE : View.GONE);

        if (nav.type == NavBean.sLastPageIndex) {
            setEmptyHintVisible(nav.totalCount == 0);
        }
    }

    @Override
    public void onNavRefreshed(NavBean nav) {
        listView.notifyRefreshComplete();
        setEmptyHintVisible(nav.totalCount == 0);
        setFooterVisible(nav.hasMore);
    }

    @Override
    public void onNavLoadedMore(NavBean nav) {
        listView.notifyLoadMoreComplete();
        setFooterVisible(nav.hasMore);
    }

    protected INetRequest requestLikes(boolean batchRun) {
        // The presenter reads likeNav's page index and refresh flag, which onMore and onRefresh
        // set before calling this.
        return likePresenter.requestLikes(likeNav, false, batchRun);
    }

    protected INetRequest requestGifts(boolean batchRun) {
        return giftPresenter.requestGifts(giftNav, false, batchRun);
    }

    /**
     * The comment-list request; a page builds it in requestComment or overrides this.
     */
    @Override
    public INetRequest newCommentRequest(boolean instant) {
        return requestComment(instant);
    }

    /** Requests the first page of the page's comments (pages with their own comment request override this). */
    public void requestComments() {
        requestComment(true);
    }

    /**
     * Hook for the page's comment-list request. None by default.
     */
    public INetRequest requestComment(boolean refresh) {
        return null;
    }

    //评论页面的添加
    protected MiniPublisherMode createPublisherMode(String hint, final long replyId, final long ownerId) {
        // The mode is created once with fixed type 101, and its counts are refreshed below on
        // every call.
        if (publisherMode == null) {
            publisherMode = new MiniPublisherMode(101,
                    hint, getCommentCount(), getShareCount());
        }
        // The at-friends list is given only when the item's owner is not a page user.
        if (!Methods.isPageUser(userId)) {
            publisherMode.setAtFriendsInfo(getAtFriends());
        }

        publisherMode.setHint(hint);
        publisherMode.setCommentCount(commentNav.totalCount);
        publisherMode.setShareCount(shareCount);

        MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
        // Draft key built from source, reply and owner. Example: source 123, reply to comment 45
        // by user 678 → "123-45-678"; a plain comment → "123-0-0". Each reply target therefore
        // keeps its own draft.
        final String key = sourceId + "-" + replyId + "-" + ownerId;
        String text = dao.getDraftByKey(getContext(), key);
        publisherMode.setDraft(text);

        publisherMode.setOnSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
            @Override
            public void onSaveMode(String content) {
                MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
                dao.insertDraft(getContext(), key, content);
            }
        });

        // On send, the reply is logged, sent through sendReply, and then its draft is deleted.
        publisherMode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {
            @Override
            public void onSendText(MiniPublisherMode mode) {
                StatisticsLog.REPLY.log().setPosition(1)
                        .setType(1)
                        .setSource(String.valueOf(260))
                        .setSourceId(String.valueOf(getSourceId()))
                        .setFeedType(String.valueOf(getFeedType())).setTargetId(String.valueOf(ownerId)).commit();
                sendReply(mode, ownerId);
                MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
                dao.deleteDraftByKey(getActivity(), key);
            }
        });

        publisherMode.setOnSendCoolEmotionListener(new MiniPublisherMode.onSendCoolEmotionListener() {
            @Override
            public void onSendCoolEmotion(MiniPublisherMode mode, String content) {
                StatisticsLog.REPLY.log().setPosition(1)
                        .setType(1)
                        .setSource(String.valueOf(260))
                        .setSourceId(String.valueOf(getSourceId()))
                        .setFeedType(String.valueOf(getFeedType())).setTargetId(String.valueOf(ownerId));
                sendReply(mode, ownerId);
            }
        });

        publisherMode.setShowShare(false);
        publisherMode.setShowGift(true);

        // 点击礼物按钮跳转到礼物标签并弹出礼物面板
        publisherMode.setOnGiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onTabItemClick(NAV_GIFT);
                if (getUid() == Variables.user_id) {
                    Methods.showToast("不能给自己送礼物哦", false);
                    return;
                }
                OpLog.create("Av").setSubType("Aa").submit();
                VideoGiftMenuUtils.getInstance().show2(v, userId, likeData.getLikeId(), createGiftSuccessListener(v));

            }
        });
        // The gift button is hidden for page users and for entry 4, overriding the
        // setShowGift(true) above.
        if (Methods.isPageUser(userId) || clickType == 4) {
            publisherMode.setShowGift(false);
        }

        // Tapping the comment field rebuilds the plain-comment mode, dropping any reply target,
        // and switches to the comment tab.
        publisherMode.setOnClickCommentListener(new MiniPublisherMode.onClickCommentListener() {
            @Override
            public void onCommentClick() {
                setupPublisher();
                onTabItemClick(NAV_COMMENT);
            }
        });
        return publisherMode;
    }

    protected void sendReply(MiniPublisherMode mode, long replyUid) {
    }

    protected AtFriendsInfo getAtFriends() {
        return null;
    }

    private void putSource(JsonObject innerBundle, String source) {
        // "end" is appended to the given source, so "comment-" becomes "comment-end".
        innerBundle.put("source", source + "end");
        innerBundle.put("action", "click");
    }

    @Override
    public void onExit() {
        listView.notifyLoadComplete();
    }

    @Override
    public void refreshData(boolean isShowLoading) {
        // Every tab is reset and requested again. The progress bar appears only when asked for,
        // and the footer is hidden meanwhile.
        onRefresh();
        if (isShowLoading) {
            setFooterVisible(false);
            if (isInitProgressBar()) {
                showProgressBar();
            }
        }
    }

    @Override
    public void deleteComment(CommentItem data) {
        if (deleteResponse != null) {
            return;
        }

        deleteResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable arg2) {
                boolean first = false;
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (Methods.noError(request, json)) {

                        // A result of 1 counts as success: the page refreshes without a progress
                        // bar, runs onCommentDeleted, and broadcasts the old count minus 1.
                        if (json.getNum("result") == 1) {
                            Methods.showToast(R.string.comment_delete_success, first);
                            refreshData(first);
                            onCommentDeleted();
                            Intent intent = new Intent();
                            intent.setAction("CHANGE_FEED_COMMENT_COUNT");
                            intent.putExtra("commentCount", getCommentCount() - 1);
                            intent.putExtra("sourceId", getSourceId());
                            RenrenApplication.getContext().sendBroadcast(intent);
                        } else {
                            Methods.showToast(R.string.comment_delete_failure, first);
                        }
                        return;
                    }
                }
                Methods.showToast(R.string.comment_delete_failure, first);
            }
        };
    }

    public void onCommentDeleted() {

    }

    /**
     * 解析评论列表结果
     *
     * @param mapObj
     */
    protected void parseComments(JsonObject mapObj) {
        int count;
        boolean hasMore;

        // Group feeds of two types use the group answer: total_count, falling back to
        // comment_count when it is 0, and the server's has_more. Other answers compute hasMore.
        // Example: pageNumber 2 and count 45 give 40 < 45, so there is more; count 40 gives false.
        if (groupId > 0
                && (feedType == 1621 || feedType == 1622)) {
            count = (int) mapObj.getNum("total_count");
            if (count == 0) {
                count = (int) mapObj.getNum("comment_count");
            }
            hasMore = mapObj.getBool("has_more");
        } else {
            count = (int) mapObj.getNum("count");
            hasMore = ((pageNumber * PAGE_SIZE) < count);
        }

        commentNav.hasMore = hasMore;
        setMoreViewVisible(hasMore);
        setCommentCount2(count);
        onNavSelected(commentNav);

        // 读取评论总数
        getMiniPublisherView().setCommentCount(count);
        onCommentsLoaded();

        // With zero comments the method returns before the list is touched, and onNavSelected
        // above has already shown the empty hint for the selected tab.
        if (getCommentCount() == 0) {
            return;
        }

        setEmptyHintVisible(getCommentCount() == 0);

        emptyErrorView.hide();

        if (hasMore) {
            setFooterVisible(true);
        } else {
            setFooterVisible(false);
        }

        // Without a comment_list, the adapter is not updated.
        JsonArray listArray = mapObj.getJsonArray("comment_list");
        if (listArray == null) {
            return;
        }
        int size = listArray.size();
        if (size > 0) {
            JsonObject[] items = new JsonObject[size];
            listArray.copyInto(items);

            for (int i = 0; i < size; i++) {

                CommentItem item = new CommentItem();

                item.setUid(items[i].getNum("user_id"));
                item.setId(items[i].getNum("id"));
                item.setName(items[i].getString("user_name"));
                item.setText(items[i].getString("content"));
                item.setTime(items[i].getNum("time"));
                item.setHeadUrl(items[i].getString("head_url"));
                if (items[i].containsKey("headFrameUrl")) {
                    item.setHeadFrameUrl(items[i].getString("headFrameUrl"));
                }
                item.setWhisper((int) items[i].getNum("whisper"));
                item.setCommentedPhotoUrl(items[i].getString("commented_photo_url"));
                item.setCommentedPhotoId(items[i].getNum("commented_photo_id"));
                item.setIsMarkComment((int) items[i].getNum("is_comment_tag"));
                if (items[i].containsKey("userRedAndVipInfoResponse")) {
                    // The VIP icon URLs are read only for a non-zero VIP level; the level, star
                    // and anchor flags are set in every case.
                    final long vipLevel = items[i].getJsonObject("userRedAndVipInfoResponse").getNum("vip_level", 0L);
                    if (vipLevel != 0) {
                        item.setVipHeadIconUrl(items[i].getJsonObject("userRedAndVipInfoResponse").getString("vip_head_icon_url"));
                        item.setVipIconUrl(items[i].getJsonObject("userRedAndVipInfoResponse").getString("vip_icon_url_new"));
                    }
                    item.setVipLevel(vipLevel);
                    item.setStar(items[i].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L));
                    item.setAnchor(items[i].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L));
                }
                //直播
                if (items[i].containsKey("liveVipInfoResponse")) {
                    item.setVipState(items[i].getJsonObject("liveVipInfoResponse").getNum("liveVipState", 0L));
                    item.setVipCommentColor(items[i].getJsonObject("liveVipInfoResponse").getString("liveVipCommentColor"));
                    item.setVipLogo(items[i].getJsonObject("liveVipInfoResponse").getString("newLogo"));

                }
                //星球 贵族 logo
                if (items[i].containsKey("nobilityAndSaleResponse")) {
                    JsonObject nobilityResponse = items[i].getJsonObject("nobilityAndSaleResponse");
                    if (nobilityResponse != null && nobilityResponse.containsKey("planetNobilityUserInfo")) {
                        item.setNobilityType((int) nobilityResponse.getJsonObject("planetNobilityUserInfo").getNum("type"));
                        item.setNobilityLogo(nobilityResponse.getJsonObject("planetNobilityUserInfo").getString("logo"));
                    }
                    if (nobilityResponse != null && nobilityResponse.containsKey("salesmanInfo")) {
                        item.setSalesmanLogo(nobilityResponse.getJsonObject("salesmanInfo").getString("logoUrl"));
                        item.setSalesmanType((int) nobilityResponse.getJsonObject("salesmanInfo").getNum("type"));
                    }
                }

                if (groupId > 0) {
                    item.setGroupFeedType(true);
                }
                JsonObject audioResponse = items[i].getJsonObject("voice");

                // 转化audio
                if (audioResponse != null && audioResponse.size() > 0){
                    item.setVoiceId(audioResponse.getNum("voice_id"));
                    item.setVoicePlayCount((int) audioResponse.getNum("voice_count"));
                    item.setVoiceUrl(audioResponse.getString("voice_url"));
                    item.setVoiceLen((int) audioResponse.getNum("voice_length"));
                    item.setVoiceSize((int) audioResponse.getNum("voice_size"));
                    item.setVoiceRate((int) audioResponse.getNum("voice_rate"));

                }

                // Name and text are HTML-escaped before they go inside the font tags. A null name
                // or text is appended as the text "null".
                String prefix = new StringBuffer()
                        .append("<font color=\"#388FC3\">").append(htmlText(item.getName())).append("</font>")
                        .append(" ")
                        .append("<font color='black'>").append(htmlText(item.getText())).append("</font>")
                        .toString();
                item.setHtmlText(prefix);

                addComment(item);
            }
        }

        setCommentItems(getComments());
        // After a successful post the list scrolls so the tabs sit under the top bar, overlapping
        // it by 1px, and the flag is cleared so this happens once.
        if (scrollToNewComment) {
            // 减去1px将二者贴合在一起
            listView.setSelectionFromTop(2, stickyNavTop.getHeight() - Methods.computePixelsWithDensity(1));
            scrollToNewComment = false;
        }
    }

    public void setCommentCount2(int newCount) {
        commentNav.totalCount = newCount;
    }

    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * 获取评论列表
     *
     * @return
     */
    protected ArrayList<CommentItem> getComments() {
        return commentItems;
    }

    @Override
    public final void replyToComment(String name, long replyId, long ownerId, int whisper) {
        boolean b = whisper == 1;
        // A name becomes a hint prefix: "Ann" gives "Ann: ", and an empty name gives a null hint.
        // The default openPublisher does not use the whisper flag.
        name = TextUtils.isEmpty(name) ? null : name + ": ";
        openPublisher(name, replyId, ownerId, b);
    }

    protected void openPublisher(String hintText, long commentId, long replyUid, boolean whisper) {
        applyPublisherMode(createPublisherMode(hintText, commentId, replyUid));
    }

    protected View.OnClickListener createUserClickListener(final long uid, final String userName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on system accounts do nothing. For other users the profile opens with the
                // uid as a string, and sound is paused.
                if (Utils.isSystemAccount(uid)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(uid));
                PersonalIndexActivity.Companion.start(hostActivity, bundle);
                pauseSound();
            }
        };
    }

    /**
     * Hook: a page puts what it shares into the model here (or in fillShareModel).
     */
    public void onShareModel(ShareModel shareModel) {
        fillShareModel(shareModel);
    }

    public void fillShareModel(ShareModel shareModel) {
        // A null contentText leaves the model's content as it was.
        if (contentText != null) {
            shareModel.content = contentText;
        }
    }

    @Override
    public void clear() {

    }

    protected JsonObject createCommentParams(int replyId) {
        JsonObject json = new JsonObject();
        putSource(json, "comment-");
        putImageMode(json);
        return json;
    }

    /**
     * 回复评论参数
     */
    protected JsonObject createReplyParams(String prefix) {
        // Returns null for an empty prefix. "ecomment-" is used when the text after the reply
        // prefix is emotion text, and "comment-" otherwise.
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        JsonObject json = new JsonObject();
        String source = "ecomment-";
        if (!Methods.isEmotionText(prefix.substring(Methods.getReplyPrefixEnd(prefix)))) {
            source = "comment-";
        }
        putSource(json, source);
        putImageMode(json);
        return json;
    }

    @Override
    public void returnTop() {
        if (null != listView && null != listView.getAdapter()) {
            listView.setSelection(0);

        }
    }

    protected String getXiangJson() {
        JSONModel model = getXiangModel();
        // Returns null when the page has no model.
        return (null != model ? model.toJsonObject().toString() : null);
    }

    protected View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A deleted item shows a toast. Otherwise privacy goes back to defaultPrivacy and the
            // share uses the standard share action text.
            if (isContentDeleted) {
                Methods.showToast(noContentMessage, false);
            } else {
                privacy = defaultPrivacy;
                doShare(RenrenApplication.getContext().getResources().getString(R.string.user_action_share), getShareBundle());
            }
        }
    };

    public boolean showNobilityIcon = false;

    public String vipUrl = null;

    public String extraUrl = null;


    public void doShare(String actionText) {
        doShare(actionText, null);
    }

    public void doShare(String actionText, Bundle thirdShareBundle) {
        // A privacy other than 99 needs the share-privacy right; without it the share stops with a
        // toast.
        if (privacy != 99 && !SettingManager.getInstance().hasSharePrivacyRight()) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.share_privacy_no_right), false);
            return;
        }
        String content = "";
        // Any action text other than the standard share text, with a share handler set, sends
        // message 0 to that handler and returns. Otherwise a new share model is filled through
        // onShareModel.
        boolean yinxiangbiji = !actionText.equals(RenrenApplication.getContext().getResources().getString(R.string.user_action_share));
        getActivity();
        pendingAction = actionText;

        if (yinxiangbiji) {
            if (shareHandler != null) {
                Message msg = shareHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "";
                shareHandler.sendMessage(msg);
                return;
            }
        }

        String shareReason = getShareReason();
        if (!TextUtils.isEmpty(shareReason)) {
            content = "//" + getUserName() + ":" + shareReason;
        }

        onShareModel(new ShareModel());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wasStopped) {
            NewsfeedUtils.resumeViews(this.headRegion);
        }

        // The image mode saved in onStop is restored here, so a change made on another screen does
        // not stay after returning.
        SettingManager.getInstance().restoreImageMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        NewsfeedUtils.pauseViews(this.headRegion);
        wasStopped = true;

        SettingManager.getInstance().saveImageMode(ImageController.getInstance().getImageMode());
    }


    protected INetResponse createResponse() {
        return new INetResponse() {
            @Override
            public void response(final INetRequest req, final JsonValue obj,
                                 Throwable error) {

                // Answers that arrive after the fragment is detached are dropped. Non-JSON answers
                // also change nothing, not even requesting.
                if (isDetached()) {
                    return;
                }

                if (obj instanceof JsonObject) {

                    final JsonObject root = (JsonObject) obj;
                    // The answer is stored off the UI thread, before showContent or showError
                    // reads it there.
                    responseJson = root;

                    if (Methods.noError(req, root)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showContent();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    }
                    requesting = false;
                }
            }
        };
    }


    /**
     * Cleared by createResponse when a JSON answer arrives; pages set it themselves when they send
     * a request.
     */
    public boolean requesting;

}
