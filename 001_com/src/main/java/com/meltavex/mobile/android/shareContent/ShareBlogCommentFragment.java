/*
 * Shows one blog share with its comment list. The static launchers pack either a feed item's
 * fields or a user and source id pair into a Bundle and open this fragment inside
 * TerminalIAcitvity; readArguments then restores them. requestComment fetches the share detail
 * and, on the UI thread, overwrites the title, image, owner, reason, content and like data before
 * bindViews pushes them into the ShareBlogViewBinder. responseHandler receives share messages,
 * sends ServiceProvider.share with a toast-showing listener and bumps the share count.
 * getShareBundle, onShareModel, getXiangModel and getNewsfeedEvent all build outgoing data from
 * the same three blog fields, so they see whatever the arguments or the latest detail response
 * left there.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.ShareBlogViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites, R.string.menu_return_top,
        R.string.menu_refresh}, menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
@BackTop(method = "backTop")
public class ShareBlogCommentFragment extends ShareCommentFragment implements CommentInterface,
        MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback,
        MenuEvent.ExitCallback {
    // Created lazily by createBinder; bindViews does nothing while this is still null, so a detail
    // response that arrives before the binder exists leaves the views unbound.
    private ShareBlogViewBinder viewBinder;
    // The three blog fields start as empty strings. readArguments then replaces them with Bundle
    // values, which are null when a launcher did not supply the key. A successful detail response
    // replaces them again.
    private String blogTitle = "";
    private String blogContent = "";
    private String blogImageUrl = "";

    private INetRequest[] blogRequests;

    // Returns a new listener on every call that does nothing, so taps on the image, title and
    // content area are swallowed instead of navigating.
    private View.OnClickListener emptyClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // ignores clicks.
            }
        };
    }

    private void bindViews() {
        if (viewBinder == null) {
            return;
        }

        // Binds the parent's shared header, share text and share info first, then fills the
        // blog-specific image, title and body from the current field values.
        super.setupHeader();
        super.bindShareText();
        super.bindShareInfo();

        View.OnClickListener emptyClickListener = emptyClickListener();
        // An empty or null image URL is left to the binder, which is given
        // share_blog_default_image as its fallback drawable.
        viewBinder.loadImage(blogImageUrl, emptyClickListener(), R.drawable.share_blog_default_image);
        viewBinder.bindTitle(blogTitle, emptyClickListener);
        viewBinder.bindContent(blogContent);
        viewBinder.contentView.setOnClickListener(emptyClickListener());
    }

    public static void showFromItem(Activity context, NewsfeedItem item, String shareReason,
                                    int feedType, int shareType, boolean bool) {
        // Delegates with action fixed at 4.
        showFromItemWithClick(context, item, shareReason, feedType, shareType, bool, 4);
    }

    public static void showFromItemWithClick(Activity context, NewsfeedItem item, String shareReason,
                                             int feedType, int shareType, boolean bool, int action) {
        Bundle bundle = new Bundle();
        // The parent's feed arguments go in first, then the blog fields under the keys that
        // readArguments reads back, e.g. "title" and "owner_source_id".
        BaseCommentFragment.putFeedArgs(bundle, item, feedType, action);
        bundle.putString("title", item.getDisplayTitle());
        bundle.putString("content", item.getDescription());
        bundle.putLong("owner_id", item.getFromId());
        bundle.putString("owner_name", item.getFromName());
        bundle.putLong("owner_source_id", item.getSourceIdByShare());
        bundle.putInt("type", shareType);
        // The stored share reason is taken from getItemText(item), not from the shareReason
        // argument.
        bundle.putString("share_reason", BaseCommentFragment.getItemText(item));
        // The item's action URL is stored as "thumbFullUrl", which readArguments later loads into
        // blogImageUrl.
        bundle.putString("thumbFullUrl", item.getActionUrl());
        TerminalIAcitvity.show(context, ShareBlogCommentFragment.class, bundle);
    }

    public static void show(Activity context, NewsfeedItem item, String shareReason,
                            int feedType, int shareType, boolean bool) {
        showFromItem(context, item, shareReason, feedType, shareType, bool);
    }

    /**
     * Opens the comments of one of the user's blog shares from a news row, which passes the
     * share id as the model's viewCount.
     */
    public static void launch(Activity context, ShareBlogCommentModel model) {
        showFromUser(context, null, Variables.user_id, model.viewCount, BaseCommentFragment.FROM_NEWS);
    }

    /** Opens the comments of a news feed blog share: the sharer's share with the model's ids. */
    public static void showBlogComments(Context context, ShareBlogCommentModel model) {
        showFromUser(context, model.userName, model.ownerId, model.sourceId,
                BaseCommentFragment.FROM_FEED);
    }

    public static void show(Context context, String userName, long uid, long sourceId, int fromType) {
        showFromUser(context, userName, uid, sourceId, fromType);
    }

    public static void showFromUser(Context context, String userName, long uid, long sourceId,
                                    int type) {
        // Only identity values are packed here, with no title, content or image. The blog fields
        // therefore stay unset until requestComment's response fills them.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", type);

        TerminalIAcitvity.show(context, ShareBlogCommentFragment.class, bundle);
    }

    @Override
    protected ShareBlogViewBinder createBinder() {
        // Builds the SHARE_BLOG_DETAIL binder once and reuses it on later calls, so bindViews and
        // the parent work on the same instance.
        if (viewBinder == null) {
            viewBinder = (ShareBlogViewBinder) NewsfeedTemplate.SHARE_BLOG_DETAIL.createViewBinder(this);
        }
        return viewBinder;
    }

    @Override
    public XiangModel getXiangModel() {
        // Stamped with the current time on each call. A null image is passed, so only the owner,
        // source id, title and content describe the blog.
        return new XiangShareBolgModel(System.currentTimeMillis(), getOwnerUserName(), getOwnerUserId(),
                getSourceId(), blogTitle, blogContent, null);
    }

    @Override
    protected int getLayoutId2() {
        return 1;
    }

    @Override
    protected boolean isDefaultShareHidden() {
        return true;
    }

    @Override
    protected void initSubViews() {
    }

    @Override
    protected boolean isVideoShare() {
        return false;
    }

    @Override
    protected Bundle getShareBundle() {
        // A fresh Bundle is built on every call, so responseHandler can add share_type and
        // share_to keys without affecting later callers.
        Bundle bundle = new Bundle();
        bundle.putString("title", blogTitle);
        bundle.putString("description", blogContent);
        bundle.putLong("source_id", getSourceId());
        bundle.putLong("onwerid", getOwnerUserId());
        bundle.putString("img_url", blogImageUrl);
        bundle.putString("type", "blog");
        return bundle;
    }

    @Override
    public String getDefaultShareReason() {
        return getActivity().getApplicationContext().getString(
                R.string.vc_0_0_1_newsfeed_share_blog);
    }

    @Override
    public void onShareModel(ShareModel shareModel) {
        super.onShareModel(shareModel);
        // Runs after the parent has filled the model, so the blog title overrides whatever content
        // the parent set.
        shareModel.content = blogTitle;

        ArrayList<String> photoList = new ArrayList<String>();
        // The photo list always holds exactly one entry. It is the blog image URL when non-empty;
        // otherwise it is the default blog drawable, wrapped as a DRAWABLE-scheme string so it
        // loads like a URL.
        if (!TextUtils.isEmpty(blogImageUrl)) {
            photoList.add(blogImageUrl);
        } else {
            photoList.add(RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils
                    .resourceIdToString(R.drawable.share_blog_default_image)));
        }
        shareModel.photoList = photoList;
    }

    @Override
    public INetRequest requestComment(boolean isRefresh) {
        INetResponse response = new INetResponse() {
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable error) {
                // Responses that are not a JsonObject, including a null value on a network error,
                // are dropped before any UI work is scheduled.
                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(request, jsonObject)) {
                            // A missing flag_set defaults to 1, so flagSet is true unless the
                            // server sends some other value.
                            ShareBlogCommentFragment.this.flagSet = jsonObject.getNum("flag_set", 1) == 1;
                            blogTitle = jsonObject.getString("title");
                            blogImageUrl = jsonObject.getString("photo");
                            setOwnerUserName(jsonObject.getString("source_owner_name"));
                            setOwnerUserId(jsonObject.getNum("source_owner_id"));
                            setShareReason(jsonObject.getString("forward_comment"));
                            setSourceId(jsonObject.getNum("source_id"));
                            nickName = jsonObject.getString("nickName");
                            // Star and red-host flags are updated only when this object is
                            // present; otherwise they keep their earlier values. starFlag needs
                            // star_icon_flag == 1, and redHostFlag needs red_host_flag exactly 6,
                            // with a missing value read as 0 and so false.
                            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                final JsonObject userRedAndVipInfoResponse = jsonObject
                                        .getJsonObject("userRedAndVipInfoResponse");
                                starFlag = userRedAndVipInfoResponse.getNum("star_icon_flag", 0) == 1;
                                redHostFlag = userRedAndVipInfoResponse.getNum("red_host_flag", 0) == 6;
                            }
                            setTime(DateFormat.formatTime(jsonObject.getNum("time")));
                            JsonObject blogInfo = jsonObject.getJsonObject("blog_info");
                            // Only the content comes from blog_info; when that object is absent,
                            // blogContent keeps the value from the arguments.
                            if (blogInfo != null) {
                                blogContent = blogInfo.getString("content");
                            }
                            JsonObject likeJson = jsonObject.getJsonObject("like");
                            updateLike(likeJson);
                            // Called last so the binder sees every field set above in this
                            // response.
                            bindViews();
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // On a failed response, handleErrorCode handles the error
                                    // JSON, and none of the blog fields are changed.
                                    if (handleErrorCode(jsonObject)) {
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        // Uses the current source id, uid and share type, which readArguments or the launcher
        // arguments set. The request object is returned to the caller rather than kept here.
        INetRequest blogRequest = ServiceProvider.getShareDetail(getSourceId(),
                getUid(), getShareType(), 1, 0, 0, 1, response, isRefresh, true);
        return blogRequest;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // The parent reads its shared arguments first. The blog-specific keys below then
            // override the owner, type, reason and source id values.
            super.readArgs(bundle);
            setOwnerUserId(bundle.getLong("owner_id", 0));
            setOwnerUserName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            setShareReason(bundle.getString("share_reason"));
            setSourceId(bundle.getLong("owner_source_id"));
            blogTitle = bundle.getString("title");
            blogContent = bundle.getString("content");

            // A negative feed type means none was supplied, so 102 is used as the default.
            if (feedType < 0) {
                setFeedType(102);
            }

            // Registers responseHandler so that share actions from the parent deliver their
            // Message here.
            setShareHandler(responseHandler);

            blogImageUrl = bundle.getString("thumbFullUrl");
        }
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The count is raised and pushed to the publisher before the request is sent, so it
            // goes up even if the share later fails.
            if ("分享".equals(pendingAction)) {
                setShareCount(getShareCount() + 1);
                publisherMode.setShareCount(getShareCount());
            }
            // The message carries the share reason in obj and the share type in arg2, while what
            // selects the external target handled below.
            String shareReason = (String) msg.obj;
            final int shareType = msg.arg2;

            QueueCommend.OnResponseListener l = new QueueCommend.OnResponseListener() {
                @Override
                public void onResponse(BaseRequest ar, final JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // On success, the literal-label action gets its own toast and every other
                    // action gets its name plus a suffix string. On failure, error codes 200 and
                    // 20300 get a prefixed toast, and the literal-label action also gets a failure
                    // toast.
                    if (Methods.noError(ar, jsonObject)) {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("示例应用分享成功", false);
                        } else {
                            Methods.showToast(pendingAction + RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_1), true);
                        }
                        if (baseRequestModel instanceof ShareRequestModel) {
                            if (((ShareRequestModel) baseRequestModel).getType3() == 1) {
                                return;
                            }
                        }
                    } else {
                        int error_code = (int) jsonObject.getNum("error_code");
                        if (error_code == 200 || error_code == 20300) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_2) + pendingAction, false);
                        }
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("示例应用分享失败", true);
                        }
                    }
                }
            };
            // publish_feed is 0 only when pendingAction equals the share label resource. The same
            // value goes to both the request and the comment parameters.
            int publish_feed;
            if (pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.user_action_share))) {
                publish_feed = 0;
            } else {
                publish_feed = 1;
            }
            ServiceProvider.share(getXiangJson(), getSourceId(), getUid(),
                    1, publish_feed, shareReason, null, 0L, 0L, shareType, null, false, l,
                    createCommentParams(publish_feed));

            // Maps target codes to bundle keys. For example, what = 1 gives share_type 6, and what
            // = 5 gives share_type 8 with share_to "qq". Codes 3 and above 8 add nothing.
            if (msg.what > 0) {
                Bundle bundle = getShareBundle();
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
            }
        }

    };

    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        // Built once and cached, so later changes to the title, content or image after the first
        // call are not reflected in the event.
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceIdByShare(getSourceId2());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            // The media ids and both URL arrays each hold a single element, built from
            // getSourceId2 and blogImageUrl respectively.
            newsfeedItem.setMediaIds(new long[] { getSourceId2() });
            newsfeedItem.setFromName(getOwnerUserName());
            newsfeedItem.setFromId(getOwnerUserId());
            newsfeedItem.setFlagValue(privacy);
            newsfeedItem.setDisplayTitle(blogTitle);
            newsfeedItem.setDescription(blogContent);
            newsfeedItem.setMainUrls(new String[] { blogImageUrl });
            newsfeedItem.setLargeUrls(new String[] { blogImageUrl });
            newsfeedItem.setLikeData(getLikeData());
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    protected int getCommentType() {
        return 0;
    }
}
