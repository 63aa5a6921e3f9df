/*
 * Carries out the actions behind a short-video info view's taps and pushes relation and mode
 * changes back to that view. Most entry points first check login and show a bottom-anchored login
 * popup to guests. After that they open the profile, comment list, tag page, gift menu or more
 * menu for the item, or send follow requests. Follow results reach the view through
 * relationCallback, which turns relation statuses into updateRelation codes. The static methods
 * need only an activity and an anchor view, while the instance methods can also reach the activity
 * and view given at construction.
 */
package com.meltavex.mobile.android.video.play.mvp;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.gift.VideoGiftMenuUtils;
import com.meltavex.mobile.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedMorePW;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.ShortVideoCommentNewFragment;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoTag;
import com.meltavex.mobile.android.video.play.view.VideoInfoView;
import com.meltavex.mobile.android.video.tag.ShortVideoTagFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 短视频信息组件的业务逻辑。
 */
public class ShortVideoInfoPresenter {

    /**
     * Target of every state update made here: relation codes, watch states and UI mode.
     */
    IShortVideoInfoView infoView;

    BaseActivity baseActivity;

    private Handler mHandler;

    /**
     * Maps a successful SINGLE_WATCH to updateRelation(2) and APPLY_WATCH to updateRelation(5).
     * Failures and other statuses leave the view unchanged. followUserById calls this callback
     * directly and also passes it to RelationUtils.
     */
    public IRelationCallback relationCallback = new IRelationCallback() {
        @Override
        public void onHandleRelation(boolean isSuccess, RelationStatus relationStatus, JsonObject jsonObject) {
            if (isSuccess) {
                switch (relationStatus) {
                    case SINGLE_WATCH:
                        infoView.updateRelation(2);
                        break;
                    case APPLY_WATCH:
                        infoView.updateRelation(5);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * 构造函数
     *
     * @param activity  视图所在的Activity
     * @param infoView 视图
     */
    public ShortVideoInfoPresenter(BaseActivity activity, IShortVideoInfoView infoView) {
        this.baseActivity = activity;
        this.infoView = infoView;
        new Handler();
    }

    /**
     * Shows the popup only to guests and does nothing for a logged-in user. The popup is as wide
     * as the portrait screen and is placed at the bottom of the window that holds view.
     */
    public static void showLoginPopup(BaseActivity activity, View view) {
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 打开短视频用户资料页
     *
     * @param activity  视图所在的Activity
     * @param view      视图所在的View，用于定位弹窗
     * @param shortVideoItem 点击的短视频，用于获取发布用户
     */
    public static void openProfile(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        // Guests get the login popup instead of the profile. The profile is looked up by the
        // uploader's userId from the inner shortVideoItem.
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            ProfileFragment2016.show(activity, shortVideoItem.shortVideoItem.userId);
        }
    }

    /**
     * Sends a play record for the current user and this video. The response is ignored because
     * onSuccess is empty.
     */
    private void savePlayRecord(ShortVideoItem shortVideoItem) {
        ServiceProvider.savePlayRecord(Variables.user_id, shortVideoItem.userId, shortVideoItem.id,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject jsonObject) {
                    }
                }, false);
    }

    /**
     * Copies the fields from the inner item into a feed item of type 1411. showMoreMenu builds the
     * same item inline.
     */
    private static NewsfeedItem toNewsfeedItem(PlayShortVideoItem shortVideoItem) {
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setType(1411);
        newsfeedItem.setId(shortVideoItem.shortVideoItem.id);
        newsfeedItem.setTitle(shortVideoItem.shortVideoItem.title);
        newsfeedItem.setPlayUrl(shortVideoItem.shortVideoItem.playUrl);
        newsfeedItem.setUserId(shortVideoItem.shortVideoItem.userId);
        newsfeedItem.setUserName(shortVideoItem.shortVideoItem.name);
        newsfeedItem.newVideoCoverUrl = shortVideoItem.shortVideoItem.coverUrl;
        return newsfeedItem;
    }

    /**
     * Reports a follow for this video. As with savePlayRecord, the result is not used.
     */
    private void followVideo(ShortVideoItem shortVideoItem) {
        ServiceProvider.followShortVideo(Variables.user_id, shortVideoItem.userId, shortVideoItem.id,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject jsonObject) {
                    }
                }, false);
    }

    /**
     * 打开评论列表
     *
     * @param activity  视图所在的Activity
     * @param view      视图所在的View，用于定位弹窗
     * @param shortVideoItem 点击的短视频，用于获取评论
     */
    public static void openComment(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        // The login check comes before the null check, so a guest sees the popup even when no item
        // is given.
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (shortVideoItem == null) {
            return;
        }

        ShortVideoCommentNewFragment.show(activity, shortVideoItem.shortVideoItem.id, shortVideoItem.shortVideoItem.userId);
    }

    /**
     * On success it shows a toast and reports SINGLE_WATCH through relationCallback, so the view
     * receives updateRelation(2).
     */
    private void followUserById(final long userId) {
        ServiceProvider.modifyRelation(userId, 1, new INetResponse() {
                    @Override
                    public void response(INetRequest nr, JsonValue jo, Throwable error) {
                        JsonObject jsonObject = (JsonObject) jo;
                        if (Methods.noError(nr, jsonObject)) {
                            Methods.showToast("关注成功", false);
                            relationCallback.onHandleRelation(true, RelationStatus.SINGLE_WATCH, null);
                        } else if (jsonObject.getNum("error_code") == 30018L) {
                            RelationUtils.handleRelation(baseActivity, userId, relationCallback, true, new String[0]);
                        }
                    }
                }, false, new String[]{""});
    }

    public final void showMoreMenu(BaseActivity activity, View view, VideoInfoView.LikeCountUpdater likeCountUpdater, PlayShortVideoItem shortVideoItem) {
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (shortVideoItem == null) {
            return;
        }

        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setType(1411);
        newsfeedItem.setId(shortVideoItem.shortVideoItem.id);
        newsfeedItem.setTitle(shortVideoItem.shortVideoItem.title);
        newsfeedItem.setPlayUrl(shortVideoItem.shortVideoItem.playUrl);
        newsfeedItem.setUserId(shortVideoItem.shortVideoItem.userId);
        newsfeedItem.setUserName(shortVideoItem.shortVideoItem.name);
        newsfeedItem.newVideoCoverUrl = shortVideoItem.shortVideoItem.coverUrl;
        // Only the wrapped feed item carries data; content, template and message handling are left
        // empty.
        NewsfeedEvent event = new NewsfeedEvent(newsfeedItem, null) {

            @Override
            public final SpannableStringBuilder getContent() {
                return null;
            }

            @Override
            public final void handleMessage(Message msg, INetResponse callback, long timestamp) {

            }

            @Override
            public final NewsfeedTemplate getTemplate() {
                return null;
            }

        };

        // The menu spans the portrait screen width and is shown at the bottom, like the login
        // popup.
        NewsfeedMorePW mNewsfeedMorePW = new NewsfeedMorePW(activity, event,
                NewsfeedMorePW.TYPE_SHORT_VIDEO, likeCountUpdater,
                Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNewsfeedMorePW.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    
    /**
     * 打开话题页
     */
    public final void openTag(ShortVideoItem shortVideoItem, int index) {
        // Does nothing when the item or its tag list is null or index is past the end. Otherwise
        // it opens the tag page using the tag's id and name.
        if (shortVideoItem != null && shortVideoItem.videoTags != null
                && shortVideoItem.videoTags.size() > index) {
            ShortVideoTag tag = shortVideoItem.videoTags.get(index);
            ShortVideoTagFragment.show(baseActivity, tag.tagId, tag.tagName);
        }
    }

    /**
     * 关注短视频的作者
     *
     * @param activity  视图所在的Activity
     * @param view      视图所在的View，用于定位弹窗
     * @param shortVideoItem 短视频
     */
    public final void followAuthor(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        // Unlike the other actions, the null check comes first here, so a null item shows no login
        // popup even to a guest.
        if (shortVideoItem == null) {
            return;
        }

        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return;
        }

        ShortVideoItem filteredShortVideoItem = shortVideoItem.shortVideoItem;
        // Two requests go out: this one, whose reply is ignored, and followUserById, whose success
        // is what drives the view's relation update.
        ServiceProvider.followShortVideo(Variables.user_id, filteredShortVideoItem.userId, filteredShortVideoItem.id,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject jsonObject) {
                    }
                }, false);
        followUserById(shortVideoItem.shortVideoItem.userId);
    }

    /**
     * 打开赠礼弹窗
     *
     * @param activity  视图所在的Activity
     * @param view      视图所在的View，用于定位弹窗
     * @param shortVideoItem 短视频
     */
    public final void sendGift(BaseActivity activity, final View view, final PlayShortVideoItem shortVideoItem) {
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW window =
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "other");
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (shortVideoItem == null) {
            return;
        }

        // A gift to the user's own video is refused with a toast before any menu opens.
        if (shortVideoItem.shortVideoItem.userId == Variables.user_id) {
            Methods.showToast("不支持给自己送礼哦", false);
            return;
        }
        // The gift parameters come from extraInfo. After a successful send, the gift effect plays
        // anchored to the same view; a failed send does nothing here.
        VideoGiftMenuUtils.getInstance().showGiftMenu(view, shortVideoItem.shortVideoItem.userId, shortVideoItem.extraInfo.giftParam, new OnSendGiftSuccessListener() {
            @Override
            public final void onSendGiftSuccess(LiveGift liveGift, JsonObject jsonObject) {
                VideoGiftMenuUtils.getInstance().showGiftEffect(liveGift, view);
            }

            @Override
            public final void onSendFailed() {

            }
        });
    }

    // The info view's taps (VideoInfoView), each going to the action above.

    /** The count button: opens the comment list. */
    public static void onActionClick(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        openComment(activity, view, shortVideoItem);
    }

    /**
     * Tapping the avatar opens the uploader's profile, or the login popup for a guest.
     */
    public static void onAvatarClick(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        openProfile(activity, view, shortVideoItem);
    }

    /** Likes need a login: guests get the login popup. */
    public static void onLikeLayoutClick(BaseActivity activity, View view) {
        showLoginPopup(activity, view);
    }

    /**
     * Tapping the attention button follows the author through followAuthor.
     */
    public final void onAttentionClick(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        followAuthor(activity, view, shortVideoItem);
    }

    /** The gift button: opens the gift menu. */
    public final void onCommentClick(BaseActivity activity, View view, PlayShortVideoItem shortVideoItem) {
        sendGift(activity, view, shortVideoItem);
    }

    /** The more button: the share/like/report menu, updating the like count through likeCountUpdater. */
    public final void onLikeButtonClick(BaseActivity activity, View view, VideoInfoView.LikeCountUpdater likeCountUpdater, PlayShortVideoItem shortVideoItem) {
        showMoreMenu(activity, view, likeCountUpdater, shortVideoItem);
    }

    /**
     * Tapping a tag opens the tag at that index, and openTag ignores indexes past the end of the
     * list.
     */
    public final void onTagClick(ShortVideoItem shortVideoItem, int index) {
        openTag(shortVideoItem, index);
    }

    /** A tap on the video switches between the info mode (uiMode 1) and the control mode. */
    public final void switchUiMode(int uiMode) {
        // Any value other than 1 ends in info mode.
        if (uiMode == 1) {
            infoView.showControlMode();
        } else {
            infoView.showInfoMode();
        }
    }

    /**
     * 1 leads to showApplyWatchState and 2 to showSingleWatchState. With the interface defaults,
     * these become updateRelation(5) and updateRelation(2). Other values change nothing.
     */
    public final void showRelationState(int relationState) {
        if (relationState == 1) {
            infoView.showApplyWatchState();
        } else if (relationState == 2) {
            infoView.showSingleWatchState();
        }
    }
    
}
