/*
 * Shows one short video with its comment list. start or launchFromItem supply the ids and, from a
 * feed item, the title and cover. requestAll sends a video-info request first, followed by the
 * base class's comment requests. VideoPathResponse hands the info reply to handleUgcInfo, which
 * posts UgcInfoUpdater to the UI thread to copy the fields in and call bindView. The inline player
 * made in createBinder is stopped on pause and destroy, and shares end in ShareHandler.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.video.SquareRectView;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

@FlipperHeadMenu(menuTitles = {R.id.comment, R.id.forward}, menuMethods = {"onHeadMenuClick3",
"onHeadMenuClick4"})
public class ShortVideoCommentFragment
extends BaseCommentFragment
implements MenuEvent.ExitCallback,
MenuEvent.RefreshCallback,
MenuEvent.ReturnTopCallback{
    // Caption text. readArguments turns a missing value into an empty string, and UgcInfoUpdater
    // later overwrites it with the reply's content.
    String title;
    ShortVideoViewBinder viewBinder;
    // Starts from the cover_url argument and is replaced by thum_url from the info reply. The
    // player, both share bundles and the newsfeed item use it.
    String coverUrl;
    String videoUrl;
    String videoId;
    // Milliseconds. UgcInfoUpdater multiplies total_time by 1000, so 15 becomes 15000.
    long totalTime;
    // Raw time value from the info reply, the same value that is formatted for setTime.
    long createTime;

    // Created together with the fragment and registered with setShareHandler only when
    // readArguments gets a bundle.
    private Handler shareHandler = new ShareHandler(this);

    // Set only while inline play is enabled when the binder is created, so every use checks it for
    // null.
    CommentShortVideoPlayer videoPlayer;
    SquareRectView videoView;

    private String shareUrl;

    /** Resource id of the video as the ugc info reports it. */
    long resourceId;

    // UgcInfoUpdater calls this only when resource_id is positive.
    void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    protected final int getCommentKey() {
        // Identity hash code, so each fragment instance gets its own key, even for the same video.
        return this.hashCode();
    }

    @Override
    protected final void onBeforeLoad() {
    }

    @Override
    public final String getCacheKey() {
        // Source id 42 gives shortvideo_42; getCommentSource returns the same string.
        return "shortvideo_" + getSourceId();
    }


    @Override
    public final int getCommentType() {

        return 66;
    }

    @Override
    protected final int getFromType() {

        return 0;
    }

    @Override
    public final void deleteComment(CommentItem item) {
        super.deleteComment(item);
        // The base removal runs first, then the server delete. It uses the base fields userId and
        // sourceId, where other calls here use getUid and getSourceId.
        DeleteCommentParameters parameters = new DeleteCommentParameters(DeleteCommentParameters.CommentFrom.SHORTVIDEO);
        parameters.commentId = item.getId();
        parameters.ownerId = userId;
        parameters.sourceId = sourceId;
        ServiceProvider.deleteComment(deleteResponse,parameters, false);

    }

    @Override
    protected final Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("onwerid", getUid());
        bundle.putString("img_url", coverUrl);
        bundle.putLong("source_id", getSourceId());
        bundle.putString("title", title);
        bundle.putString("type", "stv");
        // isShortVideo is the one key this bundle adds beyond the share fields ShareHandler also
        // sends.
        bundle.putBoolean("isShortVideo", true);
        return bundle;
    }

    @Override
    protected final XiangModel getXiangModel() {
        return new CommentXiangModel(this);
    }

    @Override
    protected final NewsfeedViewBinder createBinder() {
        // The binder is built only once, but a new CommentShortVideoPlayer is assigned on every
        // call while inline play is enabled.
        if (viewBinder == null) {
            viewBinder = (ShortVideoViewBinder) NewsfeedTemplate.SHORT_VIDEO_DETAIL
                    .createViewBinder(this);
        }
        videoView = viewBinder.videoLayout;
        if (VideoPlayerController.isInlinePlayEnabled()) {
            // The player gets videoUrl and coverUrl as they stand now. No argument sets videoUrl,
            // so it has a value only after an info reply.
            videoPlayer = new CommentShortVideoPlayer(videoView, getSourceId(),
                    getUid(), videoUrl, coverUrl);
        }
        return viewBinder;
    }

    private ShortVideoViewBinder initViewBinder() {
        if (viewBinder == null) {
            viewBinder = (ShortVideoViewBinder) NewsfeedTemplate.SHORT_VIDEO_DETAIL
                    .createViewBinder(this);
        }
        videoView = viewBinder.videoLayout;
        if (VideoPlayerController.isInlinePlayEnabled()) {
            videoPlayer = new CommentShortVideoPlayer(videoView, getSourceId(),
                    getUid(), videoUrl, coverUrl);
        }
        return viewBinder;
    }

    @Override
    protected final void sendReply(MiniPublisherMode data, long giftId) {
        INetResponse response = super.createCommentResponse();
        String aServerId = data.getPrefix();
        String content = data.getContent();
        // A non-empty prefix is put in front of the text, so prefix "Reply A: " and text "hi" send
        // "Reply A: hi". A null or empty prefix sends the text alone, and @ uids are parsed from
        // the combined string.
        if (aServerId != null && !aServerId.equals("")) {
            content = data.getPrefix() + data.getContent();
        }
        ServiceProvider.m_shortVideoAddComment(getSourceId(), content, getUid(),
                giftId, response, false, 0,
                Methods.buildClientInfo(VarComponent.getRootActivity(), 0, true, 0), AtFreqFriendsTools.parseAtUids(content));
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        super.fillShareModel(model);
        String defalutContent = RenrenApplication.getContext().getString(
                R.string.share_video_content_default);
        // Falls back to the default share text when title is null or empty; the cover is the only
        // share image.
        model.content = !TextUtils.isEmpty(title) ? title : defalutContent;
        model.shareImageUrls = new ArrayList<String>(Arrays.asList(coverUrl));
        model.isVideo = true;
    }

    @Override
    public final INetRequest requestComment(boolean refresh) {
        INetResponse response = super.createResponse();
        // Asks for 20 comments from commentCursor. anchorId is passed once and then cleared, so
        // later pages do not reuse it.
        INetRequest request = ServiceProvider.loadShortVideoComments(getSourceId(),
                String.valueOf(getUid()), commentCursor, 20, 0,
                response, anchorId, refresh);
        commentsRequested = true;
        anchorId = null;
        return request;
    }


    /**
     * 创建获取短视频播放地址的请求
     */
    @Override
    public final INetRequest createVideoPathRequest(boolean refresh) {
        VideoPathResponse o = new VideoPathResponse(this);
        // The reply goes through VideoPathResponse to handleUgcInfo, which reads the video id,
        // duration, URLs and like data from it.
        return ServiceProvider.getShortVideoPath(getSourceId(), getUid(),
                1, o, true);
    }

    @Override
    public final INetRequest[] requestAll(boolean refresh) {
        // Base requests are built without running them. The video request is placed at index 0 so
        // it leads the batch; two base requests, for example, give an array of three. Only
        // refresh=true runs the batch here, and otherwise the caller gets the array to run.
        INetRequest[] requests = super.requestAll(false);
        INetRequest[] newRequests = new INetRequest[requests.length + 1];

        newRequests[0] = createVideoPathRequest(true);

        System.arraycopy(requests, 0, newRequests, 1, requests.length);
        if (refresh) {
            ServiceProvider.batchRun(newRequests);
        }
        return newRequests;
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // A null bundle leaves every field unset and skips both the share handler and the feed
        // type. title and cover are read from args after super.readArgs, so that call must come
        // first.
        if (bundle != null) {
            super.readArgs(bundle);

            title = args.getString("title");
            if (title == null) {
                title = "";
            }
            coverUrl = args.getString("cover_url");
            setShareHandler(shareHandler);
            setFeedType(1011);
        }
    }

    @Override
    protected void initSubViews() {
        bindView();
    }

    @Override
    public String getCommentSource() {
        return getCacheKey();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentFlipPage(false);
    }

    @Override
    public void onDestroy() {
        // The player is stopped before the base teardown runs.
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    @Override
    public void onRefresh() {
        // The player refreshes before the base class reloads.
        if (videoPlayer != null) {
            videoPlayer.onRefresh();
        }
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the view back to idle after onPause has stopped the player.
        if (videoView != null) {
            videoView.setStateIdle();
        }
    }

    void handleUgcInfo(JsonObject jsonObject, INetRequest request) {
        // The update is posted with runOnUiThread because UgcInfoUpdater ends in bindView, which
        // changes views. On failure only a toast appears, and the fields keep their argument
        // values.
        boolean result = Methods.noError(request, jsonObject);

        if (result) {
            runOnUiThread(new UgcInfoUpdater(this, jsonObject));
        } else {
            Methods.showToast("获取ugc信息失败", false);
        }
    }

    // Passes no title or cover, so the screen shows them only once the info reply arrives.
    public static void start(Activity context, long sourceId, long uid,
            String userName, int type/* 来源类型 */) {
        Bundle bundle = new Bundle();
        bundle.putLong("source_id", sourceId);
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putInt("fromType", type);
        TerminalIAcitvity.show(context,
                ShortVideoCommentFragment.class, bundle);
    }

    // strType and flag are not used, and the launch type is always 4.
    public static void startFromNewsfeed(Activity context,NewsfeedItem data,String strType,int from,boolean flag) {
        launchFromItem(context, data, from, 4);
    }

    // Unlike start, this passes the item's title and cover, so they can show before the info reply
    // arrives.
    public static void launchFromItem(Activity context, NewsfeedItem data, int from, int type) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, data, from, type);
        bundle.putString("cover_url", NewsfeedImageHelper.getCoverUrl(data));
        bundle.putString("fromName", data.getFromName());
        bundle.putString("title", data.getTitle());
        bundle.putLong("source_id", data.getSourceId());
        bundle.putString("user_name", data.getActorName());
        bundle.putLong("uid", data.getActorId());
        bundle.putInt("fromType", from);
        TerminalIAcitvity.show(context,
                ShortVideoCommentFragment.class, bundle);
    }

    // Runs from initSubViews and again after each info reply. It returns until a binder exists and
    // relies on createBinder having set videoView.
    void bindView() {
        if (viewBinder == null) {
            return;
        }
        super.setupHeader();

        // 标题
        SpannableStringBuilder builder = RichTextParser.getInstance().parse(hostActivity, title);
        // The title is parsed as rich text, and an empty result hides the text view.
        if (!TextUtils.isEmpty(builder)) {
            viewBinder.titledTextTextView.setVisibility(View.VISIBLE);
            viewBinder.titledTextTextView.setText(builder, TextView.BufferType.SPANNABLE);
            viewBinder.titledTextTextView.setMovementMethod(CustomLinkMovementMethod
                    .getInstance());
            viewBinder.titledTextTextView.setOnLongClickListener(new LongClickMenuListener(
                    hostActivity, title));
        } else {
            viewBinder.titledTextTextView.setVisibility(View.GONE);
        }

        // 播放器状态
        videoView.setVisibility(View.VISIBLE);
        int playMode = ImageController.getInstance().getLoadMode();
        // The test reduces to playMode == 2: mode 2 sets view mode 2, and every other mode sets 0.
        if (playMode != 3 && playMode == 2) {
            videoView.setMode(2, false);
        } else {
            videoView.setMode(0, false);
        }

        // Mode 1 gets no click listener. In mode 3 a tap may play inline, and in the other modes
        // it opens the full-screen player.
        if (playMode != 1) {
            viewBinder.videoLayout.setOnClickListener(new CoverClickListener(this, playMode));
        }

        // 播放器展示信息
        videoView.setStateIdle(false);
        videoView.setImage(coverUrl);

        viewBinder.bindLikeData(likeData);
        viewBinder.setTimeLength(totalTime);
    }

    @Override
    public final NewsfeedEvent getNewsfeedEvent() {
        // Built once and cached, so title or cover changes after the first call do not reach it.
        // The source id fills both sourceId and resourceId, not the resourceId field.
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setResourceId(getSourceId());
            newsfeedItem.setActorName(userName);
            newsfeedItem.setFromName(fromName);
            newsfeedItem.setTitle(title);
            newsfeedItem.spareText5 = videoId;
            newsfeedItem.setExtra(getEventExtra());
            newsfeedItem.setThumbUrl(coverUrl);
            newsfeedItem.setMainUrls(new String[]{coverUrl});
            newsfeedItem.setLargeUrls(new String[]{coverUrl});
            NewsfeedEventWrapper.getInstance();
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

}
