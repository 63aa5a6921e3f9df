/*
 * Drives one shared-video entry in a profile feed list: it binds its share and detail views,
 * supplies the collect, share, delete, comment and content click handlers, and builds the models
 * used for sharing and for the XiangModel. Every handler reads the newsfeedItem held by the
 * NewsfeedEvent base class, so each one reflects the item's state when it is clicked, not when it
 * was created. Most getters create their listener on first use and cache it in a private field, so
 * repeated calls return the same instance. Deleting runs from a confirmation dialog to
 * deleteShare, then to a network request whose successful reply sends a broadcast.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareVideoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVideoInfo;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * A NewsfeedEvent subclass that fixes the template to SHARE_VIDEO and allows sharing and
 * commenting.
 */
public class ProfileShareVideo extends NewsfeedEvent {

    /**
     * Passes the item and the publish fragment to the base class, which keeps newsfeedItem for all
     * the handlers below.
     */
    public ProfileShareVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }


    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_VIDEO;
    }

    /**
     * Sets share and detail listeners on the views of the given binder; the other actions are
     * supplied through registerActions and the getter methods.
     */
    @Override
    protected void bindViews(NewsfeedViewBinder viewBinder) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type code is worked out on each click, so a change to isShortVideo after
                // binding still counts: 10 normally, 100001 for short videos.
                int t = 10;
                if (newsfeedItem.isShortVideo()) {
                    t = 100001;
                }
                shareOrCollect(VarComponent.getCurrentActivity(),
                        t, newsfeedItem.getOwnerId(), newsfeedItem.getSourceId(), newsfeedItem.getVideoUrl(), "分享视频", "分享");
            }
        };
        viewBinder.shareView.setOnClickListener(onClickListener);

        // Wraps the base detail listener so the item records click source 2 before the detail
        // handler runs and reads it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsfeedItem.setClickSource(2);
                getDetailClickListener().onClick(v);
            }
        };
        viewBinder.detailView.setOnClickListener(clickListener);

    }

    /**
     * Always uses the single-image share placeholder string, even though this entry is a video.
     */
    @Override
    public SpannableStringBuilder getPlaceholderText(Context context) {
        SpannableStringBuilder ss = new SpannableStringBuilder(context.getString(R.string.single_image_share_place_holder));
        return ss;
    }

    @Override
    protected boolean isShareEnabled() {
        return true;
    }

    @Override
    public boolean isCommentable() {
        return true;
    }

    /**
     * 在此添加事件自己单独支持的操作，例如收藏，允许用户使用标识:ACTION_COLLECT.
     */
    @Override
    protected void registerActions() {
        // Collect is offered only when the collect flag is exactly 1; any other value leaves
        // ACTION_COLLECT unregistered.
        if (newsfeedItem.getCollectFlag() == 1) {
            actionListeners.put(ACTION_COLLECT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int t = 10;
                    if (newsfeedItem.isShortVideo()) {
                        t = 100001;
                    }
                    shareOrCollect(VarComponent.getCurrentActivity(),
                            t, newsfeedItem.getOwnerId(),
                            newsfeedItem.getSourceId(),
                            newsfeedItem.getVideoUrl(),
                            "收藏视频", "收藏");
                }
            });
        }
        // Share goes through createActionListener(true), and only for short videos or items of
        // type 1011; other shared videos get no ACTION_SHARE entry here.
        if (newsfeedItem != null && (newsfeedItem.isShortVideo() || newsfeedItem.getType() == 1011)) {
            actionListeners.put(ACTION_SHARE, createActionListener(true));
        }
        // The delete action opens a confirmation dialog, and deleteShare runs only from its
        // positive button; the negative button has no listener and just closes it.
        if (newsfeedItem.canDelete) {
            actionListeners.put(ACTION_DELETE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(VarComponent.getRootActivity())
                            .setMessage(NewsfeedEvent.getDeleteMessage(newsfeedItem))
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteShare();
                                }
                            })
                            .setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null)
                            .create().show();
                }
            });
        }
    }

    /**
     * Sends the delete request for the item's source id and handles the reply asynchronously;
     * nothing on screen changes until a reply reports success.
     */
    private void deleteShare() {
        INetResponse shareDeleteCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {

                // Replies that are not JSON objects, including failures that come with only an
                // error, are dropped without any message to the user.
                if (response instanceof JsonObject) {
                    // 获取返回值
                    JsonObject jsonObject = (JsonObject) response;
                    // API errors are passed to the current activity's handler, and the success
                    // path below is skipped.
                    if (!Methods.noError(request, jsonObject)) {
                        VarComponent.getCurrentActivity().handleAPIResponseError(jsonObject);
                        return;
                    }
                    // Only a result of 1 counts as success; any other value returns with no toast
                    // and no broadcast.
                    int result = (int) jsonObject.getNum("result");
                    if (result == 1) {
                        // 统计
                        StatisticsManager.logAction(1, statisticsPageId + "", newsfeedItem.getId() + "", newsfeedItem.getType() + "");
                        Methods.showToast("删除成功", false);
                        String actionStr;
                        String idStr;
                        // Profile list type 1 sends the share-deletion broadcast, and every other
                        // type sends the collection-deletion broadcast, each with its own id extra
                        // key.
                        if (newsfeedItem.profileListType == 1) {
                            actionStr = "com.meltavex.mobile.android.DELETE_PROFILE_SHARE";
                            idStr = "DELETE_PROFILE_SHARE_ID";
                        } else {
                            actionStr = "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
                            idStr = "DELETE_PROFILE_COLLECTION_ID";
                        }
                        // The receiver gets the item id under the chosen key plus the item's pid
                        // under "PID", so it can remove the matching row.
                        Intent intent = new Intent(actionStr);
                        intent.putExtra(idStr, newsfeedItem.getId());
                        intent.putExtra("PID", newsfeedItem.pid);
                        VarComponent.getCurrentActivity().sendBroadcast(intent);
                    }
                }
            }
        };
        // Tells the server whose list is involved: 0 when profileListType is 1, and 1 otherwise,
        // the same mapping used for ownerFlag in getCommentClickListener.
        int isSelf = this.newsfeedItem.profileListType == 1 ? 0 : 1;
        ServiceProvider.m_shareDelete(newsfeedItem.getSourceId(), isSelf, shareDeleteCallback, false);
    }


    @Override
    public void prepareShareModel(ShareModel model) {
        // Lets the base class fill the shared fields first, then marks the model as a video.
        super.prepareShareModel(model);
        model.isVideo = true;
    }

    @Override
    public void addComment(Message msg, INetResponse response, long feedComment) {
        // Posts the comment against the share's source id and owner, with the message text from
        // msg.obj, client info, and extra data built from the same text.
        ServiceProvider.shareAddComment(newsfeedItem.getSourceId(), feedComment, newsfeedItem.getOwnerId(), msg.obj.toString(), response,
                Methods.getClientInfo(VarComponent.getCurrentActivity(), 0, true, 0), this.getCommentExtra(this, msg.obj.toString()));
    }

    /**
     * Unlike the listeners cached below, a new listener is created on each call; isShare is
     * captured and passed on to doShare.
     */
    @Override
    public View.OnClickListener createActionListener(final boolean isShare) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int t = 10;
                if (newsfeedItem.isShortVideo()) {
                    t = 100001;
                }
                doShare(VarComponent.getCurrentActivity(),
                        t, newsfeedItem.getOwnerId(),
                        newsfeedItem.getSourceId(),
                        newsfeedItem.getVideoUrl(),
                        "分享", isShare);
            }
        };
    }

    @Override
    public View.OnClickListener getDefaultClickListener() {
        // Default clicks act the same as content clicks, and both calls share the cached content
        // listener instance.
        if (defaultListener == null) {
            defaultListener = getContentClickListener();
        }
        return defaultListener;
    }

    @Override
    public View.OnClickListener getCollectClickListener() {
        // Builds the same collect handler as the one registerActions adds, but caches it for
        // reuse.
        if (collectListener == null) {
            collectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int t = 10;
                    if (newsfeedItem.isShortVideo()) {
                        t = 100001;
                    }
                    shareOrCollect(VarComponent.getCurrentActivity(),
                            t, newsfeedItem.getOwnerId(),
                            newsfeedItem.getSourceId(),
                            newsfeedItem.getVideoUrl(),
                            "收藏视频", "收藏");
                }
            };
        }
        return collectListener;
    }

    @Override
    public View.OnClickListener getDeleteClickListener() {
        // Cached copy of the delete flow: confirm in a dialog, then deleteShare.
        if (deleteListener == null) {
            deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(VarComponent.getRootActivity())
                            .setMessage(NewsfeedEvent.getDeleteMessage(newsfeedItem))
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteShare();
                                }
                            })
                            .setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null)
                            .create().show();
                }
            };
        }
        return deleteListener;
    }


    @Override
    public View.OnClickListener getShareClickListener() {
        // This share listener also differs from the one in bindViews because it first checks
        // whether a phone must be bound.
        if (shareListener == null) {
            shareListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If a phone binding is required, the click stops here, and needBindPhone is
                    // left to deal with the user.
                    if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
                        return;
                    }

                    int t = 10;
                    if (newsfeedItem.isShortVideo()) {
                        t = 100001;
                    }
                    shareOrCollect(VarComponent.getCurrentActivity(),
                            t, newsfeedItem.getOwnerId(), newsfeedItem.getSourceId(), newsfeedItem.getVideoUrl(), "分享视频", "分享");
                }
            };
        }
        return shareListener;
    }



    @Override
    public View.OnClickListener getCommentClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps profileListType the same way as deleteShare: 1 gives ownerFlag 0, and
                // anything else gives 1.
                int ownerFlag = newsfeedItem.profileListType == 1 ? 0 : 1;
                // A click on the comment-text wrapper opens straight to the comment list, while
                // other views open the comment screen at its default position.
                boolean goCommentList = v.getId() == R.id.feed_item_text_comment_wrap_layout ? true : false;
                VideoShareCommentFragment.showForItem(
                        VarComponent.getCurrentActivity(), newsfeedItem,
                        getContentText().toString(), BaseCommentFragment.TYPE_COMMENT, ownerFlag,
                        newsfeedItem.isShortVideo(), goCommentList);
            }
        };
    }

    @Override
    public View.OnClickListener getContentClickListener() {
        // Picks a playback path when clicked: the native player for short videos, and otherwise a
        // path chosen by video source type.
        if (contentListener == null) {
            contentListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedItem item = newsfeedItem;
                    if (newsfeedItem.isShortVideo()) {
                        // A short video with status 0 is not played; a toast is shown instead, and
                        // any other status goes on to playback.
                        if (newsfeedItem.videoStatus == 0) {
                            Methods.showToast("视频审核中,请稍后再试", false);
                            return;
                        }
                        SingleVideoView.playVideo(VarComponent.getCurrentActivity(),
                                newsfeedItem.getShortVideoId(), newsfeedItem.getShortVideoUrl(), newsfeedItem.newVideoCoverUrl);
                        return;
                    }

                    // Source type 0 opens a web view with the player URL and the first image URL,
                    // and type 1 opens the detail comment screen; any other type does nothing.
                    if (newsfeedItem.getVideoSourceType() == 0) {
                        VideoWebViewActivity.show(VarComponent.getCurrentActivity(),
                                "返回",
                                newsfeedItem.getTitle(),
                                newsfeedItem.getVideoPlayerUrl(), newsfeedItem.getImageUrls()[0], newsfeedItem.getVideoUrl(), false);
                    } else if (newsfeedItem.getVideoSourceType() == 1) {
                        VideoShareCommentFragment.show(
                                VarComponent.getCurrentActivity(), newsfeedItem.getOriginUrl(), newsfeedItem.getOriginId(),
                                newsfeedItem.getShortVideoId(), BaseCommentFragment.TYPE_DETAIL);
                    }
                }
            };
        }
        return contentListener;
    }

    @Override
    public SpannableStringBuilder buildTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(RichTextParser.getInstance().parse(VarComponent.getRootActivity(), newsfeedItem.getTitle()));
        return builder;
    }

    /**
     * Caches filled in lazily by the matching getters; contentListener is shared by
     * getDefaultClickListener and getContentClickListener.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener collectListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener contentListener;
    private View.OnClickListener defaultListener;


    @Override
    public XiangModel createXiangModel() {

        // Prefers the origin content, falling back to the share's own source URL and id when there
        // is no origin URL or the origin id is 0.
        String originContentUrl = newsfeedItem.getOriginUrl();
        long originContentId = newsfeedItem.getOriginId();
        if (originContentUrl == null || originContentId == 0) {
            originContentUrl = newsfeedItem.getSourceUrl();
            originContentId = newsfeedItem.getSourceId();
        }
        // Photo info is left null when getPhotoUrls returns null, so the model can be built
        // without images.
        String[] pairs = getPhotoUrls();
        XiangPhotoInfo imgInfo = null;
        if (pairs != null) {
            imgInfo = new XiangPhotoInfo(pairs);
        }
        // Packages the video URL, player URL and source type for the XiangShareVideoModel.
        XiangVideoInfo videoInfo = new XiangVideoInfo(newsfeedItem.getVideoUrl(), newsfeedItem.getVideoPlayerUrl(),
                newsfeedItem.getVideoSourceType());
        // The current time is read at build time, so two calls give models with different
        // timestamps.
        XiangModel model = new XiangShareVideoModel(System.currentTimeMillis(), originContentUrl,
                originContentId, null, newsfeedItem.getTitle(),
                videoInfo, imgInfo);
        return model;
    }
}
