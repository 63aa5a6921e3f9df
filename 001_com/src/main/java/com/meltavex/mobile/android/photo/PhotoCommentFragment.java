/*
 * Runs the comment screen for a single photo on top of BaseCommentFragment. The static show, start
 * and launch methods pack a Bundle and open it inside TerminalIAcitvity, and readArguments copies
 * that Bundle into the photo, voice and privacy fields. requestAll batches the photo detail, tag
 * list and chart topic requests ahead of the parent's own requests. The detail response overwrites
 * most of those fields and then redraws the header through updateViews on the UI thread. Share and
 * comment actions reach messageHandler, which sends them through ServiceProvider.shareResource, or
 * through shareToWorld for world accounts. The shownFromType and sharedFrom fields are static, so
 * every instance shares them, and onDetach resets both to -1.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 照片评论Fragment
 */
@FlipperHeadMenu(
        menuTitles = {
                R.string.head_menu_favorites,
                R.string.menu_return_top,
                R.string.menu_refresh
        },
        menuMethods = {
                "onHeadMenuClick2",
                "onHeadMenuClick3",
                "onHeadMenuClick4"
        }
)
@BackTop(method = "backTop")
public class PhotoCommentFragment extends BaseCommentFragment implements
        MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback {

    private static final String TAG = "PhotoCommentFragment";

    // Seeded from the "album_id" argument, then overwritten by the detail response. It is passed
    // to the photo viewer and into the share model.
    private long       albumId;
    // Starts as an empty string rather than null, so shareToWorld and its log call get a value
    // even before the detail response arrives.
    private String     albumName = "";
    private String     caption;
    private long       voiceId;
    private String     voiceUrl;
    private int        voiceLength;
    private int        voicePlayCount;
    private int        voiceSize;
    private int        voiceRate;
    // Preferred over imageMainUrl when choosing the image to show, and the only URL used for
    // sharing.
    private String     imageLargeUrl;
    private String     imageMainUrl;
    // Filled from the launch arguments and replaced whenever a tag list response is loaded.
    // updateViews does not read it.
    private PhotoTagItem photoTagItem;

    private int isGif;
    private int imageWidth;
    private int imageHeight;
    private String creativeId;
    // Copied from the "source_id" argument. Comment deletion, the comment count broadcast and the
    // tag cache removal use this value, not getSourceId().
    private long sourcePhotoId;

    // Created lazily by createBinder. While it is null, requestTagList sends nothing and
    // updateViews and the chart topic callback return early.
    private SingleImageViewBinder mImageBinder;
    
    private INetRequest netRequests[] = new INetRequest[2];
    private String photoTag = null;
    // Static, so the last value set by showFromNewsfeed or showFromUser applies to whichever
    // instance is open. onDetach resets it to -1.
    private static int shownFromType = -1;
    private static int sharedFrom = -1;
    //隐私设置
    private int privacyLevel = 99;
    /** the photo's sourceControl from the detail answer, passed on as privacyLevel */
    private int sourceControl;
    /** set while a comment page is being requested */
    private boolean isCommentRequesting;
    
    // Fixed JSON sent only with the world account comment page request in newCommentRequest.
    private String requestParams = "{\"isFrom\":\"20000001\"}";

    // Registered as the share handler in readArguments. It runs on the main looper and receives
    // the content text in msg.obj and a send flag in msg.arg2.
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage (Message msg) {
            Methods.logDebug("handleMessage privacy = " + privacyLevel);
            // For the literal "分享" action, the share count goes up by one on both the fragment and
            // the publisher mode before the privacy check. A restricted photo therefore still
            // bumps the count, but then returns before any request is made.
            if ("分享".equals(pendingAction)) {
                setShareCount(publisherMode.getShareNumber() + 1);
                publisherMode.setShareNumber(getShareCount());
                if (privacyLevel != 99) {
                    Methods.showToast(
                            R.string.privacy_content_share_hint, false);
                    return;
                }
            }
            final String content = (String) msg.obj;
            final int sendFlag = msg.arg2;
            QueueCommend.OnResponseListener listener;
            // Toasts the outcome once the queued request answers. The text depends on
            // pendingAction, so the field must still hold the same action when the response
            // arrives.
            listener = new QueueCommend.OnResponseListener() {
                @Override
                public void onResponse (BaseRequest requestQueue,
                        JsonValue responseValue,
                        BaseRequestModel<?> requestModel) {
                    JsonObject responseObj = (JsonObject) responseValue;
                    if (Methods.noError(requestQueue, responseObj)) {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("人人直播分享成功", false);
                        } else {
                            Methods.showToast(pendingAction
                                    + RenrenApplication.getContext()
                                            .getResources()
                                            .getString(
                                                    R.string.BlogCommentFragment_java_1),
                                    true);
                        }
                        if (requestModel instanceof ShareRequestModel
                                && ((ShareRequestModel) requestModel).getType3() == 1) {
                            return;
                        }
                    } else {
                        long error_code = responseObj
                                .getNum("error_code");
                        // For error code 20300, the whole queue group of this request is retried
                        // and the server's error_msg is shown. Other error codes only get the
                        // share failure toast, and only for the share action.
                        if ((int) error_code == 20300) { 
                            QueueManager.getInstance().retryGroup(
                                    requestQueue.getGroupId());
                            Methods.showToast(responseObj
                                    .getString("error_msg"), false);
                        }

                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("人人直播分享失败",
                                    false);
                        }
                    }
                }
            };
            // type is 0 only when pendingAction equals the user_action_share string resource, and
            // 1 for any other action. It goes into both shareResource and createCommentParams.
            int type = pendingAction.equals(RenrenApplication.getContext()
                    .getResources()
                    .getString(R.string.user_action_share)) ? 0 : 1;
            int feedType = getFeedType();
            // Only a share (type 0) on a world account takes the shareToWorld branch. Any other
            // action, or any non-world account, goes through shareResource.
            if (!com.meltavex.mobile.android.network.talk.messagecenter.Utils
                    .isWorldAccount(getUid())
                    || type != 0) {
                // Feed type 8024 uses resource type 151 with a moreParam string and a send flag of
                // 0. All other feeds use type 2 and pass msg.arg2 through as the send flag.
                if (feedType != 8024) {
                    // The source flag's third argument is true when the photo has no voice
                    // (voiceId is 0).
                    ServiceProvider
                            .shareResource(
                                    getXiangJson(),
                                    getSourceId(),
                                    getUid(),
                                    2,
                                    type,
                                    content,
                                    null,
                                    0L,
                                    0L,
                                    null,
                                    false,
                                    Methods.getSourceFlag(
                                            VarComponent.getCurrentActivity(),
                                            0,
                                            voiceId == 0L ? true
                                                    : false,
                                            0),
                                    sendFlag, listener,
                                    createCommentParams(type));
                    if (msg.what > 0) {
                        Bundle bundle = getShareBundle();
                        if (msg.what == 1) {
                            bundle.putInt("share_type", 6);
                        } else if (msg.what == 2) {
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "wb_web");
                        } else if(msg.what == 4){
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "wx_wb");
                        } else if(msg.what == 5){
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "qq");
                        } else if(msg.what == 6){
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "wx_qq");
                        } else if(msg.what == 7){
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "qq_wb");
                        } else if(msg.what == 8){
                            bundle.putInt("share_type", 8);
                            bundle.putString("share_to", "wx_wb_qq");
                        }
                        bundle.putString("from", "fxfb");
                    }
                } else {
                    // Joined with "&" in the order feed type, feed id, creative id. For example,
                    // feed 8024 with id 55 and creative id "c1" gives "8024&55&c1". A null
                    // creativeId appears as the text "null".
                    String moreParam = feedType + "&" + feedId + "&" + creativeId;
                    ServiceProvider.shareResource(
                            getXiangJson(),
                            getSourceId(),
                            getUid(),
                            151, type, content, moreParam, 0L, 0L, null, false,
                            Methods.getSourceFlag(VarComponent.getCurrentActivity(), 0, voiceId == 0L ? true : false, 0), 0,
                            listener, createCommentParams(type));
                }
            } else {
                // The album name is passed in as the share title. The log call records that name.
                shareToWorld(content, getUid(), getSourceId(), albumName);
                Log.v("devtag.xiangsss2:", albumName);
            }
        }
    };
    // Refilled by requestChartTopics. It is read by getChartTopicNames for the share bundle and by
    // getNewsfeedEvent, which keeps a reference to this same list.
    private ArrayList<ChartTopicItem> chartTopics = new ArrayList<ChartTopicItem>();

    // Returns null when the binder does not exist yet, so requestAll can hold a null in its second
    // slot. Otherwise it returns the photo tag request without dispatching it; the trailing true
    // is passed straight on to getPhotoTags.
    private INetRequest requestTagList() {
        if (mImageBinder == null) {
            return null;
        }
        INetResponse responseListener = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue o, Throwable throwable) {
                if (o != null) {
                    JsonObject result = (JsonObject) o;
                    if (Methods.noError(req, result)) {
                        // The helper splits the response into @-tags and comment tags for this
                        // owner and photo, then calls back with both lists.
                        GetTagListHelper.getInstance().dispatchTags(getUid(),
                                getSourceId(), result, new GetTagListHelper.TagLoadListener() {

                                    @Override
                                    public void onTagsLoaded(long uid, long pid,
                                            ArrayList<AtTag> atTags,
                                            ArrayList<CommentTag> commentTags) {
                                        // A fresh item replaces any tags from the arguments. Each
                                        // list is copied in only when non-empty, so tagCount stays
                                        // at its default when there are no comment tags.
                                        photoTagItem = new PhotoTagItem();
                                        if (atTags != null && !atTags.isEmpty()) {
                                            photoTagItem.atTags = atTags;
                                        }
                                        if (commentTags != null
                                                && !commentTags.isEmpty()) {
                                            photoTagItem.tagCount = commentTags
                                                    .size();
                                            photoTagItem.commentTags = commentTags;
                                        }
                                        
                                        // The view changes are handed to runOnUiThread because the
                                        // binder's views are touched here.
                                        runOnUiThread(new Runnable() {
                                            
                                            @Override
                                            public void run() {
                                                if (photoTagItem != null) {
                                                    mImageBinder
                                                            .showAtTags(photoTagItem);
                                                    mImageBinder
                                                            .updateCommentTags(photoTagItem);
                                                    mImageBinder.hideCommentTagsLater(photoTagItem);
                                                } else {
                                                    mImageBinder.hideTagLayouts();
                                                }
                                            }
                                        });
                                        
                                    }
                                });
                    }
                }
            }
        };
        // The final true is passed straight through to getPhotoTags.
        return ServiceProvider.getPhotoTags(getUid(), getSourceId(),
                responseListener, true);
    }

    // Fetches the chart topics attached to the photo and redraws them on the binder. Unlike
    // requestTagList, it builds the request even when the binder is null and checks for the binder
    // only when drawing.
    private INetRequest requestChartTopics() {
        INetResponse responseListener = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue o, Throwable throwable) {
                if (o != null) {
                    JsonObject result = (JsonObject) o;
                    if (Methods.noError(req, result)) {
                        result.getNum("count");
                        JsonArray array = result.getJsonArray("photo_chartinfo_list");
                        // The list is cleared before parsing, so a successful response with no
                        // "photo_chartinfo_list" entries empties the list instead of keeping old
                        // topics.
                        chartTopics.clear();
                        if (array != null && array.size() > 0) {
                            int length = array.size();
                            JsonObject[] arrayOfObject = new JsonObject[length];
                            // The JsonArray is copied into a typed array so each entry can be read
                            // as a JsonObject. The "normal_id" and "type" numbers are narrowed to
                            // int.
                            array.copyInto(arrayOfObject);
                            for (int i = 0; i < length; i++) {
                                ChartTopicItem topic = new ChartTopicItem();
                                topic.normalId = (int) arrayOfObject[i].getNum("normal_id");
                                topic.name = arrayOfObject[i].getString("name");
                                topic.type = (int) arrayOfObject[i].getNum("type");
                                chartTopics.add(topic);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The binder can still be null here because this request is built
                                // regardless of it. In that case the parsed topics stay in
                                // chartTopics, but nothing is drawn.
                                if (mImageBinder == null) {
                                    return;
                                }
                                mImageBinder.showChartTopics(chartTopics);
                            }
                        });
                    }
                }
            }
        };
        return ServiceProvider.getPhotoChartInfo(getUid(), getSourceId(),
                responseListener, true);
    }
    
    // Joins topic names with single spaces. Each name is appended with a leading space, and the
    // first character is then removed. For example, topics "a" and "b" build " a b", which becomes
    // "a b". No topics gives "".
    private String getChartTopicNames() {
        StringBuilder result = new StringBuilder();
        if (chartTopics.size() > 0) {
            for (ChartTopicItem topic : chartTopics) {
                result.append(" " + topic.name);
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(0);
            return result.toString();
        }
        return "";
    }

    // Redraws the header from the current fields. It is called after every detail response and
    // does nothing until createBinder has run.
    private void updateViews() {
        if (mImageBinder == null) {
            return;
        }
        // The parent header is set up first, then the caption, voice and image parts are laid over
        // it.
        super.setupHeader();

        String captionText = "";
        // For feed type 501 the caption defaults to "更新头像", but any non-empty caption from the
        // arguments or the detail response replaces it.
        if (getFeedType() == 501) {
            captionText = "更新头像";
        }
        //头部图下描述的文字
        if(caption!=null && !caption.equals(""))
            captionText = caption;
        
        //描述图片的文字
        SpannableStringBuilder builder = RichTextParser.getInstance().parse(
                getContext(), captionText);
        // The parsed caption drives the caption view's visibility. An empty result hides the view,
        // so no stale text from an earlier caption is left visible.
        if(!TextUtils.isEmpty(builder)){
            mImageBinder.titledTextTextView.setVisibility(View.VISIBLE);
            mImageBinder.titledTextTextView.setText(builder, TextView.BufferType.SPANNABLE);
            mImageBinder.titledTextTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            mImageBinder.titledTextTextView.setOnLongClickListener(new LongClickMenuListener(hostActivity,captionText));
        }else{
            mImageBinder.titledTextTextView.setVisibility(View.GONE);
        }

        String url = null;
        // The large image is preferred over the main image. If both are empty, url stays null and
        // is still passed to the image helper.
        if (!TextUtils.isEmpty(imageLargeUrl)) {
            url = imageLargeUrl;
        } else if (!TextUtils.isEmpty(imageMainUrl)) {
            url = imageMainUrl;
        }
        
        //声音动态显示和初始化声音
        if (voiceId != 0 && !"".equals(voiceUrl)) {
            AudioModel model = new AudioModel(getSourceId(), voiceUrl, voiceId, voiceLength, voiceSize,
                    voiceRate, voicePlayCount, 0L, false);
            mImageBinder.voiceStatusView.setAudioData(model);
            // The play/pause flag is taken from the model built here, so the control reflects the
            // audio state as the model reports it.
            boolean curPlayer  = model.isPlaying();
            mImageBinder.voiceStatusView.setAudioStatusFlag(curPlayer);
            mImageBinder.voiceStatusView.setVisibility(View.VISIBLE);
        } else {
            mImageBinder.voiceStatusView.setVisibility(View.GONE);
        }
        //图片和动图
        final ImageViewSetting sizeSetting = NewsfeedImageHelper.getInstance()
                .createImageSetting(imageWidth, imageHeight);
        mImageBinder.applyImageSetting(sizeSetting);
        NewsfeedImageHelper.getInstance().bindImageWithGif(
                mImageBinder.mainImageView, sizeSetting, url, imageWidth,
                imageHeight, isGif,
                mImageBinder.gifButton,
                mImageBinder.gifLoadingBar,
                2);
        // A tap and a long press both open the photo viewer. The long press returns true, so the
        // long click is consumed.
        mImageBinder.mainImageView.setOnLongClickListener(onPhotoLongClickListener);
        mImageBinder.mainImageView.setOnClickListener(onPhotoClickListener);
    }

    protected View.OnLongClickListener onPhotoLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return onPhotoLongClick(v);
        }
    };

    protected View.OnClickListener onPhotoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onPhotoClick(v);
        }
    };

    private boolean onPhotoLongClick(View v) {
        openPhotoViewer(v);
        return true;
    }
    
    private void onPhotoClick(View v) {
        openPhotoViewer(v);
    }

    // Packs a news feed item into the launch arguments and opens the fragment. The per-image
    // fields take only the first element of each array and are skipped when the array is null or
    // empty.
    public static void showFromNewsfeed(Activity context,
            NewsfeedItem feedItem, String title, int fromType,
            boolean isAttachNewsfeed, int type) {
        shownFromType = fromType;
        Log.d(TAG, "show uid = " + feedItem.getActorId() + " sourceId = " + feedItem.getSourceId());
        Bundle data = new Bundle();
        BaseCommentFragment.putFeedArgs(data, feedItem, fromType, type);
        if(feedItem.getMediaIds() != null && feedItem.getMediaIds().length > 0)
            data.putLong("source_id", feedItem.getMediaIds()[0]);
        if(feedItem.getLargeUrls() != null && feedItem.getLargeUrls().length > 0) 
            data.putString("image_large_url", feedItem.getLargeUrls()[0]);
        if(feedItem.getMainUrls() != null && feedItem.getMainUrls().length > 0) 
            data.putString("image_main_url", feedItem.getMainUrls()[0]);     
        if(feedItem.getDigests() != null && feedItem.getDigests().length > 0)
            data.putString("image_desc", feedItem.getDigests()[0]);
        if(feedItem.getGifs() != null && feedItem.getGifs().length > 0)
            data.putInt("is_gif", feedItem.getGifs()[0]);
        data.putInt("image_width", feedItem.getSingleImageWidth());
        data.putInt("image_height", feedItem.getSingleImageHeight());
        data.putLong("album_id", feedItem.getSourceId());
        data.putLong("feed_id", feedItem.getId());
        data.putString("creative_id", feedItem.getCreativeId());
        
        data.putLong("voice_id", feedItem.getVoiceId());
        data.putString("voice_url", feedItem.getAudioUrl());
        data.putInt("voice_len", feedItem.getVoiceTime());
        data.putInt("voice_play_count", feedItem.getPlayCount());
        data.putInt("voice_size", feedItem.getVoiceSize());
        data.putInt("voice_rate", feedItem.getVoiceRate());
        data.putSerializable("photo_tag_item", feedItem.getPhotoTagItem());
        // The item's flag value becomes "privacy", which readArguments stores in privacyLevel. Any
        // value other than 99 blocks sharing in messageHandler.
        data.putInt("privacy", feedItem.getFlagValue());
        data.putString("photo_tag", feedItem.getChartTopicNames());
        TerminalIAcitvity.show(context, PhotoCommentFragment.class, data);
    }

    /**
     * Opens the comments of one of the user's photos from a news row, which passes the photo id
     * as the model's like total.
     */
    public static void launch(Activity context, PhotoCommentModel model) {
        // The current user's id from Variables is used as the photo owner.
        showFromUser(context, null, Variables.user_id, model.getLikeTotal(), BaseCommentFragment.FROM_NEWS);
    }

    // Identical to start; both forward every argument to showFromUser.
    public static void show(Activity context, String userName, long uid, long sourceId, int from) {
        showFromUser(context, userName, uid, sourceId, from);
    }

    public static void start(Activity context, String userName, long uid, long sourceId, int from) {
        showFromUser(context, userName, uid, sourceId, from);
    }

    /** 分享的照片: 打开这张照片 (photoId, 属于 uid) 的评论页; shareId 是分享本身的 id */
    public static void show(Activity context, long uid, long shareId, long photoId, int from) {
        // shareId is not placed in the Bundle; only photoId becomes "source_id".
        showFromUser(context, null, uid, photoId, from);
    }

    // Opens the fragment with only the user name, uid, source id and from type. All other fields
    // wait for the detail response, and privacyLevel keeps its default of 99 because "privacy" is
    // absent.
    public static void showFromUser(Activity context, String userName,
            long uid, long sourceId, int from) {
        shownFromType = from;
        Log.d(TAG, "show uid = " + uid + " sourceId = " + sourceId);
        Bundle data = new Bundle();
        data.putString("user_name", userName);
        data.putLong("uid", uid);
        data.putLong("source_id", sourceId);
        data.putInt("fromType", from);
        TerminalIAcitvity.show(context, PhotoCommentFragment.class, data);
    }

    /**
     * 查看大图
     * @param v
     */
    private void openPhotoViewer(View v) {
        // A deleted photo only shows noContentMessage and never opens the viewer.
        if (isContentDeleted) {
            Methods.showToast(noContentMessage, false);
        }
        else {
            // Sound is paused and the tapped view's bounds are stored on the application object
            // before the viewer opens.
            pauseSound();
            ((RenrenApplication) hostActivity.getApplication()).setPhotoAnimBounds(
                    Methods.getViewBounds(v));
            
            Log.d("devphoto", "photoComment ObClick!");
            
            RenrenPhotoActivity.showPhoto(
                    VarComponent.getCurrentActivity(), getUid(), getUserName(),
                    albumId, null, getSourceId(), 0, v);
        }
    }

    // Wraps this single photo as a XiangSharePhotoModel. Each per-image array holds one entry:
    // large URL, source id, width and height.
    @Override
    public XiangModel getXiangModel() {
        final String mUserName = getUserName();
        final long mUid = getUid();
        
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(
                new String[]{imageLargeUrl},
                new long[]{ getSourceId()}, albumName, albumId,
                caption, 
                new int[]{imageWidth}, new int[]{imageHeight});
        
        XiangVoiceInfo voiceInfo = null;
        // Voice info is attached only when a voice id is set; otherwise the model gets null.
        if (voiceId != 0) {
            voiceInfo = new XiangVoiceInfo(voiceId, voiceUrl, voiceLength, voicePlayCount, voiceSize, voiceRate);
        }
        // The current time in milliseconds is used as the model's timestamp.
        XiangSharePhotoModel xiangSharePhotoModel = new XiangSharePhotoModel(System.currentTimeMillis(),
                mUserName, mUid,photoInfo, null,
                voiceInfo);
        return xiangSharePhotoModel;
    }

    @Override
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", caption);
        bundle.putString("img_url", imageLargeUrl);
        // The key is spelled "onwerid" and must match whatever reads this Bundle.
        bundle.putLong("onwerid", getUid());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "photo");
        bundle.putString("photo_tag", getChartTopicNames());
        bundle.putInt("privacyLevel", sourceControl);
        return bundle;
    }

    // Creates the single image detail binder on the first call and returns the same instance on
    // every later call. Its presence gates the tag request and updateViews.
    @Override
    protected SingleImageViewBinder createBinder() {
        if (mImageBinder == null) {
            mImageBinder = (SingleImageViewBinder) NewsfeedTemplate.SINGLE_IMAGE_DETAIL
                    .createViewBinder(this);
        }

        return mImageBinder;
    }

    // Shares the photo to a world account. The request URL comes from a format resource filled
    // with uid and bid; messageHandler passes the photo's source id as bid.
    public void shareToWorld(final String content, long uid, long bid,
            String albumName) {
        final String reqUrl = String.format(getResources().
                getString(R.string.see_world_account_photo_url), uid,bid);
        INetResponse terminalResponse = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response,
                    Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObj = (JsonObject) response;
                    // Only responses that pass noError produce a toast. A "result" of exactly 1
                    // counts as success, and any other value shows the failure text.
                    if (Methods.noError(req, jsonObj)) {
                        if (1L == jsonObj.getNum("result")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().
                                            getString(R.string.minisite_share_activity_success), true);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().
                                            getString(R.string.minisite_share_activity_failed), true);
                                }
                            });
                        }
                    }
                }
            }
        };

        // A null or empty caption is replaced by the user name followed by a resource suffix. A
        // null content is sent as "".
        ServiceProvider.shareToSeeWorld(albumName,
                caption == null || "".equals(caption) ? userName + getResources().getString(R.string.see_world_someones_photo) :
                caption, reqUrl, 0, imageLargeUrl,
                content != null ? content : "", terminalResponse);
    }

    // The parent fills the model first. This override then sets the text to the caption, or to a
    // default upload text when the caption is empty, adds a one-item photo list, and marks the
    // model selected only when a voice exists.
    @Override
    public void onShareModel(ShareModel model) {
        super.onShareModel(model);
        final String defaultDesc = RenrenApplication.getContext()
                .getString(R.string.vc_0_0_1_newsfeed_upload_photo_default_text);
        final String desc = TextUtils.isEmpty(caption) ? defaultDesc : caption;
        model.content = desc;
        model.photoList = new ArrayList<String>(Arrays.asList(
                new String[]{imageLargeUrl}));
        model.selected = voiceId != 0;
    }


    // Gathers the parent's requests without dispatching them, puts the photo detail, tag list and
    // chart topic requests in front, and optionally runs all of them as one batch. For example, if
    // the parent returns 2 requests, the result holds 5, with the parent's requests at indexes 3
    // and 4.
    @Override
    public INetRequest[] requestAll (boolean shouldDispatch) {
        INetRequest[] requests = super.requestAll(false);
        INetRequest[] newRequests = new INetRequest[requests.length + 3];
        newRequests[0] = requestComment(true);
        newRequests[1] = requestTagList();
        newRequests[2] = requestChartTopics();
        System.arraycopy(requests, 0, newRequests, 3, requests.length);

        if (shouldDispatch) {
            ServiceProvider.batchRun(newRequests);
        }
        return newRequests;
    }

    // Besides the parent's handling, it broadcasts "comment_count_changed" with the photo id and a
    // delta of -1.
    @Override
    public void onCommentDeleted () {
        super.onCommentDeleted();
        // 照片详情页评论减少1
        Intent i = new Intent("comment_count_changed");
        i.putExtra("pid", sourcePhotoId);
        i.putExtra("comment_count_to_add", -1);
        RenrenApplication.getContext().sendBroadcast(i);
        // 通知图片详情页删除标签数
        GetTagListHelper.getInstance().removeCache(userId,sourcePhotoId);
        Intent tagChangedIntent = new Intent("comment_tag_changed");
        RenrenApplication.getContext().sendBroadcast(tagChangedIntent);
    }

    // Requests the photo detail, which refreshes the counts, time, album, caption, image size and
    // URLs, location, names, voice and like data, and then redraws the header.
    @Override
    public INetRequest requestComment (boolean shouldDispatch) {

        INetResponse terminalResponse = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue response,
                                 Throwable error) {

                if (response instanceof JsonObject) {
                    final JsonObject data = (JsonObject) response;

                    if (Methods.noError(req, data)) {
                        setCommentCount2((int) data.getNum("comment_count"));
                        setShareCount((int) data.getNum("share_count"));
                        setTime(DateFormat.formatTime(data.getNum("time")));
                            
                        // Detail values replace the argument values unconditionally, so fields
                        // missing from the response are overwritten by whatever getNum and
                        // getString return.
                        albumId = data.getNum("album_id");
                        albumName = data.getString("album_name");
                        caption = data.getString("caption");
                        imageWidth = (int) data.getNum("img_large_width");
                        imageHeight = (int) data.getNum("img_large_height");
                        isGif = (int) data.getNum("is_gif");
                        imageLargeUrl = data.getString("img_large");
                        imageMainUrl = data.getString("img_main");
                        sourceControl = (int) data.getNum("sourceControl");

                        JsonObject lbs_data = data.getJsonObject("lbs_data");
                        // Location fields are updated only when "lbs_data" is a non-empty object.
                        // Otherwise values from the parent are kept.
                        if (lbs_data != null && lbs_data.size()> 0) {
                            lbsId = lbs_data.getNum("id");
                            pid = lbs_data.getString("pid");
                            placeName = lbs_data.getString("pname");
                            address = lbs_data.getString("location");
                        }
                        // A user name passed at launch takes priority; the response name is used
                        // only when none was set. nickName is always replaced.
                        if (userName == null || userName.length() < 1) {
                            userName = data.getString("user_name");
                        }
                        nickName = data.getString("nickName");

                        JsonObject soundData = data.getJsonObject("voice");
                        // Voice fields are updated only when "voice" is a non-empty object, so a
                        // voice from the launch arguments survives a response without one.
                        if (soundData != null && soundData.size()> 0) {
                            voiceId = soundData.getNum("voice_id");
                            voicePlayCount = (int) soundData.getNum("voice_count");
                            voiceUrl = soundData.getString("voice_url");
                            voiceLength = (int) soundData.getNum("voice_length");
                            voiceSize = (int) soundData.getNum("voice_size");
                            voiceRate = (int) soundData.getNum("voice_rate");
                        }
                        // The like bar is reset before updateLike applies the new "like" object.
                        resetLikeBar();

                        JsonObject likeData = data.getJsonObject("like");
                        updateLike(likeData);
                        // 处理VIP标记
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                if (data.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject userVipInfo = data.getJsonObject("userRedAndVipInfoResponse");
                                    // VIP明星标识，明星：1为明星，0为非明星 
                                    starFlag = userVipInfo.getNum("star_icon_flag", 0L) == 1L;
                                    // 小红人标识，小红：6为小红人，0为非小红人
                                    redHostFlag = userVipInfo.getNum("red_host_flag", 0L) == 6L;
                                }
                                updateViews();
                            }
                        });
                    }
                }
            }
        };

        // shouldDispatch is passed through, so a caller can build the request without running it,
        // as requestAll does through batchRun.
        return ServiceProvider.getPhotoInfo(0L, getSourceId(), getUid(), 0, 0, 0, getPassword(),
                10, terminalResponse, shouldDispatch, true);
    }

    @Override
    public void deleteComment (CommentItem item) {
        // The parent handles local removal. The server delete uses sourcePhotoId from the arguments
        // and the owner's userId.
        super.deleteComment(item);
        DeleteCommentParameters pa = new DeleteCommentParameters(
                DeleteCommentParameters.CommentFrom.PHOTOS);
        pa.commentId = item.getId();
        pa.ownerId = userId;
        pa.sourceId = sourcePhotoId;
        ServiceProvider.removeComment(deleteResponse, pa, false);
    }

    @Override
    protected AtFriendsInfo getAtFriends () {
        // The owner uid and the photo's source id form the @-friends context.
        return new AtFriendsInfo(getUid(), getSourceId(), 2);
    }

    @Override
    protected void initSubViews () {
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK starts a refresh; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        }
    }

    // Pauses any voice playback and resets both static markers before detaching, so a later
    // instance does not inherit this screen's launch source.
    @Override
    public void onDetach () {
    	pauseSound();
    	shownFromType = -1;
    	sharedFrom = -1;
        super.onDetach();
    }

    @Override
    protected void sendReply (final MiniPublisherMode mode, long replyUid) {
        // 创建传递参数响应
        INetResponse commentResponse = super.createCommentResponse();
        // 创建传递参数
        String commentText = mode.getReplyName() != null && !mode.getReplyName().equals("")
                ? mode.getReplyName() + mode.getContent() : mode.getContent();
        int feedType = getFeedType();
       
        // World accounts send no comment request from here.
        if (!com.meltavex.mobile.android.network.talk.messagecenter.Utils
                .isWorldAccount(getUid())) {
            ServiceProvider
                    .addPhotoComment(0L, getSourceId(), getUid(), replyUid, commentText, 0,
                            commentResponse, false,
                            Methods.getSourceFlag(VarComponent.getCurrentActivity(), 0, voiceId == 0L ? true
                                    : false, 0), createReplyParams(commentText),
                            feedType == 8024 ? 1 : 0);
        }
    }

    // Re-runs the full batch once the album password is accepted, because getPhotoInfo and
    // getPhotoComments send the password.
    @Override
    public void onPasswordOk () {
        requestAll(true);
    }

    @SuppressLint("NewApi")
	@Override
    protected void readArguments (Bundle args) {
        if (null != args) {
            readArgs(args);
            setPassword(args.getString("password"));

            albumId = args.getLong("album_id", 0L);
            creativeId = args.getString("creative_id");
            // The "source_id" key set by the show methods becomes sourcePhotoId, which the delete
            // and broadcast paths use.
            sourcePhotoId = args.getLong("source_id");
            imageLargeUrl = args.getString("image_large_url");
            imageMainUrl = args.getString("image_main_url");
            caption = args.getString("image_desc");
            imageWidth = args.getInt("image_width");
            imageHeight = args.getInt("image_height");
            isGif = args.getInt("is_gif");
            voiceId = args.getLong("voice_id");
            voiceUrl = args.getString("voice_url");
            voiceLength = args.getInt("voice_len");
            voicePlayCount = args.getInt("voice_play_count");
            voiceSize = args.getInt("voice_size");
            voiceRate = args.getInt("voice_rate");
            photoTagItem = (PhotoTagItem)args.getSerializable("photo_tag_item");
            // Defaults of 99 for privacy and -1 for from match the fields' initial values when a
            // key is missing.
            privacyLevel = args.getInt("privacy", 99);
            sharedFrom = args.getInt("from",-1);
            photoTag = args.getString("photo_tag");
            
            // A feed type still negative after the parent's read falls back to 701.
            if (feedType < 0) {
                setFeedType(701);
            }

            // Routes share actions from the parent to messageHandler.
            setShareHandler(messageHandler);
        }
    }
    
    // Requests a comment page of 20 at the parent's current pageNumber. World accounts use
    // getWorldPhotoComments with the fixed requestParams JSON; all others use getPhotoComments
    // with the album password.
    @Override
    public INetRequest newCommentRequest(boolean shouldDispatch) {

        INetResponse response = createResponse();
        isCommentRequesting = true;
        if (com.meltavex.mobile.android.network.talk.messagecenter.Utils
                .isWorldAccount(getUid())) {
            return ServiceProvider.getWorldPhotoComments(getSourceId(), getUid(), 3,
                    pageNumber, 20, requestParams, 0,
                    response, commentLog, shouldDispatch);
        } else {
            return ServiceProvider.getPhotoComments(getUid(), 0L, getSourceId(),
                    pageNumber, 20, 0, getPassword(), response,
                    commentLog, shouldDispatch);
        }
    }
    
    // Builds the news feed event on the first call and caches it. Later calls return the cached
    // event even if the caption, URLs or like data have changed since.
    @Override
    public NewsfeedEvent getNewsfeedEvent () {
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setSourceIdByShare(getSourceId());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setMediaIds(new long[] {
                    getSourceId()
            });
            newsfeedItem.setFlagValue(privacyLevel);
            newsfeedItem.setDisplayTitle(caption);
            newsfeedItem.setLikeData(getLikeData());
            newsfeedItem.setMainUrls(new String[] {
                imageMainUrl
            });
            newsfeedItem.setLargeUrls(new String[] {
                imageLargeUrl
            });
            newsfeedItem.setDigests(new String[] {
                caption
            });
            // The live chartTopics list is handed over rather than a copy, so later refills are
            // visible through the item.
            newsfeedItem.setChartItems(chartTopics);
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    // Combines "photo", an underscore and the source id. For example, source id 42 gives
    // "photo_42".
    @Override
    public String getCommentSource() {
        return "photo" + "_"
                + getSourceId();
    }

    @Override
    protected int getCommentType() {
        return 4;
    }
}
