/*
 * Comment page for a shared live video, opened by startShareLiveVideo with a Bundle of arguments.
 * readArguments fills the share fields and hands over the publish Handler; requestComment asks for
 * the share detail, and its answer, run on the host activity's UI thread, stores owner, title,
 * cover and live counts before bindShareView draws them into the lazily made ShareVideoViewBinder.
 * Binding waits for that answer: initSubViews does nothing here and bindShareView returns early
 * until createBinder has made the binder. Handler messages publish a share of the live video, and
 * onShareModel fills a share model with title and cover; hostActivity is set in onCreate, which
 * must come before any detail answer.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The annotations list three menu title resources and three method names side by side, and name
 * backTop for the back-to-top action.
 */
@FlipperHeadMenu(menuTitles = { R.string.head_menu_favorites, R.string.menu_return_top,
        R.string.menu_refresh, }, menuMethods = { "onHeadMenuClick2", "onHeadMenuClick3",
        "onHeadMenuClick4", })
@BackTop(method = "backTop")
public class ShareLiveVideoCommentFragment extends ShareCommentFragment implements MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback {

    public static void show(Context context, long uid, String userName, long sourceId, int feedType) {
        startShareLiveVideo(context, uid, userName, sourceId, feedType);
    }

    // Only user_name, uid, source_id and fromType are put in the arguments; readArguments looks
    // for from_id, from_name, share_reason, owner_source_id, coverUrl and type, so on this path
    // those start at their defaults until the detail answer sets owner, reason, source and cover.
    public static void startShareLiveVideo(final Context context, final long uid, String userName,
                                           long sourceId, int feedType) {
        Bundle args = new Bundle();
        args.putString("user_name", userName);
        args.putLong("uid", uid);
        args.putLong("source_id", sourceId);
        args.putInt("fromType", feedType);
        TerminalIAcitvity.show(context, ShareLiveVideoCommentFragment.class, args);
    }

    // The share model gets the live title as content and the cover as its one photo; a null
    // coverUrl gives a one-element list holding null.
    @Override
    public void onShareModel (ShareModel model){
        super.onShareModel(model);
        model.content = mPageUrlUnused;
        model.photoList = new ArrayList<String>(Arrays.asList(coverUrl));
        model.selected = true;
    }

    // Made once by createBinder; until then bindShareView does nothing.
    private ShareVideoViewBinder shareBinder;
    private INetRequest[] requests = new INetRequest[2];
    // Cover image URL from the coverUrl argument, replaced by the detail answer's photo.
    private String coverUrl;
    /** the live title from the detail answer */
    private String mPageUrlUnused;


    // The no-argument Handler binds to the looper of the thread that builds the fragment; msg.obj
    // is the text to publish and msg.arg2 goes through as publicType.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // For the share action the count goes up as soon as the message arrives, before the
            // publish answer, and publisherMode is given the same number.
            if ("分享".equals(pendingAction)) {
                setShareCount(publisherMode.getShareNumber() + 1);
                publisherMode.setShareNumber(getShareCount());
            }
            String strr = (String) msg.obj;
            int publicType = msg.arg2;
            // On success a share shows its own toast and any other action shows pendingAction
            // followed by a resource string; on failure only the share action shows a toast.
            final QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() {
                @Override
                public void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> extraData) {
                    if (Methods.noError(request, (JsonObject) response)) {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("星云直播分享成功", false);
                        } else {
                            Methods.showToast(
                                    pendingAction
                                            + RenrenApplication.getContext().getResources()
                                            .getString(R.string.BlogCommentFragment_java_1), true);
                        }
                        if (extraData instanceof ShareRequestModel
                                && ((ShareRequestModel) extraData).getType3() == 1) {
                            return;
                        }
                    } else {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("星云直播分享失败", true);

                        }
                    }
                }
            };

            // isPub is true for every action whose text differs from the publisher_share resource
            // string; as 1 or 0 it is sent both as an argument and to createCommentParams.
            boolean isPub = false;
            if (!pendingAction.equals(RenrenApplication.getContext().getResources()
                    .getString(R.string.publisher_share))) {
                isPub = true;
            }

            ServiceProvider.publishShare(getXiangJson(), getSourceId(), getUid(),
                    158, isPub ? 1 : 0, strr, null, 0, 0, publicType,
                    null, false, listener, createCommentParams(isPub ? 1
                            : 0));

        }
    };


    // Binds in order: header, share text, sharer, then cover, title and counts; bindShareText and
    // bindShareInfo reach the binder through createBinder, which returns this same binder. Cover,
    // title and the whole content area share one listener that opens the live video player for
    // sourceId2 and the owner's id.
    private void bindShareView() {

        if (shareBinder == null)
            return;
        super.setupHeader();
        super.bindShareText();
        super.bindShareInfo();
        View.OnClickListener onClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LiveVideoActivity.startWithPlayer(getActivity(), getSourceId2(), getOwnerUserId());
            }
        };
        shareBinder.loadImage(coverUrl, onClick, R.drawable.group_bg_album_image);
        SpannableStringBuilder ssb = RichTextParser.getInstance().parse(getContext(), mPageUrlUnused);
        shareBinder.bindTitle(ssb, onClick);

        shareBinder.shareContentView.setOnClickListener(onClick);
        // Counts come from the last detail answer's live_video object, or whatever liveVideoItem
        // held before.
        shareBinder.setCounts(liveVideoItem.viewerCount, liveVideoItem.totalLikeCount);
    }


    // Filled from the live_video object of the detail answer; left unchanged when that object is
    // absent.
    private NewsfeedLiveVideoItem liveVideoItem = new NewsfeedLiveVideoItem();
    // Set in onCreate; the detail answer uses it to get back to the UI thread, so the request must
    // not be answered before onCreate.
    private Activity hostActivity;

    // Answers that are not a JsonObject are dropped. ShareCommentFragment.createRequests puts this
    // request first, ahead of the parent's requests, when requestAll runs.
    @Override
    public INetRequest requestComment(boolean batchRun) {
        INetResponse liveVideoJsonResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable items) {
                if (response instanceof JsonObject) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject json = (JsonObject) response;
                            if (Methods.noError(request, json)) {
                                // A missing flag_set counts as 1, so flagSet is true unless the
                                // answer carries another value; setSourceId stores sourceId2, the
                                // shared original, not getSourceId.
                                flagSet = json.getNum("flag_set", 1) == 1;
                                setShareReason(json.getString("forward_comment"));
                                setOwnerUserName(json.getString("source_owner_name"));
                                setOwnerUserId(json.getNum("source_owner_id"));
                                setSourceId(json.getNum("source_id"));
                                nickName = json.getString("nickName");
                                // The star flag is set only for star_icon_flag 1 and the red host
                                // flag only for red_host_flag 6; a missing field reads 0 and gives
                                // false for both.
                                if (json.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject ob = json.getJsonObject("userRedAndVipInfoResponse");
                                    starFlag = ob.getNum("star_icon_flag",0) == 1;
                                    redHostFlag = ob.getNum("red_host_flag",0) == 6L;
                                }
                                mPageUrlUnused = json.getString("title");
                                coverUrl = json.getString("photo");
                                JsonObject jsonObj = json.getJsonObject("live_video");
                                if (null!= jsonObj) {
                                    liveVideoItem.totalLikeCount = (int) jsonObj.getNum("totalLikeCount");
                                    liveVideoItem.viewerCount = (int) jsonObj.getNum("viewerCount");
                                    liveVideoItem.duration = jsonObj.getNum("duration");
                                }
                                JsonObject like = json.getJsonObject("like");
                                updateLike(like);
                                // Binding runs last, after every field from the answer has been
                                // stored.
                                bindShareView();
                            } else {
                                // Error answers go to handleErrorCode, which in
                                // ShareCommentFragment shows the deleted dialog for error_code
                                // 20001 and returns false.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (handleErrorCode(json)) {
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        return ServiceProvider.getShareDetail(getSourceId(), getUid(), getShareType(), 1, -1, -1, -1, liveVideoJsonResponse,
                batchRun, true);
    }


    // Returns null instead of the event ShareCommentFragment's getNewsfeedEvent would give.
    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    // Narrows the return type to NewsfeedShareBinder; every call after the first returns the same
    // binder.
    @Override
    protected NewsfeedShareBinder createBinder() {
        if (shareBinder == null) {
            shareBinder = (ShareVideoViewBinder) NewsfeedTemplate.SHARE_VIDEO_DETAIL.createViewBinder(this);
        }
        return shareBinder;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    // Replaces ShareCommentFragment.readArguments, so parseArguments and initArguments do not run:
    // viewCount stays 0, the type falls back to SHARE_TYPE_DEFAULT here and the feed type is
    // always 117. A null bundle reads nothing and leaves the share Handler unset.
    @Override
    protected void readArguments(final Bundle bundle) {
        if (bundle != null) {
            super.readArgs(bundle);
            setOwnerUserId(bundle.getLong("from_id", 0));
            setOwnerUserName(bundle.getString("from_name"));
            setShareReason(bundle.getString("share_reason"));
            setSourceId(bundle.getLong("owner_source_id"));
            coverUrl = bundle.getString("coverUrl");
            setShareHandler(handler);
            setShareType(bundle.getInt("type", ShareCommentFragment.SHARE_TYPE_DEFAULT));
            setFeedType(117);
        }
    }

    @Override
    public XiangModel getXiangModel() {
        return null;
    }

    // Returns null where ShareCommentFragment returns an empty Bundle.
    @Override
    protected Bundle getShareBundle() {
        return null;
    }

    @Override
    protected int getLayoutId2() {
        return -1;
    }

    // Used by bindShareText when the share reason is empty.
    @Override
    public String getDefaultShareReason() {
        return "分享直播";
    }

    // False, so sendReply computes the comment content type as for a non-video share.
    @Override
    protected boolean isVideoShare() {
        return false;
    }

    // Left empty so nothing is bound at view setup; binding happens in bindShareView after the
    // detail answer.
    @Override
    protected void initSubViews() {

    }
}
