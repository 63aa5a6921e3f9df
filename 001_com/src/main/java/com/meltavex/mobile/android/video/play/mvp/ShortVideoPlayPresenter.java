/*
 * Handles taps on the short-video play screen (follow, comment, gift, profile, like, more menu,
 * share and tag) and sends the results back to the screen through IShortVideoView. Most click
 * handlers first check the login state. When the user is not logged in, they show a visitor login
 * popup anchored at the bottom of the tapped view and return; toggleLike skips this check. Network
 * work goes through ServiceProvider, MineNetUtils and the gift menu singleton, and their callbacks
 * update the view. Only followUser feeds relationCallback, which turns a relation result into a
 * follow-state number.
 */
package com.meltavex.mobile.android.video.play.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.gift.VideoGiftMenuUtils;
import com.meltavex.mobile.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeHelper;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedMorePW;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.utils.MineNetUtils;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.ShortVideoCommentNewFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayFragment;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 短视频播放页面Presenter
 */
public class ShortVideoPlayPresenter {

    /**
     * Receives every UI update this presenter produces: follow state, gift sent, and like status.
     */
    private IShortVideoView view;
    private BaseActivity activity;
    private Handler handler;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the presenter
     * must be created on a thread that has one.
     */
    public ShortVideoPlayPresenter(BaseActivity activity, IShortVideoView view) {
        this.activity = activity;
        this.view = view;
        handler = new Handler();
    }
    // 构建NewsfeedItem用于NewsfeedMorePW
    private NewsfeedItem buildNewsfeedItem(PlayShortVideoItem item) {
        // Copies the video's id, title, URL, author and cover into a feed item with the fixed type
        // 1411, so that the shared more-menu popup can act on it; item.shortVideoItem must be
        // non-null.
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setType(1411);
        newsfeedItem.setSourceId(item.shortVideoItem.id);
        newsfeedItem.setDisplayTitle(item.shortVideoItem.title);
        newsfeedItem.setVideoUrl(item.shortVideoItem.playUrl);
        newsfeedItem.setActorId(item.shortVideoItem.userId);
        newsfeedItem.setActorName(item.shortVideoItem.name);
        newsfeedItem.setNewVideoCoverUrl(item.shortVideoItem.coverUrl);
        return newsfeedItem;
    }
        // 实现 IRelationCallback 接口
    public IRelationCallback relationCallback = new IRelationCallback() {
        @Override
        public void onHandleRelation(boolean isOutterUser, final RelationStatus newStatus, JsonObject data) {
            if (isOutterUser) {
                switch (newStatus) {
                    case SINGLE_WATCH:
                        view.updateFollowState(2);
                    break;
                    case APPLY_WATCH:
                        view.updateFollowState(5);
                    break;
                }
            }
        }
    };
    // ---------------- sendFollowRequest ----------------
    public void sendFollowRequest(ShortVideoItem itemInfo) {
        // The success callback is empty, so this request changes no UI; the visible follow state
        // comes from followUser.
        INetResponseWrapper netResponse = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {

            }
        };
        // Sends the current user id, the author id and the video id, in that order.
        ServiceProvider.sendShortVideoFollow(
                com.meltavex.mobile.android.utils.Variables.user_id,
                itemInfo.userId,
                itemInfo.id,
                netResponse,
                false);
    }
        public void followUser(long userId) {
            // On a response that ResponseUtils reports as error-free, shows a success toast and
            // calls relationCallback with SINGLE_WATCH, so the view shows follow state 2; a
            // failure changes nothing on screen.
            MineNetUtils.INSTANCE.updateRelation(0, 0L, userId, true,new CommonResponseListener<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean baseResponseBean, String s) {
                    if (ResponseUtils.getInstance().isNoError(baseResponseBean)) {
                        Methods.showToast("关注成功", false);
                        relationCallback.onHandleRelation(true, RelationStatus.SINGLE_WATCH, null);
                    }
                }
                @Override
                public void onFailure(Object o) {

                }
            });

        }

    // ---------------- sendUnfollowRequest ----------------
    public void sendUnfollowRequest(ShortVideoItem itemInfo) {
        INetResponseWrapper netResponse = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {

            }
        };
        // Mirrors sendFollowRequest with the same argument order, and likewise ignores the
        // response.
        ServiceProvider.sendShortVideoUnfollow(
                com.meltavex.mobile.android.utils.Variables.user_id,
                itemInfo.userId,
                itemInfo.id,
                netResponse,
                false);
    }

    public void dismissGiftMenu() {
        // Clears gifts still pending in the shared gift menu; no login check is needed because no
        // request is made.
        VideoGiftMenuUtils.getInstance().clearPendingGifts();
    }

    // ---------------- onFollowClick ----------------
    public void onFollowClick(BaseActivity activity, final View l, PlayShortVideoItem mVideoInfo) {
        // The null check runs before the login check, so a null video shows no login popup.
        if (mVideoInfo == null) {
            return;
        }
        if (com.meltavex.mobile.android.settingManager.SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, com.meltavex.mobile.android.utils.Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(l, Gravity.BOTTOM, 0, 0);
            return;
        }
        // Two requests go out: the short-video follow report first, then the general relation
        // update, whose success alone updates the view.
        sendFollowRequest(mVideoInfo.shortVideoItem);
        followUser(mVideoInfo.shortVideoItem.userId);
    }

    // ---------------- openComment ----------------
    public void openComment(BaseActivity activity, View clickedView, PlayShortVideoItem itemInfo, boolean autoShowInput) {
        if (com.meltavex.mobile.android.settingManager.SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, com.meltavex.mobile.android.utils.Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (null == itemInfo) {
            return;
        }
        // Opens the comment page for this video id and author id, passing autoShowInput through
        // unchanged.
        ShortVideoItem info = itemInfo.shortVideoItem;
        ShortVideoCommentNewFragment.startWithSoftInput(activity, info.id, info.userId, autoShowInput);

    }

    // ---------------- sendGift ----------------
    public void sendGift(BaseActivity activity, final View clickedView, final PlayShortVideoItem itemInfo) {
        if (com.meltavex.mobile.android.settingManager.SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, com.meltavex.mobile.android.utils.Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }

        if (null == itemInfo) {
            return;
        }

        // Blocks gifts to one's own video: if the current user id and the author id are both 42,
        // only the toast appears and the gift menu is not opened.
        if (itemInfo.shortVideoItem.userId == com.meltavex.mobile.android.utils.Variables.user_id) {
            Methods.showToast("不支持给自己送礼哦", false);
            return;
        }

        // The gift menu targets the author id and the like block's gid, so feedLikeData is read
        // here.
        VideoGiftMenuUtils.getInstance().show2(clickedView, itemInfo.shortVideoItem.userId, itemInfo.feedLikeData.gid, new OnSendGiftSuccessListener() {
            @Override
            public void onGiftSentWithResponse(LiveGift liveGift, JsonObject jsonObject) {
                Log.d("Oskar", "送礼物成功");
                // After a successful send, the view is told which video received the gift, and the
                // gift animation is queued on the tapped view.
                view.onGiftSent(itemInfo);
                VideoGiftMenuUtils.getInstance().enqueueGiftAnimation(liveGift, clickedView);
            }

            @Override
            public void onGiftSent(LiveGift liveGift) {
                // This callback only writes a log line and changes no state.
                Log.d("Oskar", "送礼物失败");
            }
        });

    }
    // ---------------- openUserProfile ----------------
    public void openUserProfile(BaseActivity activity, View clickedView, PlayShortVideoItem itemInfo) {
        if (com.meltavex.mobile.android.settingManager.SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, com.meltavex.mobile.android.utils.Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (null == itemInfo) {
            return;
        }
        Bundle bundle = new Bundle();
        // The profile page receives the author id as a decimal string under the "uid" key.
        bundle.putString("uid", String.valueOf(itemInfo.shortVideoItem.userId));
        // Start the PersonalIndexActivity with the specified bundle
        PersonalIndexActivity.Companion.start(activity, bundle);
    }

    // ---------------- toggleLike ----------------
    public void toggleLike(BaseActivity activity, View clickedView, final LikeData likeData, int likeType) {

        // Unlike the other handlers, this one has no login check; only a null likeData stops it.
        if (null == likeData) {
            return;
        }
        // Both startTime and endTime are read inside this method before the request, so the
        // duration sent with the like is only this method's own run time.
        long startTime = System.currentTimeMillis();

        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // A null value or a non-object response is not a JsonObject, so it produces no
                // view callback.
                if (jsonValue instanceof com.meltavex.mobile.utils.json.JsonObject) {
                    final com.meltavex.mobile.utils.json.JsonObject object = (com.meltavex.mobile.utils.json.JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, object)) {
                        // isLiked is read again when the response arrives. If likeData has not
                        // changed since the tap, a cancel reports 0 and a new like reports 1; for
                        // example, liked equal to true leads to cancelLike and then
                        // onLikeStatusChanged(likeData, 0).
                        if (likeData.isLiked()) {
                            view.onLikeStatusChanged(likeData, 0);
                        } else {
                            view.onLikeStatusChanged(likeData, 1);
                        }
                    } else {
                        object.getNum("error_code");
                    }
                }
            }
        };
        // The request direction comes from the like state at tap time: a liked item is unliked,
        // and any other item is liked.
        if (likeData.isLiked()) {
            ServiceProvider.cancelLike(likeData.getLikeId(), likeData.getOwnerId(), null, response, false);
        } else {
            long endTime = System.currentTimeMillis();
            // The host like type is derived from likeData by LikeHelper and sent along with the
            // new like.
            int hostLikeType = LikeHelper.resolveHostLikeType(likeData);
            ServiceProvider.sendLike(0, likeData.getLikeId(), likeData.getOwnerId(), hostLikeType, 1, startTime, endTime, null, response, false, null, 1);
        }

    }

    // ---------------- onShareClick ----------------
    public void onShareClick(BaseActivity activity, View clickedView, PlayShortVideoItem itemInfo) {
        if (com.meltavex.mobile.android.settingManager.SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, com.meltavex.mobile.android.utils.Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }
    }


    public void showMoreMenu(BaseActivity activity, final View clickedView, final LikeData mVideoLikeData, final ShortVideoPlayFragment.LikeCountUpdater likeCountUpdater, final PlayShortVideoItem mVideoInfo) {
        if (SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (null == mVideoInfo) {
            return;
        }
        // Wraps the video in a NewsfeedEvent whose template and description are null and whose
        // sendReply does nothing, then shows the shared more menu tagged SOURCE_SHORT_VIDEO. The
        // menu gets likeCountUpdater and is anchored at the bottom of the tapped view.
        new NewsfeedMorePW(
                activity,
                new NewsfeedEvent(buildNewsfeedItem(mVideoInfo), null) {
                    @Override
                    public NewsfeedTemplate getTemplate() {
                        return null;
                    }

                    @Override
                    public String getDescription() {
                        return null;
                    }

                    @Override
                    public void sendReply(Message message, INetResponse iNetResponse, long l) {
                    }
                },
                NewsfeedMorePW.SOURCE_SHORT_VIDEO,
                likeCountUpdater,
                Variables.screenWidthForPortrait,
                -2
        ).showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
    }
    // ---------------- onTagClick ----------------
    public void onTagClick(BaseActivity activity, final View clickedView, ShortVideoItem info, int position) {
        if (SettingManager.getInstance().isLoggedIn() == false) {
            VisitorUnLoginPW dialog = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 0, 0, "other");
            dialog.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
            return;
        }
    }
}
