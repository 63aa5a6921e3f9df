/*
 * Shows the comment page of a shared video. Static entry points pack a Bundle, and parseArguments
 * reads it into videoData and the share fields. The share-detail response fills in the owner,
 * flags, urls, title and cover. It then either binds the view at once or, when video_support is 1,
 * first asks for video info by the share url, and that response calls refreshView. createRequests
 * puts the video-info request ahead of the parent's requests in one batch, and sharing runs
 * through shareHandler, registered in parseArguments.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.lookaround.LookAroundFeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareVideoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVideoInfo;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites,R.string.menu_return_top,R.string.menu_refresh},menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class VideoShareCommentFragment extends ShareCommentFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback {

    // Value of video_support from the arguments, defaulting to 1. With 1, the url is left to the
    // video-info request (initialized false); any other value takes the bundle's video_url as the
    // final video url.
    private int videoSupport;
    // Source and owner ids, name, cover, url and support flag of the video. parseArguments fills
    // it, the share-detail response and then the video-info response overwrite it, and binding,
    // sharing and the newsfeed event read it.
    protected VideoData videoData;
    private INetRequest[] pendingRequests = new INetRequest[2];
    String extraText;
    private Activity activity;
    private String shareUrl;
    private String photoUrl;
    // Taken from the is_shortvideo argument and set again by the detail response (type 10 with
    // is_shortvideo 1, or type 100001). It decides whether a click opens the short-video player,
    // and it is sent in the share extras.
    private boolean isShortVideo = false;
    // Set only when the type argument is 1.
    private boolean isSpecialType = false;
    // Created once by createShareBinder; while it is null, bindShareView draws nothing.
    private NewsfeedShareBinder shareBinder;
    // Source id passed to the short-video player and sent with share extras. It starts from the
    // collection_source_id argument and is replaced by source_id from the detail response.
    private long collectionSourceId;

    // Requests video info for the current video url and handles the answer on the UI thread. The
    // answer is merged into videoData only when Methods.noError passes, but the view is redrawn
    // for any JSON object response. An error answer therefore still shows what the detail response
    // gave, while a non-object response redraws nothing.
    private INetRequest loadVideoDetail(boolean batchRun) {
        INetResponse listener = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response instanceof JsonObject) {
                            JsonObject jo = (JsonObject) response;
                            if (Methods.noError(request, jo)) {
                                videoData.fromJsonObject(jo);
                            }
                            refreshView();
                        }
                    }
                });
            }

        };

        return ServiceProvider.getVideoInfo(listener, videoData.getVideoUrl(), batchRun);
    }


    // Builds the share-video-detail binder on the first call and returns the same instance
    // afterwards.
    @Override
    protected NewsfeedShareBinder createShareBinder() {
        if (shareBinder == null) {
            shareBinder = (NewsfeedShareBinder) NewsfeedTemplate.SHARE_VIDEO_DETAIL.createViewBinder(this);
        }
        return shareBinder;
    }

    // Builds the share model credited to the original owner. When the owner name is null or the
    // owner id is 0, both fall back to the current user's name and uid, so the pair always comes
    // from one person. Photo info is present only when the video has a cover url, and the source
    // url is the shareUrl field taken from the arguments or the detail response.
    @Override
    public XiangModel createXiangModel() {

        String shareReason = getOwnerUserName();
        long fromId = getOwnerUserId();
        if (shareReason == null || fromId == 0) {
            shareReason = getUserName();
            fromId = getUid();
        }
        String sourceUrl;

        sourceUrl = shareUrl;

        String[] photoUrls = null;

        if (videoData.getCoverUrl() != null) {
            photoUrls = new String[]{videoData.getCoverUrl()};
        }
        XiangPhotoInfo photoInfo = null;
        if (photoUrls != null) {
            photoInfo = new XiangPhotoInfo(photoUrls);
        }

        XiangVideoInfo videoInfo = new XiangVideoInfo(sourceUrl, this.videoData.getVideoUrl(), this.videoData.getVideoSupport());
        return new XiangShareVideoModel(System.currentTimeMillis(), shareReason, fromId, null, getShareReason(), videoInfo, photoInfo);
    }

    // Binds header, share info and text through the parent, then the cover and title, all with one
    // click listener. Both the detail and video-info responses call it, so it may run twice and
    // rebinds each time.
    private void bindShareView() {
        if (shareBinder == null) {
            return;
        }
        super.setupHeader();
        super.bindShareInfo();
        super.bindShareText();
        final View.OnClickListener vistVideo = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Short videos open the player by collectionSourceId and cover photo; other videos
                // record the url's domain and open the web view with name, url, cover and share
                // url.
                if (isShortVideo) {
                    SingleVideoView.launch(VarComponent.getCurrentActivity(), collectionSourceId, getOwnerUserId(), photoUrl);
                } else {
                    if (videoData.getVideoUrl() != null) {
                        // host part of the video url, up to and including "com"
                        String url = videoData.getVideoUrl().split("com")[0];
                        url += "com";
                        Methods.recordDomain(url);
                    }
                    String leftTitle = RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button);

                    VideoWebViewActivity.show(activity, leftTitle, videoData.getName(), videoData.getVideoUrl(), videoData.getCoverUrl(), shareUrl, false);
                }
            }
        };
        // Cover image, title and the whole content view share the same listener, so a tap on any
        // of them opens the video.
        shareBinder.loadImage(this.videoData.getCoverUrl(), vistVideo, R.drawable.group_bg_album_image);
        String title = this.videoData.getName();
        // The title goes through RichTextParser so that markup in it renders as spans.
        SpannableStringBuilder ssb = RichTextParser.getInstance().parse(getContext(), title);
        shareBinder.bindTitle(ssb, vistVideo);
        shareBinder.shareContentView.setOnClickListener(vistVideo);

    }

    // All refreshes go through bindShareView.
    private void refreshView() {
        bindShareView();
    }


    // Opens the page from a look-around item, writing each argument key from the item field shown:
    // uid from commentCount, title from url, video_url from webUrl, share_url from summary. The
    // like state travels as a parcelable LikeDataImpl, and type is fixed at 0, so parseArguments
    // sets the share type to 0.
    public static void startFromLookAround(Activity activity, LookAroundFeedItem currentFeedItem, boolean isShortVideo) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", currentFeedItem.commentCount);
        bundle.putString("user_name", currentFeedItem.ownerName);
        bundle.putString("head_url", currentFeedItem.sourceTitle);
        bundle.putString("time_from", DateFormat.formatTime(currentFeedItem.createTime));
        bundle.putLong("source_id", currentFeedItem.replyId);
        bundle.putInt("share_count", (int) currentFeedItem.sharedCount);
        LikeDataImpl like = new LikeDataImpl();
        like.setOwnerId(currentFeedItem.commentCount);
        like.setLikeId(currentFeedItem.feedText);
        like.setLiked2(currentFeedItem.isRead);
        like.setHostLikeType(currentFeedItem.feedFlag);
        bundle.putParcelable("like", like);

        bundle.putString("share_url", currentFeedItem.summary);
        bundle.putLong("from_id", currentFeedItem.ownerId);

        bundle.putInt("video_support", currentFeedItem.webFlag);
        bundle.putString("title", currentFeedItem.url);
        bundle.putString("coverUrl", currentFeedItem.imageUrl);
		bundle.putString("video_url", currentFeedItem.webUrl);
        bundle.putString("from_name", currentFeedItem.ownerName);
        bundle.putBoolean("is_shortvideo", isShortVideo);
        bundle.putInt("type", 0);

        TerminalIAcitvity.show(activity, VideoShareCommentFragment.class, bundle);
    }

    public static void startFromNewsfeed(Activity activity, NewsfeedItem item, String timeFrom, int fromType, int type, boolean isShortVideo, boolean needAjustPositon, int clickType) {
        Bundle bundle = new Bundle();
        // putFeedArgs writes the common feed arguments; the keys after it are the ones
        // parseArguments reads for the video.
        BaseCommentFragment.putFeedArgs(bundle, item, fromType, clickType);
        bundle.putString("share_reason", BaseCommentFragment.getItemText(item));
        bundle.putString("share_url", item.getUrlByShare());
        bundle.putLong("collection_source_id", item.getSourceIdByShare());
        bundle.putLong("from_id", item.getFromId());
        bundle.putInt("video_support", item.getVideoSupport());
        bundle.putString("title", item.getDisplayTitle());
        bundle.putString("coverUrl", NewsfeedImageHelper.getCoverUrl(item));
		bundle.putString("video_url", item.getVideoUrl());
        bundle.putString("from_name", item.getFromName());
        bundle.putBoolean("is_shortvideo", isShortVideo);
        bundle.putInt("type", type);

        TerminalIAcitvity.show(activity, VideoShareCommentFragment.class, bundle);
    }

    /**
     * Opens the comments of one of the user's video shares from a news row, which passes the
     * share id as the model's modifyTime.
     */
    public static void launch(Activity activity, VideoShareCommentModel model) {
        // Passes a null user name and the logged-in user's id as uid.
        startFromUser(activity, null, Variables.user_id, model.modifyTime, BaseCommentFragment.FROM_NEWS);
    }

    /**
     * Opens the comments of a video share described by a model whose createTime holds the share
     * (source) id and modifyTime its owner's id.
     */
    public static void show(Activity activity, VideoShareCommentModel model) {
        // Passes a null user name and the default origin type.
        startFromUser(activity, null, model.modifyTime, model.createTime, BaseCommentFragment.TYPE_DEFAULT);
    }

    /** From a feed row with the default click type (4). */
    public static void showForItem(Activity activity, NewsfeedItem item, String timeFrom, int fromType, int type,
                                   boolean isShortVideo, boolean needAjustPositon) {
        startFromNewsfeed(activity, item, timeFrom, fromType, type, isShortVideo, needAjustPositon, 4);
    }

    /** A shared video's page from its origin url and id; shortVideoId is 0 for a video that is not a short video. */
    public static void show(Activity activity, String originUrl, long originId, long shortVideoId, int fromType) {
        // No video_support is written, so parseArguments takes the default 1, uses originUrl
        // (stored as share_url) as the video url and marks it uninitialized for the video-info
        // request.
        Bundle bundle = new Bundle();
        bundle.putLong("source_id", originId);
        bundle.putString("share_url", originUrl);
        bundle.putBoolean("is_shortvideo", shortVideoId != 0);
        bundle.putInt("fromType", fromType);
        TerminalIAcitvity.show(activity, VideoShareCommentFragment.class, bundle);
    }

    /** 分享的视频: 分享者 uid, 分享 id, 视频地址 */
    public static void show(Activity activity, long userId, long sourceId, String videoUrl, int fromType) {
        // videoUrl is stored under share_url. With video_support absent and so 1, parseArguments
        // uses it as the video url until the detail response replaces it.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", sourceId);
        bundle.putString("share_url", videoUrl);
        bundle.putInt("fromType", fromType);
        TerminalIAcitvity.show(activity, VideoShareCommentFragment.class, bundle);
    }

    // Minimal entry with only name, uid, source id and origin type. Title, cover and urls arrive
    // later from the detail response, and userName may be null, as the launch and show methods
    // pass it.
    public static void startFromUser(Activity activity, String userName, long userId, long sourceId, int fromType) {

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", fromType);
        TerminalIAcitvity.show(activity, VideoShareCommentFragment.class, bundle);
    }

    // Extras for sharing elsewhere: cover, collection source id, title, the fixed type stv, the
    // short-video flag, and the owner id under the key onwerid.
    @Override
    protected Bundle buildShareExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("img_url", this.videoData.getCoverUrl());
        bundle.putLong("source_id", collectionSourceId);
        bundle.putString("title", this.videoData.getName());
        bundle.putString("type", "stv");
        bundle.putBoolean("isShortVideo", isShortVideo);
        bundle.putLong("onwerid", getOwnerUserId());
        return bundle;
    }

    // Reads the label through getActivity, which is null once the fragment is detached, so this
    // needs an attached fragment.
    @Override
    public String getShareVideoLabel() {
        return getActivity().getApplicationContext().getString(R.string.vc_0_0_1_newsfeed_share_video);
    }

    @Override
    public void clear() {
        // videoData is created in onCreate, hence the null check before clearing its comments.
        if (videoData != null) {
            videoData.clearComments();
        }
        super.clear();
    }
	
    @Override
	protected boolean isNotShortVideo() {
        return !isShortVideo;
    }

    // The parent fills the common fields first; this then sets the title, a one-element photo list
    // holding the cover url, and the video flag.
    @Override
    public void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        shareModel.title = this.videoData.getName();
        shareModel.photoList = new ArrayList<String>(Arrays.asList(this.videoData.getCoverUrl()));
        shareModel.isVideo = true;

    }

    @Override
    protected void onRelease() {
    }

    // Parent requests are made with batchRun false so they are not run on their own. The
    // video-info request is built with true and put at index 0, the parent's requests are copied
    // after it, and the whole array runs in one batch when batchRun is set. For example, two
    // parent requests give an array of three.
    @Override
    public INetRequest[] createRequests(boolean batchRun) {
        INetRequest[] parentRequests = super.createRequests(false);
        INetRequest[] request = new INetRequest[parentRequests.length + 1];
        request[0] = loadVideoDetail(true);
        System.arraycopy(parentRequests, 0, request, 1, parentRequests.length);

        if (batchRun) {
            ServiceProvider.runBatch(request);
        }

        return request;
    }

    @Override
    public INetRequest createDetailRequest(boolean batchRun) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jo = (JsonObject) response;
                            if (Methods.noError(request, jo)) {
                                JsonObject object = jo;
                                collectionSourceId = object.getNum("source_id");
                                // A missing flag_set counts as 1, so flagSet is true unless the
                                // response says otherwise.
                                flagSet = object.getNum("flag_set", 1) == 1;
                                VideoShareCommentFragment.this.setShareReason(object.getString("forward_comment"));
                                VideoShareCommentFragment.this.setOwnerUserName(object.getString("source_owner_name"));
                                VideoShareCommentFragment.this.setOwnerUserId(object.getNum("source_owner_id"));
                                VideoShareCommentFragment.this.nickName = object.getString("nickName");
                                // Star and red-host flags change only when this key is present;
                                // otherwise the earlier values stay.
                                if (object.containsKey("userRedAndVipInfoResponse")){
                                    JsonObject userRedAndVipInfoResponse = object.getJsonObject("userRedAndVipInfoResponse");
                                    starFlag = userRedAndVipInfoResponse.getNum("star_icon_flag",0) == 1;
                                    redHostFlag = userRedAndVipInfoResponse.getNum("red_host_flag", 0) == 6;
                                }

                                String shareUrl = object.getString("url");
                                String videoUrl = object.getString("video_url");


                                // A missing video_support counts as 1.
                                int supporFlag = (int) object.getNum("video_support", 1);
                                videoData.setVideoSupport(supporFlag);
                                videoData.getInitialized();
                                // The field is set before the local shareUrl may be swapped for
                                // video_url below, so it always keeps the response's url.
                                VideoShareCommentFragment.this.shareUrl = shareUrl;
                                // With support 1 the video url stays the share url and is resolved
                                // by loadVideoDetail. With any other value, for example 0,
                                // video_url becomes the video url and the view is bound at once.
                                if (supporFlag == 1) {
                                    videoData.setInitialized(false);
                                } else {
                                    videoData.setInitialized(true);
                                    shareUrl = videoUrl;
                                }
                                // The response time is used only when the arguments brought no
                                // time text.
                                if (getShareBundleTime() == null || getShareBundleTime().equals("")) {
                                    setTime(DateFormat.formatTime(object.getNum("time")));
                                }
                                videoData.setVideoUrl(shareUrl);
                                // Title and photo overwrite only when non-empty, so the values
                                // from the arguments survive an empty response.
                                if (!TextUtils.isEmpty(object.getString("title"))){
                                    videoData.setName(object.getString("title"));
                                }
                                String photo = object.getString("photo");
                                if (!TextUtils.isEmpty(photo)) {
                                    videoData.setCoverUrl(photo);
                                    photoUrl = photo;
                                }

                                // Type 10 takes the short-video flag from the response and sets
                                // feed type 110, type 23 sets feed type 2006, and type 100001
                                // marks a short video without changing the feed type.
                                if (object.getNum("type") == 10) {
                                    isShortVideo = object.getNum("is_shortvideo") == 1;
                                    setFeedType(110);
                                } else if (object.getNum("type") == 23) {
                                    setFeedType(2006);
                                } else if (object.getNum("type") == 100001) {
                                    isShortVideo = true;
                                }

                                JsonObject like = object.getJsonObject("like");
                                updateLike(like);

                                // The uninitialized case gets its redraw from loadVideoDetail's
                                // listener instead.
                                if (videoData.getInitialized() == false) {
                                    loadVideoDetail(false);
                                } else {
                                    refreshView();
                                }
                            } else {
                                // On an error response the error code goes to handleErrorCode on
                                // the UI thread.
                                VideoShareCommentFragment.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (handleErrorCode(jo)) {

                                        }

                                    }

                                });
                            }
                        }
                    });

                }
            }
        };

        return ServiceProvider.getShareDetail(videoData.getSourceId(), videoData.getOwnerId(), getShareType(), 0, -1, -1, -1, response, batchRun, true);
    }

    // videoData must exist before parseArguments or any request builder dereferences it, so it is
    // created ahead of super.onCreate.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        videoData = new VideoData();
        super.onCreate(savedInstanceState);
        // Kept for the response listeners, which post their work with activity.runOnUiThread.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Sends the share request once the share dialog posts its result
    private Handler shareHandler = new Handler() {
        // msg.obj carries the share text and arg2 the count passed as yetShareCount; pendingAction
        // tells a share from other actions.
        @Override
        public void handleMessage(final Message msg) {
            // For a share, the count goes up locally before the request is sent; for example, 5
            // becomes 6 in both the fragment and newsfeedItem.
            if ("分享".equals(pendingAction)) {
                setShareCount(newsfeedItem.getShareCount() + 1);
                newsfeedItem.setShareCount(getShareCount());

            }
            final String shareText = (String) msg.obj;
            final int yetShareCount = msg.arg2;
            QueueCommend.OnResponseListener onResponseListener = new QueueCommend.OnResponseListener() {

                @Override
                public void onResponse(BaseRequest request, JsonValue jsonResponse, BaseRequestModel<?> baseRequestModel) {
                    // The success toast names the action, except for a share, which has its own
                    // fixed text; only a share gets a failure toast.
                    if (Methods.noError(request, (JsonObject) jsonResponse)) {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("星光TV分享成功", false);
                        } else {
                            Methods.showToast(pendingAction + RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_1), true);
                        }
                        if (baseRequestModel instanceof ShareRequestModel && ((ShareRequestModel) baseRequestModel).getType3() == 1) {
                            return;
                        }
                    } else {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("星光TV分享失败", true);
                        }
                    }
                }

            };

            // Any action whose text differs from the publisher_share string is sent with the
            // to-friends flag 1, and a plain share with 0; the same flag goes into the comment
            // params.
            boolean isToFriends = !pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.publisher_share));
            ServiceProvider.share(getShareSource(), videoData.getSourceId(), videoData.getOwnerId(), 10, (isToFriends ? 1 : 0), shareText, videoData.getVideoUrl(), 0, 0, yetShareCount, null, false, onResponseListener, createCommentParams((isToFriends ? 1 : 0)));
            Bundle tempMap = new Bundle();
            tempMap.putLong("source_id", collectionSourceId);
            tempMap.putLong("onwerid", getOwnerUserId());

            tempMap.putString("img_url", videoData.getCoverUrl());
            tempMap.putString("title", videoData.getName());
            tempMap.putString("type", "stv");
            switch (msg.what) {
                case 1:
                    tempMap.putInt("share_type", 6);
                    break;
                case 2:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "wb_web");
                    break;
                case 4:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "wx_wb");
                    break;
                case 5:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "qq");
                    break;
                case 6:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "wx_qq");
                    break;
                case 7:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "qq_wb");
                    break;
                case 8:
                    tempMap.putInt("share_type", 8);
                    tempMap.putString("share_to", "wx_wb_qq");
                    break;
            }
            tempMap.putString("from", "fxfb");
        }
    };

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    // Reads launch arguments after the parent's initArguments, which supplies the source id, user
    // name and uid copied into videoData. A null bundle skips everything except the final feed
    // type.
    @Override
    protected void parseArguments(Bundle b) {
        if (b != null) {
            super.initArguments(b);
            this.setShareReason(b.getString("share_reason"));
            this.isShortVideo = b.getBoolean("is_shortvideo", false);
            this.videoData.setSourceId(getSourceId());
            this.videoData.setUserName(getUserName());
            this.setOwnerUserName(b.getString("from_name"));
            this.videoData.setOwnerId(getUid());
            this.setOwnerUserId(b.getLong("from_id", 0));
            // Registers shareHandler so that share dialog results reach it.
            this.setShareHandler(shareHandler);
            setFeedType(b.getInt("feedType"));
            videoSupport = b.getInt("video_support", 1);
            videoData.setVideoSupport(videoSupport);
            videoData.getInitialized();
            shareUrl = b.getString("share_url");
            final String videoUrl;
            // With video_support 1, the url to resolve is share_url; otherwise it is video_url.
            // shareUrl always keeps share_url.
            if (videoSupport == 1) {
                videoData.setInitialized(false);
                videoUrl = b.getString("share_url");
            } else {
                videoData.setInitialized(true);
                videoUrl = b.getString("video_url");
            }
            videoData.setVideoUrl(videoUrl);
            videoData.setName(b.getString("title"));
            videoData.setCoverUrl(b.getString("coverUrl"));
            // The type argument (default 0) sets both the share type used by the detail request
            // and videoData's type.
            int feedType = b.getInt("type", 0);
            setShareType(feedType);
            videoData.setType(feedType);
            if (feedType == 1) {
                isSpecialType = true;
            }

            collectionSourceId = b.getLong("collection_source_id");
        }
        // Runs last, so the feed type is 110 whatever the bundle held; the detail response may
        // then set it to 110 or 2006.
        setFeedType(110);
    }

    // Built once and cached. It copies the fragment's ids, names, view count and title into
    // newsfeedItem. photoUrl is set only by a detail response with a photo, so before that the
    // three url arrays each hold one null.
    @Override
    public NewsfeedEvent createNewsfeedEvent() {
        if (newsfeedEvent == null) {
            newsfeedItem.setFeedId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setId(getSourceId());
            newsfeedItem.setFromId(getOwnerUserId());
            newsfeedItem.setFromName(getOwnerUserName());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setViewCount(viewCount);
            newsfeedItem.setTitle(this.videoData.getName());
            newsfeedItem.setUrls(new String[] {photoUrl});
            newsfeedItem.setLargeUrls(new String[] {photoUrl});
            newsfeedItem.setMainUrls(new String[] {photoUrl});
            newsfeedItem.setSourceInfo(getShareSource());
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    protected boolean isCommentEnabled() {
        // Always false for this page.
        return false;
    }

    @Override
    protected int getDefaultType() {
        // Default share type when none is given.
        return 0;
    }

    @Override
    protected int getDefaultFeedType() {
        // Default feed type when none is given.
        return -1;
    }

}
