/*
 * Turns one newsfeed item into display text and user actions. The constructor stores the item and
 * an optional mini publisher, then calls init(). init() builds the time, title, content, comment
 * preview and photo-count text, keeping some on the event and writing the rest back onto the item,
 * and then runs the hooks subclasses use to register actions. Most public methods are default
 * hooks that return null or false, or that pass the call to the next hook in a chain, so a
 * subclass overrides only the link it needs. The share fields sourceId, fromUserId, sourceType,
 * sourceUrl and actionString are shared state: shareToActivityWithBar or a share click listener
 * sets them before shareHandler's messages reach sendShareRequest. The comment, share and delete
 * callbacks report their results by broadcasting intents that carry the feed id, so list screens
 * can update.
 */
package com.meltavex.mobile.android.newsfeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkCommand;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CustomOnTouchListener;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.friends.FriendsDrawableSpan;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.inform.InformFragment;
import com.meltavex.mobile.android.like.LikeClickListener;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataUpdater;
import com.meltavex.mobile.android.like.LikeExecutor;
import com.meltavex.mobile.android.like.NameClickableSpan;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Implements InitStateListener so that, when the emotion tools finish loading after this event was
 * built, onInitialized can run init() again and parse the text a second time.
 */
public abstract class NewsfeedEvent implements RenrenEmotionTools.InitStateListener {

    /**
     * Upper bound on the number of comment lines in the preview built by buildCommentPreview. With
     * 12 comments, only the last 10 are shown.
     */
    public static final int MAX_COMMENT_COUNT = 10;
    /** 可点文字之后补的零宽空格，点到行尾空白处时不会落到链接上 */
    public static final String LINK_SUFFIX = "\u200B";

    public static String getLinkSuffix() {
        return LINK_SUFFIX;
    }

    private static final String URL_PATTERN = "(http://|https://|ftp://|www\\.)[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+%/\\.\\w]+)?[//]?(\\?([\\w]+=[\\w&]+)*)?";
    /**
     * These colors are read from resources once, in the static block below, and are shared by
     * every event instance.
     */
    protected static int colorBlue;
    protected static int colorLightGray;
    protected static int colorTitleGray;
    /**
     * Menu labels loaded from string resources in the static block. TEXT_FAV is also passed as the
     * action string for collect actions, which sends them down the non-share branch of
     * shareToActivityWithBar.
     */
    public static String TEXT_DELETE;
    public static String TEXT_REPORT;
    public static String TEXT_REMOVE_LIKE;
    public static String TEXT_FAV;
    public static String TEXT_BAN;
    public static String TEXT_DEFAULT;
    public static String TEXT_FEED_TO_TALK;
    public static String TEXT_SHARE_FEED;
    public static String TEXT_SHARE_APP;
    public static String TEXT_GO_ALBUM;
    public static String TEXT_SAVE;
    public static String TEXT_CANCEL;
    public static String TEXT_SHARE_RENREN;
    /**
     * Sent as a string to StatisticsManager.logFeedAction after a successful delete.
     * statisticsPageId and FEED_TYPE copy this value once, at class initialisation, so later
     * assignments here do not reach them.
     */
    public static int statSourceType = 20;
    public static int appIdA = 600006117;
    public static int appIdB = 600002551;
    /**
     * Type codes that isSpecialId searches one by one. Their order does not matter and no lookup
     * structure is built from them.
     */
    public static int[] SPECIAL_TYPES = {2003, 2004, 2005, 2006, 2008, 2009, 2012, 2013, 2015, 2032,
            2035, 2036, 2038, 4001, 4002,
            4003, 4004, 4005, 2055, 2056,
            2057, 2058, 2060, 2061, 2062,
            2063};

    public static int[] LIVE_TYPES = {4001, 4002, 4003, 4004, 4005};

    static {
        // Needs the application context to exist when the class loads, because every color and
        // label is read from its resources here.
        Resources resources = RenrenApplication.getContext().getResources();
        NewsfeedEvent.colorBlue = resources.getColor(R.color.newsfeed_text_blue_color);
        NewsfeedEvent.colorLightGray = resources.getColor(R.color.v5_0_1_light_gray);
        NewsfeedEvent.colorTitleGray = resources.getColor(R.color.vc_0_0_1_newsfeed_title_gray);
        NewsfeedEvent.TEXT_DELETE = resources.getString(R.string.vc_0_0_1_newsfeed_delete);
        NewsfeedEvent.TEXT_REPORT = resources.getString(R.string.newsfeed_report);
        NewsfeedEvent.TEXT_REMOVE_LIKE = resources.getString(R.string.newsfeed_remove_like);
        NewsfeedEvent.TEXT_FAV = resources.getString(R.string.vc_0_0_1_newsfeed_fav);
        NewsfeedEvent.TEXT_BAN = resources.getString(R.string.vc_0_0_1_newsfeed_ban);
        NewsfeedEvent.TEXT_DEFAULT = resources.getString(R.string.NewsfeedHolder_java_2);
        NewsfeedEvent.TEXT_FEED_TO_TALK = resources
                .getString(R.string.vc_0_0_1_newsfeed_feed_to_talk);
        NewsfeedEvent.TEXT_SHARE_FEED = resources.getString(R.string.vc_0_0_1_newsfeed_share_feed);
        NewsfeedEvent.TEXT_SHARE_APP = resources.getString(R.string.newsfeed_menu_sharetoapp);
        NewsfeedEvent.TEXT_GO_ALBUM = resources.getString(R.string.photo_user_action_go_to_albume);
        NewsfeedEvent.TEXT_SAVE = resources.getString(R.string.photo_user_action_save);
        NewsfeedEvent.TEXT_CANCEL = resources.getString(R.string.dialog_cancel);
        NewsfeedEvent.TEXT_SHARE_RENREN = resources
                .getString(R.string.vc_0_0_1_newsfeed_share_to_renren);
        // ACTION_DELETE and MENU_ITEM_KEY are declared further down without initializers, so these
        // assignments are their only values. Both become the delete label.
        NewsfeedEvent.ACTION_DELETE = NewsfeedEvent.TEXT_DELETE;
        NewsfeedEvent.MENU_ITEM_KEY = NewsfeedEvent.TEXT_DELETE;
    }

    /**
     * Matches a parenthesised run of digits such as "(12)". The lazy quantifier still has to reach
     * the closing parenthesis, so all the digits are taken.
     */
    static final Pattern NUMBER_PATTERN = Pattern.compile("\\(\\d+?\\)");

    /**
     * Each row pairs two type codes that isSameTypeGroup treats as one group. A code only matches
     * codes in its own row.
     */
    private static final Integer[][] CODE_PAIRS = new Integer[][]{{4001, 2012}, {4002, 2008}, {4003, 2018}, {4004, 2038}, {4005, 2005}};
    public int extraFlag;
    /**
     * Share target state. shareToActivityWithBar or a share click listener writes it, and
     * sendShareRequest reads it later. A share message handled before any of these are set sees 0
     * and null.
     */
    private long sourceId;
    private long fromUserId;
    private int sourceType;
    private String sourceUrl;
    private String actionString;
    private NewsfeedAdapter adapter;
    /**
     * Formatted feed time from DateFormat.formatTime. timeText holds the same string as a
     * spannable.
     */
    private String dateText;
    private SpannableStringBuilder timeText;
    /**
     * Set by buildPhotoCountText only for the four photo types listed there with more than nine
     * photos. Otherwise it keeps its old value, which is null on a new event.
     */
    public SpannableStringBuilder photoCountText;
    private ArrayList<ChartTopicItem> chartTopics;
    /**
     * When set, createLikeListener returns this listener instead of building the default
     * cancel-like listener.
     */
    private View.OnClickListener cancelLikeListener;

    /**
     * The item every builder reads. The constructor also stores it in newsfeedItem, item and
     * mItem, so all four fields hold the same reference.
     */
    public NewsfeedItem feedItem = null;

    public boolean sharing = false;
    /**
     * Bound to the main looper so that CommentResponse can post its toasts and broadcasts from
     * whatever thread delivers the network response.
     */
    protected Handler mainHandler =
            new Handler(RenrenApplication.getContext().getMainLooper());

    public boolean shareLocked = false;
    // 列表里的视频正在播放(SquareRectView 设置)
    public boolean videoPlaying = false;

    /**
     * Separate from relationStatus further down. Both start as NO_WATCH.
     */
    public RelationStatus relation = RelationStatus.NO_WATCH;

    /**
     * Runs on the main looper. Message codes 0 to 12, except 3, carry a share: obj is the comment
     * text and arg2 is the page id. Code 3 goes to the onMessage hook, and any other code is
     * dropped.
     */
    protected Handler shareHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // A null obj passes through as a null comment text.
                    String commentText = (String) msg.obj;
                    int getPageId = msg.arg2;
                    Log.d("Dev_Publisher", "shareHandler pageId = " + getPageId);
                    // The share result comes back through shareResponseListener. The null
                    // INetResponse means there is no separate raw callback.
                    sendShareRequest(msg, null, commentText, getPageId, shareResponseListener);
                    break;
                case 3:
                    NewsfeedEvent.this.onMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the result of a queued share. Responses that are not JsonObjects are ignored. On
     * success it raises the local share count and broadcasts the change; on failure it shows
     * either the network toast or the generic failure toast.
     */
    protected QueueCommend.OnResponseListener shareResponseListener = new QueueCommend.OnResponseListener() {
        @Override
        public void onResponse(BaseRequest request, JsonValue jsonValue,
                               BaseRequestModel<?> requestModel) {
            if (jsonValue instanceof JsonObject) {
                JsonObject result = (JsonObject) jsonValue;
                if (Methods.noError(request, result)) {
                    // A ShareRequestModel whose getType3() is 1 stops here, with no count change,
                    // broadcast or toast.
                    if (requestModel instanceof ShareRequestModel) {
                        if (((ShareRequestModel) requestModel).getType3() == 1) {
                            return;
                        }
                    }
                    Log.d("rr", "send share success broadcast");
                    // Adds 1 to the share count. The update broadcast below sends whatever
                    // getShareCount then returns.
                    feedItem.setShareCount(feedItem.getShareCount() + 1);
                    // Types 9000 to 9009 ask the lists to refresh as a whole. Any other type gets
                    // a targeted update that carries the feed id, the new share count and the
                    // owner.
                    switch (feedItem.getType()) {
                        case 9000:
                        case 9001:
                        case 9008:
                        case 9003:
                        case 9004:
                        case 9007:
                        case 9005:
                        case 9006:
                        case 9002:
                        case 9009:
                            Intent burstIntent = new Intent(
                                    "com.meltavex.mobile.android.REFRESH_FEED_ACTION");
                            VarComponent.getCurrentContext().sendBroadcast(
                                    burstIntent);
                            break;
                        default:
                            Intent statusAction = new Intent(
                                    "com.meltavex.mobile.android.UPDATE_FEED_ACTION");
                            statusAction.putExtra("UPDATE_FEED_ID", feedItem.getId());
                            statusAction.putExtra("UPDATE_FEED_SHARE_COUNT", feedItem.getShareCount());
                            // PID falls back to the actor id when the profile model uid is 0. For
                            // example, uid 0 and actor 42 send 42.
                            statusAction.putExtra("PID", feedItem.getProfileModelUid() == 0L ? feedItem.getActorId() : feedItem.getProfileModelUid());
                            VarComponent.getCurrentContext().sendBroadcast(
                                    statusAction);
                            // Resets the player only when the second comment's audio is the clip
                            // now playing; see playNextAudio.
                            NewsfeedEvent.this.playNextAudio(feedItem.getAudioModelsOfComment());
                            break;
                    }
                    Methods.showToast("人人直播分享成功",false);
                } else {
                    // Network errors get the shared network toast and return before the generic
                    // failure toast is shown.
                    if (Methods.isNetworkError(result)) {
                        Methods.showToastByNetworkError();
                        return;
                    }
                    Methods.showToast("人人直播分享失败", false);
                }

            }
        }
    };
    /**
     * Starts as an empty array rather than null, so fillShareModel can wrap it in a list even when
     * initSharedUrls finds no image.
     */
    private String[] sharedUrls = new String[0];
    /**
     * Extra menu entries keyed by label. buildActionMap and getMoreMenuItems put these first; a
     * later entry with the same label replaces the listener but keeps this entry's position.
     */
    protected LinkedHashMap<String, View.OnClickListener> extraItems = new LinkedHashMap<String, View.OnClickListener>();
    /**
     * The host mini publisher. It is null when the event was built with the one-argument
     * constructor, and then publishWithDraft never opens anything.
     */
    public MiniPublishFragment publisher;
    /** 本地发布中的假新鲜事(xiang): 还没有服务器给的新鲜事 id */
    public boolean isFake;

    /** 没有宿主页面(迷你发布器)的新鲜事 */
    public NewsfeedEvent(NewsfeedItem item) {
        this(item, null);
    }

    /**
     * Field initializers anywhere in this class run before this constructor body, so the init()
     * call below already sees actionListeners, menuItems and the handlers. Subclass overrides
     * called from init() run before the subclass's own field initializers, so those overrides must
     * not rely on the subclass's fields.
     */
    public NewsfeedEvent(NewsfeedItem item, MiniPublishFragment fragment) {
        this.feedItem = item;
        // init() reads feedItem at once, so the item must be non-null even though this line
        // tolerates null.
        this.isFake = item != null && item.getId() == 0L;
        this.newsfeedItem = item;
        this.item = item;
        this.mItem = item;
        this.publisher = fragment;
        this.fragment = fragment;
        this.hostFragment = fragment;
        // Uses the fragment's activity when there is one. It falls back to the current activity
        // from VarComponent when there is no fragment or the fragment is detached.
        this.activity = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : VarComponent.getCurrentActivity();
        init();
    }

    /**
     * Picks the first source that has a non-empty first entry: large urls, then main urls, then
     * the compressed url, then the plain urls, but the plain urls only when the first type is
     * "photo". Only index 0 is tested, so ["", "b"] counts as empty. If nothing qualifies, the
     * previous value stays, which is the empty array on a new event.
     */
    private void initSharedUrls() {
        if (feedItem.getLargeUrls() != null && !TextUtils.isEmpty(feedItem.getLargeUrls()[0])) {
            sharedUrls = feedItem.getLargeUrls();
        } else if (feedItem.getMainUrls() != null && !TextUtils.isEmpty(feedItem.getMainUrls()[0])) {
            sharedUrls = feedItem.getMainUrls();
        } else if (feedItem.getCompressUrl() != null && !TextUtils.isEmpty(feedItem.getCompressUrl())) {
            sharedUrls = new String[]{feedItem.getCompressUrl()};
        } else if (feedItem.getUrls() != null && feedItem.getUrls().length > 0 && feedItem.getTypes() != null &&
                feedItem.getTypes().length > 0 &&
                feedItem.getTypes()[0].equals("photo") && !TextUtils.isEmpty(feedItem.getUrls()[0])) {
            sharedUrls = feedItem.getUrls();
        }
    }

    /**
     * Builds "name: content" for comment index profileuuid, with the name made clickable through
     * NameClickableSpan. It returns null when the name or id arrays are too short, the name is
     * empty, or the content is empty. buildCommentList keeps those nulls in the list, and
     * buildCommentPreview skips them.
     */
    private SpannableStringBuilder buildCommentSpan(boolean isVoiceComment, int profileuuid) {
        SpannableStringBuilder commentSsb = new SpannableStringBuilder();
        if (feedItem.getUserNameOfComment() != null && feedItem.getUserNameOfComment().length > profileuuid
                && feedItem.getUserIdsOfComment() != null && feedItem.getUserIdsOfComment().length > profileuuid
                && !TextUtils.isEmpty(feedItem.getUserNameOfComment()[profileuuid])) {
            commentSsb.append(feedItem.getUserNameOfComment()[profileuuid])
                    .append(": ");
            // The content array is not bounds-checked here; buildCommentList keeps the index below
            // its length.
            String content = feedItem.getContentOfComment()[profileuuid];
            if (!TextUtils.isEmpty(content)) {
                commentSsb.append(RichTextParser.getInstance().parseCommentText(RenrenApplication.getContext(), content));
                // The span covers only the name: for "Ann: hi" it runs from 0 to 3.
                // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span.
                commentSsb.setSpan(new NameClickableSpan(feedItem.getUserIdsOfComment()[profileuuid],
                                feedItem.getUserNameOfComment()[profileuuid]), 0,
                        feedItem.getUserNameOfComment()[profileuuid].length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return commentSsb;
            }
        }
        return null;
    }

    /**
     * Applies only to the four listed types. It uses the photo count, or the album count when the
     * photo count is 0. Only counts above 9 produce text: 12 photos and title T give the upload
     * phrase with 12, followed by T in 《》 brackets.
     */
    private void buildPhotoCountText() {
        if (getFeedItem().getType() == 709 || getFeedItem().getType() == 2013
                || getFeedItem().getType() == 4003 || getFeedItem().getType() == 2062) {
            int photoCount = feedItem.getPhotoCount();
            if (photoCount == 0) {
                photoCount = feedItem.getAlbumCount();
            }
            if (photoCount > 9) {
                String ss1 = String.format("上传了%d张照片至", photoCount);
                String ss2 = "《" + feedItem.getDisplayTitle() + "》";
                String temp = ss1 + ss2;
                photoCountText = new SpannableStringBuilder(temp);
                // Reads the same color resource as the static colorBlue; this local variable
                // shadows that field.
                int colorBlue = RenrenApplication.getContext().getResources()
                        .getColor(R.color.newsfeed_text_blue_color);
                // indexOf finds the opening 《 of the title part, because the count phrase before
                // it contains no bracket. The blue span therefore runs from the bracket to the end
                // of the text.
                photoCountText.setSpan(new ForegroundColorSpan(colorBlue)
                        , temp.indexOf(ss2), temp.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

    }

    /**
     * Builds one entry per comment index, up to the shorter of the names array and the contents
     * array. A null names array gives 0 entries. With 3 names and 2 contents, only indexes 0 and 1
     * are built.
     */
    private Vector<SpannableStringBuilder> buildCommentList() {
        Vector<SpannableStringBuilder> spanList = new Vector<SpannableStringBuilder>();
        int length = 0;
        if (feedItem.getUserNameOfComment() != null && feedItem.getUserNameOfComment().length > 0) {
            length = feedItem
                    .getUserNameOfComment().length;
        }
        if (feedItem.getContentOfComment() == null || feedItem.getContentOfComment().length < length) {
            length = feedItem.getContentOfComment() == null ? 0 : feedItem.getContentOfComment().length;
        }
        for (int i = 0; i < length; i++) {
            spanList.add(buildCommentSpan(hasValidAudio(feedItem, i), i));
        }
        return spanList;
    }

    /**
     * Both fields come from the same formatted string. The page id passed along does not change
     * what createTimeSpannable returns.
     */
    private void initTimeText() {
        this.dateText = DateFormat.formatTime(feedItem.getTime());
        this.timeText = createTimeSpannable(dateText, feedItem.getOriginPageId());
    }

    /** 同 buildCommentStatParams: 评论请求带的统计参数 */
    protected static JsonObject buildCommentExtra(NewsfeedEvent event, String commentText) {
        return buildCommentStatParams(event, commentText);
    }

    /** 可以转发: 新鲜事已在服务器上(有 id, 本地发布中的假新鲜事没有)、公开且没有被删除/屏蔽 */
    protected static boolean canForward(NewsfeedItem item) {
        return item != null && item.getId() != 0 && item.isPublic() && item.isEnabled();
    }

    protected boolean canForward() {
        return canForward(feedItem);
    }

    /**
     * Returns null unless the feed is an anchor type (feed tag 3 or 4), because getSourceTag is
     * non-null only then; in that case commentText must be non-null. The source value joins a
     * prefix, the tag and a suffix. A plain comment with a reply prefix gives
     * "comment-recommend-d", and an emotion-only comment without one gives "ecomment-recommend".
     */
    protected static JsonObject buildCommentStatParams(NewsfeedEvent event, String commentText) {
        if (event.getSourceTag() == null) {
            return null;
        }

        JsonObject innerBundle = new JsonObject();
        // atCount is the prefix length reported by Methods.getCommentPrefixLength. A positive
        // value adds "-d", and the emotion check runs only on the text after the prefix. For
        // example, a prefix of 4 in a 10-character text checks characters 4 to 9.
        int atCount = Methods.getCommentPrefixLength(commentText);
        String significance = "";
        if (atCount > 0) {
            significance = "-d";
        }

        String trineme = "";
        String remainCommentText = commentText.substring(atCount);
        boolean equivalence = Methods.isEmotionText(remainCommentText);
        if (!equivalence) {
            trineme = "comment-";
        } else {
            trineme = "ecomment-";
        }

        putStatCommon(event, innerBundle, trineme, significance);

        return innerBundle;
    }

    /**
     * A null or empty list gives null. Otherwise the method keeps the last MAX_COMMENT_COUNT
     * entries (for 12 entries, indexes 2 to 11) and joins the non-empty ones with newlines. A
     * newline follows every non-empty entry except the one at the last kept index.
     */
    private SpannableStringBuilder buildCommentPreview(
            Vector<SpannableStringBuilder> commentList) {
        if (commentList == null || commentList.size() == 0) {
            return null;
        }
        Vector<SpannableStringBuilder> temp = new Vector<SpannableStringBuilder>();
        if (commentList.size() > MAX_COMMENT_COUNT) {
            temp.addAll(commentList.subList(commentList.size() - MAX_COMMENT_COUNT,
                    commentList.size()));
        } else {
            temp.addAll(commentList);
        }
        int count = 0;
        // temp holds at most MAX_COMMENT_COUNT entries after the copy above, so count always ends
        // up equal to its size.
        if (temp.size() < MAX_COMMENT_COUNT) {
            count = temp.size();
        } else {
            count = MAX_COMMENT_COUNT;
        }
        SpannableStringBuilder result = new SpannableStringBuilder();
        for (int i = 0; i < count; i++) {
            SpannableStringBuilder ssb = temp.get(i);
            if (!TextUtils.isEmpty(ssb)) {
                result.append(ssb);
                if (i != count - 1) {
                    result.append("\n");
                }
            }
        }
        return result;
    }

    /**
     * Text-only types get no content (null), and a null description also gives null. Types 107,
     * 2005 and 9007 keep the description as plain text. Every other type goes through
     * RichTextParser, which is given the current activity.
     */
    protected SpannableStringBuilder buildContentText() {
        String resultText = isTextOnlyType(feedItem) ? null : feedItem
                .getDescription();
        SpannableStringBuilder result = null;
        if (resultText != null) {
            if (feedItem.getType() == 107
                    || feedItem.getType() == 2005
                    || feedItem.getType() == 9007) {
                result = new SpannableStringBuilder(resultText);
            } else {
                result = RichTextParser.getInstance().parseFeedText(VarComponent.getCurrentActivity(),
                        resultText, feedItem);
            }
        }
        return result;
    }

    /**
     * The eight type codes for which buildContentText returns no content.
     */
    private boolean isTextOnlyType(NewsfeedItem item) {
        return 2013 == item.getType()
                || 701 == item.getType()
                || 709 == item.getType()
                || 2004 == item.getType()
                || 103 == item.getType()
                || 9005 == item.getType()
                || 2036 == item.getType()
                || 2038 == item.getType();
    }

    /**
     * Feed tag 3 or 4. The same test also decides the ban flag when hiding a feed, the stat source
     * tag, and whether canShare refuses the feed.
     */
    public static boolean isAnchorType(NewsfeedItem item) {
        int feedTag = item.getFeedTag();
        return feedTag == 3 || feedTag == 4;
    }

    /**
     * Callback for the delete, hide and cancel-share requests. Only a no-error JsonObject with
     * result 1 counts as success. On success it broadcasts DELETE_FEED_ACTION, shows a toast, logs
     * the action, and stops SoundPlayer if the feed's audio or any comment audio is the clip now
     * playing. Network errors show a toast; other failures stay silent.
     */
    public static INetResponse createDeleteResponse(final NewsfeedItem item) {
        return new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(request, result)) {
                        int code = (int) result.getNum("result");
                        if (code == 1) {
                            Intent delIntent = new Intent(
                                    "com.meltavex.mobile.android.DELETE_FEED_ACTION");
                            delIntent.putExtra(
                                    "DELETE_FEED_ID", item.getId());
                            // PID here is the raw profile model uid, with no fallback to the actor
                            // id as in the update broadcasts.
                            delIntent.putExtra("PID", item.getProfileModelUid());
                            VarComponent.getCurrentContext().sendBroadcast(delIntent);
                            String text = RenrenApplication.getContext().getResources()
                                    .getString(R.string.NewsfeedEvent_java_2);
                            Methods.showToast(text, false);
                            StatisticsManager.logFeedAction(1,
                                    String.valueOf(NewsfeedEvent.statSourceType),
                                    String.valueOf(item.getId()),
                                    String.valueOf(item.getType()));
                            // Nothing is playing, so there is nothing to stop.
                            if (AudioModel.getPlayingUrl() == null) {
                                return;
                            } else {
                                AudioModel model = item.getAudioModel();
                                // The feed's own audio is checked before the comment clips. The
                                // first match stops the player and returns.
                                if (model != null && model.getCacheKey().equals(AudioModel.getPlayingUrl())) {
                                    SoundPlayer.getDefault().stop();
                                    return;
                                } else {
                                    AudioModel[] commentModels = item.getAudioModelsOfComment();
                                    if (commentModels != null) {
                                        for (AudioModel audioModel : commentModels) {
                                            if (audioModel != null) {
                                                String urlString = audioModel.getCacheKey();
                                                if (urlString.equals(AudioModel.getPlayingUrl())) {
                                                    SoundPlayer.getDefault().stop();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        if (Methods.isNetworkError(result)) {
                            Methods.showToastByNetworkError();
                        }
                    }
                }
            }
        };
    }

    /**
     * Profile share type 2 gets the short confirmation. Everything else, including a null item,
     * gets the longer message saying friends will no longer see the feed.
     */
    public static String getDeleteMessage(final NewsfeedItem mItem) {
        if (mItem != null && mItem.getProfileShareType() == 2){
            return "确认删除?";
        } else {
            return "你的好友将无法看到此条新鲜事\n确认删除?";
        }
    }

    /**
     * True only when the feed is not a minifeed, not a profile entry, and not posted by the
     * signed-in user. The item must be non-null.
     */
    public static boolean canReportFeed(NewsfeedItem item) {
        return !item.isMinifeed() && !item.isProfile()
                && Variables.user_id != item.getActorId();
    }

    /**
     * The signed-in user's own feed is deleted after a confirmation dialog. Anyone else's feed is
     * hidden at once, without a dialog. Both paths report through createDeleteResponse.
     */
    public static View.OnClickListener createDeleteClickListener(final NewsfeedItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final INetResponse response = createDeleteResponse(item);
                if (item.getActorId() == Variables.user_id) {
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentContext())
                            .setMessage(getDeleteMessage(item))
                            .setPositiveButton("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Type 1113 runs two requests as one batch: removing
                                            // the feed (or cancelling the profile share) and
                                            // deleting the shared source. Only the first request
                                            // carries the delete response, so the broadcast and
                                            // toast depend on that request alone.
                                            if (item.getType() == 1113) {
                                                // isCancel is 0 when the profile share type is 1,
                                                // and 1 for any other value; for example, type 2
                                                // gives 1.
                                                int isCancel = (item
                                                        .getProfileShareType() == 1) ? 0
                                                        : 1;
                                                INetRequest[] requests = new INetRequest[2];
                                                if (item.isProfile) {
                                                    requests[0] = ServiceProvider
                                                            .cancelProfileShare(
                                                                    item.getSourceId(),
                                                                    isCancel,
                                                                    response,
                                                                    true);
                                                } else {
                                                    requests[0] = ServiceProvider
                                                            .deleteFeed(
                                                                    item.getId(),
                                                                    response,
                                                                    true);
                                                }
                                                requests[1] = ServiceProvider.deleteShareSource(item.getActorId(), item.getSourceId(),
                                                        null, true);
                                                ServiceProvider.batchRun(requests);
                                            } else if (item.isProfile) {
                                                final int isCancel = (item
                                                        .getProfileShareType() == 1) ? 0
                                                        : 1;
                                                ServiceProvider.cancelProfileShare(
                                                        item.getSourceId(), isCancel,
                                                        response,
                                                        false);
                                            } else {
                                                ServiceProvider.deleteFeed(item.getId(),
                                                        response, false);
                                            }
                                        }
                                    }).create().show();
                } else {
                    // The minifeed flag is 1 only when getMiniFeed() is exactly 1. The ban flag is
                    // 1 for feed tags 3 and 4, the same test as isAnchorType.
                    final int isMinifeed = item.getMiniFeed() == 1 ? 1 : 0;
                    final boolean showBan = item.getFeedTag() == 3
                            || item.getFeedTag() == 4;
                    ServiceProvider.hideFeed(item.getId(), showBan ? 1 : 0,
                            response, isMinifeed, false);
                }
            }
        };
    }

    /**
     * Only comment indexes 0 and 1 can carry voice; index 2 and above return false at once. The
     * content array must also reach the index, and the model needs a non-empty voice url and a
     * non-zero voice time.
     */
    public static boolean hasValidAudio(NewsfeedItem item, int profileuuid) {
        if (profileuuid > 1) {
            return false;
        }
        AudioModel models[] = item.getAudioModelsOfComment();
        if (models == null) {
            return false;
        }
        if (item.getContentOfComment() == null || item.getContentOfComment().length <= profileuuid) {
            return false;
        }
        if (item.getAudioModelsOfComment().length <= profileuuid) {
            return false;
        }

        AudioModel model = item.getAudioModelsOfComment()[profileuuid];
        if (model == null) {
            return false;
        }
        boolean validUrl = model.getVoiceUrl() != null && !"".equals(model.getVoiceUrl());
        boolean validTime = model.getVoiceTime() != 0;
        return validUrl && validTime;
    }

    /**
     * The key is the user id, a space and the feed id, as in "123 456". It holds no reply id, so
     * comment and reply drafts for one feed share a single slot. Every fake feed of a user, with
     * feed id 0, shares "123 0".
     */
    private String getDraftKey() {
        return Variables.user_id + " " + feedItem.getId();
    }

    /**
     * The getFeedItem call only dereferences the event, so a null event throws here rather than
     * when the view is clicked.
     */
    public static View.OnClickListener createNoop(final NewsfeedEvent newsfeedEvent) {
        newsfeedEvent.getFeedItem();
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * Removes an inserted feed locally. NewsfeedInsertUtil receives the insert accounts, the
     * explanation and code 7, and then the delete toast and DELETE_FEED_ACTION broadcast follow.
     * There is no ServiceProvider request and no confirmation.
     */
    public static View.OnClickListener createDeleteListener(final NewsfeedItem item) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.removeInsertFeed(item.getInsertAccountList()
                        , item.getExplanation(), 7);
                String text = RenrenApplication.getContext().getResources().
                        getString(R.string.NewsfeedEvent_java_2);
                Methods.showToast(text, false);
                Intent intent = new Intent("com.meltavex.mobile.android.DELETE_FEED_ACTION");
                intent.putExtra("DELETE_FEED_ID", item.getId());
                intent.putExtra("PID", item.getProfileModelUid());
                VarComponent.getCurrentContext().sendBroadcast(intent);
            }
        };
    }

    /**
     * Captures every report field when the listener is created. The click only packs them with
     * InformFragment.createArgs and opens the report page in TerminalIAcitvity.
     */
    protected static View.OnClickListener createInformListener(final int informType, final Long ownerId,
                                                               final String title, final String content, final String imageUrl, final Long sourceId, final Long userId,
                                                               final String extra, final String source) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = InformFragment.createArgs(informType, ownerId, title, content, imageUrl, sourceId, userId, extra,
                        source);
                TerminalIAcitvity.show(VarComponent.getCurrentContext(), InformFragment.class, bundle);
            }
        };
    }

    /**
     * Sends the share using the stored share fields. source is 0 for the "分享" action and 1 for any
     * other action string, and the same value chooses "share-" or "collection-" in the stat
     * params. actionString must already be set, because equals is called on it.
     */
    private void sendShareRequest(Message msg, INetResponse response, String commentText, int getPageId, QueueCommend.OnResponseListener listener) {
        Log.d("Dev_Publisher", "shareHandlerResponse pageId = " + getPageId);
        int source = !actionString.equals("分享") ? 1 : 0;
        // The xiang model, when a subclass supplies one, travels as a JSON string; otherwise null
        // is sent.
        JSONModel jsonModel = getXiangModel();
        ServiceProvider.shareFeed(jsonModel == null ? null : jsonModel.toJsonObject().toString(),
                sourceId, fromUserId,
                sourceType, source,
                commentText,
                sourceUrl, 0L, 0L, response, false, Methods.buildShareParams(VarComponent.getCurrentContext(), 0,
                        feedItem.getFromId() == 0L, 0), getPageId, listener, buildShareStatParams(this, source));
        // For flag value 99 the message code also picks an outside share type: 1→6, 2→7, 4→8, 5→9,
        // 6→10, 7→11 and 8→12. Codes 0 and 9 to 12 add nothing.
        if (feedItem.getFlagValue() == 99) {
            if (msg.what == 1) {
                shareWithType(6);
            } else if (msg.what == 2) {
                shareWithType(7);
            } else if (msg.what == 4) {
                shareWithType(8);
            } else if (msg.what == 5) {
                shareWithType(9);
            } else if (msg.what == 6) {
                shareWithType(10);
            } else if (msg.what == 7) {
                shareWithType(11);
            } else if (msg.what == 8) {
                shareWithType(12);
            }
        }
    }

    /**
     * True when some CODE_PAIRS row contains both codes. (4001, 2012) and (4001, 4001) are true;
     * (2012, 2008) is false because they sit in different rows. A code that is in no row is never
     * in a group, even with itself.
     */
    public static boolean isSameTypeGroup(int srcType, int destType) {
        Integer[][] pairs = NewsfeedEvent.CODE_PAIRS;
        for (Integer[] pair : pairs) {
            // Arrays.asList over the Integer row gives a List<Integer>, so the int arguments are
            // boxed and contains compares them by value.
            List list = Arrays.asList(pair);
            if (list.contains(srcType) && list.contains(destType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null unless the feed is an anchor type. Share source 0 gives "share-recommend"; any
     * other value gives "collection-recommend".
     */
    protected static JsonObject buildShareStatParams(NewsfeedEvent event, int shareSource) {
        if (event.getSourceTag() == null) {
            return null;
        }
        JsonObject innerBundle = new JsonObject();
        String trineme = (shareSource == 0) ? "share-" : "collection-";
        String significance = "";
        putStatCommon(event, innerBundle, trineme, significance);

        return innerBundle;
    }

    /**
     * Needs at least two clips. It resets the player only when the clip at index 1 has a cache key
     * equal to the playing url; index 0 is not checked.
     */
    private void playNextAudio(AudioModel[] audios) {
        if (audios != null && audios.length >= 2) {
            AudioModel model = audios[1];
            if (model != null && model.getCacheKey() != null &&
                    model.getCacheKey().equals(AudioModel.getPlayingUrl())) {
                Methods.resetAudioPlayer();
            }
        }
    }

    /**
     * Uses the first non-empty source: the forward comment; else the display title, when the item
     * has a forward status or its cool emotion; else the share comment. When none applies it
     * returns an empty builder, never null.
     */
    protected SpannableStringBuilder buildTitleText() {
        SpannableStringBuilder spanTitle = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feedItem.getForwardComment())) {
            spanTitle.append(RichTextParser.getInstance().parseFeedText(VarComponent.getCurrentActivity(),
                    feedItem.getForwardComment(), feedItem));
        } else if (!TextUtils.isEmpty(feedItem.getForwardStatus())
                || !TextUtils
                .isEmpty(feedItem.getForwardStatusCoolEmotion())) {
            spanTitle.append(RichTextParser.getInstance().parseFeedText(VarComponent.getCurrentActivity(),
                    feedItem.getDisplayTitle(), feedItem));
        } else if (!TextUtils.isEmpty(feedItem.getCommentByShare())) {
            spanTitle.append(RichTextParser.getInstance().parseFeedText(VarComponent.getCurrentActivity(),
                    feedItem.getCommentByShare(), feedItem));
        }
        return spanTitle;
    }

    /**
     * Two empty values are equal, and one empty value against a non-empty one is not. Otherwise
     * both sides lose spaces, case, URLs and parentheses before comparing; only src first has char
     * 160 turned into a plain space. For example, "Hello World (1)" and "helloworld1" compare
     * equal.
     */
    @SuppressLint("DefaultLocale")
    protected static boolean isSameText(String src, String dest) {
        if (TextUtils.isEmpty(src) && TextUtils.isEmpty(dest)) {
            return true;
        }
        if (!TextUtils.isEmpty(src) && TextUtils.isEmpty(dest)) {
            return false;
        }
        if (TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest)) {
            return false;
        }
        // 去掉所有空格和&nbsp;
        src = src.replace((char) 160, ' ').replaceAll(" ", "").toLowerCase()
                .replaceAll(URL_PATTERN, "").replaceAll("\\(", "")
                .replaceAll("\\)", "");
        dest = dest.replaceAll(" ", "").toLowerCase()
                .replaceAll(URL_PATTERN, "").replaceAll("\\(", "")
                .replaceAll("\\)", "");
        return src.equals(dest);
    }

    /**
     * An empty POI name leaves titleSsb untouched. Otherwise the method appends " poi" and covers
     * the three letters after the space with two spans: a clickable span whose click does nothing,
     * and a drawable span built from an inflated location view.
     */
    public static final void appendPoiSpan(final NewsfeedItem mItem, SpannableStringBuilder titleSsb) {
        String nameByPoi = mItem.getNameByPoi();
        if (TextUtils.isEmpty(nameByPoi)) {

        } else {
            // start skips the leading space. With a title of length 10, start is 11 and end is 14.
            int start = 1 + titleSsb.length();
            titleSsb.append(" poi"); // 占位
            int end = titleSsb.length();

            LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.newsfeed_item_lbs_poi_span, null);
            final TextView locationView = (TextView) view.findViewById(R.id.text_view_location);
            // Names longer than 13 characters are cut to 13 plus an ellipsis, so a 15-character
            // name shows 14 characters.
            nameByPoi = nameByPoi.length() > 13 ? nameByPoi.substring(0, 13) + "…" : nameByPoi;
            locationView.setText(nameByPoi);
            FriendsDrawableSpan drawableSpan = new FriendsDrawableSpan(RenrenApplication.getContext(), view);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            TextViewClickableSpan clickableSpan = new TextViewClickableSpan(-1, clickListener);
            // The clickable span is set before the drawable span, over the same range.
            titleSsb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSsb.setSpan(drawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Copies the text into a new builder. pageId does not change the result, so equal input gives
     * equal text.
     */
    public static SpannableStringBuilder createTimeSpannable(CharSequence sequence, final long pageId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence);
        return builder;
    }

    /**
     * The place marker appended after a place name: the location icon as an image span over one
     * placeholder character.
     */
    public static SpannableStringBuilder getPoiIcon() {
        // The single space is the placeholder the image span covers. Bounds are set to the
        // intrinsic size because ImageSpan sizes the drawable from its bounds.
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        android.graphics.drawable.Drawable icon = RenrenApplication.getContext().getResources()
                .getDrawable(R.drawable.feed_content_poi_location_icon);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        builder.setSpan(new android.text.style.ImageSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns "recommend" for anchor feeds and null otherwise. The stat builders take null to mean
     * that no stat params are sent.
     */
    private String getSourceTag() {
        if (NewsfeedEvent.isAnchorType(feedItem)) {
            return "recommend";
        }
        return null;
    }

    /**
     * Writes three keys: source (prefix, tag and suffix joined), action "click", and, for anchor
     * feeds, the button tag as extra. The callers return before this point when the tag is null,
     * so source always contains "recommend".
     */
    private static void putStatCommon(NewsfeedEvent event, JsonObject innerBundle, String trineme, String significance) {
        innerBundle.put("source", trineme + event.getSourceTag() + significance);
        if (isAnchorType(event.getFeedItem())) {
            innerBundle.put("extra", event.getFeedItem().getButtonTag());
        }
        innerBundle.put("action", "click");
    }

    /**
     * Shields userId through CommonApiManager.addShieldUser. The callback passes a success or
     * failure string to T.show, depending on the Boolean result.
     */
    final void banUser(final long userId) {
        // response object is built but never handed to a request
        new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(request, result) && result.getNum("result") == 1L) {
                        Methods.showToast(RenrenApplication.getContext()
                                .getString(R.string.newsfeed_ban_success), false);
                    }
                }
            }
        };
        CommonApiManager.addShieldUser(userId, -1, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (result) {
                    com.obvadex.renren.android.lib.base.utils.T.show("屏蔽成功");
                } else {
                    com.obvadex.renren.android.lib.base.utils.T.show("屏蔽失败");
                }
            }
        });
    }

    /**
     * Builds the dialog but does not show it. The input field masks text as a password, and only a
     * cancel button that dismisses is set here, so the caller adds the confirm handling and calls
     * show.
     */
    protected static RenrenConceptDialog createPasswordDialog(Context context) {
        final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(context).create();
        dialog.setDialogTitle("请输入密码");
        dialog.showInputView("", "", R.drawable.common_ic_lock);
        dialog.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    protected boolean bindPhoneRequired() {
        return BindPhoneUtils.checkBindPhoneRequired(VarComponent.getCurrentContext());
    }

    /**
     * Maps feed types to the share type that publishWithDraft puts in AtFriendsInfo: 601 and 9001
     * give 1, 701 gives 2, and 709 and 9000 give 3. Every other type gives 0, and then no
     * at-friends info is attached.
     */
    private int getAtFriendsType() {
        int shareType = 0;
        switch (feedItem.getType()) {
            case 601:
            case 9001:
                shareType = 1;
                break;
            case 709:
            case 9000:
                shareType = 3;
                break;
            case 701:
                shareType = 2;
                break;
        }
        return shareType;
    }

    /** 子类覆盖: 分享/收藏时的来源类型; 默认同 getShareSource */
    protected int getShareType() {
        return getShareSource();
    }

    /**
     * Refreshed on every init() from the item's chart items.
     */
    private void initChartTopics() {
        this.chartTopics = feedItem.getChartItems();
    }

    public ArrayList<ChartTopicItem> getChartTopics() {
        return chartTopics;
    }

    /**
     * 子类覆盖 createTemplate、getTemplate 或 getTemplateType 三者之一。
     */
    public NewsfeedTemplate createTemplate() {
        return getTemplateType();
    }

    /** 没有覆盖任何一个模板方法的新鲜事没有模板 (null) */
    public NewsfeedTemplate getTemplateType() {
        return null;
    }

    /** 公共主页发的新鲜事: 发布者是 page */
    public boolean isPageFeed() {
        return feedItem != null && Methods.isPage(feedItem.getActorId());
    }

    /** 转发来的新鲜事: 带着被转发的原状态 */
    public boolean isForwarded() {
        return feedItem != null && feedItem.getForwardStatusId() != 0;
    }

    /**
     * getViewBinder calls getTemplate().createViewBinder whenever no holder can be reused. An
     * event that overrides none of createTemplate, getTemplate or getTemplateType gets null here,
     * and that call fails.
     */
    public NewsfeedTemplate getTemplate() {
        return createTemplate();
    }

    public SpannableStringBuilder getExtraText() {
        return null;
    }

    public View.OnClickListener getExtraListener() {
        return null;
    }

    public MessageHistory fillHistory(MessageHistory history) {
        return null;
    }

    public boolean isSupportVoice() {
        return false;
    }

    public boolean isShowGift() {
        return false;
    }

    public int getShareSource() {
        return 0;
    }

    public boolean isShareable() {
        return true;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * 留给子类的回调
     */
    public void onMessage(Message msg) {

    }

    /**
     * The tapped index must be below the lengths of both the names array and the ids array, and
     * both arrays must be non-null. The reply opens with a reply name made of the reply label, the
     * commenter's name and ": ", with the commenter's id as replyId and voice enabled.
     */
    public CustomOnTouchListener.CommentClickListener createCommentClickListener() {
        return new CustomOnTouchListener.CommentClickListener() {

            @Override
            public void onCommentClick(int index) {
                if (index > -1 && index < feedItem.getUserNameOfComment().length
                        && index < feedItem.getUserIdsOfComment().length) {
                    String replayName = RenrenApplication.getContext().getResources()
                            .getString(R.string.publisher_reply)
                            + feedItem.getUserNameOfComment()[index]
                            + ": ";
                    long replyId = feedItem.getUserIdsOfComment()[index];

                    MiniPublisherMode mode = new MiniPublisherMode(
                            100, replayName,
                            -1,
                            -1);
                    publishWithDraft(mode, true, replyId);
                }
            }
        };
    }

    /**
     * Copies the shared urls into a new ArrayList, so the model can change its list without
     * touching sharedUrls. content is the item's spannable title, and title is the actor name.
     */
    public void fillShareModel(ShareModel shareModel) {
        String[] urls = getSharedUrls();
        shareModel.photoList = new ArrayList<>(Arrays.asList(urls));
        shareModel.content = feedItem.getSpannableTitle();
        shareModel.title = feedItem.getActorName();
    }

    /**
     * 发送评论。子类覆盖本方法，或下面任一个同参数的回复钩子；默认依次交给下一个钩子。
     */
    public void sendComment(Message msg, INetResponse response, long replayId) {
        // Each hook in this chain calls the next one by default: sendComment, sendReply,
        // handleReply, onReplyResponse, onResponse, handleResponse, onNetResponse, handleMessage,
        // onNetworkResponse and addComment; then the two-argument handleMessage, onSendResult,
        // sendRequest and onSendResponse, which does nothing. Overriding any link ends the default
        // chain there unless the override calls super.
        sendReply(msg, response, replayId);
    }

    public void sendReply(Message msg, INetResponse response, long replayId) {
        handleReply(msg, response, replayId);
    }

    public void handleReply(Message msg, INetResponse response, long replayId) {
        onReplyResponse(msg, response, replayId);
    }

    public void onReplyResponse(Message msg, INetResponse response, long replayId) {
        onResponse(msg, response, replayId);
    }

    public void onResponse(Message msg, INetResponse response, long replayId) {
        handleResponse(msg, response, replayId);
    }

    public void handleResponse(Message msg, INetResponse response, long replayId) {
        onNetResponse(msg, response, replayId);
    }

    public void onNetResponse(Message msg, INetResponse response, long replayId) {
        handleMessage(msg, response, replayId);
    }

    public void handleMessage(Message msg, INetResponse response, long replayId) {
        onNetworkResponse(msg, response, replayId);
    }

    public void onNetworkResponse(Message msg, INetResponse response, long replayId) {
        addComment(msg, response, replayId);
    }

    /**
     * replayId is dropped here, so the hooks after this one see only the message and the response.
     */
    public void addComment(Message msg, INetResponse response, long replayId) {
        handleMessage(msg, response);
    }

    /** 不带回复对象的评论钩子; 子类覆盖本方法或下面任一个 */
    public void handleMessage(Message msg, INetResponse response) {
        onSendResult(msg, response);
    }

    public void onSendResult(Message msg, INetResponse response) {
        sendRequest(msg, response);
    }

    public void sendRequest(Message msg, INetResponse response) {
        onSendResponse(msg, response);
    }

    /** 最后一个评论钩子: 不支持评论的类型什么也不发 */
    public void onSendResponse(Message msg, INetResponse response) {
    }

    /**
     * Scans SPECIAL_TYPES one by one for the item's type. For example, type 2003 gives true and
     * 601 gives false.
     */
    public final boolean isSpecialId() {
        boolean flag = false;
        for (int i = 0; i < SPECIAL_TYPES.length; i++) {
            if (feedItem.getType() == SPECIAL_TYPES[i]) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Called once the emotion tools finish loading. It runs init() again so the texts are parsed
     * with emotions, then broadcasts REFRESH_FEED_ACTION so lists redraw.
     */
    @Override
    public void onInitialized() {
        init();
        VarComponent.getCurrentContext().sendBroadcast(new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION"));
    }

    /**
     * All four conditions must hold: not a minifeed, not posted by the signed-in user, feed tag
     * not 2, and not a profile entry.
     */
    public final boolean canShowMenu() {
        return !feedItem.isMinifeed()
                && feedItem.getActorId() != Variables.user_id
                && feedItem.getFeedTag() != 2
                && !feedItem.isProfile();
    }

    /**
     * The order matters. The title step reads the share reason through buildSpannableText, so
     * setSpannableShareReason must come before it, and the comment preview is built from the list
     * stored just before it. onInitialized and initData call this again, and fields it does not
     * reset, such as photoCountText and sharedUrls, keep their earlier values when a new pass
     * finds nothing.
     */
    public void init() {
        // Registers for a later re-run while emotions are not ready; text built in this pass has
        // no emotion images.
        if (!RenrenEmotionTools.isInitialized()) {
            RenrenEmotionTools.addInitStateListener(this);
        }
        initTimeText();
        initSharedUrls();
        buildPhotoCountText();
        initChartTopics();
        SpannableStringBuilder shareTitle = buildTitleText();
        feedItem.setSpannableShareReason(shareTitle);
        feedItem.setSpannableContent(buildContentText());
        feedItem.setSpannableCommentList(buildCommentList());
        feedItem
                .setCommentListStr(buildCommentPreview(feedItem.getSpannableCommentList()));
        feedItem.setSpannableTitle(getSpannableTitleText());
        // Subclasses register their actions (share, collect, delete ...) here.
        initActions();
        initItemActions();
        // Any exception from a subclass's initSubViews is printed and swallowed, so construction
        // still completes.
        try {
            initSubViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initSubViews() {

    }

    /**
     * True for types 701 and 709.
     */
    public final boolean isAlbumType() {
        return getFeedTypeId() == 701 || getFeedTypeId() == 709;
    }

    public View.OnClickListener createTitleListener() {
        return null;
    }

    protected boolean hasCustomSource() {
        return false;
    }

    public SpannableStringBuilder buildExtraText(Context c) {
        return null;
    }

    /**
     * Runs after getViewBinder has bound the event. Content comes first (bindViews, then
     * bindContent), then the click handlers (bindActionViews and bindListeners), then the buttons.
     */
    protected void onAfterBind(NewsfeedViewBinder holder) {
        bindViews(holder);
        bindClickHandlers(holder);
        bindButtons(holder);
    }

    /** 子类覆盖: 给本条的按钮(评论、分享等)设置监听, 在 bindClickHandlers 之后 */
    protected void bindButtons(NewsfeedViewBinder viewBinder) {
    }

    /** 本条的正文描述; 默认即正文内容, 子类可覆盖 */
    public SpannableStringBuilder buildDescription() {
        return buildContentText();
    }

    /** 子类覆盖: 绑定之后填自己的视图 */
    protected void bindViews(NewsfeedViewBinder holder) {
        bindContent(holder);
    }

    /** 绑定之后给各个视图设置点击; 子类覆盖 onAfterBind 或 bindClickHandlers 之一 */
    protected void bindClickHandlers(NewsfeedViewBinder viewBinder) {
        bindActionViews(viewBinder);
        bindListeners(viewBinder);
    }

    /** 新鲜事需要从网络补取数据时子类覆盖 */
    public void requestData(Message message, INetResponse response, long userId) {
    }

    /**
     * Profile share type 2 and anchor feeds (tag 3 or 4) cannot be shared. shareDisabled,
     * isOutsideShareDisabled and isShareEnabled are all derived from this.
     */
    public boolean canShare() {
        return feedItem.getProfileShareType() != 2 && !isAnchorType(feedItem);
    }

    /**
     * Null-safe. It returns 0 when there is no item, the same id a fake feed has.
     */
    public final long getFeedId() {
        return feedItem == null ? 0L : feedItem.getId();
    }

    public final int[] getImageHeightsArray() {
        return feedItem.getImageHeights();
    }

    public final int[] getImageWidthsArray() {
        return feedItem.getImageWidths();
    }

    public final NewsfeedItem getFeedItem() {
        return feedItem;
    }

    /** Click listener the more menu uses to like the feed (set by the comment pages). */
    protected LikeClickListener likeClickListener;

    public void setLikeClickListener(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public LikeClickListener getLikeClickListener() {
        return likeClickListener;
    }

    public final void setAdapter(NewsfeedAdapter adapter) {
        this.adapter = adapter;
    }

    public final NewsfeedAdapter getAdapter() {
        return adapter;
    }

    public int getExtraCount() {
        return 0;
    }

    public XiangModel getXiangModel() {
        return createModel();
    }

    /**
     * The default never matches, so isSameAs then relies on id and type alone.
     */
    protected boolean isSameXiang(NewsfeedEvent item) {
        return false;
    }

    public final String[] getLargeUrlArray() {
        return feedItem.getLargeUrls();
    }

    public final LinkedHashMap<String, View.OnClickListener> getExtraItems() {
        return extraItems;
    }

    /**
     * With no custom cancel listener, each call builds a new listener that cancels the like. It
     * cancels any pending LikeExecutor task keyed by the hash of the owner id and like id joined
     * as text (owner 12 and like 345 give "12345".hashCode()), sends cancelLike without a
     * callback, and removes the like locally.
     */
    public View.OnClickListener createLikeListener(final LikeData likeData) {

        if (cancelLikeListener == null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sign = String.valueOf(likeData.getOwnerId())
                            + likeData.getLikeId();
                    int id = sign.hashCode();
                    LikeExecutor.SINGLETON.cancel(id, false);
                    ServiceProvider.cancelLike(likeData.getLikeId(), likeData.getOwnerId(), null, null,
                            false);
                    LikeDataUpdater.removeLike(likeData);
                }
            };
        }

        return cancelLikeListener;
    }

    public void setCancelLikeListener(View.OnClickListener cancleLikeListener) {
        this.cancelLikeListener = cancleLikeListener;
    }

    /**
     * 标题文字。子类覆盖本方法或下面任一个标题钩子；默认用分享理由(buildTitleText 的结果)。
     */
    public SpannableStringBuilder getSpannableTitleText() {
        // Default chain: getSpannableTitleText, getSpannableTitle, getTitleSpannable,
        // getTitleText, getRichTitle, buildTitle, buildTitleSpan, and finally buildSpannableText,
        // which returns the share reason init() stored from buildTitleText. Overriding any link
        // replaces every link after it.
        return getSpannableTitle();
    }

    public SpannableStringBuilder getSpannableTitle() {
        return getTitleSpannable();
    }

    public SpannableStringBuilder getTitleSpannable() {
        return getTitleText();
    }

    public SpannableStringBuilder getTitleText() {
        return getRichTitle();
    }

    /** 子类覆盖 getRichTitle、buildTitle、buildTitleSpan 或 buildSpannableText 之一给出标题 */
    public SpannableStringBuilder getRichTitle() {
        return buildTitle();
    }

    public SpannableStringBuilder buildTitle() {
        return buildTitleSpan();
    }

    public SpannableStringBuilder buildTitleSpan() {
        return buildSpannableText();
    }

    public SpannableStringBuilder buildSpannableText() {
        return feedItem.getSpannableShareReason();
    }

    public void onBindHolder(NewsfeedViewBinder holder) {

    }

    public View.OnClickListener getSpecialListener() {
        return null;
    }

    /**
     * replyId 0 marks a plain comment, so publishWithDraft adds no reply-name prefix.
     */
    protected final void publishComment(MiniPublisherMode mode, final boolean supportVoice) {
        publishWithDraft(mode, supportVoice, 0L);
    }

    public final long[] getMediaIdArray() {
        return feedItem.getMediaIds();
    }

    /** 同 getLargeUrlArray: 大图地址 */
    public String[] getLargeImageUrls() {
        return getLargeUrlArray();
    }

    /** 内容所在的新鲜事 (与 feedItem 相同) */
    public NewsfeedItem getContentItem() {
        return feedItem;
    }

    /**
     * Read from the item on each call; canOpenAlbum and createAlbumListener both use it.
     */
    public long getSourceId() {
        return feedItem.getSourceId();
    }

    /** 同 isSameTypeGroup: 两种类型属于同一组 (真假新鲜事可以对上) */
    protected static boolean isTypeCompatible(int srcType, int destType) {
        return isSameTypeGroup(srcType, destType);
    }

    /**
     * Wires three listeners into mode, preloads any saved draft as its content, attaches
     * at-friends info for some types, and then opens the host publisher if there is one. The send
     * listeners call sendComment and then dismiss the publisher, so they rely on publisher being
     * set.
     */
    protected final void publishWithDraft(MiniPublisherMode mode, final boolean supportVoice,
                                          final long replyId) {
        Objects.requireNonNull(mode);
        final MiniPublisherDraftDAO draftDao = new MiniPublisherDraftDAO();
        mode.setSendTextListener(new MiniPublisherMode.onSendTextListener() {
            @Override
            public void onSendText(MiniPublisherMode mode) {
                // When offline, the typed text is kept as a draft and nothing is sent; the
                // publisher stays open.
                if (!Methods.checkNetwork(RenrenApplication.getContext(), true)) {
                    draftDao.insertDraft(RenrenApplication.getContext(),
                            getDraftKey(), mode.getContent());
                } else {
                    // For a reply, the reply name is added in front at send time: reply name R and
                    // text "hi" send R followed by "hi". The prefixed text is also what
                    // CommentResponse broadcasts.
                    if (replyId != 0L && !TextUtils.isEmpty(mode.getReplyName())) {
                        mode.setContent(mode.getReplyName() + mode.getContent());
                    }
                    // The sendComment hooks receive arg1 0 and the content in obj. The
                    // CommentResponse keeps its own copy of the same text for the update
                    // broadcast.
                    Message msg = new Message();
                    msg.obj = mode.getContent();
                    msg.arg1 = 0;
                    CommentResponse response = new CommentResponse(mode.getContent());
                    sendComment(msg, response, replyId);
                    publisher.dismissPublisher();
                }
            }
        });
        // Cool emotion sends skip the network check used for text and go straight to sendComment,
        // with the same reply prefixing.
        mode.setCoolEmotionListener(new MiniPublisherMode.onSendCoolEmotionListener() {
            @Override
            public void onSendCoolEmotion(MiniPublisherMode mode, String coolId) {
                if (replyId != 0L && mode.getReplyName() != null && !mode.getReplyName().equals("")) {
                    mode.setContent(mode.getReplyName() + mode.getContent());
                }
                Message msg = new Message();
                msg.obj = mode.getContent();
                msg.arg1 = 0;
                CommentResponse response = new CommentResponse(mode.getContent());
                sendComment(msg, response, replyId);
                publisher.dismissPublisher();
            }
        });
        // Each save request from the publisher overwrites the draft stored under the same key.
        mode.setSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
            @Override
            public void onSaveMode(String content) {
                draftDao.insertDraft(RenrenApplication.getContext(), getDraftKey(),
                        content);
            }
        });
        // A saved non-empty draft replaces whatever content mode arrived with. The reply prefix is
        // added only at send time, so it never becomes part of the draft.
        String draftContent = draftDao.getDraftByKey(
                RenrenApplication.getContext(), getDraftKey());
        if (draftContent != null && !"".equals(draftContent)) {
            mode.setContent(draftContent);
        }
        // Types with a non-zero share type also attach actor and source info for @-friend lookup.
        // See getAtFriendsType.
        int type = getAtFriendsType();
        if (type != 0) {
            AtFriendsInfo info = new AtFriendsInfo(feedItem.getActorId(),
                    feedItem.getSourceId(), type);
            mode.setAtFriendsInfo(info);
        }
        // With no host publisher, the mode is prepared but nothing opens.
        if (publisher != null) {
            publisher.openPublisher(mode);
        }
    }

    /**
     * Per-comment callback that holds the text that was sent. Any one of four markers counts as
     * success: result 1, a non-zero comment_id, numeric code 1, or string code "SUCCESS". UI work
     * is posted to mainHandler so toasts and broadcasts run on the main looper.
     */
    private class CommentResponse implements INetResponse {
        public String commentText;

        public CommentResponse(String text) {
            this.commentText = text;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable exception) {
            final JsonObject obj = (JsonObject) response;
            // The type is read before posting, and the failure toasts use this copy.
            final int type = feedItem.getType();
            // When Methods.noError fails, this callback does nothing more.
            if (Methods.noError(request, obj)) {
                long commentId = obj.getNum("comment_id");
                if (1L == obj.getNum("result")
                        || commentId != 0L || 1L == obj.getNum("code")
                        || "SUCCESS".equals(obj.getString("code"))) {
                    // Type 9008 does not raise the local comment count, but it still gets the
                    // draft cleared and the refresh broadcast.
                    if (getFeedTypeId() != 9008) {
                        feedItem.addCommentCount(1);
                    }
                    // The draft is deleted only after a confirmed success, so a failed send leaves
                    // any saved draft in place.
                    new MiniPublisherDraftDAO().deleteDraftByKey(
                            RenrenApplication.getContext(), getDraftKey());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast(RenrenApplication.getContext()
                                    .getString(R.string.comment_success), false);
                            // Types 9000 to 9009 refresh whole lists. Other types broadcast the
                            // new comment text, the time, the feed id, the new count and the owner
                            // (the actor id when the profile uid is 0).
                            switch (getFeedTypeId()) {
                                case 9000:
                                case 9001:
                                case 9008:
                                case 9003:
                                case 9004:
                                case 9007:
                                case 9005:
                                case 9006:
                                case 9002:
                                case 9009:
                                    Intent burstIntent = new Intent(
                                            "com.meltavex.mobile.android.REFRESH_FEED_ACTION");
                                    VarComponent.getCurrentContext().sendBroadcast(
                                            burstIntent);
                                    break;
                                default:
                                    Intent statusAction = new Intent(
                                            "com.meltavex.mobile.android.UPDATE_FEED_ACTION");
                                    statusAction.putExtra(
                                            "UPDATE_FEED_COMMENT_CONTENT",
                                            commentText);
                                    statusAction.putExtra(
                                            "UPDATE_FEED_TIME",
                                            System.currentTimeMillis());
                                    statusAction
                                            .putExtra(
                                                    "UPDATE_FEED_ID",
                                                    feedItem.getId());
                                    statusAction
                                            .putExtra(
                                                    "UPDATE_FEED_COMMENT_COUNT",
                                                    feedItem.getComment_count());
                                    statusAction
                                            .putExtra(
                                                    "PID",
                                                    feedItem.getProfileModelUid() == 0L ? feedItem
                                                            .getActorId() : feedItem
                                                            .getProfileModelUid());
                                    VarComponent.getCurrentContext().sendBroadcast(
                                            statusAction);
                                    playNextAudio(feedItem
                                            .getAudioModelsOfComment());
                                    break;
                            }
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Types 1620 to 1622 first show a fixed failure toast. Every type,
                            // including these, then shows the server's error_msg.
                            if (type == 1622
                                    || type == 1621
                                    || type == 1620) {
                                Methods.showToast("评论失败", false);
                            }
                            if (type == 1101
                                    || type == 502
                                    || type == 2008
                                    || type == 1104
                                    || type == 9002
                                    || type == 9008) {
                                Methods.showToast(obj.getString("error_msg"),
                                        false);
                            } else {
                                Methods.showToast(obj.getString("error_msg"),
                                        false);
                            }
                        }
                    });
                }
            }
        }
    }

    public View.OnClickListener getBottomListener() {
        return null;
    }

    public final SpannableStringBuilder getTimeText() {
        return timeText;
    }

    /**
     * The string set by initTimeText; createMoreClickListener passes it on to the album comment
     * page.
     */
    public final String getDateText() {
        return dateText;
    }

    public final int getFeedTypeId() {
        return feedItem.getType();
    }

    public View.OnClickListener getPlugListener() {
        return null;
    }

    public View.OnClickListener getLikeListener() {
        return null;
    }

    /**
     * Opens the comment page that matches the feed type, passing TYPE_GIFT and the item's click
     * type. Types 601, 2012, 2061, 9001, 4001 and 1011 open nothing, and so does any type not
     * listed. Types 1113 and 117 go to the live room, and 1411 goes to the short video player.
     */
    public View.OnClickListener createMoreClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedItem != null) {
                    String actorName = feedItem.getActorName();
                    long actorId = feedItem.getActorId();
                    long sourceId = feedItem.getSourceId();
                    String title = feedItem.getDisplayTitle();
                    int clickType = feedItem.getClickType();
                    int type = feedItem.getType();
                    if (type == 502 || type == 2008 || type == 2060 || type == 2055
                            || type == 9002 || type == 4002) {
                        StatusCommentFragment.openFromNewsfeed(VarComponent.getCurrentActivity(),
                                feedItem, "", BaseCommentFragment.TYPE_GIFT,
                                false, clickType);
                    } else if (type == 601 || type == 2012 || type == 2061 || type == 9001
                            || type == 4001) {
                        // these types open nothing
                    } else if (type == 701 || type == 2015 || type == 2038 || type == 2063
                            || type == 501 || type == 4004) {
                        PhotoCommentFragment.showFromNewsfeed(VarComponent.getCurrentActivity(),
                                feedItem,
                                "", BaseCommentFragment.TYPE_GIFT, false, clickType);
                    } else if (type == 709 || type == 2013 || type == 2062 || type == 4003) {
                        AlbumCommentFragment.launchFromNewsfeed(VarComponent.getCurrentActivity(),
                                feedItem,
                                "", getDateText().toString(), BaseCommentFragment.TYPE_GIFT, false, clickType);
                    } else if (type == 1011) {
                        // no comment page for this type
                    } else if (type == 504) {
                        PhotoCommentFragment.showFromNewsfeed(VarComponent.getCurrentActivity(), feedItem,
                                "", BaseCommentFragment.TYPE_GIFT, false, clickType);
                    } else if (type == 1113 || type == 117) {

                        ArrayList<LiveDataItem> liveDateItems = new ArrayList<LiveDataItem>();
                        LiveDataItem liveDataItem = new LiveDataItem();
                        // The item must carry a live video item. The room list holds only this
                        // room, and it starts at position 0.
                        liveDataItem.liveRoomId = feedItem.getLiveVideoItem().liveRoomId;
                        liveDataItem.playerId = (int) feedItem.getLiveVideoItem().playerId;
                        liveDateItems.add(liveDataItem);
                        LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(),
                                0, false, 1, liveDateItems);
                    } else if (type == 102 || type == 2032 || type == 2056 || type == 2003
                            || type == 9004) {
                        ShareBlogCommentFragment.showFromItemWithClick(VarComponent.getCurrentActivity(), feedItem,
                                "", BaseCommentFragment.TYPE_GIFT, 0, false, clickType);
                    } else if (type == 103 || type == 2036 || type == 2058 || type == 2004
                            || type == 9005) {
                        SharePhotoCommentFragment.startWithItem(VarComponent.getCurrentActivity(), feedItem,
                                "", BaseCommentFragment.TYPE_GIFT, 0, false, clickType);
                    } else if (type == 104 || type == 2035 || type == 2057 || type == 2009
                            || type == 9003) {
                        ShareAlbumCommentFragment.startFromNewsfeedWithClickType(VarComponent.getCurrentActivity(),
                                feedItem, "",
                                BaseCommentFragment.TYPE_GIFT, 0, false, clickType);
                    } else if (type == 110 || type == 2006 || type == 9006) {
                        VideoShareCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), feedItem,
                                "", BaseCommentFragment.TYPE_GIFT, 0, true, false, clickType);
                    } else if (type == 107 || type == 2005 || type == 4005 || type == 9007) {
                        ShareLinkCommentFragment.openFromNewsfeedWithClickType(VarComponent.getCurrentActivity(),
                                feedItem, "",
                                BaseCommentFragment.TYPE_GIFT, 0, false, clickType);
                    } else if (type == 1411) {
                        ShortVideoPlayTerminalFragment.launch(VarComponent.getCurrentActivity(),
                                feedItem.getSourceId(), feedItem.getActorId(), 0);
                    }

                }
            }
        };
    }

    public View.OnClickListener getCommentListener() {
        return null;
    }

    public View.OnClickListener getShareListener() {
        return null;
    }

    public View.OnClickListener getVideoActionListener(boolean isVideoActionBar) {
        return null;
    }

    /**
     * Same as shareToActivity, with no url.
     */
    public final void shareToFeed(BaseActivity activity, int sourceType, long sourceId,
                                  long fromUserId, String title, String actionString) {
        shareToActivity(activity, sourceType, sourceId, fromUserId, null, title, actionString);
    }

    /**
     * Stores the share target in the instance fields first, because the request built later
     * through shareHandler reads those fields, not these arguments. Any action other than "分享" is
     * sent at once with an empty comment when the feed's flag value is 99, and is refused with a
     * toast otherwise.
     */
    public final void shareToActivityWithBar(BaseActivity activity, int sourceType, long sourceId,
                                             long fromUserId, String url, String title, String actionString,
                                             boolean isVideoActionBar) {
        this.sourceId = sourceId;
        this.fromUserId = fromUserId;
        this.sourceType = sourceType;
        this.sourceUrl = url;
        this.actionString = actionString;
        if (!actionString.equals("分享")) {
            if (getFeedItem().getFlagValue() == 99) {
                // obtainMessage ties the message to shareHandler. Code 0 goes through
                // sendShareRequest without the follow-up outside share.
                Message newMsg = shareHandler.obtainMessage();
                newMsg.what = 0;
                newMsg.obj = "";
                shareHandler.sendMessage(newMsg);
            } else {
                Methods.showToast(RenrenApplication.getContext()
                        .getResources().getString(R.string.Methods_java_31), false);
            }
        } else {
            String shareText = RichTextParser.getInstance().parseShareText(VarComponent.getCurrentActivity()
                    .getApplicationContext(), getShareText()).toString();
            if (!TextUtils.isEmpty(shareText)) {
                String shareTitle = "//" + getFeedItem().getActorName(); // 分享原标题加上“//”
                shareText = shareTitle + ":" + shareText;
            }
            ShareModel shareModel = new ShareModel();
            fillShareModel(shareModel);
        }
    }


    /** 同 shareToActivity */
    public final void startShare(BaseActivity activity, int sourceType, long sourceId,
                                 long fromUserId, String url, String title, String actionString) {
        shareToActivity(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    public final void share(BaseActivity activity, int sourceType, long sourceId,
                            long fromUserId, String url, String title, String actionString) {
        shareToActivity(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    public final void shareLink(BaseActivity activity, int sourceType, long sourceId,
                                long fromUserId, String url, String title, String actionString) {
        shareToActivity(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    /**
     * startShare, share, shareLink and several shareOrCollect and collect overloads all end here,
     * with isVideoActionBar false.
     */
    public final void shareToActivity(BaseActivity activity, int sourceType, long sourceId,
                                      long fromUserId, String url, String title,
                                      String actionString) {
        shareToActivityWithBar(activity, sourceType, sourceId, fromUserId, url, title, actionString, false);
    }

    public View.OnClickListener getVideoListener() {
        return null;
    }

    public View.OnClickListener getPhotoListener() {
        return null;
    }

    /**
     * Unlike buildTitleText, a cool emotion on its own does not select the display title here.
     * Returns "" rather than null when nothing applies.
     */
    public final String getShareText() {
        String body = "";
        if (!TextUtils.isEmpty(feedItem.getForwardComment())) {
            body = feedItem.getForwardComment();
        } else if (!TextUtils.isEmpty(feedItem.getForwardStatus())) {
            body = feedItem.getDisplayTitle();
        } else if (!TextUtils.isEmpty(feedItem.getCommentByShare())) {
            body = feedItem.getCommentByShare();
        }
        return body;
    }

    /**
     * Returns null for a null or empty array, so the default empty sharedUrls gives null.
     */
    public final String getFirstSharedUrl() {
        String[] urls = getSharedUrls();
        if (urls != null && urls.length > 0) {
            return urls[0];
        } else {
            return null;
        }
    }

    /**
     * Reuses the holder stored as the convert view's tag. Otherwise it creates a holder from the
     * template with the host publisher and tags its root view, so the next recycle finds it.
     * Binding then runs in this order: position, login flag, setEvent, bindEvent, onBindHolder,
     * and the views, clicks and buttons from onAfterBind.
     */
    public final NewsfeedViewBinder getViewBinder(View convertView, int position,
                                                  boolean isFromNewsfeedWithoutLoginFragment) {
        NewsfeedViewBinder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (NewsfeedViewBinder) convertView.getTag();
        } else {
            holder = getTemplate().createViewBinder(publisher);
            holder.rootView.setTag(holder);
        }
        holder.position = position;
        holder.setFromNewsfeedWithoutLogin(isFromNewsfeedWithoutLoginFragment);
        holder.setEvent(this);
        holder.bindEvent(this);
        onBindHolder(holder);
        onAfterBind(holder);
        return holder;
    }

    public View.OnClickListener getHeadListener() {
        return null;
    }

    public final String[] getSharedUrls() {
        return sharedUrls;
    }

    /**
     * When ban confirmation is switched off in settings, the user is shielded at once. Otherwise a
     * dialog titled with the user name asks first, and only its positive button bans. A
     * NewsfeedAdapter.dialogTheme of -1 means the dialog uses the default theme.
     */
    protected View.OnClickListener createBanListener(final long userId, final String userName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = VarComponent.getCurrentContext();
                if (!SettingManager.getInstance().isBanConfirmEnabled()) {
                    banUser(userId);
                    return;
                }
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
                builder.setPositiveBinderButton(context.getApplicationContext().getString(R.string.dialog_positive),
                        new RenrenConceptDialog.BinderOnClickListener() {
                            @Override
                            public void onClick(View view, RenrenConceptDialog.Binder binder) {
                                banUser(userId);
                            }
                        });
                builder.setNegativeButton(context.getApplicationContext().getString(R.string.dialog_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                builder.setTitle(String.format(context.getApplicationContext().getResources()
                        .getString(R.string.newsfeed_ban_friend), userName));
                builder.setMessage(context.getApplicationContext().getString(R.string.newsfeed_ban_hint));
                int theme = NewsfeedAdapter.dialogTheme;
                if (theme != -1) {
                    builder.create(theme).show();
                } else {
                    builder.create().show();
                }
            }
        };
    }

    /**
     * Share to the newsfeed with shareType 0, no target and item source 0.
     */
    public View.OnClickListener createShareListener(final NewsfeedItem mItem) {
        return createShareClickListener(mItem, 0, null, 0);
    }

    /**
     * Refuses with a privacy toast unless the flag value is 99. It fills a bundle from per-type
     * fields, then sets share_type and share_to from shareType. Values 6, 7, 9, 10 and 11 force
     * share_type 8 with targets pyq, wb_web, qq, wx_qq and qq_wb. Values 8 and 12 keep share_type
     * as passed, with wx_wb and wx_wb_qq. For example, shareType 9 gives share_type 8 and share_to
     * qq.
     */
    public void shareWithType(int shareType) {
        Bundle bundle = new Bundle();
        if (feedItem.getFlagValue() != 99) {
            Methods.showToast(R.string.privacy_content_share_hint, false);
            return;
        }
        switch (feedItem.getType()) {
            case 709:
                bundle.putString("title", feedItem.getSpannableTitle().toString());
                // When fromId and the share source id are both above 0, the item is a reshare, and
                // the owner written is the original owner rather than the actor.
                if (feedItem.getFromId() > 0L && feedItem.getSourceIdByShare() > 0L) {
                    bundle.putLong("onwerid", feedItem.getFromId());
                    if (feedItem.getMediaIds() != null) {
                        bundle.putLong("source_id", feedItem.getMediaIds()[0]);
                    }
                } else {
                    if (feedItem.getMediaIds() != null) {
                        bundle.putLong("source_id", feedItem.getMediaIds()[0]);
                    }
                    bundle.putLong("onwerid", feedItem.getActorId());
                }
                bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(feedItem));
                bundle.putString("photo_tag", feedItem.getChartTopicNames());
                bundle.putString("type", "mphotos");
                break;
            case 104:
            case 9003:
                bundle.putString("title", feedItem.getSpannableTitle().toString());
                if (feedItem.getFromId() > 0L && feedItem.getSourceIdByShare() > 0L) {
                    bundle.putLong("onwerid", feedItem.getFromId());
                } else {
                    bundle.putLong("onwerid", feedItem.getActorId());
                }
                bundle.putLong("source_id", feedItem.getAlbumId());
                bundle.putString("img_url",NewsfeedImageHelper.getFirstPicUrl(feedItem));
                bundle.putString("photo_tag",feedItem.getChartTopicNames());
                bundle.putString("type",  "album");
                break;
            case 601:
            case 9001:
            case 102:
            case 9004:
            case 9007:
                bundle.putString("title", feedItem.getDisplayTitle());
                Log.d("TAG",feedItem.getDisplayTitle() +";"+feedItem.getDescription());
                bundle.putString("description", feedItem.getDescription());
                if (feedItem.getFromId() > 0L && feedItem.getSourceIdByShare() > 0L) {
                    bundle.putLong("onwerid", feedItem.getFromId());
                    bundle.putLong("source_id", feedItem.getSourceIdByShare());
                } else {
                    bundle.putLong("source_id", feedItem.getSourceId());
                    bundle.putLong("onwerid", feedItem.getActorId());
                }
                bundle.putString("img_url",NewsfeedImageHelper.getFirstPicUrl(feedItem));
                bundle.putString("type", "blog");
                break;
            case 701:
            case 157:
            case 103:
            case 9005:
                bundle.putString("title", feedItem.getSpannableTitle().toString());
                bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(feedItem));
                if (feedItem.getFromId() > 0L && feedItem.getSourceIdByShare() > 0L) {
                    bundle.putLong("onwerid", feedItem.getFromId());
                    // These cases index the media ids without a null check, so the item must carry
                    // at least one media id.
                    bundle.putLong("source_id", feedItem.getMediaIds()[0]);
                } else {
                    bundle.putLong("source_id", feedItem.getMediaIds()[0]);
                    bundle.putLong("onwerid", feedItem.getActorId());
                }
                bundle.putString("photo_tag", feedItem.getChartTopicNames());
                bundle.putString("type",  "photo");
                break;
            case 110:
            case 1011:
            case 2006:
            case 9006:
                bundle = new Bundle();
                if (feedItem.getFromId() > 0L && feedItem.getSourceIdByShare() > 0L) {
                    bundle.putLong("onwerid", feedItem.getFromId());
                    bundle.putLong("source_id", feedItem.getSourceIdByShare());
                    // The cover is the first entry of the main, plain or large urls, whichever is
                    // tried first and non-null. When none has one, img_url is left out.
                    if(feedItem.getMainUrls() != null && feedItem.getMainUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getMainUrls()[0]);
                    } else if (feedItem.getUrls() != null && feedItem.getUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getUrls()[0]);
                    } else if (feedItem.getLargeUrls() != null && feedItem.getLargeUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getLargeUrls()[0]);
                    }
                } else {
                    bundle.putLong("source_id", feedItem.getSourceId());
                    bundle.putLong("onwerid", feedItem.getActorId());
                    if(feedItem.getMainUrls() != null && feedItem.getMainUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getMainUrls()[0]);
                    } else if (feedItem.getUrls() != null && feedItem.getUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getUrls()[0]);
                    } else if (feedItem.getLargeUrls() != null && feedItem.getLargeUrls()[0] != null) {
                        bundle.putString("img_url", feedItem.getLargeUrls()[0]);
                    }
                }
                bundle.putString("title", feedItem.getDisplayTitle());
                bundle.putString("type",  "stv");
                break;
        }
        if (shareType > 0) {
            bundle.putInt("share_type", shareType);
        }
        if (shareType == 6) {
            bundle.putInt("share_type", 8);
            bundle.putString("share_to", "pyq");
        } else if (shareType == 7) {
            bundle.putInt("share_type", 8);
            bundle.putString("share_to", "wb_web");
        } else if (shareType == 8) {
            bundle.putString("share_to", "wx_wb");
        } else if (shareType == 9) {
            bundle.putInt("share_type", 8);
            bundle.putString("share_to", "qq");
        } else if (shareType == 10) {
            bundle.putInt("share_type", 8);
            bundle.putString("share_to", "wx_qq");
        } else if (shareType == 11) {
            bundle.putInt("share_type", 8);
            bundle.putString("share_to", "qq_wb");
        } else if (shareType == 12) {
            bundle.putString("share_to", "wx_wb_qq");
        }
        bundle.putString("from","fxfb");
        bundle.putString("actor_Name", feedItem.getActorName());
    }

    /**
     * Builds a third-party share. On click it logs the target for report-only sources. It then
     * refuses items posted by others unless their flag value is 99, type 9001 items unless their
     * encryption is 99, and accounts with UGC sharing banned. Finally it fills a bundle by type,
     * sets the share fields, and hands the title, description and image to ThirdLoginActivity.
     */
    public View.OnClickListener createShareClickListener(final NewsfeedItem mItem, final int shareType,
                                                         final String from, final int fromItemSource) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fromItemSource == NewsfeedMorePW.FROM_REPORT_ONLY && !TextUtils.isEmpty(from)) {
                    switch (from) {
                        case "wb_web":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("wb").submit();
                            break;
                        case "qq":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("qq").submit();
                            break;
                        case "qz":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("qk").submit();
                            break;
                        case "wx":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("wx").submit();
                            break;
                        case "pyq":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("pyq").submit();
                            break;
                        default:
                            break;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("ActorName", mItem.getActorName());
                // The signed-in user's own feeds pass this check whatever their flag value; anyone
                // else's feed needs 99.
                if (Variables.user_id != mItem.getActorId() && mItem.getFlagValue() != 99) {
                    Methods.showToast(R.string.privacy_content_share_hint, false);
                    return;
                }
                if (mItem.getType() == 9001 && mItem.getEncryption() != 99L) {
                    Methods.showToast(R.string.privacy_content_share_hint, false);
                    return;
                }
                if (SettingManager.getInstance().isUgcShareBanned()) {
                    Methods.showToast(R.string.share_ugc_account_banned_toast, false);
                    return;
                }

                // Unlisted types get an empty type and no title or image, so the placeholder title
                // and description further down apply to them.
                switch (mItem.getType()) {
                    case 1411:
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getSourceIdByShare());
                        } else {
                            bundle.putLong("source_id", mItem.getSourceId());
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("img_url", mItem.getNewVideoCoverUrl());
                        if (TextUtils.isEmpty(mItem.getDisplayTitle())) {
                            bundle.putString("title", "发布了短视频");
                        } else {
                            bundle.putString("title", mItem.getDisplayTitle());
                        }
                        bundle.putString("type", "shortvedioh5?");
                        break;
                    case 709:
                        bundle.putString("title", mItem.getSpannableTitle().toString());
                        bundle.putInt("privacyLevel", mItem.getFlagValue());
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getMediaIds()[0]);
                        } else {
                            bundle.putLong("source_id", mItem.getMediaIds()[0]);
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("photo_tag", mItem.getChartTopicNames());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putString("type", "mphotos");
                        bundle.putString("from", "otxs");
                        break;
                    case 104:
                    case 9003:
                        bundle.putString("title", mItem.getSpannableTitle().toString());
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getSourceIdByShare());
                        } else {
                            bundle.putLong("source_id", mItem.getSourceId());
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putString("photo_tag", mItem.getChartTopicNames());
                        bundle.putString("type", "album");
                        bundle.putString("from", "xcxs");
                        break;
                    case 701:
                    case 708:
                    case 103:
                    case 9005:
                        bundle.putString("title", mItem.getSpannableTitle().toString());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putString("photo_tag", mItem.getChartTopicNames());
                        bundle.putInt("privacyLevel", mItem.getFlagValue());
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getMediaIds()[0]);
                        } else {
                            bundle.putLong("source_id", mItem.getMediaIds()[0]);
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("type", "photo");
                        bundle.putString("from", "dtxs");
                        break;
                    case 601:
                    case 9001:
                    case 102:
                    case 9004:
                        bundle.putString("title", mItem.getDisplayTitle());
                        Log.d("TAG", mItem.getDisplayTitle() + ";" + mItem.getDescription());
                        bundle.putString("description", mItem.getDescription());
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getSourceIdByShare());
                        } else {
                            bundle.putLong("source_id", mItem.getSourceId());
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("photo_tag", mItem.getChartTopicNames());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putString("type", "blog");
                        break;
                    case 504:
                        bundle.putString("title", mItem.getDescription());
                        bundle.putString("photo_tag", mItem.getChartTopicNames());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putLong("source_id", mItem.getSourceId());
                        bundle.putLong("onwerid", mItem.getActorId());
                        bundle.putString("type", "photo");
                        break;
                    case 117:
                    case 1113:
                        bundle.putString("title", mItem.getSpannableTitle().toString());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putInt("privacyLevel", mItem.getFlagValue());
                        Log.d("ShareDebug", "NEWSFEED_USER_PHOTO_PUBLISH_ONE_privacyLevel = " + mItem.getFlagValue());
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getSourceIdByShare());
                        } else {
                            bundle.putLong("source_id", mItem.getSourceId());
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("type", "live_video");
                        break;
                    case 110:
                    case 1011:
                    case 2006:
                    case 9006:
                        if (mItem.getFromId() > 0L && mItem.getSourceIdByShare() > 0L) {
                            bundle.putLong("onwerid", mItem.getFromId());
                            bundle.putLong("source_id", mItem.getSourceIdByShare());
                        } else {
                            bundle.putLong("source_id", mItem.getSourceId());
                            bundle.putLong("onwerid", mItem.getActorId());
                        }
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstPicUrl(mItem));
                        bundle.putString("title", mItem.getDisplayTitle());
                        bundle.putString("type", "stv");
                        bundle.putString("from", "fxfb");
                        break;
                    default:
                        bundle.putString("type", "");
                        break;
                }
                bundle.putString("actor_Name", mItem.getActorName());
                bundle.putInt("share_type", shareType);
                if (!TextUtils.isEmpty(from)) {
                    bundle.putString("share_to", from);
                }
                actionString = "分享";
                // These are the same fields that shareHandler's path reads, so a later share
                // message through that path uses the values set here.
                sourceId = mItem.getSourceId();
                fromUserId = mItem.getActorId();
                sourceType = getShareSource();
                sourceType = getShareSource();
                // sourceUrl joins the type, id and explanation with "&", as in 601&12345&x. This
                // string is what shareToThirdParty receives as its link argument.
                sourceUrl = mItem.getType() + "&" + mItem.getId()
                        + "&" + mItem.getExplanation();

                if (from != null) {
                    switch (from) {
                        case "wb_web":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("wb").submit();
                            break;
                        case "qq":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("qq").submit();
                            break;
                        case "qz":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("qk").submit();
                            break;
                        case "wx":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("wx").submit();
                            break;
                        case "pyq":
                            OpLog.of("Aw").setSection("Ba").setAction("Aa").setExtra("pyq").submit();
                            break;
                        default:
                            break;
                    }
                }
                // Target codes: qq 0, qz 1, wx 2, pyq 3 and wb_web 4. Any other target, including
                // null, also gives 0.
                int fromInt = 0;
                if (TextUtils.equals(from, "qq")) {
                    fromInt = 0;
                } else if (TextUtils.equals(from, "qz")) {
                    fromInt = 1;
                } else if (TextUtils.equals(from, "wx")) {
                    fromInt = 2;
                } else if (TextUtils.equals(from, "pyq")) {
                    fromInt = 3;
                } else if (TextUtils.equals(from, "wb_web")) {
                    fromInt = 4;
                }
                // A missing title or description falls back to fixed placeholder strings, and a
                // missing image becomes "".
                String businessTitle = bundle.getString("title");
                businessTitle = TextUtils.isEmpty(businessTitle) ? "直播标题" : businessTitle;
                String businessDes = bundle.getString("description");
                businessDes = TextUtils.isEmpty(businessDes) ? "直播描述" : businessDes;
                String businessPicUrl = bundle.getString("img_url");
                businessPicUrl = TextUtils.isEmpty(businessPicUrl) ? "": businessPicUrl;
                ThirdLoginActivity.Companion.shareToThirdParty(VarComponent.getCurrentActivity(),  fromInt, sourceUrl, businessTitle, businessDes, businessPicUrl);
            }
        };
    }

    // ---- 列表与绑定用到的状态和钩子 ----

    /** 每页新鲜事条数 */
    public static int pageSize = 20;

    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    /** 图片/内容点击不响应 */
    public boolean clickDisabled = false;
    /** 内容中的链接不可点 */
    public boolean disableLink = false;
    public boolean touchDisabled = false;
    public boolean hideLikeIcon = false;
    /** 本地正在发布中的新鲜事 */
    public boolean isPublishing = false;
    /** 图片为本地图片(发布中) */
    public boolean isLocalPhoto = false;
    public String imageTipText;

    /**
     * Unlike getFeedId, this assumes the item is non-null.
     */
    public final long getId() {
        return feedItem.getId();
    }

    public int getType() {
        return feedItem.getType();
    }

    public final NewsfeedItem getItem() {
        return feedItem;
    }

    /** 同一条新鲜事, 或本地发布的假新鲜事(xiang)与服务器返回的真新鲜事对上 (isSameXiang) */
    public boolean isSameAs(NewsfeedEvent other) {
        return other != null && ((other.getId() == getId() && other.getType() == getType()) || isSameXiang(other));
    }

    /** isSameAs under the name the publish placeholder matcher calls (NewsfeedContentFragment$16$1). */
    public boolean equal4Xiang(NewsfeedEvent other) {
        return isSameAs(other);
    }

    /**
     * getClickListener, getDetailClickListener and getContentClickListener share one default: a
     * new more-click listener on each call.
     */
    public View.OnClickListener getClickListener() {
        return createMoreClickListener();
    }

    public View.OnClickListener getDetailClickListener() {
        return createMoreClickListener();
    }

    public View.OnClickListener getContentClickListener() {
        return createMoreClickListener();
    }

    /**
     * getContentText, getContent, getContentSpannable and getSpannableContent all return the same
     * content that init() stored on the item.
     */
    public CharSequence getContentText() {
        return feedItem.getSpannableContent();
    }

    public SpannableStringBuilder getContent() {
        return feedItem.getSpannableContent();
    }

    public SpannableStringBuilder getContentSpannable() {
        return feedItem.getSpannableContent();
    }

    public SpannableStringBuilder getSpannableContent() {
        return feedItem.getSpannableContent();
    }

    public String getDescription() {
        return feedItem.getDescription();
    }

    public String getCoolEmotionUrl() {
        return feedItem.getStatusCollEmotion();
    }

    public SpannableStringBuilder getShareTitle() {
        return new SpannableStringBuilder(getShareText());
    }

    /** Same as getCoverUrl. */
    public String getImageUrl() {
        return getCoverUrl();
    }

    /**
     * Returns the video cover when it is non-empty, and the main url otherwise.
     */
    public String getCoverUrl() {
        return TextUtils.isEmpty(feedItem.getNewVideoCoverUrl()) ? feedItem.getMainUrl() : feedItem.getNewVideoCoverUrl();
    }

    public String[] getPhotoUrls() {
        return feedItem.getMainUrls();
    }

    public long[] getPhotoIds() {
        return feedItem.getMediaIds();
    }

    public int[] getPhotoWidths() {
        return getImageWidthsArray();
    }

    public int[] getPhotoHeights() {
        return getImageHeightsArray();
    }

    public String[] getThumbUrls() {
        return feedItem.getUrls();
    }

    /**
     * getImageUrls, getSourceInfo and getPhotoSourceInfo all return the sharedUrls chosen by
     * initSharedUrls, not the thumbnail urls.
     */
    public String[] getImageUrls() {
        return getSharedUrls();
    }

    /** 打开大图时传的图片地址 */
    public String[] getSourceInfo() {
        return getSharedUrls();
    }

    public String[] getPhotoSourceInfo() {
        return getSharedUrls();
    }

    /** Rows showing this event, each keyed to it by setFeedId(hashCode()); see notifyObservers. */
    private final List<NewsfeedObserver> observers = new ArrayList<NewsfeedObserver>();

    public final void setObserver(NewsfeedObserver observer) {
        registerObserver(observer);
    }

    /**
     * A null observer, or one already registered according to equals, is ignored, so registering
     * the same row twice adds it only once.
     */
    public final void registerObserver(NewsfeedObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Hands data (keys as NewsfeedHolder.bindData reads them) to the registered rows still keyed to
     * this event; a row rebound to another event meanwhile is dropped instead.
     */
    public final void notifyObservers(Map data) {
        for (Iterator<NewsfeedObserver> it = observers.iterator(); it.hasNext();) {
            NewsfeedObserver observer = it.next();
            // A row is kept only while its feed id equals this event's hashCode(). Once a row has
            // been rebound to another event its id differs, and it is removed through the
            // iterator, which avoids a ConcurrentModificationException.
            if (observer.getFeedId() != hashCode()) {
                it.remove();
            } else {
                observer.bindData(data);
            }
        }
    }

    public final NewsfeedViewBinder bindView(View convertView, int position, boolean isFromNewsfeedWithoutLoginFragment) {
        return getViewBinder(convertView, position, isFromNewsfeedWithoutLoginFragment);
    }

    /**
     * Rebuilds menuItems on every call by clearing it and running initMenuItems. It then returns a
     * new map with extraItems first and the menu items after. A menu item with the same label as
     * an extra item replaces that item's listener but keeps the extra item's position.
     */
    public LinkedHashMap<String, View.OnClickListener> getMoreMenuItems() {
        menuItems.clear();
        initMenuItems();
        LinkedHashMap<String, View.OnClickListener> items = new LinkedHashMap<String, View.OnClickListener>(getExtraItems());
        items.putAll(menuItems);
        return items;
    }

    // ---- "更多"弹窗里的操作 ----

    /** 点弹窗空白处; 默认没有操作, 子类按需给出 */
    public View.OnClickListener getEmptyClickListener() {
        return null;
    }

    /** 举报这条新鲜事 */
    public View.OnClickListener getReportListener() {
        return createInformListener(feedItem.getType(), feedItem.getActorId(), feedItem.getTitle(),
                feedItem.getDescription(), feedItem.getMainUrl(), feedItem.getSourceId(), Variables.user_id,
                String.valueOf(feedItem.getId()), "newsfeed");
    }

    public View.OnClickListener getCancelLikeListener(LikeData likeData) {
        return createLikeListener(likeData);
    }

    /** 查看所在相册 */
    public View.OnClickListener getSeeAlbumListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedImageHelper.getInstance().openPhoto(feedItem, false);
            }
        };
    }

    /** 收藏 */
    public View.OnClickListener getCollectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect uses TEXT_FAV as the action string. Any action string other than "分享"
                // takes the send-at-once branch of shareToActivityWithBar.
                shareToActivity(VarComponent.getCurrentActivity(), feedItem.getType(), feedItem.getSourceId(),
                        feedItem.getActorId(), null, feedItem.getTitle(), TEXT_FAV);
            }
        };
    }

    /** 保存第一张大图 */
    public View.OnClickListener getSavePhotoListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever getFirstSharedUrl returns at click time, which is null when no
                // shared url was found.
                NewsfeedImageHelper.saveImage(getFirstSharedUrl());
            }
        };
    }

    /** 屏蔽此人 */
    public View.OnClickListener getMaskPersonListener() {
        return createBanListener(feedItem.getActorId(), feedItem.getActorName());
    }

    public View.OnClickListener getDeleteListener() {
        return createDeleteClickListener(feedItem);
    }

    public boolean isOutsideShareDisabled() {
        return !canShare();
    }

    /** 分享到第三方, from 为 qq/qz/wx/pyq/wb_web */
    public View.OnClickListener getShareToThirdListener(NewsfeedItem item, int shareType, String from, int fromType) {
        return createShareClickListener(item, shareType, from, fromType);
    }

    public View.OnClickListener getShareToNewsfeedListener() {
        return createShareListener(feedItem);
    }

    /** 发给好友(聊天) */
    public View.OnClickListener getSendToFriendListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this event and the host publisher to Feed2TalkCommand.
                Feed2TalkCommand.getInstance().dispatch(NewsfeedEvent.this, publisher);
            }
        };
    }

    public static View.OnClickListener getDeleteListener(NewsfeedItem item) {
        return createDeleteClickListener(item);
    }

    /** 操作菜单里删除一项的文字, 也是 actionListeners 的键 */
    public static String ACTION_DELETE;
    /** actionListeners 里其他操作的键 */
    public static final String ACTION_SHARE = "分享";
    public static final String ACTION_PRAISE = "赞";
    public static final String ACTION_FORWARD = "转发";
    public static final String ACTION_COLLECT = "收藏";
    public static final String ACTION_INLINE_COMMENT = "评论";
    public static final String ACTION_REPOST = "转载";
    public static final String ACTION_FAVORITE = "精选";
    /** 更多菜单项的文字 */
    public static String MENU_ITEM_KEY;

    /** 与 feedItem 相同 */
    public NewsfeedItem newsfeedItem;
    protected NewsfeedItem item;
    protected NewsfeedItem mItem;
    /** 与 publisher 相同 */
    protected MiniPublishFragment fragment;
    protected MiniPublishFragment hostFragment;
    /** 操作名 -> 操作 */
    protected LinkedHashMap<String, View.OnClickListener> actionListeners = new LinkedHashMap<String, View.OnClickListener>();
    /** 与 actionListeners 是同一个表 */
    protected LinkedHashMap<String, View.OnClickListener> actionMap = actionListeners;
    /**
     * actionMap, actionsMap, mActions and actions are aliases of actionListeners, bound at
     * construction. Reassigning actionListeners later would not move these aliases.
     */
    protected LinkedHashMap<String, View.OnClickListener> actionsMap = actionListeners;
    /** 更多菜单, initMenuItems 填充 */
    protected LinkedHashMap<String, View.OnClickListener> menuItems = new LinkedHashMap<String, View.OnClickListener>();

    /** 创建时所在的页面 */
    protected android.app.Activity activity;

    public int getFeedType() {
        return getFeedTypeId();
    }

    public final NewsfeedAdapter getListAdapter() {
        return getAdapter();
    }

    public final NewsfeedItem getFeedData() {
        return feedItem;
    }

    /** 新鲜事的发布时间 */
    public final java.util.Date getPublishTime() {
        // Date treats getTime() as milliseconds since the epoch.
        return new java.util.Date(getNewsfeedItem().getTime());
    }

    public final NewsfeedItem getNewsfeedItem() {
        return feedItem;
    }

    /** 当前全部操作(附加菜单项在前) */
    protected LinkedHashMap<String, View.OnClickListener> buildActionMap() {
        // Extra items go in first. putAll from actionListeners then replaces listeners for equal
        // labels without moving them, so the extra items' order is kept.
        LinkedHashMap<String, View.OnClickListener> map = new LinkedHashMap<String, View.OnClickListener>(extraItems);
        map.putAll(actionListeners);
        return map;
    }

    protected LinkedHashMap<String, View.OnClickListener> getItemActions() {
        return buildActionMap();
    }

    /** 更多菜单: 操作名 -> 操作, 同 buildActionMap */
    protected LinkedHashMap<String, View.OnClickListener> getActionMenu() {
        return buildActionMap();
    }

    /** 分享菜单项的操作: 分享到自己的新鲜事 */
    public View.OnClickListener getShareInfo() {
        return getShareToNewsfeedListener();
    }

    protected LinkedHashMap<String, View.OnClickListener> createActionMap() {
        return buildActionMap();
    }

    /** 删除这条(插入的)新鲜事 */
    protected View.OnClickListener createAction(NewsfeedItem item) {
        return createDeleteListener(item);
    }

    /** 子类在构造时(init)设置操作 */
    protected void initActions() {
        // shareDisabled is set before the hooks run, so any hook can read isShareDisabled. The
        // five hooks are empty here and run in order: fillActionMap, addActions, registerActions,
        // registerActionHandlers, initActionListeners.
        shareDisabled = !canShare();
        fillActionMap();
        addActions();
        registerActions();
        registerActionHandlers();
        initActionListeners();
    }

    /**
     * 转载: shares the source (type, id, owner, url, title) to the user's own newsfeed.
     */
    public View.OnClickListener createRepostListener(final int sourceType, final long sourceId, String comment,
            final String url, final String title, String extra, final long ownerId, String ownerName, String extra2) {
        // Uses ACTION_REPOST as the action string, so shareToActivityWithBar takes its non-share
        // branch: the share is sent at once for flag value 99 and refused otherwise.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToActivity(VarComponent.getCurrentActivity(), sourceType, sourceId, ownerId, url, title, ACTION_REPOST);
            }
        };
    }

    /** 评论页的标题: 新鲜事的标题文字 */
    public SpannableStringBuilder getCommentTitle() {
        return getTitleText();
    }

    /** 子类覆盖: 新鲜事的标题文字，默认同 getTitleText */
    public SpannableStringBuilder getFeedTitle(Context context) {
        return getTitleText();
    }

    /** 子类覆盖: 收藏入口 */
    public View.OnClickListener getCollectClickListener() {
        return null;
    }

    /** 子类覆盖: 删除入口 */
    public View.OnClickListener getDeleteClickListener() {
        return null;
    }

    /** 子类覆盖: 分享的照片的评论入口 */
    public View.OnClickListener getSharePhotoCommentListener() {
        return null;
    }

    /** 子类覆盖: 图片评论入口 */
    public View.OnClickListener getPhotoCommentListener() {
        return null;
    }

    /** 子类覆盖: 列表里直接评论; 默认同评论入口 */
    public View.OnClickListener getInlineCommentListener() {
        return getCommentListener();
    }

    /** 子类覆盖: 精选(收藏到主页)入口 */
    public View.OnClickListener getFavoriteListener() {
        return null;
    }

    /** 子类覆盖: 是否支持回复 */
    public boolean supportsFeedback() {
        return false;
    }

    protected void initItemActions() {
    }

    /** 是否显示评论入口; 不能评论的类型覆盖返回 false */
    public boolean isCommentable() {
        return true;
    }

    public boolean canComment() {
        return isCommentable();
    }

    /** 不能评论(评论入口关闭)时为 true */
    public boolean isCommentDisabled() {
        return !canComment();
    }

    /** 条目数据(评论、分享数等)改过后重新生成显示内容 */
    public void initData() {
        // Runs the whole init() again, including the action hooks. Entries already in
        // actionListeners are not cleared first, so a hook that adds the same label again replaces
        // its listener.
        init();
    }

    /** 子类在这里往 menuItems 里加菜单项 */
    protected void initMenuItems() {
    }

    public static boolean isSystemRecommend(NewsfeedItem item) {
        // Any non-empty button tag counts. isHomeRecommend and shouldLogClick return the same
        // result.
        return item != null && !TextUtils.isEmpty(item.getButtonTag());
    }

    public static boolean isHomeRecommend(NewsfeedItem item) {
        return isSystemRecommend(item);
    }

    public static boolean shouldLogClick(NewsfeedItem item) {
        return isSystemRecommend(item);
    }

    /** 广告插入位的菜单: 删掉这条插入的新鲜事 */
    public static View.OnClickListener createAdMenuAction(NewsfeedItem item) {
        return createDeleteListener(item);
    }

    public static View.OnClickListener createMenuAction(NewsfeedItem item) {
        return createDeleteClickListener(item);
    }

    // ---- 照片类新鲜事的操作 ----

    /** actionListeners 里照片类新鲜事的操作键 */
    public static final String ACTION_USER = "查看主页";
    public static final String ACTION_DETAIL = "查看详情";
    public static final String ACTION_REPORT = "举报";
    public static final String ACTION_ALBUM = "查看相册";
    public static final String ACTION_SAVE_IMAGE = "保存图片";
    public static final String ACTION_SAVE_ALL_IMAGES = "保存全部图片";

    /** 子类覆盖: 是否有互动(赞/评论/贡献)列表页 */
    public boolean supportsInteraction() {
        return false;
    }

    /** 子类覆盖: 打开互动列表页; 不支持互动的类型没有 */
    public View.OnClickListener getInteractionClickListener() {
        return null;
    }

    /** 子类覆盖: 列表项的种类(单图/多图等) */
    public int getItemType() {
        return 0;
    }

    /** 分享按钮; isOriginal 为 true 时分享原新鲜事。默认分享到新鲜事 */
    public View.OnClickListener createShareClickListener(boolean isOriginal) {
        return createShareListener(feedItem);
    }

    /** 打开新鲜事发布者的个人主页; 发布者 id 为 0 时不响应 */
    protected static View.OnClickListener createUserClickListener(final NewsfeedEvent event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedItem item = event.getFeedItem();
                if (item == null || item.getActorId() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(item.getActorId()));
                com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity.Companion
                        .start(VarComponent.getCurrentActivity(), bundle);
            }
        };
    }

    /** 举报这条新鲜事, 被举报人为 userId */
    protected View.OnClickListener createReportClickListener(final long userId, final String userName) {
        // Same report as getReportListener, except that the reported owner is userId.
        return createInformListener(feedItem.getType(), userId, feedItem.getTitle(),
                feedItem.getDescription(), feedItem.getMainUrl(), feedItem.getSourceId(), Variables.user_id,
                String.valueOf(feedItem.getId()), "newsfeed");
    }

    /** 评论: 打开迷你发布器, 发出的文字走 event 的 sendComment */
    protected static View.OnClickListener createReplyListener(final NewsfeedEvent event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a plain comment (replyId 0), with voice support taken from the event's
                // isSupportVoice.
                event.publishComment(new MiniPublisherMode(100, "", -1, -1), event.isSupportVoice());
            }
        };
    }

    /** 有相册可打开: 相册 id (sourceId) 不为 0 */
    protected boolean canOpenAlbum() {
        return getSourceId() != 0L;
    }

    /** 打开 ownerId 的这条新鲜事所在的相册 */
    protected View.OnClickListener createAlbumListener(final long ownerId, final String ownerName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.meltavex.mobile.android.photo.PhotosNew.show(VarComponent.getCurrentActivity(), ownerId, ownerName,
                        getSourceId(), 0, feedItem.getDisplayTitle(), null, null, null, null, null, null, null, 0,
                        null, 0, 0, -100, feedItem.getFlagValue());
            }
        };
    }

    /** 子类覆盖: 保存全部图片; 默认保存每一张大图 */
    public View.OnClickListener getSaveAllImagesListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole item, with true, to NewsfeedImageHelper.saveImage.
                NewsfeedImageHelper.saveImage(feedItem, true);
            }
        };
    }

    // ---- 转发 ----

    /** 转发发布器发出的消息: obj 为转发时写的话, arg1 为 1 时悄悄话; 交给 forwardStatus */
    protected Handler forwardHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            forwardStatus(msg);
        }
    };

    /** 子类覆盖: 发出转发请求; 不能转发的类型什么也不发 */
    public void forwardStatus(Message msg) {
    }

    /** 转发按钮; 默认同分享按钮 */
    public View.OnClickListener getForwardListener() {
        return createShareClickListener(false);
    }

    /** 打开迷你发布器写评论, 同 publishComment */
    protected final void showMiniPublisher(MiniPublisherMode mode, boolean supportVoice) {
        publishComment(mode, supportVoice);
    }

    // ---- 各类型(item 包)共用的操作 ----

    /** 与 actionListeners 是同一个表 */
    protected LinkedHashMap<String, View.OnClickListener> mActions = actionListeners;
    protected LinkedHashMap<String, View.OnClickListener> actions = actionListeners;
    /** 与 menuItems 是同一个表 */
    protected LinkedHashMap<String, View.OnClickListener> menuActions = menuItems;

    /** actionListeners 里名片类新鲜事的键 */
    public static final String ACTION_HEAD = "头像";
    public static final String ACTION_PROFILE = "个人资料";

    /** 发布者的主页; 默认同 getHeadListener */
    public View.OnClickListener getUserListener() {
        return getHeadListener();
    }

    /** actionListeners 里“更多”的键 */
    public static final String ACTION_MORE = "更多";

    /** 同 ACTION_PRAISE */
    public static final String ACTION_LIKE = ACTION_PRAISE;

    /** 新鲜事带着赞的数据才能赞 */
    protected boolean canLike() {
        return canLike(feedItem);
    }

    protected static boolean canLike(NewsfeedItem item) {
        // Null-safe. A null item, or one without like data, cannot be liked, and
        // isActionRestricted returns the opposite of canLike.
        return item != null && item.getLikeData() != null;
    }

    /** 新鲜事是当前用户自己发的 */
    protected boolean isFromSelf() {
        return feedItem.isOwnFeed();
    }

    /** 自己的、可用的新鲜事才能精选(收藏到主页) */
    protected boolean canFavorite() {
        return feedItem.isSelf() && feedItem.isEnabled();
    }

    /** 精选: 把 ownerId 的这条新鲜事收藏到主页 */
    protected View.OnClickListener createFavoriteListener(final long ownerId, final String title) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects with TEXT_FAV for ownerId, using the feed's own type and source id read
                // at click time.
                shareToActivity(VarComponent.getCurrentActivity(), feedItem.getType(), feedItem.getSourceId(),
                        ownerId, null, title, TEXT_FAV);
            }
        };
    }

    /** 同 shareToFeed: 分享或收藏 (actionString 为 "收藏" 时收藏) */
    public final void shareOrCollect(BaseActivity activity, int sourceType, long sourceId,
                                     long fromUserId, String title, String actionString) {
        shareToFeed(activity, sourceType, sourceId, fromUserId, title, actionString);
    }

    /** 同 canForward(item) */
    protected static boolean canRepost(NewsfeedItem item) {
        return canForward(item);
    }

    /** 同 createDeleteListener(item) */
    public static View.OnClickListener buildDeleteListener(NewsfeedItem item) {
        return createDeleteListener(item);
    }

    /** 这条新鲜事的数据 (与 feedItem 相同) */
    public final NewsfeedItem getEvent() {
        return feedItem;
    }

    /**
     * 分享按钮: 把 sourceType 的 sourceId (ownerId 的) 分享到自己的新鲜事, 同 createRepostListener;
     * title 为分享的标题, url 为图片或链接地址。
     */
    public View.OnClickListener createShareListener(int sourceType, long sourceId, String comment,
            CharSequence title, String url, String extra, long ownerId, String ownerName, String extra2) {
        // title is turned into a String before it goes to createRepostListener; a null title stays
        // null.
        return createRepostListener(sourceType, sourceId, comment, url, title == null ? null : title.toString(),
                extra, ownerId, ownerName, extra2);
    }

    /** 子类覆盖: 是否显示视频操作栏 */
    protected boolean showsActionBar() {
        return false;
    }

    /** 分享按钮; 默认同 getShareListener */
    public View.OnClickListener getShareClickListener() {
        return getShareListener();
    }

    /** 转载按钮; 默认把新鲜事的源转载到自己的新鲜事 */
    public View.OnClickListener getRepostListener() {
        // Reads the feed fields when the listener is made, not when it is clicked.
        return createRepostListener(feedItem.getType(), feedItem.getSourceId(), feedItem.getCommentByShare(),
                feedItem.getUrlByShare(), feedItem.getTitle(), null, feedItem.getActorId(), feedItem.getActorName(), null);
    }

    /** 转载按钮; isTransmit 为 true 时是转发。默认同 getRepostListener() */
    public View.OnClickListener getRepostListener(boolean isTransmit) {
        return getRepostListener();
    }

    /** 发给好友(聊天); 默认同 getSendToFriendListener */
    public View.OnClickListener getTalkListener() {
        return getSendToFriendListener();
    }

    // ---- 用 NewsfeedHolder 显示的新鲜事 ----

    /** 正文文字, 同 buildContentText */
    public final SpannableStringBuilder buildContentSpan() {
        return buildContentText();
    }

    /** 评论页头部显示的正文 */
    public final android.text.SpannableString getCommentContext() {
        // Builds the content text again on each call. A null content becomes an empty
        // SpannableString, so the comment page never gets null.
        SpannableStringBuilder content = buildContentText();
        return new android.text.SpannableString(content == null ? "" : content);
    }

    /** 子类覆盖: 正文能否展开 */
    public boolean isExpandable() {
        return true;
    }

    /** 子类覆盖: 给 holder 里的视图设置点击 */
    protected void bindClicks(NewsfeedHolder holder) {
    }

    /** 发的人和内容的关系一行 (谁分享了谁的什么), 即本条的标题文字; 没有时为空 */
    public SpannableStringBuilder getRelationText() {
        SpannableStringBuilder text = getTitleText();
        // Never returns null; an empty builder stands in for a null title.
        return text == null ? new SpannableStringBuilder() : text;
    }

    /** 发这条新鲜事的人的名字 */
    public String getUserName() {
        return feedItem.getActorName();
    }

    /**
     * 从新鲜事分享或收藏(actionString 为 "分享" 或 "收藏"): fromUserId 为原内容的主人, sourceId 为被分享的内容。
     * 注意参数顺序与 shareOrCollect(BaseActivity, ...) 不同: 主人在前, 内容在后。
     */
    public final void shareOrCollect(Context context, int sourceType, long fromUserId, long sourceId,
                                     String title, String actionString) {
        // Falls back to the current activity when context is not a BaseActivity.
        BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context
                : VarComponent.getCurrentActivity();
        shareToFeed(activity, sourceType, sourceId, fromUserId, title, actionString);
    }

    /** 子类覆盖: 分享类新鲜事的来源一行(被分享内容的标题, 可点), 没有来源的新鲜事为 null */
    public SpannableStringBuilder buildSourceText() {
        return null;
    }

    /**
     * 分享或收藏一个链接: fromUserId 为原链接的主人, sourceId 为被分享的内容, actionString 为 "分享" 或 "收藏"。
     */
    public final void shareOrCollectLink(Context context, int sourceType, long fromUserId, long sourceId,
                                         String url, String actionString) {
        BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context
                : VarComponent.getCurrentActivity();
        shareToActivity(activity, sourceType, sourceId, fromUserId, url, feedItem.getTitle(), actionString);
    }

    /** 子类覆盖: 给 holder 里的操作项(赞、分享、举报、删除)设置操作 */
    protected void bindActions(NewsfeedHolder holder) {
    }

    /** 子类覆盖: 把数据填进 holder 的视图 */
    protected void fillHolder(NewsfeedHolder holder) {
    }

    /** 子类覆盖: holder 复用前清掉上一条留下的内容 */
    protected void resetHolder(NewsfeedHolder holder) {
    }

    /** 子类覆盖: 列表里显示的摘要, 没有摘要的新鲜事为 null */
    public SpannableStringBuilder getSummary() {
        return null;
    }

    /** 没有回复 id 的网络回调 */
    public void handleResponse(Message msg, INetResponse response) {
        // Enters the three-argument hook chain at handleResponse, with replyId 0.
        handleResponse(msg, response, 0L);
    }

    /** 子类覆盖: 把可用的操作项放进 holder 的操作菜单 */
    protected void attachViews(NewsfeedHolder holder) {
    }

    /** 用浏览器或站内网页打开 url */
    protected static void openUrl(String url) {
        // Always opens the url in the current activity from VarComponent.
        Methods.openUrl(url, VarComponent.getCurrentActivity());
    }

    /** 同 openUrl */
    public final void openLink(String url) {
        openUrl(url);
    }

    /** 打开 uid 的个人主页 */
    public static void openUserPage(Context context, long uid, String userName) {
        // Puts both uid (as a string) and the name in the bundle, whereas createUserClickListener
        // sends only uid.
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(uid));
        bundle.putString("name", userName);
        com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity.Companion.start(context, bundle);
    }

    /** 子类覆盖: 新鲜事是否显示标题文字 */
    public boolean hasTitleText() {
        return true;
    }

    /** 子类覆盖: 评论数的点击; 默认同评论入口 */
    public View.OnClickListener getCommentCountClickListener() {
        return getCommentListener();
    }

    /** 子类覆盖: 打开被转发的原新鲜事的评论页 */
    public View.OnClickListener createCommentFragmentListener() {
        return null;
    }
    // ---- profile list rows (ProfileStatus, ProfileShareAlbum ...) ----
    /** 统计日志里新鲜事操作所在页面的 id, 宿主页面可改 */
    public static int statisticsPageId = statSourceType;
    /** 统计日志里的新鲜事来源, 与 statisticsPageId 相同 */
    public static int FEED_TYPE = statisticsPageId;
    /**
     * The same strings as the praise and share action keys.
     */
    public static final String IMG_LIKE = ACTION_LIKE;
    public static final String IMG_SHARE = ACTION_SHARE;
    /** 不能删除时菜单里只收起菜单的一项 */
    protected String dismissAction = "取消";
    /**
     * The application context taken at construction, not the host activity; the activity field
     * holds that.
     */
    public Context context = RenrenApplication.getContext();
    /** 转发发布器把输入交回这里 (forwardStatus) */
    public Handler publishSource = forwardHandler;
    /** 转发请求的来源标记 */
    protected int forwardSource;

    /** 发送失败时可以重试 */
    public boolean allowsRetry() {
        return false;
    }

    public SpannableStringBuilder getSummary(Context context) {
        return getSummary();
    }

    /** 子类覆盖: 转发/分享时带的 xiang 数据 */
    public XiangModel createModel() {
        // Default xiang chain: getXiangModel, createModel, createXiangModel, and finally
        // buildXiangModel, which returns null. With that default, sendShareRequest sends no model
        // JSON.
        return createXiangModel();
    }

    /** 子类在 init 时登记自己的操作 (actionListeners) */
    protected void addActions() {
    }

    /** 子类在 init 时登记自己的操作 (actionMap) */
    protected void fillActionMap() {
    }

    /** 子类在 init 时登记自己的操作 */
    protected void registerActions() {
    }

    protected void registerActionHandlers() {
    }

    protected void initActionListeners() {
    }

    /** 标题后的动作说明 (如 "分享了链接"); 默认同 getSummary */
    public SpannableStringBuilder getLabel(Context context) {
        return getSummary(context);
    }

    public SpannableStringBuilder getActionText(Context context) {
        return getLabel(context);
    }

    /** 点击条目本身: 默认打开正文 */
    public View.OnClickListener getDefaultClickListener() {
        return getContentClickListener();
    }

    public View.OnClickListener getPrimaryClickListener() {
        return getDefaultClickListener();
    }

    public View.OnClickListener getItemClickListener() {
        return getDefaultClickListener();
    }

    /** 子类覆盖: 转发/分享时带的 xiang 数据 */
    public XiangModel createXiangModel() {
        return buildXiangModel();
    }

    public XiangModel buildXiangModel() {
        return null;
    }

    /** 子类覆盖: 给操作栏的视图设置监听 (bindClickHandlers 时) */
    protected void bindActionViews(NewsfeedViewBinder viewBinder) {
    }

    protected void bindListeners(NewsfeedViewBinder viewBinder) {
    }

    /** 子类覆盖: 填正文视图 (bindViews 时) */
    public void bindContent(NewsfeedViewBinder viewBinder) {
    }

    protected boolean isShareEnabled() {
        // Worked out again on every call, whereas shareDisabled keeps the value it had when
        // initActions last ran.
        return canShare();
    }

    /** 分享前填分享内容, 同 fillShareModel */
    public void prepareShareModel(ShareModel model) {
        fillShareModel(model);
    }

    /** 分享/收藏按钮; isVideoActionBar 为 true 时是视频操作栏上的 */
    public View.OnClickListener createActionListener(boolean isVideoActionBar) {
        return getVideoActionListener(isVideoActionBar);
    }

    public View.OnClickListener getRecommendClickListener() {
        return getShareClickListener();
    }

    public View.OnClickListener getAlbumCommentListener() {
        return getCommentListener();
    }

    protected boolean isActionRestricted() {
        // True when the item has no like data.
        return !canLike();
    }

    /** 分享理由 */
    public SpannableStringBuilder getShareContent() {
        return feedItem.getSpannableShareReason();
    }

    public View.OnClickListener getCommentEntryListener() {
        return getCommentListener();
    }

    public SpannableStringBuilder getContentTitle() {
        return getTitleText();
    }

    public View.OnClickListener createLikeListener(NewsfeedItem item) {
        // Uses the item's like data. A cancel listener set through setCancelLikeListener still
        // takes priority.
        return createLikeListener(item.getLikeData());
    }

    /** 评论框提示: 原状态的提示优先 */
    public String getPlaceholderText() {
        // The origin hint text wins when it is non-empty. Otherwise the item's hint is used, or ""
        // when that is empty, so callers never get null.
        if (!TextUtils.isEmpty(feedItem.getOriginHintText())) {
            return feedItem.getOriginHintText();
        }
        return TextUtils.isEmpty(feedItem.getHintText()) ? "" : feedItem.getHintText();
    }

    public SpannableStringBuilder getPlaceholderText(Context context) {
        return new SpannableStringBuilder(getPlaceholderText());
    }

    public SpannableStringBuilder getHintText(Context context) {
        return getPlaceholderText(context);
    }

    public View.OnClickListener getReplyClickListener() {
        return createReplyListener(this);
    }

    public View.OnClickListener getCommentClickListener() {
        return getCommentListener();
    }

    public View.OnClickListener getForwardClickListener() {
        return getForwardListener();
    }

    public View.OnClickListener createPublishListener(boolean supportVoice) {
        return getForwardListener();
    }

    /** 转发时带上的理由: 转发来的状态带上转发者自己的话, 原创的不带 */
    public String getPublishContent() {
        // Non-empty only when the feed carries an origin user id and a non-null title.
        return feedItem.getOriginUserId() != 0 && feedItem.getTitle() != null ? feedItem.getTitle() : "";
    }

    public boolean isPhotoFeed() {
        // A photoType of 1 marks a photo feed.
        return feedItem.photoType == 1;
    }

    /** 重发: 打开发送队列, 失败的发送在那里重试 */
    public View.OnClickListener getResendClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = v.getContext();
                Intent intent = new Intent(c, com.meltavex.mobile.android.queue.NewQueueActivity.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (!(c instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                c.startActivity(intent);
            }
        };
    }

    /**
     * The comment stat helpers here all return buildCommentStatParams, and buildForwardStatistics
     * returns buildShareStatParams.
     */
    protected static JsonObject buildCommentStatistics(NewsfeedEvent event, String commentText) {
        return buildCommentStatParams(event, commentText);
    }

    protected static JsonObject buildForwardStatistics(NewsfeedEvent event, int shareSource) {
        return buildShareStatParams(event, shareSource);
    }

    protected static JsonObject getCommentExtra(NewsfeedEvent event, String commentText) {
        return buildCommentStatParams(event, commentText);
    }

    protected static JsonObject createCommentInfo(NewsfeedEvent event, String commentText) {
        return buildCommentStatParams(event, commentText);
    }

    protected static JsonObject buildCommentRecord(NewsfeedEvent event, String commentText) {
        return buildCommentStatParams(event, commentText);
    }

    /** 菜单里的分享/收藏/保存图片/转发项 */
    protected String shareAction = ACTION_SHARE;
    protected String collectAction = ACTION_COLLECT;
    public static final String ACTION_IMAGE = ACTION_SAVE_ALL_IMAGES;
    public static final String ACTION_REPLY = ACTION_FORWARD;
    /** 链接文字的颜色 */
    protected int textColor = colorBlue;
    /** 不能分享 (init 时按 canShare 定) */
    protected boolean shareDisabled;

    /**
     * Holds the value set at the start of initActions. It changes only when init() runs again.
     */
    protected boolean isShareDisabled() {
        return shareDisabled;
    }

    /** 自己发的 */
    protected boolean isOwnFeed() {
        return isFromSelf();
    }

    /** 保存这条的全部图片 */
    protected View.OnClickListener createImageClickListener(NewsfeedItem item) {
        return getSaveAllImagesListener();
    }

    public CharSequence getFeedContent() {
        return getContentText();
    }

    /** 要先输入一段文字 (如访问理由) 的对话框; 确定按钮由调用者设置 */
    protected static RenrenConceptDialog createInputDialog(Context context) {
        // The input field has no icon (0), and the cancel button dismisses the dialog.
        final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(context).create();
        dialog.showInputView("", "", 0);
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** 分享按钮; isComment 为 true 时来自评论栏 */
    public View.OnClickListener createShareListener(boolean isComment) {
        return getShareClickListener();
    }

    /**
     * 举报 sourceType 类的内容 sourceId (主人 ownerId), 参数同 getReportListener. 举报页自己给出取消/
     * 成功的提示, cancelText 和 successText 不再另外显示.
     */
    public final void report(BaseActivity activity, int sourceType, long sourceId, long ownerId,
                             String cancelText, String successText) {
        // Uses source "profile" instead of "newsfeed". The title, description and image come from
        // this feed, while the type, id and owner come from the arguments.
        Bundle bundle = InformFragment.createArgs(sourceType, ownerId, feedItem.getTitle(),
                feedItem.getDescription(), feedItem.getMainUrl(), sourceId, Variables.user_id,
                String.valueOf(feedItem.getId()), "profile");
        TerminalIAcitvity.show(activity, InformFragment.class, bundle);
    }

    /** 带链接的收藏, 同 share */
    public final void collect(BaseActivity activity, int sourceType, long sourceId,
                              long fromUserId, String url, String title, String actionString) {
        share(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    /** 分享/收藏 (actionString "分享" 或 "收藏") 这条的内容, 同 shareToFeed */
    public final void openShareAction(BaseActivity activity, int sourceType, long sourceId,
                                      long fromUserId, String title, String actionString) {
        shareToFeed(activity, sourceType, sourceId, fromUserId, title, actionString);
    }

    public final void openPublisher(BaseActivity activity, int sourceType, long sourceId,
                                    long fromUserId, String title, String actionString) {
        shareToFeed(activity, sourceType, sourceId, fromUserId, title, actionString);
    }

    /** 带链接的分享/收藏, 同 share */
    public final void openShare(BaseActivity activity, int sourceType, long sourceId,
                                long fromUserId, String url, String title, String actionString) {
        share(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    public final void shareOrCollect(BaseActivity activity, int sourceType, long sourceId,
                                     long fromUserId, String url, String title, String actionString) {
        share(activity, sourceType, sourceId, fromUserId, url, title, actionString);
    }

    /** 视频的分享/收藏; isVideoActionBar 为 true 时从视频的操作栏发起 */
    public final void doShare(BaseActivity activity, int sourceType, long sourceId,
                              long fromUserId, String url, String actionString, boolean isVideoActionBar) {
        // Passes a null title; the remaining arguments go through unchanged.
        shareToActivityWithBar(activity, sourceType, sourceId, fromUserId, url, null, actionString, isVideoActionBar);
    }
}
