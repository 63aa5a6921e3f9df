/*
 * Shares a ShareModel to Weibo through the Sina Weibo SDK, hosted by a WXEntryActivity. onWxEntry
 * must run first: it binds the activity, installs the SDK, creates the SSO and share handlers and
 * reads any stored access token into sessionValid. shareContent then keeps the model and either
 * shares at once or runs SSO authorization, persisting the new token and sharing from the success
 * callback. shareToWeibo builds a message from createTextObject's title-plus-link text and a
 * cropped, compressed bitmap. The host must forward activity results to onActivityResult and share
 * result intents to handleResultIntent, whose callbacks toast and finish the activity.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import de.greenrobot.event.EventBus;

public class WEIBOShare implements ShareInterface, WbShareCallback  {
    private static final String TAG = "WEIBOShare";
    private static String redirectUrl = "http://www.sina.com";
    /**
     * Set in onWxEntry and used for resources, UI-thread posting, token storage and finishing
     * after every share outcome.
     */
    WXEntryActivity activity;
    Oauth2AccessToken accessToken;
    /**
     * True only when onWxEntry found a stored token that is still valid; a later successful
     * authorization calls shareToWeibo directly instead of setting this flag.
     */
    private boolean sessionValid = false;
    private SsoHandler ssoHandler;
    private WbShareHandler shareHandler;
    /**
     * Set by shareContent before any authorization, so the shareToWeibo call made later from the
     * auth callback can still read it.
     */
    private ShareModel shareModel;

    /**
     * An empty title or the fixed placeholder text gives a fixed fallback; otherwise the title
     * goes in 《》 after a fixed prefix, cut to its first 19 characters plus an ellipsis when
     * longer, so a 25-character title keeps characters 0 to 18.
     */
    private static String buildShortVideoTitle(String str, int i) {
        if (TextUtils.isEmpty(str) || (!TextUtils.isEmpty(str) && str.equals("发布了短视频"))) {
            return "快来看超高人气短视频~";
        }
        if (str.length() > 19) {
            return "超高人气短视频" + String.format("《%s》", str.substring(0, 19) + "…");
        } else {
            return "超高人气短视频" + String.format("《%s》", str);
        }
    }

    /**
     * Starts SSO login; on success the new token is checked, saved and the pending shareModel is
     * shared, while cancel or failure only shows a toast.
     */
    private void startSsoAuthorize() {
        this.ssoHandler.authorize(new WbAuthListener() {
            public void cancel() {
                Methods.showToast("微博授权取消", false);
            }

            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                Methods.showToast("微博授权失败", false);
            }

            public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                // The token update, toast and share start are posted to the main thread rather
                // than run on the callback's thread.
                WEIBOShare.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        WEIBOShare.this.accessToken = oauth2AccessToken;
                        // An invalid token ends here silently: nothing is saved, no toast is shown
                        // and the activity stays open.
                        if (!WEIBOShare.this.accessToken.isSessionValid()) {
                            return;
                        }
                        AccessTokenKeeper.writeAccessToken(WEIBOShare.this.activity, WEIBOShare.this.accessToken);
                        Methods.showToast("微博授权成功", false);
                        WEIBOShare.this.shareToWeibo();
                    }
                });
            }
        });
    }

    /**
     * Builds the post text as a type-specific title followed directly by a link; the type string
     * chooses both parts.
     */
    private TextObject createTextObject(ShareModel shareModel) {
        TextObject textObject = new TextObject();
        StringBuffer stringBuffer = new StringBuffer();
        String type = shareModel.getType();
        String buildShortVideoTitle;
        // Prefix checks are guarded by isEmpty and literal equals calls are null-safe, so a null
        // type reaches the generic branch.
        if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("shortvedioh5?"))) {
            buildShortVideoTitle = buildShortVideoTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
            buildShortVideoTitle = TextUtils.isEmpty(shareModel.getTitle()) ? "快来看超高人气的名片~" : "分享名片";
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
            buildShortVideoTitle = shareModel.getTitle();
        } else if ("liveScheduled".equals(type)) {
            buildShortVideoTitle = shareModel.getTitle() + "," + shareModel.getDescription();
        } else if ("short_video_tag".equals(type)) {
            buildShortVideoTitle = shareModel.getTitle();
        } else {
            StringBuilder append = new StringBuilder().append(truncateTitle(shareModel.getTitle()));
            Resources resources = this.activity.getResources();
            // "photo" is tested first; any type not listed gets the generic noun, then the
            // truncated title and the app name string follow, e.g. type "blog" with title "Hello"
            // gives the fixed prefix, the blog noun, 《Hello》 and the app name.
            buildShortVideoTitle = ("快来看超高人气" + (!"photo".equals(type) ? "album".equals(type) ? "相册" : "blog".equals(type) ? "日志" : "topic".equals(type) ? "热图集锦" : "chart".equals(type) ? "话题" : "mphotos".equals(type) ? "组图" : "flash_chat".equals(type) ? "闪聊" : ("flash_chat_add".equals(type) || "short_video_share".equals(type)) ? "短视频" : "的分享" : "照片")) + append.append(resources.getString(R.string.renren_mobile)).toString();
        }
        StringBuffer append2 = stringBuffer.append(buildShortVideoTitle);
        // each matching rule below replaces the link chosen before it
        String link = ThirdConstant.shareUrlPrefix + type + "/" + shareModel.getOwnerId() + "/" + shareModel.getSourceId() + "?from=weibo";
        if ("AssActivity".equals(type)) {
            link = !TextUtils.isEmpty(shareModel.getShareUrl()) ? shareModel.getShareUrl() : "http://st.social.example/activity/" + shareModel.getSourceId();
        }
        if ("topic".equals(type) || "chart".equals(type) || "H5redp".equals(type)) {
            link = !TextUtils.isEmpty(shareModel.getShareUrl()) ? shareModel.getShareUrl() + "&from=weibo" : "http://www.social.example&from=weibo";
        }
        if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            link = !TextUtils.isEmpty(shareModel.getShareUrl()) ? shareModel.getShareUrl() : "http://www.social.example";
        }
        if (!TextUtils.isEmpty(type) && (type.startsWith("card") || type.startsWith("liveScheduled"))) {
            link = ThirdConstant.cardUrlPrefix + shareModel.getOwnerId() + "/card?from=weibo";
        }
        if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
            link = ThirdConstant.liveUrlPrefix + "/" + shareModel.getOwnerId() + "/" + shareModel.getSourceId() + "?from=weibo&from_uid=" + Variables.user_id;
        }
        if (!TextUtils.isEmpty(type) && type.startsWith("shortvedioh5?")) {
            link = ThirdConstant.shareUrlPrefix + type + "ugcId=" + shareModel.getSourceId() + "&userId=" + Variables.user_id;
        }
        // Any non-empty type with a non-empty shareUrl ends up with that URL plus a from
        // parameter, overriding every earlier rule, including the card, live and short-video ones.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(shareModel.getShareUrl())) {
            link = shareModel.getShareUrl() + (shareModel.getShareUrl().contains("?") ? "&from=weibo" : "?from=weibo");
        }
        // Trace for H5redp with shareUrl "u?a=1": the topic rule gives "u?a=1&from=weibo", the H5
        // rule resets it to "u?a=1", then this and the previous rule both yield
        // "u?a=1&from=weibo".
        if ("H5redp".equals(type) && !TextUtils.isEmpty(shareModel.getShareUrl())) {
            link = shareModel.getShareUrl() + "&from=weibo";
        }
        // signature over the owner and source ids
        link = link + "&psig=" + DigestUtils.digest(shareModel.getOwnerId() + "&" + shareModel.getSourceId() + "&uhMIch").substring(0, 9);
        // These two types append the raw shareUrl with no from parameter or signature, so the link
        // built above is discarded for them.
        if ("short_video_share".equals(type) || "short_video_tag".equals(type)) {
            append2.append(shareModel.getShareUrl());
        } else {
            append2.append(link);
        }
        // Title and link are joined with no separator between them.
        textObject.text = append2.toString();
        return textObject;
    }

    /**
     * Repeats, branch for branch, the title selection done in createTextObject, returning the
     * title alone without any link.
     */
    private String buildShareText(ShareModel shareModel) {
        String buildShortVideoTitle;
        String type = shareModel.getType();
        if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("shortvedioh5?"))) {
            buildShortVideoTitle = buildShortVideoTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
            buildShortVideoTitle = TextUtils.isEmpty(shareModel.getTitle()) ? "快来看超高人气的名片~" : "分享名片";
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
            buildShortVideoTitle = shareModel.getTitle();
        } else if ("liveScheduled".equals(type)) {
            buildShortVideoTitle = shareModel.getTitle() + "," + shareModel.getDescription();
        } else if ("short_video_tag".equals(type)) {
            buildShortVideoTitle = shareModel.getTitle();
        } else {
            StringBuilder append = new StringBuilder().append(truncateTitle(shareModel.getTitle()));
            Resources resources = this.activity.getResources();
            buildShortVideoTitle = ("快来看超高人气" + (!"photo".equals(type) ? "album".equals(type) ? "相册" : "blog".equals(type) ? "日志" : "topic".equals(type) ? "热图集锦" : "chart".equals(type) ? "话题" : "mphotos".equals(type) ? "组图" : "flash_chat".equals(type) ? "闪聊" : ("flash_chat_add".equals(type) || "short_video_share".equals(type)) ? "短视频" : "的分享" : "照片")) + append.append(resources.getString(R.string.renren_mobile)).toString();
        }
        return buildShortVideoTitle;
    }

    /**
     * Titles longer than 10 characters keep their first 10 plus an ellipsis, all inside 《》; an
     * empty or null title gives "~".
     */
    private static String truncateTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.length() > 10 ? String.format("《%s》", str.substring(0, 10) + "…") : String.format("《%s》", str);
        }
        return "~";
    }

    /**
     * Picks the share image from the type passed in: a fixed drawable for flash_chat_add, a
     * cropped model bitmap with the short-video icon centered on it for the stv, live_video and
     * shortvedioh5? prefixes, or the plain cropped model bitmap otherwise.
     */
    private ImageObject createImageObject(String str) {
        Bitmap overlayCentered;
        Bitmap cropExtremeRatio;
        if (TextUtils.isEmpty(str) || !(str.startsWith("stv") || str.startsWith("live_video") || str.startsWith("shortvedioh5?"))) {
            if ("flash_chat_add".equals(str)) {
                cropExtremeRatio = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.distribute_link_moment_weixin);
            } else {
                cropExtremeRatio = ThirdImageUtils.cropExtremeRatio(this.shareModel.getBitmap());
            }
            overlayCentered = cropExtremeRatio;
        } else {
            Bitmap cropExtremeRatio2 = ThirdImageUtils.cropExtremeRatio(this.shareModel.getBitmap());
            Bitmap decodeResource = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.short_video_share_icon);
            // The cropped picture is scaled to four times the icon's size before the icon is
            // centered on it, so a 40×40 icon gives a 160×160 image.
            overlayCentered = ThirdImageUtils.overlayCentered(ThirdImageUtils.scaleBitmap(cropExtremeRatio2, decodeResource.getWidth() * 4, decodeResource.getHeight() * 4, true), decodeResource);
        }
        // A null result falls back to the default share icon, which skips compression; any other
        // bitmap is compressed with the 5120 limit.
        if (overlayCentered == null) {
            overlayCentered = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.common_default_share_icon);
        } else {
            overlayCentered = ThirdImageUtils.compressToBitmap(overlayCentered, 5120.0f);
        }
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(overlayCentered);
        return imageObject;
    }

    /**
     * The share handler reads the SDK result and calls back onWbShareCancel, onWbShareFail or
     * onWbShareSuccess on this object.
     */
    public final void handleResultIntent(Intent intent) {
        this.shareHandler.doResultIntent(intent, this);
    }

    @Override
    public final void onWxEntry(WXEntryFragment wXEntryFragment) {
        AuthInfo authInfo;
        // The fragment's host must be a WXEntryActivity, or this cast throws ClassCastException.
        this.activity = (WXEntryActivity) wXEntryFragment.getActivity();
        authInfo = new AuthInfo(this.activity, ThirdConstant.weiboAppKey, "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // SDK install and registerApp must come before shareContent, which uses shareHandler and
        // ssoHandler without null checks.
        WbSdk.install(this.activity, authInfo);
        this.ssoHandler = new SsoHandler(this.activity);
        this.shareHandler = new WbShareHandler(this.activity);
        this.shareHandler.registerApp();
        this.shareHandler.setProgressColor(-13388315);
        this.accessToken = AccessTokenKeeper.readAccessToken(this.activity);
        // A missing or expired stored token leaves sessionValid false, so shareContent goes
        // through authorization first.
        if (this.accessToken == null || !this.accessToken.isSessionValid()) {
            this.sessionValid = false;
        } else {
            this.sessionValid = true;
        }
    }

    @Override
    public final void shareContent(ShareModel shareModel) {
        // The model is stored before any branch so both the direct share and the
        // post-authorization share find it.
        this.shareModel = shareModel;
        // Without the Weibo app nothing is shared; the activity is closed after the toast.
        if (!this.shareHandler.isWbAppInstalled()) {
            Methods.showToast("对不起，请先安装微博再分享", false);
            if (this.activity != null) {
                this.activity.finish();
            }
        } else if (this.sessionValid) {
            shareToWeibo();
        } else {
            // Same listener behaviour as startSsoAuthorize: on a valid token it saves it, toasts
            // and calls shareToWeibo.
            this.ssoHandler.authorize(new WbAuthListener() {
                public void cancel() {
                    Methods.showToast("微博授权取消", false);
                }

                public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                    Methods.showToast("微博授权失败", false);
                }

                public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                    WEIBOShare.this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            WEIBOShare.this.accessToken = oauth2AccessToken;
                            if (!WEIBOShare.this.accessToken.isSessionValid()) {
                                return;
                            }
                            AccessTokenKeeper.writeAccessToken(WEIBOShare.this.activity, WEIBOShare.this.accessToken);
                            Methods.showToast("微博授权成功", false);
                            WEIBOShare.this.shareToWeibo();
                        }
                    });
                }
            });
        }
    }

    /**
     * Does nothing when no model has been stored; otherwise sends text from createTextObject and
     * an image chosen exactly as in createImageObject.
     */
    public final void shareToWeibo() {
        if (this.shareModel != null) {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            weiboMultiMessage.textObject = createTextObject(this.shareModel);
            String type = this.shareModel.getType();
            Bitmap overlayCentered;
            Bitmap cropExtremeRatio;
            // Same type test and bitmap selection as createImageObject, including the default icon
            // fallback and compression below.
            if (TextUtils.isEmpty(type) || !(type.startsWith("stv") || type.startsWith("live_video") || type.startsWith("shortvedioh5?"))) {
                if ("flash_chat_add".equals(type)) {
                    cropExtremeRatio = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.distribute_link_moment_weixin);
                } else {
                    cropExtremeRatio = ThirdImageUtils.cropExtremeRatio(this.shareModel.getBitmap());
                }
                overlayCentered = cropExtremeRatio;
            } else {
                Bitmap cropExtremeRatio2 = ThirdImageUtils.cropExtremeRatio(this.shareModel.getBitmap());
                Bitmap decodeResource = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.short_video_share_icon);
                overlayCentered = ThirdImageUtils.overlayCentered(ThirdImageUtils.scaleBitmap(cropExtremeRatio2, decodeResource.getWidth() * 4, decodeResource.getHeight() * 4, true), decodeResource);
            }
            if (overlayCentered == null) {
                overlayCentered = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.common_default_share_icon);
            } else {
                overlayCentered = ThirdImageUtils.compressToBitmap(overlayCentered, 5120.0f);
            }
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(overlayCentered);
            weiboMultiMessage.imageObject = imageObject;
            this.shareHandler.shareMessage(weiboMultiMessage, true);
        }
    }

    /**
     * Delegates straight to shareContent, so it has the same install check and authorization flow.
     */
    public final void share(ShareModel shareModel) {
        shareContent(shareModel);
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        // The null check covers results that arrive before onWxEntry has created the SSO handler;
        // the SSO handler then reports the login outcome to the pending auth listener.
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(i, i2, intent);
        }
    }

    /**
     * Cancel and failure only toast and close the host activity; no event is posted for them.
     */
    public void onWbShareCancel() {
        Methods.showToast("微博分享取消", true);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    public void onWbShareFail() {
        Methods.showToast("微博分享失败", true);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    public void onWbShareSuccess() {
        // Success is posted on the default EventBus before the activity finishes, so subscribers
        // hear of it even as the screen closes.
        EventBus.getDefault().post(new EventShare(true));
        Methods.showToast("微博分享成功", true);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    @Override
    public final void notifyShareFinish() {
    }
}
