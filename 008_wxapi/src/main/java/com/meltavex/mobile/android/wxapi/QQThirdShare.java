/*
 * Shares a ShareModel to QQ or QQ Zone through the Tencent SDK, hosted by a WXEntryActivity.
 * onWxEntry must run first: it stores the activity and creates the static Tencent client whose
 * token both share methods use. Each share method checks that the QQ app is installed, fills a
 * Bundle of SDK parameters chosen by the model's type (image, a target URL from buildShareUrl, a
 * title from getShareTitle), then passes it to the SDK with a new QQListener. That listener
 * reports the outcome and finishes the activity. The static sharingToQQ flag tells it which
 * channel name to show.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQThirdShare implements ShareInterface {
    private static String TAG = "QQThirdShare";
    private static Tencent tencent;
    WXEntryActivity activity;
    private Bundle qqParams;
    private QQShare qqShare;
    private Bundle qzoneParams;
    private QzoneShare qzoneShare;
    ShareModel shareModel;
    public static String fromQQ = "QQ";
    public static String fromQZone = "QQ空间";
    /**
     * Static and written by each share method just before it builds its listener; the listener
     * reads it only in its constructor.
     */
    public static boolean sharingToQQ = false;
    private IUiListener uiListener = null;

    @Override // com.meltavex.mobile.android.wxapi.ShareInterface
    public final void onWxEntry(WXEntryFragment fragment) {
        this.activity = (WXEntryActivity) fragment.getActivity();
        // The client is static, so the latest onWxEntry call replaces it for every instance.
        tencent = Tencent.createInstance(ThirdConstant.tencentAppId, this.activity.getApplicationContext());
    }

    public final void shareToQQ(ShareModel shareModel) {
        this.shareModel = shareModel;
        shareModel.toString();
        sharingToQQ = true;
        // Without QQ the activity closes and the method returns before any SDK object or listener
        // exists, so no listener toast follows.
        if (!isAppInstalled(this.activity, "com.tencent.mobileqq")) {
            this.activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
            return;
        }
        this.qqShare = new QQShare(this.activity, tencent.getQQToken());
        this.qqParams = new Bundle();
        // The type picks req_type: "stv" and "shortvedioh5?" get 2, the two live answer types get
        // 5, every other type gets 1.
        if ("stv".equals(shareModel.getType()) || "shortvedioh5?".equals(shareModel.getType())) {
            this.qqParams.putInt("req_type", 2);
        } else if ("live_answer_die".equals(shareModel.getType()) || "live_answer_win".equals(shareModel.getType())) {
            this.qqParams.putInt("req_type", 5);
        } else {
            this.qqParams.putInt("req_type", 1);
        }
        this.qqParams.putString("appName", "示例");
        // Live answer types share a locally saved image drawn by LiveAnswerAction and cropped by
        // cropExtremeRatio; other types pass a remote imageUrl, falling back to the fixed default
        // icon when the model has none.
        if ("live_answer_die".equals(shareModel.getType())) {
            String picPath = BitMapUtil.saveBitmap(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.getBitmap()));
            this.qqParams.putString("imageLocalUrl", picPath);
        } else if ("live_answer_win".equals(shareModel.getType())) {
            String picPath2 = BitMapUtil.saveBitmap(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.getWinBitmap(shareModel.getTitle())));
            this.qqParams.putString("imageLocalUrl", picPath2);
        } else if (shareModel.getImageUrl() == null) {
            this.qqParams.putString("imageUrl", "http://cdn.example/attachment/default_share_icon.png");
        } else {
            this.qqParams.putString("imageUrl", shareModel.getImageUrl());
        }
        // Live answer shares carry only the local image; no target URL, title or summary is added
        // for them.
        if (!"live_answer_die".equals(shareModel.getType()) && !"live_answer_win".equals(shareModel.getType())) {
            // Short video share and tag types use their share URL unchanged; every other type gets
            // a link from buildShareUrl tagged with the QQ channel.
            String targetUrl = ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) ? shareModel.getShareUrl() : buildShareUrl(shareModel, true);
            this.qqParams.putString("targetUrl", targetUrl);
            this.qqParams.putString("title", getShareTitle(shareModel));
            // An empty description leaves summary unset, except for "shortvedioh5?", which gets a
            // fixed text.
            if (!TextUtils.isEmpty(shareModel.getDescription())) {
                this.qqParams.putString("summary", shareModel.getDescription());
            } else if ("shortvedioh5?".equals(shareModel.getType())) {
                this.qqParams.putString("summary", "我在示例分享了一个好玩的视频");
            }
        }
        // Built after sharingToQQ was set to true above, so this listener reports the QQ channel
        // name.
        this.uiListener = new QQThirdShare$QQListener(this, (byte) 0);
        this.qqShare.shareToQQ(this.activity, this.qqParams, this.uiListener);
    }

    @Override // com.meltavex.mobile.android.wxapi.ShareInterface
    public final void shareContent(ShareModel model) {
    }

    public final void shareToQzone(ShareModel shareModel) {
        this.shareModel = shareModel;
        // Cleared before the listener below is built, so it reports the QQ Zone channel name.
        sharingToQQ = false;
        shareModel.toString();
        if (!isAppInstalled(this.activity, "com.tencent.mobileqq")) {
            this.activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
            return;
        }
        this.qzoneShare = new QzoneShare(this.activity, tencent.getQQToken());
        this.qzoneParams = new Bundle();
        this.uiListener = new QQThirdShare$QQListener(this, (byte) 0);
        if ("live_answer_die".equals(shareModel.getType()) || "live_answer_win".equals(shareModel.getType())) {
            // Live answer images are shared as local images through QQ with the QZone flag set
            QQShare qqShare = new QQShare(this.activity, tencent.getQQToken());
            this.qzoneParams.putInt("req_type", 5);
            this.qzoneParams.putString("appName", "示例");
            // Starts empty, but the enclosing condition admits only the two live answer types, so
            // one branch below always replaces it.
            String picPath = "";
            if ("live_answer_die".equals(shareModel.getType())) {
                picPath = BitMapUtil.saveBitmap(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.getBitmap()));
            } else if ("live_answer_win".equals(shareModel.getType())) {
                picPath = BitMapUtil.saveBitmap(ThirdImageUtils.cropExtremeRatio(LiveAnswerAction.getWinBitmap(shareModel.getTitle())));
            }
            this.qzoneParams.putString("imageLocalUrl", picPath);
            this.qzoneParams.putInt("cflag", 1);
            qqShare.shareToQQ(this.activity, this.qzoneParams, this.uiListener);
            return;
        }
        this.qzoneParams.putInt("req_type", 1);
        this.qzoneParams.putString("title", getShareTitle(shareModel));
        // This string entry is replaced once the image list is stored under the same "imageUrl"
        // key further down, since a Bundle keeps one value per key.
        this.qzoneParams.putString("imageUrl", shareModel.getShareUrl());
        if (!TextUtils.isEmpty(shareModel.getDescription())) {
            this.qzoneParams.putString("summary", shareModel.getDescription());
        } else {
            // An empty description still sets summary, to a single space, instead of leaving the
            // key out as the QQ path does.
            this.qzoneParams.putString("summary", " ");
        }
        // Same choice as in shareToQQ, but buildShareUrl tags the link with the QQ Zone channel.
        String targetUrl = ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) ? shareModel.getShareUrl() : buildShareUrl(shareModel, false);
        this.qzoneParams.putString("targetUrl", targetUrl);
        ArrayList<String> arrayList = new ArrayList<>();
        // The list always holds exactly one entry: the default icon when there is no image URL, a
        // watermarked image from getShareImageUrl for "live_video", otherwise the model's image
        // URL.
        if (shareModel.getImageUrl() == null) {
            arrayList.add("http://cdn.example/attachment/default_share_icon.png");
        } else if (shareModel.getType() != null && shareModel.getType().equals("live_video")) {
            arrayList.add(getShareImageUrl(shareModel));
        } else {
            arrayList.add(shareModel.getImageUrl());
        }
        this.qzoneParams.putStringArrayList("imageUrl", arrayList);
        this.qzoneShare.shareToQzone(this.activity, this.qzoneParams, this.uiListener);
    }

    /**
     * Builds the link a share points to in two stages: a base URL tagged with the channel name,
     * then a psig query parameter computed from the owner and source ids.
     */
    private static String buildShareUrl(ShareModel shareModel, boolean toQQ) {
        String type = shareModel.getType();
        String url = null;
        StringBuffer sbUrl = new StringBuffer();
        String from = toQQ ? fromQQ : fromQZone;
        // With no share URL the link is assembled from ThirdConstant prefixes and ids by type;
        // e.g. type "photo", owner 5, source 9, to QQ gives shareUrlPrefix + "photo/5/9?from=QQ".
        if (TextUtils.isEmpty(shareModel.getShareUrl())) {
            if (type != null && (type.equals("card") || type.equals("liveScheduled"))) {
                url = sbUrl.append(ThirdConstant.renrenHomeUrl).append(shareModel.getOwnerId()).append("/card").toString();
            } else if (type != null && type.equals("live_video")) {
                url = sbUrl.append(ThirdConstant.liveRoomUrl).append(shareModel.getOwnerId()).append("/").append(shareModel.getSourceId()).append("?from=").append(from).append("&from_uid=").append(Variables.user_id).toString();
            } else if (type != null && type.equals("shortvedioh5?")) {
                url = sbUrl.append(ThirdConstant.shareUrlPrefix).append(type).append("ugcId=").append(shareModel.getSourceId()).append("&userId=").append(Variables.user_id).toString();
            } else {
                url = sbUrl.append(ThirdConstant.shareUrlPrefix).append(type).append("/").append(shareModel.getOwnerId()).append("/").append(shareModel.getSourceId()).append("?from=").append(from).toString();
            }
        } else if ("topic".equals(type) || "chart".equals(type) || "H5redp".equals(type)) {
            url = shareModel.getShareUrl() + "&from=" + from;
        } else {
            url = shareModel.getShareUrl() + "?from=" + from;
        }
        new StringBuilder("之前url = ").append(url);
        // The URL is signed with the first nine characters of a digest over owner, source and salt
        String content = shareModel.getOwnerId() + "&" + shareModel.getSourceId() + "&PSIG_SALT_PLACEHOLDER";
        // Only the first nine characters of the hex digest are kept, so substring throws if
        // hexDigest returns fewer than nine.
        String base64 = DigestUtils.hexDigest(content).substring(0, 9);
        // psig starts the query with "?" only when the URL built above has none yet.
        url = url + (url.contains("?") ? "&psig=" : "?psig=") + base64;
        new StringBuilder("content = ").append(content).append("psig = ").append(base64);
        new StringBuilder("之后url = ").append(url);
        return url;
    }

    /**
     * Returns the model's image URL when there is no bitmap; otherwise crops the bitmap, scales it
     * to five halves of the play icon's size, centres the icon on it and saves it. E.g. a 41x41
     * icon gives a 102x102 base, since 41*5/2 is 102 in integer division.
     */
    private String getShareImageUrl(ShareModel shareModel) {
        String imageUrl;
        if (shareModel.getBitmap() == null) {
            imageUrl = shareModel.getImageUrl();
        } else {
            Bitmap src = ThirdImageUtils.cropExtremeRatio(shareModel.getBitmap());
            Bitmap s = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.live_play_icon);
            Bitmap sRes = ThirdImageUtils.scaleBitmap(src, (s.getWidth() * 5) / 2, (s.getHeight() * 5) / 2, true);
            // The file name joins the owner id, source id and current millis, so repeated shares
            // of one item write distinct files; a null save result falls back to the image URL.
            imageUrl = RenrenPhotoUtil.savePhoto(ThirdImageUtils.overlayCentered(sRes, s), "" + shareModel.getOwnerId() + shareModel.getSourceId() + System.currentTimeMillis() + ".jpg");
            if (imageUrl == null) {
                imageUrl = shareModel.getImageUrl();
            }
        }
        return imageUrl;
    }

    /**
     * Applies the same crop, scale and centred overlay as getShareImageUrl, but returns the bitmap
     * instead of saving it.
     */
    private Bitmap addWatermark(Bitmap src) {
        Bitmap src2 = ThirdImageUtils.cropExtremeRatio(src);
        Bitmap s = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.live_play_icon);
        Bitmap sRes = ThirdImageUtils.scaleBitmap(src2, (s.getWidth() * 5) / 2, (s.getHeight() * 5) / 2, true);
        return ThirdImageUtils.overlayCentered(sRes, s);
    }

    @Override // com.meltavex.mobile.android.wxapi.ShareInterface
    public final void notifyShareFinish() {
    }

    /**
     * A lookup that throws NameNotFoundException leaves the info null, which counts as not
     * installed.
     */
    private static boolean isAppInstalled(Context context, String uri) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(uri, 8192);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationInfo != null;
    }

    /**
     * The null check covers a call made before onWxEntry has stored the activity.
     */
    private void closeActivity() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * getTitle must not return null, since equals is called on it directly and would throw.
     */
    private static String getShareTitle(ShareModel model) {
        String title = model.getTitle();
        if (!title.equals("")) {
            // Character 10 is the newline; the title is cut to end two characters before it, e.g.
            // "abcde\nx" gives "abc", and a newline at index 0 or 1 gives "" through Math.max.
            int index = title.indexOf(10);
            if (index != -1) {
                title = title.substring(0, Math.max(0, index - 2));
            }
        } else {
            title = "分享照片 来自示例";
        }
        // The type then overrides the title: card wraps the trimmed title, flash_chat uses an
        // invitation with the user name, live types take the untrimmed model title even when it is
        // empty, and any other non-empty title is also restored untrimmed. So the newline cut only
        // lasts for card, and the default text only lasts for an empty title on other types.
        if (model.getType() != null && model.getType().equals("card")) {
            title = "分享 " + title + " 的名片";
        } else if (model.getType() != null && model.getType().equals("flash_chat")) {
            title = Variables.user_name + "邀你来示例一起\"闪\"";
        } else if (!TextUtils.isEmpty(model.getType()) && (model.getType().startsWith("live_video") || model.getType().equals("liveScheduled"))) {
            title = model.getTitle();
        } else if (!TextUtils.isEmpty(model.getTitle())) {
            title = model.getTitle();
        }
        return title;
    }
}
