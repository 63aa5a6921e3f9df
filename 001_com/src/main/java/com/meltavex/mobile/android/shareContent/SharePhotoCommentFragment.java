/*
 * Shows the detail and comment page for a reshared photo. Static starters pack either a feed
 * item's fields or just a user and source id into a Bundle and open the page through
 * TerminalIAcitvity; readArguments copies that bundle into fields and installs the share Handler.
 * requestComment fetches the share detail, overwrites photo, owner, voice and like fields from the
 * JSON on the UI thread, then calls setupImageViews, which binds image, voice and title through
 * the binder that createBinder caches. The same fields feed getXiangModel, getShareBundle,
 * fillShareModel and getNewsfeedEvent, so after the response arrives they carry server values
 * instead of launch values.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.content.Context;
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
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.ShareSingleImageBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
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
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 转发图片评论/详情页面
 *
 */
@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites, R.string.menu_return_top, R.string.menu_refresh},
        menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
@BackTop(method = "backTop")
public class SharePhotoCommentFragment extends ShareCommentFragment implements MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback, VoiceStatusStatiticsListener {

    // Starts as the feed item's first media id and is replaced by the response's source_id; it
    // opens the photo viewer and the photo's own comment page.
    private long photoId;
    // Launch value is the feed item's source id; photo_info's album_id replaces it when the detail
    // response carries photo_info.
    private long albumId;
    // 图片大图URL地址
    private String largeImageUrl;
    // Only carried into the newsfeed item's main URLs in getNewsfeedEvent.
    private String mainImageUrl;
    // Holds the empty string until photo_info supplies album_name; passed to XiangPhotoInfo in
    // getXiangModel.
    private String albumName = "";

    private String imageDesc;// 图片描述
    // 宽、高
    private int imageWidth;
    private int imageHeight;

    // First entry of the item's gif flags, handed to loadImage; 0 when the bundle has no "is_gif"
    // key.
    private int isGif;

    // 0 means no voice: getXiangModel then adds no voice info, fillShareModel reports no voice and
    // setupImageViews binds no audio.
    private long voiceId;
    private String voiceUrl;
    private int voiceLength;
    private int voicePlayCount;
    private int voiceSize;
    private int voiceRate;
    // Feed id from the launch bundle, used only to build the command id on the feed type 8025
    // share path.
    private long feedId3;
    private String creativeId;
    // Created lazily by createBinder; setupImageViews returns at once while this is still null.
    private ShareSingleImageBinder imageBinder;
    private INetRequest[] requests = new INetRequest[2];

    /**
     * 转发图片评论页面
     */
    public static void startFromNewsfeed(Activity activity, NewsfeedItem item,
                                         String timeFrom, int fromType, int type, boolean needAjustPositon) {
        // Same as startWithItem with clickType fixed at 4.
        startWithItem(activity, item, timeFrom, fromType, type, needAjustPositon, 4);
    }

    /**
     * 转发图片评论页面
     */
    public static void startWithItem(Activity activity, NewsfeedItem item,
                                     String timeFrom, int fromType, int type, boolean needAjustPositon,
                                     int clickType) {
        // Every key written here is read back by readArguments under the same name, so renaming
        // one side alone leaves the field at its default.
        Bundle bundle = new Bundle();
        BaseCommentFragment.putFeedArgs(bundle, item, fromType, clickType);
        bundle.putLong("owner_id", item.getOwnerId());
        bundle.putString("owner_name", item.getOwnerName());
        bundle.putInt("type", type);
        bundle.putString("share_reason", BaseCommentFragment.getItemText(item));
        bundle.putLong("owner_source_id", item.getSourceId());
        // Unlike the guarded photo_id entry below, this reads the first media id directly.
        bundle.putLong("get_media_id_of_attachement", item.getMediaIds()[0]);
        bundle.putString("image_large_url", NewsfeedImageHelper.getFirstPicUrl(item));
        // 添加主图地址
        if (item.getMainUrls() != null && item.getMainUrls().length > 0) {
            bundle.putString("image_main_url", item.getMainUrls()[0]);
        }
        // 添加图片描述
        if (item.getDigests() != null && item.getDigests().length > 0) {
            bundle.putString("image_desc", item.getDigests()[0]);
        }
        // 添加是否是gif
        if (item.getGifs() != null && item.getGifs().length > 0) {
            bundle.putInt("is_gif", item.getGifs()[0]);
        }

        // 添加 photoId
        if (item.getMediaIds() != null && item.getMediaIds().length > 0) {
            bundle.putLong("photo_id", item.getMediaIds()[0]);
        }
        bundle.putInt("image_width", item.getSingleImageWidth());
        bundle.putInt("image_height", item.getSingleImageHeight());
        // album_id reuses the item's source id, the same value as owner_source_id; photo_info in
        // the detail response later replaces it with the real album id.
        bundle.putLong("album_id", item.getSourceId());
        bundle.putLong("feed_id", item.getId());
        bundle.putString("creative_id", item.getCreativeId());

        //声音
        bundle.putLong("voice_id", item.getVoiceId());
        bundle.putString("voice_url", item.getVoiceUrl());
        bundle.putInt("voice_len", item.getVoiceTime());
        bundle.putInt("voice_play_count", item.getPlayCount());
        bundle.putInt("voice_size", item.getVoiceSize());
        bundle.putInt("voice_rate", item.getVoiceRate());

        TerminalIAcitvity.show(activity, SharePhotoCommentFragment.class, bundle);
    }

    /**
     * Opens the comments of one of the user's photo shares from a news row, which passes the
     * share id as the model's albumId.
     */
    public static void launch(Activity activity, SharePhotoCommentModel model) {
        // Uses the signed-in user's id from Variables with a null user name, and passes the
        // model's albumId as the source id.
        startFromUser(activity, null, Variables.user_id, model.getAlbumId(), BaseCommentFragment.FROM_NEWS, 0);
    }

    /** Opens the comments of a news feed photo share: the sharer's share with the model's ids. */
    public static void showPhotoComments(Context context, SharePhotoCommentModel model) {
        startFromUser(context, model.userName, model.ownerId, model.sourceId,
                BaseCommentFragment.FROM_FEED, 0);
    }

    public static void show(Context activity, String userName, long userId, long sourceId, int fromType, int type) {
        startFromUser(activity, userName, userId, sourceId, fromType, type);
    }

    // Only user, source id, origin and type go into the bundle, so readArguments leaves the photo
    // and voice fields null or 0 until the detail response fills them.
    public static void startFromUser(Context activity, String userName, long userId, long sourceId, int fromType, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", fromType);
        bundle.putInt("type", type);
        TerminalIAcitvity.show(activity, SharePhotoCommentFragment.class, bundle);
    }

    @Override
    public XiangModel getXiangModel() {
        // The owner's name and id become the author; the local named sourceId actually holds the
        // owner user id.
        String userName = getOwnerUserName();
        long sourceId = getOwnerUserId();
        // Each photo array has a single entry, matching the one image this page shows.
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(new String[]{largeImageUrl},
                new long[]{photoId}, albumName, albumId, imageDesc,
                new int[]{imageWidth}, new int[]{imageHeight});
        XiangVoiceInfo voiceInfo = null;
        // Voice info is attached only for a non-zero voice id; otherwise null is passed.
        if (voiceId != 0) {
            voiceInfo = new XiangVoiceInfo(voiceId, voiceUrl, voiceLength, voicePlayCount, voiceSize, voiceRate);
        }
        // The model is stamped with the current time in milliseconds.
        return new XiangSharePhotoModel(System.currentTimeMillis(), userName, sourceId, photoInfo, null, voiceInfo);
    }

    // 声音
    @Override
    public void onPlayStart() {
        // Logs a fixed statistics event each time voice playback starts.
        Methods.logStatistics("10912");
    }

    @Override
    protected Bundle getShareBundle() {
        // Bundle for external sharing: image description as title, large image URL, owner and
        // source ids, and type "photo"; the owner key is spelled "onwerid" as it stands.
        Bundle bundle = new Bundle();
        bundle.putString("title", imageDesc);
        bundle.putString("img_url", largeImageUrl);
        bundle.putLong("onwerid", getOwnerUserId());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "photo");
        return bundle;
    }

    @Override
    protected void onPrepareData() {
        // Set before delegating so the flag is already true while the base class prepares data.
        needRefresh = true;
        super.onPrepareData();
    }

    @Override
    public void onStatisticEvent(int incCount) {
        // Reports play count increments for this voice under the owner's id, with no response
        // listener.
        ServiceProvider.reportVoicePlay(getOwnerUserId(), voiceId, incCount, null);
    }

    // ====== 转发的事件处理代码 ========
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The visible share count rises as soon as the message is handled, before the server
            // replies.
            if ("分享".equals(pendingAction)) {
                setShareCount(getShareCount() + 1);
                refreshShareCount();
            }
            // msg.obj carries the share text and arg2 its length; the length is sent only on the
            // non-8025 path.
            String shareContent = (String) msg.obj;
            int length = msg.arg2;

            // Shows a success toast, or a failure toast that depends on error code 20300 and on
            // whether the action was the plain share action.
            QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() {

                @Override
                public void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> model) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("微光直播分享成功", false);
                        } else {
                            Methods.showToast(pendingAction
                                    + RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_1), true);
                        }
                        if (model instanceof ShareRequestModel
                                && ((ShareRequestModel) model).getType3() == 1) {
                            return;
                        }

                    } else {
                        // Error code 20300 gets its own toast, built from a resource string
                        // followed by pendingAction. The share failure toast is shown as well when
                        // the action is "分享".
                        if (((int) jsonObject.getNum("error_code")) == 20300) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoCommentFragment_java_1)
                                    + pendingAction, false);

                        }
                        if ("分享".equals(pendingAction)) {
                            Methods.showToast("微光直播分享失败", true);
                        }
                    }
                }
            };

            int share_type;

            // share_type is 0 only when pendingAction equals the localized share action string; every
            // other action sends 1.
            if (!pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.user_action_share))) {
                share_type = 1;
            } else {
                share_type = 0;
            }
            // Feed type 8025 shares with resource type 151, a command id and length 0; e.g.
            // feedId3 12 and creativeId "ab" give "8025&12&ab". Every other feed type uses
            // resource type 2, no command id and the text length.
            int feedType = getFeedType();
            if (feedType == 8025) {
                String commondId = feedType + "&" + feedId3 + "&" + creativeId;

                ServiceProvider.shareResource(getXiangJson(), getSourceId(),
                        getUid(), 151, share_type, shareContent, commondId, 0L,
                        0L, null, false, Methods.buildShareFrom(VarComponent.getRootActivity(), 0, voiceId == 0, 0), 0, listener, createCommentParams(share_type));
            } else {
                ServiceProvider.shareResource(getXiangJson(), getSourceId(),
                        getUid(), 2, share_type, shareContent, null, 0L, 0L, null,
                        false, Methods.buildShareFrom(VarComponent.getRootActivity(), 0, voiceId == 0, 0), length, listener, createCommentParams(share_type));
                // A positive msg.what selects a share target: 1 sets share_type 6, while 2 and 4
                // to 8 set share_type 8 with a share_to tag; any positive value also sets "from".
                if (msg.what > 0) {
                    Bundle bundle = getShareBundle();
                    int what = msg.what;
                    if (what == 1) {
                        bundle.putInt("share_type", 6);
                    } else if (what == 2) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wb_web");
                    } else if (what == 4) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb");
                    } else if (what == 5) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq");
                    } else if (what == 6) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_qq");
                    } else if (what == 7) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq_wb");
                    } else if (what == 8) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb_qq");
                    }

                    bundle.putString("from", "fxfb");
                }
            }


        }

    };

    @Override
    protected void initSubViews() {
    }

    @Override
    protected ShareSingleImageBinder createBinder() {
        // Caching keeps one binder per fragment so repeated calls bind the same views.
        if (imageBinder == null) {
            imageBinder = (ShareSingleImageBinder) NewsfeedTemplate.SHARE_SINGLE_IMAGE_DETAIL.createViewBinder(this);
        }
        return imageBinder;
    }

    // Runs after each successful detail response; base header, share text and share info are bound
    // before the image, voice and title.
    private void setupImageViews() {
        if (imageBinder == null) {
            return;
        }
        super.setupHeader();
        super.bindShareText();
        super.bindShareInfo();
        // Tapping the image records transition info from the tapped view and opens the photo
        // viewer with the current like data and share and comment counts.
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((RenrenApplication) VarComponent.getRootActivity().getApplication())
                        .setTransitionInfo(Methods.getTransitionInfo(v));
                RenrenPhotoActivity.showSharePhoto(VarComponent.getRootActivity(), photoId,
                        getUid(), getUserName(), getSourceId(), 0,
                        getOwnerUserId(), getOwnerUserName(), largeImageUrl,
                        imageDesc, getLikeData(), getShareCount(), getCommentCount(), 0, v);
            }

        };
        // bind voice
        if (voiceId != 0 && !"".equals(voiceUrl)) {
            AudioModel audio = new AudioModel(getSourceId(), voiceUrl, voiceId, voiceLength, voiceSize, voiceRate, voicePlayCount, 0, false);
            imageBinder.bindVoice(voiceUrl, audio);
        }
        // Width and height choose the photo type that loadImage uses to lay out the image.
        NewsfeedImageHelper.PhotoType photoType = NewsfeedImageHelper.getInstance().getPhotoType(imageWidth, imageHeight);
        imageBinder.loadImage(imageBinder.imageView, largeImageUrl, isGif, photoType, l);

        SpannableStringBuilder desc = new SpannableStringBuilder();
        // A non-empty description is parsed as rich text; an empty or null one falls back to the
        // default upload photo text.
        if (!TextUtils.isEmpty(imageDesc)) {
            desc = RichTextParser.getInstance().parse(getContext(), imageDesc);
        } else {
            desc = new SpannableStringBuilder(RenrenApplication.getContext().getString(R.string.vc_0_0_1_newsfeed_upload_photo_default_text));
        }
        // Tapping the title opens the original photo's comment page for the owner and photoId.
        View.OnClickListener goImageDetailDesc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoCommentFragment.showFromUser(VarComponent.getRootActivity(), getOwnerUserName(), getOwnerUserId(), photoId, BaseCommentFragment.DEFAULT_FROM);
            }
        };
        imageBinder.bindTitle(desc, goImageDetailDesc);
        imageBinder.titleView.setOnClickListener(goImageDetailDesc);
    }

    @Override
    public String getDefaultShareReason() {
        return getActivity().getApplicationContext().getString(
                R.string.vc_0_0_1_newsfeed_share_photo);
    }

    @Override
    protected boolean hasVoice() {
        // Decides by voiceUrl, whereas fillShareModel decides by voiceId; a null URL is not equal
        // to the empty string, so it counts as having voice here.
        return !"".equals(voiceUrl);
    }

    @Override
    public void fillShareModel(ShareModel shareModel) {
        // The base fills the model first, then title, a one-entry image list and the voice flag
        // are overwritten here.
        super.fillShareModel(shareModel);
        shareModel.title = imageDesc;
        shareModel.shareImageUrls = new ArrayList<>(Arrays.asList(new String[]{largeImageUrl}));
        shareModel.hasVoice = voiceId != 0L;
    }

    @Override
    public INetRequest requestComment(boolean batchRun) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable throwable) {
                // Non-object responses are ignored; parsing runs on the UI thread so fields and
                // views change together on the main thread.
                if (jsonValue instanceof JsonObject) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(request, jsonObject)) {
                                // flag_set defaults to 1 when the key is missing, so a missing key
                                // leaves the flag true.
                                flagSet = jsonObject.getNum("flag_set", 1L) == 1L;
                                // 转发原图片信息解析
                                JsonObject photoInfo = jsonObject.getJsonObject("photo_info");
                                // Without photo_info the image fields keep their launch bundle
                                // values.
                                if (photoInfo != null) {
                                    albumName = photoInfo.getString("album_name");
                                    albumId = photoInfo.getNum("album_id");
                                    imageWidth = (int) photoInfo.getNum("img_large_width");
                                    imageHeight = (int) photoInfo.getNum("img_large_height");
                                    largeImageUrl = photoInfo.getString("img_large");
                                    mainImageUrl = photoInfo.getString("img_main");
                                }
                                // A description from the launch bundle wins; the response title is
                                // used only when none was passed.
                                if (imageDesc == null || imageDesc.equals("")) {
                                    imageDesc = jsonObject.getString("title");
                                }
                                setOwnerUserName(jsonObject.getString("source_owner_name"));
                                setOwnerUserId(jsonObject.getNum("source_owner_id"));
                                nickName = jsonObject.getString("nickName");
                                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject redVipObject = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                    // Both flags default to false when the keys are missing.
                                    starFlag = redVipObject.getNum("star_icon_flag", 0L) == 1L;
                                    redHostFlag = redVipObject.getNum("red_host_flag", 0L) == 6L;
                                }
                                // 转发理由
                                setShareReason(jsonObject.getString("forward_comment"));
                                setSourceId(jsonObject.getNum("source_id"));
                                // The response's source_id becomes both the share's source id and
                                // the photo id, replacing the bundle's photo_id.
                                photoId = jsonObject.getNum("source_id");
                                // The time from the response is used only when no share time was
                                // supplied beforehand.
                                if (getShareBundleTime() == null || getShareBundleTime().equals("")) {
                                    setTime(DateFormat.formatTime(jsonObject.getNum("time")));
                                }
                                // 音频信息解析
                                JsonObject voice = jsonObject.getJsonObject("voice");
                                // An absent or empty voice object keeps the launch voice values.
                                if (voice != null && voice.size() > 0) {
                                    voiceId = voice.getNum("voice_id");
                                    voicePlayCount = (int) voice.getNum("voice_count");
                                    voiceUrl = voice.getString("voice_url");
                                    voiceLength = (int) voice.getNum("voice_length");
                                    voiceSize = (int) voice.getNum("voice_size");
                                    voiceRate = (int) voice.getNum("voice_rate");
                                }
                                // 赞信息的解析
                                JsonObject likeJson = jsonObject.getJsonObject("like");
                                updateLike(likeJson);

                                // Views are bound only after every field above is set, so the
                                // binder sees the merged values.
                                setupImageViews();
                            } else {
                                // Error responses go to handleErrorCode on the UI thread; no views
                                // are bound.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (handleErrorCode(jsonObject)) {
                                            return;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        // Requests the share detail for the current source id, user and share type; batchRun is
        // passed through to the request.
        return ServiceProvider.getShareDetail(getSourceId(), getUid(),
                getShareType(), 1, -1, -1, -1, response, batchRun, true);
    }

    @Override
    public void onDetach() {
        // Stops any playing voice before the fragment leaves its activity.
        pauseSound();
        super.onDetach();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // With a null bundle every field keeps its default and no share handler is installed.
        if (bundle != null) {
            super.readArgs(bundle);
            setOwnerUserId(bundle.getLong("owner_id", 0));
            setOwnerUserName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            setShareReason(bundle.getString("share_reason"));
            setSourceId(bundle.getLong("owner_source_id"));
            photoId = bundle.getLong("photo_id", 0);
            albumId = bundle.getLong("album_id", 0);
            largeImageUrl = bundle.getString("image_large_url");
            mainImageUrl = bundle.getString("image_main_url");
            imageDesc = bundle.getString("image_desc");
            imageWidth = bundle.getInt("image_width");
            imageHeight = bundle.getInt("image_height");
            isGif = bundle.getInt("is_gif");
            voiceId = bundle.getLong("voice_id");
            voiceUrl = bundle.getString("voice_url");
            voiceLength = bundle.getInt("voice_len");
            voicePlayCount = bundle.getInt("voice_play_count");
            voiceSize = bundle.getInt("voice_size");
            voiceRate = bundle.getInt("voice_rate");
            feedId3 = bundle.getLong("feed_id");
            creativeId = bundle.getString("creative_id");

            // A negative feed type is replaced by 103 so later share paths have a concrete type.
            if (feedType < 0) {
                setFeedType(103);
            }

            // Installs the handler so share actions posted by the base class reach the reshare
            // request code above.
            setShareHandler(handler);

        }
    }

    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        // The event is built once and cached; field changes after the first call do not reach it.
        if (newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setActorName(getUserName());
            // The media id comes from getSourceId2, not from photoId.
            newsfeedItem.setMediaIds(new long[]{getSourceId2()});
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setMediaIds(new long[]{getSourceId2()});
            newsfeedItem.setDigests(new String[]{imageDesc});
            newsfeedItem.setLargeUrls(new String[]{largeImageUrl});
            newsfeedItem.setMainUrls(new String[]{mainImageUrl});
            newsfeedItem.setPrivacy(privacy);
            newsfeedItem.setTitle(imageDesc);
            newsfeedItem.setOwnerId(getOwnerUserId());
            newsfeedItem.setOwnerName(getOwnerUserName());
            newsfeedItem.setLikeData(getLikeData());
            newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
        }
        return newsfeedEvent;
    }

    @Override
    protected int getCommentType() {
        // Comment type 2 for this page's comment requests.
        return 2;
    }

    @Override
    protected int getShareSourceType() {
        // Share source type 2, the same resource type the non-8025 share path sends.
        return 2;
    }

    @Override
    protected boolean isDefaultShareHidden() {
        // The default share entry is always hidden on this page.
        return true;
    }

}
