/*
 * Shares content to QQ chats and to Qzone through the Tencent SDK, from inside WXEntryActivity.
 * attach must run first: it stores the host activity and creates the static Tencent client that
 * both share methods use. shareToQQ and shareToQzone check that the QQ client is installed and
 * fill a Bundle chosen by the ShareModel type. The title comes from buildTitle, the link from
 * buildTargetUrl, and the image from the model or is generated locally. The Bundle is then handed
 * to the SDK with a QQListener, which shows a toast with the result, posts an EventShare on
 * success and closes the host activity in every case.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QQThirdShare implements ShareInterface {

    private WXEntryActivity   activity;
    public static String TAG = "QQThirdShare";
    /**
     * Static, and replaced by every attach call.
     */
    public static Tencent tencent;

    private QQShare qqShare;
    private Bundle qqParams;
    private Bundle qzoneParams;
    private QzoneShare qzoneShare;
    private IUiListener listener;
    public static String qqLabel = "QQ";
    public static String qzoneLabel = "QQ空间";
    /**
     * Kept so QQListener can read the type after the share returns.
     */
    private ShareModel shareModel;
    /**
     * Static flag set by each share call. QQListener reads it once, when the listener is
     * constructed, to choose its channel label.
     */
    public static boolean isQqShare = false;

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Build the thumbnail for share to QQ&Qzone
     * @param src
     * @return
     */
    private Bitmap buildThumbnail(Bitmap src) {
        // Crops an extreme aspect ratio, scales the image to 2.5 times the decorator's size and
        // overlays the decorator. For example, an 80 px wide decorator gives a 200 px target width
        // (80*5/2), and 81 px gives 202 because the division is an integer division.
        src = ThirdImageUtils.cropExtremeRatio(src);
        Bitmap decorator = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_video_wx_icon_80);
        src = ThirdImageUtils.scaleBitmap(src, decorator.getWidth() * 5 / 2, decorator.getHeight() * 5 / 2, true);
        src = ThirdImageUtils.overlayBitmap(src, decorator);
        return src;
    }
    /**
     * 将分享图保存为本地文件
     * @param shareModel
     * @return 本地文件路径，失败时为压缩图地址
     */
    private String getShareImagePath(ShareModel shareModel) {
        // With no bitmap there is nothing to save, so the compressed image URL is used.
        if (shareModel.getBitmap() == null) {
            return shareModel.getCompressUrl();
        }
        String sharePath = RenrenPhotoUtil.saveBitmap(buildThumbnail
                (shareModel.getBitmap()), "" + shareModel.getOwnerId() + shareModel.getSourceId()+ System.currentTimeMillis() + ".jpg");
        if (sharePath == null) {
            // Falls back to the compressed URL when the bitmap cannot be saved.
            sharePath = shareModel.getCompressUrl();
        }
        return sharePath;
    }

    /**
     * 生成分享的目标链接
     *
     * @param shareModel
     * @return
     */
    private String buildTargetUrl(ShareModel shareModel, boolean isQQShare) {
        String type = shareModel.getType();
        String targetUrl = null;
        StringBuffer builder = new StringBuffer();
        String channel ="";
        // The channel label ("QQ" or "QQ空间") is appended to the link as the from value.
        if (isQQShare) {
            channel = qqLabel;
        } else {
            channel = qzoneLabel;
        }
        // With no share URL, the link is built from the type. For example, type "photo", owner 5,
        // source 7 for QQ gives SHARE_URL_PREFIX + "photo/5/7?from=QQ".
        if (TextUtils.isEmpty(shareModel.getShareUrl())) {
            if (type != null && (type.equals("card") || type.equals("liveScheduled"))) {
                targetUrl = builder.append(ThirdConstant.CARD_SHARE_URL_PREFIX).append(shareModel.getOwnerId()).append("/")
                        .append("card").toString();
            }else if (type != null && type.equals("live_video")) {
                targetUrl = builder.append(ThirdConstant.LIVE_SHARE_URL_PREFIX).append(shareModel.getOwnerId()).append("/")
                        .append(shareModel.getSourceId()).append("?from=").
                        append(channel).append("&from_uid=").append(Variables.user_id).toString();
            } else if (type != null && type.equals("shortvedioh5?")){
                // This type already ends in "?", so "ugcId=" follows it directly and starts the
                // query string.
                targetUrl = builder.append(ThirdConstant.SHARE_URL_PREFIX).append(type)
                        .append("ugcId=").append(shareModel.getSourceId())
                        .append("&userId=").append(Variables.user_id).toString();
            } else {
                targetUrl = builder.append(ThirdConstant.SHARE_URL_PREFIX).append(type).append("/")
                        .append(shareModel.getOwnerId()).append("/").append(shareModel.getSourceId())
                        .append("?from=").append(channel).toString();
            }
        } else {
            // For these types the share URL is expected to already carry a query, so the channel
            // is joined with &; all other types get ?.
            if("topic".equals(type) || "chart".equals(type) || "H5redp".equals(type)){
                targetUrl = shareModel.getShareUrl() + "&from=" + channel;
            }else {
                targetUrl = shareModel.getShareUrl() + "?from=" + channel;
            }
        }
        Log.d(TAG, "之前url = " + targetUrl);
       String content = shareModel.getOwnerId() + "&" + shareModel.getSourceId() + "&uhMIch" ;
        // Only the first 9 hex characters of the digest are used as psig, so the digest must be at
        // least 9 characters long.
        String psig = DigestUtils.digestHex(content);
        psig = psig.substring(0 , 9);
        // psig starts with ? only when the URL has no query yet. In every
        // other case it is joined with &.
        targetUrl = targetUrl + (targetUrl.contains("?") ? "&psig=" : "?psig=") + psig;
        Log.d(TAG, "content = " + content +"psig = " + psig);
        Log.d(TAG , "之后url = " + targetUrl);
        return targetUrl;
    }

    @Override
    public void attach(WXEntryFragment fragment) {
        activity = (WXEntryActivity) fragment.getActivity();
        // Built with the application context rather than the activity.
        tencent = Tencent.createInstance(ThirdConstant.QQ_APP_ID, activity.getApplicationContext());
    }

    @Override
    public void authorize(AuthCallback callback) {

    }

    @Override
    public void share(ShareModel shareModel) {
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent.
     * GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their data.
     */
    public static final boolean isPackageInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getApplicationInfo(packagename,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public void shareToQQ(final ShareModel shareModel) {
        this.shareModel = shareModel;
        Log.d(TAG,"share_model" + shareModel.toString());
        isQqShare = true ;
        // Without the QQ app, the host closes and no SDK call is made. Qzone shares check the same
        // package.
        if (!isPackageInstalled(activity, "com.tencent.mobileqq")) {
            activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
            return ;
        }
        qqShare = new QQShare(activity, tencent.getQQToken());
        qqParams = new Bundle();
        // The share key type follows the model type: the short-video types use the audio type, the
        // two live-answer types use 5, and everything else uses the default.
        if("stv".equals(shareModel.getType()) || "shortvedioh5?".equals(shareModel.getType())){
            qqParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_AUDIO);
        }
        else if("live_answer_die".equals(shareModel.getType()) || "live_answer_win".equals(shareModel.getType())){
            qqParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 5);
        }else{
            qqParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        }
        qqParams.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
        if("live_answer_die".equals(shareModel.getType())){
            // Live-answer shares send a locally generated, cropped image file instead of a remote
            // image URL.
            String imagePath = BitMapUtil.saveBitmapToFile(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.createShareBitmap()));
            qqParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        }else
        if("live_answer_win".equals(shareModel.getType())){
            String imagePath = BitMapUtil.saveBitmapToFile(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.createRewardImage(shareModel.getTitle())));
            qqParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        }else
        if (null == shareModel.getCompressUrl()) {
            // The default icon is used when the model has no compressed image.
            qqParams.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://cdn.example/share/default_share_icon.png");
        } else {
            qqParams.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareModel.getCompressUrl());
        }
        // 目标链接中带上分享渠道
        String targetUrl = "";
        // Live-answer shares skip the link, title and summary, so only the image is sent.
        if(!"live_answer_die".equals(shareModel.getType()) && !"live_answer_win".equals(shareModel.getType())){
            if ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) {
                // Short-video types use the share URL unchanged, with no channel or psig added.
                targetUrl = shareModel.getShareUrl();
            } else {
                targetUrl = buildTargetUrl(shareModel, true);
            }
            qqParams.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

            qqParams.putString(QQShare.SHARE_TO_QQ_TITLE, buildTitle(shareModel));

            if (!TextUtils.isEmpty(shareModel.getDescription())) {
                qqParams.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareModel.getDescription());
            } else {
                // A summary is added only for this type; other types with no description send
                // none.
                if("shortvedioh5?".equals(shareModel.getType()))
                    qqParams.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我在示例应用分享了一个好玩的视频");
            }
        }
        // Created after isQqShare is set to true, so the listener's label is "QQ".
        listener = new QQListener();
        qqShare.shareToQQ(activity, qqParams, listener);
    }

    public void shareToQzone(final ShareModel shareModel) {

        this.shareModel = shareModel;
        isQqShare = false;
        Log.d(TAG,"share_model" + shareModel.toString());
        if (!isPackageInstalled(activity, "com.tencent.mobileqq")) {
            activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
            return ;
        }
        qzoneShare = new QzoneShare(activity, tencent.getQQToken());
        qzoneParams = new Bundle();
        listener = new QQListener();
        // Live-answer shares to Qzone go through QQShare with the auto-open Qzone flag rather than
        // through QzoneShare.
        if("live_answer_die".equals(shareModel.getType()) || "live_answer_win".equals(shareModel.getType())){
            QQShare qqShare2=new QQShare(activity, tencent.getQQToken());
            qzoneParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 5);
            qzoneParams.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
            String imagePath = "";
            if("live_answer_die".equals(shareModel.getType())){
                imagePath = BitMapUtil.saveBitmapToFile(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.createShareBitmap()));
            }else
                if("live_answer_win".equals(shareModel.getType())){
                imagePath = BitMapUtil.saveBitmapToFile(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.createRewardImage(shareModel.getTitle())));
            }
            qzoneParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,imagePath);
            qzoneParams.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
            qqShare2.shareToQQ(activity, qzoneParams, listener);
        }else{
            qzoneParams.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            qzoneParams.putString(QzoneShare.SHARE_TO_QQ_TITLE, buildTitle(shareModel));
            // The same key is replaced at the end by the image list, so this string value is not
            // the one sent.
            qzoneParams.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, shareModel.getShareUrl());
            if (!TextUtils.isEmpty(shareModel.getDescription())) {
                qzoneParams.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareModel.getDescription());
            } else {
                // A single space is sent when there is no description.
                qzoneParams.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, " ");
            }

            String targetUrl = "";
            if ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) {
                targetUrl = shareModel.getShareUrl();
            } else {
                targetUrl = buildTargetUrl(shareModel, false);
            }
            qzoneParams.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

            ArrayList<String> list = new ArrayList<>();
            if (null == shareModel.getCompressUrl()) {
                list.add("http://cdn.example/share/default_share_icon.png");
            } else {

                if (shareModel.getType() != null && shareModel.getType().equals("live_video")) {
                    // Live-video shares use the locally decorated thumbnail, which falls back to
                    // the compressed URL.
                    list.add(getShareImagePath(shareModel));
                } else {
                    list.add(shareModel.getCompressUrl());
                }
            }
            qzoneParams.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);
            qzoneShare.shareToQzone(activity, qzoneParams, listener);
        }
    }

    /**
     * 构建分享的标题
     * @param shareModel
     * @return
     */
    private String buildTitle(ShareModel shareModel) {
        String title = shareModel.getTitle();
        // A title with a line break is cut two characters before it: "Hello\nworld" has the break
        // at index 5, so the title becomes "Hel". A break at index 0 or 1 gives an empty title.
        if (!title.equals("")) {
            int index = title.indexOf('\n');
            if (index != -1)
                title = title.substring(0, Math.max(0, index - 2));
        } else {
            title = "分享照片 来自示例应用";
        }
        // Only the card branch uses the cut title. Live and scheduled types, and any non-empty
        // title, return the original title unchanged. An empty title falls through to the default
        // text.
        if (shareModel.getType() != null && shareModel.getType().equals("card")) {
            title = "分享 " + title + " 的名片";
        } else if(shareModel.getType() != null && shareModel.getType().equals("flash_chat")){
            title = Variables.user_name + "邀你来示例应用一起\"闪\"";
        } else if(!TextUtils.isEmpty(shareModel.getType()) && (shareModel.getType().startsWith("live_video") || shareModel.getType().equals("liveScheduled"))){
            return shareModel.getTitle(); //原始直播分享
        } else if (!TextUtils.isEmpty(shareModel.getTitle())) {
            return shareModel.getTitle();
        }
        return title;
    }

    private class QQListener implements IUiListener {

        /**
         * Fixed when the listener is created, from the static flag set by the share call.
         */
        String channelLabel = isQqShare ? qqLabel : qzoneLabel;

        @Override
        public void onCancel() {
            Methods.showToast(channelLabel + "分享取消", true);
            finishActivity();
        }

        @Override
        public void onComplete(Object arg0) {
            // Only live-video shares report success to ThirdShareUtil; every success posts an
            // EventShare.
            if (shareModel != null && "live_video".equals(shareModel.getType())) {
                ThirdShareUtil.notifyShareSuccess(shareModel);
            }
            EventBus.getDefault().post(new EventShare(true));
            Methods.showToast(channelLabel + "分享成功", true);
            if ("flash_chat".equals(shareModel.getType())) {
                OpLog.create("Ge").setActionKey("Cb").setExtra("qq").submit();
            }
            finishActivity();
        }

        @Override
        public void onError(UiError arg0) {
            // Failure and cancel show a toast and close the host, just like success does.
            Methods.showToast(channelLabel + "分享失败", true);
            finishActivity();
        }

    }
}
