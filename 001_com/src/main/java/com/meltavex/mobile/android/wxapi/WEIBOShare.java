/*
 * Builds a Weibo post from a ShareModel and sends it through the Weibo SDK, authorizing first when
 * needed. attach must run first: it installs the SDK, creates the SSO and share handlers, and
 * reads a stored token to decide whether the user is already authorized. share records the model,
 * stops if the Weibo app is missing, and then either sends at once or runs SSO authorization,
 * which sends after a valid token arrives. sendWeiboMessage combines a type-specific text plus
 * link with a type-specific image. The host activity must forward share result intents and
 * activity results here so the SDK callbacks fire, and each share callback finishes that activity.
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

import org.greenrobot.eventbus.EventBus;

public class WEIBOShare implements ShareInterface, WbShareCallback {
    private static final String TAG = "WEIBOShare";
    private WbShareHandler shareHandler; 
    private Oauth2AccessToken accessToken; 
    private WXEntryActivity activity;
    /**
     * Set only in attach from the stored token, so the result of a later startAuthorize does not
     * change it.
     */
    private boolean isAuthorized = false; 
    /**
     * Holds the model from the most recent share call, because sendWeiboMessage reads it later,
     * after the asynchronous authorization.
     */
    private ShareModel shareModel; 
    public static final String sinaUrl = "http://www.sina.com"; 
    private SsoHandler ssoHandler; 

 
    /**
     * An empty title becomes "~", a title of up to 10 chars is wrapped in 《》, and a longer one is
     * cut to 10 chars plus "…", e.g. a 12-char "abcdefghijkl" gives "《abcdefghij…》".
     */
    private String formatQuotedTitle(String tittle) {
        if (TextUtils.isEmpty(tittle)) {
            return "~";
        }
        if (tittle.length() > 10) {
            tittle = tittle.substring(0, 10);
            return String.format("《%s》", tittle + "…");
        } else {
            return String.format("《%s》", tittle);
        }
    }

    private String buildVideoDescription(String title, int maxLen) {
        // An empty title or the exact placeholder string falls back to a fixed sentence. Otherwise
        // the title is cut to maxLen chars plus "…" and wrapped in 《》 after a fixed prefix, e.g.
        // maxLen 19 with a 25-char title keeps the first 19 chars.
        if (TextUtils.isEmpty(title) || (!TextUtils.isEmpty(title) && title.equals("发布了短视频")))
        {
            return "快来看超高人气短视频~";
        }

    	String displayTitle = (title.length() > maxLen ? String.format("%s", title.substring(0, maxLen) + "…") : String.format("%s", title));
        return "超高人气短视频" + "《" + displayTitle + "》";
    }
    
    /**
     * Picks the image by type prefix: video types get a play icon overlaid, the flash-chat invite
     * uses a fixed drawable, and every other type uses the model's bitmap cropped.
     */
    private ImageObject buildShareImage(String type) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("live_video") || type.startsWith("shortvedioh5?"))) {
        	Bitmap originResource = shareModel.getBitmap();
        	Bitmap cropResource = ThirdImageUtils.cropExtremeRatio(originResource);
            Bitmap player = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_video_wx_icon_80);
            
            Bitmap extendBitmap = null;
            
            int scale = 4;
            // The cropped cover is scaled to four times the icon's size before the icon is
            // overlaid, e.g. an 80×80 icon gives a 320×320 target.
            extendBitmap = ThirdImageUtils.scaleBitmap(cropResource, player.getWidth() * scale, player.getHeight() * scale, true);
            bitmap = ThirdImageUtils.overlayBitmap(extendBitmap, player);
        } else if ("flash_chat_add".equals(type)) {
        	Resources res = activity.getResources();
        	bitmap = BitmapFactory.decodeResource(res, R.drawable.flash_chat_invit_friend);
        } else {
        	bitmap = ThirdImageUtils.cropExtremeRatio(shareModel.getBitmap());
        }

       	// A null result from any branch falls back to the share logo drawable. Only non-null
       	// bitmaps go through compressToBitmap, which receives 5120 (5.0 × 1024) as its size
       	// argument.
       	if (bitmap == null) {
       		Resources defaultLogo = activity.getResources();
       		bitmap = BitmapFactory.decodeResource(defaultLogo, R.drawable.share_logo);
       	} else {
       		bitmap = ThirdImageUtils.compressToBitmap(bitmap, 5.0f * 1024.0f);
       	}
       	
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private String buildShareText(ShareModel model) {
        String type = model.getType();

        // Types with these prefixes, and the exact types checked below, return early. Every other
        // type falls through to the generic "prefix + category + quoted title + link" text.
        if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("shortvedioh5?"))) {
            // Video descriptions allow 19 title characters before truncation.
            return buildVideoDescription(model.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
            // Card shares ignore the title's content and only test whether it is empty.
            if ( TextUtils.isEmpty(model.getTitle())) {
            	return "快来看超高人气的名片~";
            } else {
            	return "分享名片";
            }
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
        	return model.getTitle();
        } else if ("liveScheduled".equals(type)) {
        	return model.getTitle() + "," + model.getDescription();
        } else if ("short_video_tag".equals(type)) {
        	return model.getTitle();
        }

        // The generic text is built from the quoted title plus the link string resource, e.g. type
        // "photo" with title "Sunset" gives the prefix filled with 照片, then "《Sunset》", then the
        // link text.
        String title = formatQuotedTitle(model.getTitle());
        String link = activity.getResources().getString(R.string.share_to_sina_link);
        String content = title + link;

        String prefix = "快来看超高人气%s";
        String category = null;

        if ("photo".equals(type)) {
            category = "照片";
        } else if ("album".equals(type)) {
            category = "相册";
        } else if ("blog".equals(type)) {
            category = "日志";
        } else if ("topic".equals(type)) {
            category = "热图集锦";
        } else if ("chart".equals(type)) {
            category = "话题";
        } else if ("mphotos".equals(type)) {
            category = "组图";
        } else if ("flash_chat".equals(type)) {
        	category = "闪聊";
        } else if ("flash_chat_add".equals(type)) {
        	category = "短视频";
        } else if ("short_video_share".equals(type)) {
        	category = "短视频";
        } else {
            category = "的分享";
        }

        category = String.format(prefix, category) + content;

        return category;
    }

    /**
     * The text is the share text followed directly by a URL. The URL starts from a default and is
     * overwritten by a series of type checks in order, so a later matching rule always wins over
     * an earlier one.
     */
    private TextObject buildTextObject(ShareModel model) {
        TextObject object = new TextObject();
        StringBuffer buffer = new StringBuffer();
        buffer.append(buildShareText(model));

        String shareUrl = "";
        String fromWeibo = "?from=weibo";

        // Default form: base URL + type/ownerId/sourceId + "?from=weibo".
        shareUrl = ThirdConstant.SHARE_BASE_URL + model.getType()+"/" + model.getOwnerId() + "/" + model.getSourceId() +fromWeibo ;
       

        if ("AssActivity".equals(model.getType())) {
            if(!TextUtils.isEmpty(model.getShareUrl())){
                shareUrl = model.getShareUrl() ;
            }else{
                shareUrl = ThirdConstant.ACTIVITY_SHARE_URL + model.getSourceId();
            }
        } else if ("topic".equals(model.getType()) || "chart".equals(model.getType()) || "H5redp".equals(model.getType())) {
            if(!TextUtils.isEmpty(model.getShareUrl())){
                shareUrl = model.getShareUrl() + "&from=weibo" ;
            }else{
                shareUrl = ThirdConstant.H5_SHARE_URL + "&from=weibo" ;
            }
        }

        if(!TextUtils.isEmpty(model.getType())&&model.getType().startsWith("H5")){
            if(!TextUtils.isEmpty(model.getShareUrl())){
                shareUrl = model.getShareUrl();
            }else{
                shareUrl = ThirdConstant.H5_SHARE_URL;
            }
        }

        if (!TextUtils.isEmpty(model.getType()) && (model.getType().startsWith("card") || model.getType().startsWith("liveScheduled"))) {
            shareUrl = ThirdConstant.H5_SHARE_URL+  model.getOwnerId() + "/card" + fromWeibo;
        }

        if (!TextUtils.isEmpty(model.getType()) && model.getType().startsWith("live_video")) {
            shareUrl = ThirdConstant.LIVE_SHARE_URL + "/" + model.getOwnerId() + "/" + model.getSourceId() + fromWeibo+"&from_uid="+Variables.user_id;
        }

        if(!TextUtils.isEmpty(model.getType())&&model.getType().startsWith("shortvedioh5?")){
        	shareUrl = ThirdConstant.SHARE_BASE_URL +  model.getType() + "ugcId=" + model.getSourceId() + "&userId=" + Variables.user_id;
        }

        // Any non-empty type with a non-empty shareUrl replaces every URL chosen above. The marker
        // is appended with "&" if the URL already has "?" and with "?" otherwise, e.g. "…/x?id=1"
        // becomes "…/x?id=1&from=weibo".
        if(!TextUtils.isEmpty(model.getType())&&!TextUtils.isEmpty(model.getShareUrl())){
            shareUrl = model.getShareUrl() + (model.getShareUrl().contains("?") ? "&from=weibo" : fromWeibo);
        }

        // For H5redp with a shareUrl, this reapplies the URL with "&from=weibo" regardless of
        // whether it contains "?".
        if ("H5redp".equals(model.getType()) && !TextUtils.isEmpty(model.getShareUrl())){
            shareUrl = model.getShareUrl() + "&from=weibo";
        }

        // 链接签名
        String psig = model.getOwnerId() + "&" + model.getSourceId() + "&uhMIch";
        // psig is the first 9 characters of the hex digest of "ownerId&sourceId&" plus a fixed
        // suffix. It is always appended with "&".
        psig = DigestUtils.digestHex(psig).substring(0, 9);
        shareUrl = shareUrl + "&psig=" + psig;


		// Short-video types discard everything above, including psig, and use shareUrl as given.
		if ("short_video_share".equals(model.getType()) || "short_video_tag".equals(model.getType() ) ) {
			shareUrl = model.getShareUrl();
		}
        buffer.append(shareUrl);


        object.text = buffer.toString();
        return object;
    }


    @Override
    public void attach(WXEntryFragment fragment) {
        // The fragment must belong to a WXEntryActivity, or this cast throws ClassCastException.
        activity = (WXEntryActivity) fragment.getActivity();
        AuthInfo weibo_authInfo = new AuthInfo(activity,
                ThirdConstant.WEIBO_APP_KEY,
                sinaUrl,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        // The SDK is installed before the SSO and share handlers are created from the same
        // activity.
        WbSdk.install(activity,weibo_authInfo);

        ssoHandler = new SsoHandler(activity);

        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        
        accessToken = AccessTokenKeeper.readAccessToken(activity);

        // The user counts as authorized only when a stored token exists and its session is still
        // valid.
        if (accessToken != null && accessToken.isSessionValid()) {
            this.isAuthorized = true;
        } else {
            this.isAuthorized = false;
        }
    }

    @Override
    public void authorize(final AuthCallback callback) {
    }

 
    @Override
    public void share(final ShareModel model) {
        shareModel = model;

        // Without the Weibo app the share stops here: a toast is shown and the host activity is
        // finished.
        if (!shareHandler.isWbAppInstalled()) {
            Methods.showToast("对不起，请先安装微博再分享", false);
            
            if (activity != null) {
                activity.finish();
            }
            
            return;
        }

        if (this.isAuthorized) {
            sendWeiboMessage();
        } else {
            startAuthorize();
        }
    }

  
    private void startAuthorize() {
        // A successful callback is moved onto the UI thread before the token is handled. A valid
        // token is saved and the message is sent, while an invalid one is dropped silently. Cancel
        // and failure only show a toast and leave the activity open.
        ssoHandler.authorize(new WbAuthListener() {
        	
            private void handleToken(Oauth2AccessToken token) {
                accessToken = token;

                if (accessToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(activity, accessToken);
                    Methods.showToast("微博授权成功", false);
                    sendWeiboMessage();
                }
            }
            
        	@Override
            public void onSuccess(final Oauth2AccessToken token) {
            	activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	handleToken(token);
                    }
                });
            }

            @Override
            public void cancel() {
                Methods.showToast("微博授权取消", false);
            }

            @Override
            public void onFailure(WbConnectErrorMessage errMessage) {
                Methods.showToast("微博授权失败", false);
            }
            
        });
    }

    public void handleShareResult(Intent intent) {
        // The SDK parses the result intent and calls back onWbShareSuccess, onWbShareFail or
        // onWbShareCancel on this object.
        shareHandler.doResultIntent(intent, this);
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity's onActivityResult must reach this method for SSO authorization to
        // complete. It does nothing if attach has not run.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void sendWeiboMessage() {
        // Does nothing if share was never called.
        if (shareModel == null) {
            return;
        }

        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        
        TextObject textObject = buildTextObject(shareModel);
        multiMessage.textObject = textObject;

        ImageObject imageObject = buildShareImage(shareModel.getType());
        multiMessage.imageObject = imageObject;

        shareHandler.shareMessage(multiMessage, true);
    }

    @Override
    public void onWbShareSuccess() {
    	// The success event is posted on EventBus before the toast and before the activity is
    	// finished.
    	EventBus.getDefault().post(new EventShare(true));
    	Methods.showToast("微博分享成功", true);
    	
    	if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onWbShareFail() {
        Methods.showToast("微博分享失败", true);
        
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onWbShareCancel() {
    	 Methods.showToast("微博分享取消", true);
         
         if (activity != null) {
             activity.finish();
         }
    }

    
    public void retryShare(final ShareModel shareModel) {

        // Re-runs the full share path, including the install check and the authorization decision.
        share(shareModel);
    }

}
