/*
 * Shows one blog's header (title, rich-text excerpt, cover) above its comment list, and handles
 * loading, replying, deleting and sharing for that blog. The static starters pack a Bundle, and
 * readArguments unpacks it into title, content, cover and password. requestAll then batches the
 * blog-detail request ahead of the base comment requests; its response overwrites the fields,
 * counts and like data, then re-renders the header on the UI thread through fillBlogDetail. The
 * comment-list and reply calls each pick an account-user endpoint or the regular blog endpoint by
 * Utils.isAccountUser(getUid()). Sharing runs through the handler registered with setShareHandler.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.comment.BlogCommentModel;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Head menu titles and method names pair up by position, so the first title (the share title) runs
 * onHeadMenuClick2.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {R.string.Share_Share_Titlebar, 2131756308, 2131756307},
        menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class BlogCommentFragment extends BaseCommentFragment implements CommentInterface,
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Set from the arguments in readArguments and replaced by the server value in the
    // getBlogRequest response; an empty value hides the title view.
    String mTitle;
    // Taken from the arguments only when no password is set; otherwise it comes only from the
    // server response. It is parsed as rich text for the excerpt.
    String mContent;
    // Cover image URL; it is also the share thumbnail, and fillShareModel falls back to the app
    // logo drawable when it is empty.
    String backgroundUrl;
    // Created lazily by createBinder or getBlogViewBinder; fillBlogDetail does nothing while it is
    // still null.
    BlogViewBinder blogViewBinder;

    private INetRequest[] requestBatch;

    // JSON extra sent only with the account-user comment-list request in requestComment.
    private String extraParams = "{\"isFrom\":\"20000001\"}";

    // Receives share requests: msg.obj holds the share text, msg.arg2 the forward flag and
    // msg.what the channel code, where 0 or less means no external share screen.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For the share-action string, the local share count goes up by one and is redrawn
            // before any request is made; if sourceControl is not 99 (the default when the server
            // omits it), a toast is shown and nothing is sent.
            if ("\u5206\u4eab".equals(BlogCommentFragment.this.pendingAction)) {
                BlogCommentFragment.this.setShareCount(BlogCommentFragment.this.getShareCount() + 1);
                BlogCommentFragment.this.refreshShareCount();
                if (BlogCommentFragment.this.sourceControl != 99) {
                    Methods.showToast(R.string.renren_privary_3, false);
                    return;
                }
            }

            InputPublisherFragment.beginShare();
            final String content = (String) msg.obj;
            final int forward = msg.arg2;
            InputPublisherFragment.endShare();
            // Reports the sharePublish result by toast; error_code 20300 gets its own message,
            // followed by the pending action name.
            QueueCommend.OnResponseListener o = new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> model) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(request, jsonObject)) {
                        Methods.showToast("\u5206\u4eab".equals(BlogCommentFragment.this.pendingAction) ? "\u4eba\u4eba\u7f51\u5206\u4eab\u6210\u529f" : BlogCommentFragment.this.pendingAction
                                + RenrenApplication.getContext().getResources().getString(R.string.share_success_more), true);
                        if (model instanceof ShareRequestModel && ((ShareRequestModel) model).getType() == 1) {
                            return;
                        }
                    } else {
                        if ((int) jsonObject.getNum("error_code") == 20300) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.XiangXiangShareActivity_str6) + BlogCommentFragment.this.pendingAction, false);
                        }
                        if ("\u5206\u4eab".equals(BlogCommentFragment.this.pendingAction)) {
                            Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u5931\u8d25", true);
                        }
                    }
                }
            };

            // Is true for every pending action except the one matching the
            // XiangXiangShareActivity_str4 string; it becomes the 1/0 argument of sharePublish.
            boolean isRenRen = !(BlogCommentFragment.this.pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.XiangXiangShareActivity_str4)));
            // Account users taking the non-isRenRen action post a link through shareLink instead
            // of calling sharePublish.
            if (Utils.isAccountUser(getUid()) && !isRenRen) {
                BlogCommentFragment.this.shareLink(content);
                InputPublisherFragment.endShare();
            } else {
                ServiceProvider.sharePublish(BlogCommentFragment.this.getShareSource(), getSourceId(), BlogCommentFragment.this.getUid(), 1, isRenRen ? 1 : 0, content, null, 0L, 0L, forward, null, false, o, buildShareExtra());
                // A positive channel code also opens WXEntryActivity with the same fields as
                // getShareBundle plus channel keys. For example, what 4 gives share_type 8 and
                // share_to "wx_wb"; what 3, or anything above 8, adds no share_type.
                if (msg.what > 0) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("title", mTitle);
                    bundle.putString("description", mContent);
                    bundle.putLong("source_id", getSourceId());
                    bundle.putLong("onwerid", BlogCommentFragment.this.getUid());
                    bundle.putString("type", "blog");
                    bundle.putString("img_url", backgroundUrl);

                    // msg.what selects the share channel
                    if (msg.what == 1) {
                        bundle.putInt("share_type", 6);
                    } else if (msg.what == 2) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wb_web");
                    } else if (msg.what == 4) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb");
                    } else if (msg.what == 5) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq");
                    } else if (msg.what == 6) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_qq");
                    } else if (msg.what == 7) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq_wb");
                    } else if (msg.what == 8) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb_qq");
                    }

                    bundle.putString("from", "fxfb");

                    WXEntryActivity.show(VarComponent.getRootActivity(), bundle);
                }
            }
        }
    };

    // Does the same lazy creation as createBinder, so both return one shared instance.
    private BlogViewBinder getBlogViewBinder() {
        if (blogViewBinder == null) {
            blogViewBinder = (BlogViewBinder) NewsfeedTemplate.BLOG_DETAIL
                    .createViewBinder(this);
        }
        return blogViewBinder;
    }

    // Runs both from initSubViews and after each blog response, so it can run more than once; each
    // call installs fresh listeners that replace the earlier ones.
    private void fillBlogDetail() {
        if (blogViewBinder == null) {
            return;
        }
        super.setupHeader();
        blogViewBinder.blogContainer.setOnClickListener(getClickListener());
        blogViewBinder.content.setOnClickListener(getClickListener());
        // A title is clickable and copyable by long press only when present; otherwise the view is
        // removed from layout.
        if (!TextUtils.isEmpty(mTitle)) {
            blogViewBinder.blogTitle.setOnClickListener(getClickListener());
            blogViewBinder.blogTitle.setVisibility(View.VISIBLE);
            blogViewBinder.blogTitle.setText(mTitle,
                    TextView.BufferType.SPANNABLE);
            blogViewBinder.blogTitle
                    .setOnLongClickListener(new LongClickMenuListener(hostActivity,
                            mTitle));
        } else {
            blogViewBinder.blogTitle.setVisibility(View.GONE);
        }
        blogViewBinder.clearCoverBackground(backgroundUrl);
        // Content goes through RichTextParser before display; empty content hides the view
        // entirely.
        if (!TextUtils.isEmpty(mContent)) {
            blogViewBinder.content.setVisibility(View.VISIBLE);
            SpannableStringBuilder sp = RichTextParser.getInstance().parse(VarComponent.getRootActivity(), mContent);
            blogViewBinder.content.setOnTouchListener(new NewsfeedOnTouchListener());
            blogViewBinder.content
                    .setOnLongClickListener(new LongClickMenuListener(hostActivity,
                            mContent));
            // Ellipsizes to 3 lines within the portrait screen width minus the item padding on
            // both sides. For example, 1080 px with 24 px padding leaves 1032 px; 75 dp is the
            // last size argument.
            blogViewBinder.setEllipsizedText(blogViewBinder.content, sp, 3, Variables.screenWidthForPortrait -
                            (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_root_item_padding) * 2,
                    Methods.dpToPx(75));
        } else {
            blogViewBinder.content.setVisibility(View.GONE);
        }
    }

    // Returns a new listener on each call. It is shared by the container, content and title views,
    // so all three open the blog in the same way.
    final View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opened from the blog content page: go back instead of opening it again
                if (fromType == FROM_BLOG_CONTENT) {
                    getActivity().popFragment();
                    return;
                }
                BlogContentFragment.launchBlogFromActivity((BaseActivity) hostActivity,
                        getUid(), userName, getSourceId(), mTitle, mContent,
                        getShareBundleTime(), getFeedType());
            }
        };
    }

    // Stores requestSource under "password", which readArguments reads back as the password; a
    // non-empty value there means the content argument is ignored.
    public static void startWithNewsfeedItem(
            Activity activity, NewsfeedItem item, String requestSource,
            int commentCount, int fromType) {
        Bundle args = new Bundle();
        putFeedArgs(args, item, fromType, 4);
        args.putString("password", requestSource);
        args.putString("title", item.getTitle());
        args.putString("content", item.getDescription());
        args.putString("backgroundUrl", NewsfeedImageHelper.getCoverUrl(item));
        TerminalIAcitvity.show(activity, BlogCommentFragment.class, args);
    }

    // Delegates with a fixed fromType of 4.
    public static void startFromNewsfeed(Activity activity, NewsfeedItem item,
                                         String source, String requestSource, int commentCount,
                                         boolean isRelatedImageNewsfeed) {
        startWithNewsfeedItem(activity, item, requestSource, commentCount,
                4);
    }

    /**
     * Opens the comments of one of the user's blogs from a news row, which passes the blog id as
     * the model's likeCount.
     */
    public static void launch(Activity activity, BlogCommentModel model) {
        // Always opens the comments under the current user's id (Variables.user_id).
        start(activity, null, Variables.user_id, model.likeCount, null);
    }

    public static void start(Activity activity, String userName, long userId, long blogId, String title) {
        startWithSource(activity, userName, userId, blogId, title);
    }

    // Passes no content or cover, so the header stays blank until the blog request answers;
    // fromType is FROM_EXTERNAL.
    public static void startWithSource(Activity activity, String userName, long userId, long blogId, String title) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        args.putString("user_name", userName);
        args.putLong("source_id", blogId);
        args.putInt("fromType", BaseCommentFragment.FROM_EXTERNAL);
        args.putString("title", title);
        TerminalIAcitvity.show(activity, BlogCommentFragment.class, args);
    }


    // Pushes the fragment onto the current BaseActivity's stack instead of starting a new
    // activity, and does nothing when the activity is not a BaseActivity. The background URL goes
    // under the "password" key.
    public static void startWithLike(Activity activity, String userName,
                                     long userId, long blogId,
                                     String requestSource, String title,
                                     String content, String backgroundUrl,
                                     LikeDataImpl likeData,
                                     int sourceControl, int fromType) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        args.putString("user_name", userName);
        args.putLong("source_id", blogId);
        args.putString("time_from", requestSource);
        args.putInt("fromType", fromType);
        args.putInt("share_count", sourceControl);
        args.putParcelable("like", likeData);
        args.putString("password", backgroundUrl);
        args.putString("title", title);
        args.putString("content", content);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(
                    BlogCommentFragment.class, args, null);
        }
    }

    // Same as startWithLike plus the campus ids; head_url is stored under both "sharerHeadUrl" and
    // "head_url".
    private static void startWithCampusFeed(Activity activity, String userName,
                                            long userId, long blogId,
                                            String requestSource, String title,
                                            String content, String url,
                                            LikeDataImpl likeData,
                                            int sourceControl, int fromType,
                                            long campusFreedId, long campusFreedUserId,
                                            int stype, long campusTopSchoolId, String head_url) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        args.putString("user_name", userName);
        args.putLong("source_id", blogId);
        args.putString("time_from", requestSource);
        args.putInt("fromType", fromType);
        args.putInt("share_count", sourceControl);
        args.putParcelable("like", likeData);
        args.putString("password", url);
        args.putString("title", title);
        args.putString("content", content);
        args.putLong("campusFeedId", campusFreedId);
        args.putLong("campusFeedUserId", campusFreedUserId);
        args.putLong("campusTopSchoolId", campusTopSchoolId);
        args.putString("sharerHeadUrl",head_url);
        args.putString("head_url",head_url);

        args.putInt("stype_campus",stype);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(
                    BlogCommentFragment.class, args, null);
        }
    }

    // Built once, on the first call, from the fields as they stand then, and cached afterwards, so
    // later changes to mTitle or mContent don't reach the event.
    @Override
    public final NewsfeedEvent getNewsfeedEvent() {
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setSourceIdByShare(getSourceId());
            newsfeedItem.setActorName(userName);
            newsfeedItem.setMediaIds(new long[]{getSourceId()});
            newsfeedItem.setSourceControl(sourceControl);
            newsfeedItem.setTitle(mTitle);
            newsfeedItem.setDescription(mContent);
            newsfeedItem.setLikeData(getLikeData());
            newsfeedItem.setUrls(new String[]{backgroundUrl});
            newsfeedItem.setLargeUrls(new String[]{backgroundUrl});
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    protected final int getCommentKey() {
        // Identity hash code, so each fragment instance gets its own comment key.
        return hashCode();
    }

    @Override
    protected void initSubViews() {
        fillBlogDetail();
    }

    @Override
    public String getCommentSource() {
        // Same as the cache key, e.g. source id 123 gives "blog_123".
        return getCacheKey();
    }

    @Override
    protected final void onBeforeLoad() {
    }

    @Override
    public final INetRequest[] requestAll(boolean update) {
        // The base requests are always built with update false, so a batch run happens only here,
        // and only when update is true.
        INetRequest[] arr = super.requestAll(false);
        // the blog detail request goes first, followed by the base requests
        INetRequest[] requests = new INetRequest[arr.length + 1];
        requests[0] = getBlogRequest(true);
        System.arraycopy(arr, 0, requests, 1, arr.length);
        if (update) {
            ServiceProvider.batchRun(requests);
        }
        return requests;
    }

    @Override
    public final void refresh() {
        requestAll(true);
    }

    @Override
    public final String getCacheKey() {
        return "blog_" + getSourceId();
    }

    @Override
    protected final AtFriendsInfo getAtFriends() {
        // Ties @-mentions to this blog's owner and source id; the trailing 1 is passed as is.
        return new AtFriendsInfo(getUid(), getSourceId(), 1);
    }

    @Override
    protected final int getSourceType() {
        return 0;
    }

    // Holds the same keys the share handler puts in its bundle, without the channel keys.
    @Override
    protected final Bundle getShareBundle() {
        Bundle params = new Bundle();
        params.putString("title", mTitle);
        params.putString("description", mContent);
        params.putLong("source_id", getSourceId());
        params.putLong("onwerid", getUid());
        params.putString("type", "blog");
        params.putString("img_url", backgroundUrl);
        return params;
    }

    @Override
    protected final XiangModel getXiangModel() {
        // Snapshots the current time and fields on each call; the last argument is null.
        return new XiangShareBolgModel(
                System.currentTimeMillis(),
                userName,
                getUid(),
                getSourceId(),
                mTitle,
                mContent,
                null);
    }

    @Override
    protected final NewsfeedViewBinder createBinder() {
        if (blogViewBinder == null) {
            blogViewBinder = (BlogViewBinder) NewsfeedTemplate.BLOG_DETAIL
                    .createViewBinder(this);
        }
        return blogViewBinder;
    }

    @Override
    public final void deleteComment(CommentItem commentItem) {
        // The base class runs first, then the server deletion is sent with the BLOG origin, owner
        // id and source id; the result goes to deleteResponse.
        super.deleteComment(commentItem);
        final BaseCommentFragment.DeleteCommentParameters parameters = new BaseCommentFragment.DeleteCommentParameters(
                BaseCommentFragment.DeleteCommentParameters.CommentFrom.BLOG);
        parameters.commentId = commentItem.getId();
        parameters.ownerId = userId;
        parameters.sourceId = sourceId;
        ServiceProvider.deleteComment(deleteResponse, parameters, false);
    }

    @Override
    protected final void sendReply(MiniPublisherMode commentMode, long imageId) {
        INetResponse response = super.createCommentResponse();
        String content;
        // A non-empty prefix is prepended directly, e.g. prefix "Reply A: " plus "hi" sends "Reply
        // A: hi".
        if (commentMode.getPrefix() != null && !commentMode.getPrefix().equals("")) {
            content = commentMode.getPrefix() + commentMode.getContent();
        } else {
            content = commentMode.getContent();
        }
        if (Utils.isAccountUser(getUid())) {
            // The account endpoint takes the uid and image id narrowed to int, with fixed type 2
            // and BlogContentFragment's comment extra JSON.
            ServiceProvider.accountBlogAddComment(getSourceId(), (int) getUid(), (int) imageId, content,
                    2, 0, BlogContentFragment.commentExtraJson, response, false);
        } else {
            ServiceProvider.m_blogAddComment(getSourceId(),
                    getUid(), imageId, content, 0, response, false, Methods.getRequestExtra(VarComponent.getCurrentActivity(), 0, true, 0));
        }
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        // Keeps what the base class fills and then overrides the title and the thumbnail list,
        // which always has exactly one entry.
        super.fillShareModel(model);
        model.title = mTitle;

        ArrayList<String> thumbList = new ArrayList<>();
        String thumbUrl =
                TextUtils.isEmpty(backgroundUrl) ? RecyclingUtils.Scheme.DRAWABLE
                        .wrap(RecyclingUtils.toResourcePath(R.drawable.common_logo))
                        : backgroundUrl;
        thumbList.add(thumbUrl);
        model.shareImageUrls = thumbList;
    }

    @Override
    public final INetRequest requestComment(boolean update) {
        // Loads pages of 20 comments for the current pageNumber.
        INetResponse response = super.createResponse();
        INetRequest request;
        if (Utils.isAccountUser(getUid())) {
            request = ServiceProvider.getCommentList(getSourceId(), getUid(), 2, pageNumber, 20,
                    extraParams, 0, response, commentCursor, update);
        } else {
            request = ServiceProvider
                    .getBlogComment(getSourceId(), getUid(), pageNumber,
                            20, getPassword(), 0, response, commentCursor, update);
        }
        // Marks comments as requested and clears the cursor after building the request, so the
        // next call starts without the cursor just used.
        commentsRequested = true;
        commentCursor = null;
        return request;
    }

    @Override
    public final INetRequest getBlogRequest(boolean update) {
        final INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable error) {
                // Responses arriving after the fragment is detached, non-object responses and
                // error responses are all ignored, leaving the fields as they were.
                if (isDetached()) {
                    return;
                }
                if (jsonValue instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(request, result)) {
                        // A missing sourceControl becomes 99, which is the value the share handler
                        // needs before it sends anything.
                        sourceControl = (int) result.getNum("sourceControl", 99L);
                        mTitle = result.getString("title");
                        setTime(DateFormat.formatTime(result
                                .getNum("time")));
                        mContent = result.getString("content");
                        backgroundUrl = result.getString("blog_origin_url");
                        setCommentCount2((int) result.getNum("comment_count"));
                        setShareCount((int) result.getNum("share_count"));
                        final JsonObject like = result.getJsonObject("like");
                        nickName = result.getString("nickName");
                        // The server's user_name replaces the local one only when it is non-empty;
                        // nickName is always overwritten.
                        if (!TextUtils.isEmpty(result.getString("user_name"))) {
                            userName = result.getString("user_name");
                        }
                        if (result.containsKey("userRedAndVipInfoResponse")) {
                            JsonObject jsonObject = result.getJsonObject("userRedAndVipInfoResponse");
                            starFlag = jsonObject.getNum("star_icon_flag", 0L) == 1L;
                            // The star flag counts only for value 1 and the red host flag only for
                            // value 6; both default to 0 when absent.
                            redHostFlag = jsonObject.getNum("red_host_flag", 0L) == 6L;

                            BlogCommentFragment.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                }
                            });
                        }
                        updateLike(like);
                        // The header is redrawn on the UI thread because fillBlogDetail touches
                        // views.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                fillBlogDetail();
                            }
                        });
                    }
                }
            }
        };
        return ServiceProvider.getBlog3G(getUid(), getSourceId(),
                getPassword(), 0, 1, response, true, true);
    }

    @Override
    protected final void readArguments(Bundle args) {
        if (args != null) {
            // The base arguments are read first, then this class's keys on top of them.
            readArgs(args);
            backgroundUrl = args.getString("backgroundUrl");
            setPassword(args.getString("password"));
            mTitle = args.getString("title");
            // A negative comment type falls back to 601.
            if (commentType < 0) {
                setCommentType(601);
            }
            // Registers the handler so the base class's share flow posts its Messages here.
            setShareHandler(handler);
            setInputHint("");
            // a password-protected blog gets its content from the server only
            if (getPassword() == null || "".equals(getPassword())) {
                mContent = args.getString("content");
            }
        }
    }

    public final void shareLink(String shareToList) {
        // Fills the R.string.url_blog format with the owner uid and the blog id.
        String shareLink = String.format(getResources().getString(R.string.url_blog), getUid(), getSourceId());

        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {

                        long result = jsonObject.getNum("result");

                        // A result of 1 shows the flag_right_blog toast, and any other result
                        // shows flag_wrong_blog; error responses show nothing.
                        if (1 == result) {
                            BlogCommentFragment.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Methods.showToast(RenrenApplication
                                                    .getContext().getResources()
                                                    .getString(R.string.flag_right_blog),
                                            true);
                                }
                            });
                        } else {
                            BlogCommentFragment.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Methods.showToast(RenrenApplication
                                                    .getContext().getResources()
                                                    .getString(R.string.flag_wrong_blog),
                                            true);
                                }
                            });

                        }

                    }
                }
            }

        };

        // Sends the title and link, and a null share-to list becomes an empty string.
        ServiceProvider.sharePublishLink(this.mTitle,
                "",
                shareLink,
                0,
                "",
                shareToList == null ? "" : shareToList, response);
    }


    @Override
    @ProguardKeep
    public void onHeadMenuClick2() {
        // A blog with a password can't be shared; the user gets a tip toast instead.
        if (!TextUtils.isEmpty(getPassword())) {
            Methods.showToast(RenrenApplication
                    .getContext().getResources()
                    .getString(R.string.blog_tip_share), true);
            return;
        }
        doShare(RenrenApplication.getContext().getResources().getString(R.string.Share_Share_Titlebar), getShareBundle());
    }

}
