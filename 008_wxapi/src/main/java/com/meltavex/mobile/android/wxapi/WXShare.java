/*
 * Builds WeChat share requests and sends them through the SDK's IWXAPI. onWxEntry must run first:
 * it keeps the entry activity, creates the wxApi instance that every send uses, and sets the
 * readiness flags that shareToWxSession and shareToWxTimeline check. Both entry points choose by
 * model type between an image message watermarked with badges and an author label, and a web-page
 * message whose URL gets a from tag and a short psig digest; titles, descriptions and thumbnails
 * come from type-keyed helpers. A timeline photo share with no title or label first fetches photo
 * info and tags, and the response classes finish it later through sendMessage.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShare implements ShareInterface {
    private static final String TAG = "WXShare";
    private static String cachedTitle;
    private static String cachedTag;
    private static int wxSdkVersion = 553779201;
    /**
     * Value of the from query parameter on chat share URLs; timelineFromTag below is the timeline
     * counterpart.
     */
    private static String sessionFromTag = "weixin";
    private static String timelineFromTag = "pengyouquan";
    private static String shareFormat = "\u5feb\u6765\u770b\u8d85\u9ad8\u4eba\u6c14%s";
    /**
     * Set in onWxEntry and used by every send, so onWxEntry must run before any share or text
     * method.
     */
    private IWXAPI wxApi;
    /**
     * Both flags start false and are set only in onWxEntry. isWxReady needs both, and
     * wxApiSupported also requires the API-level threshold checked there.
     */
    private boolean wxInstalled;
    private boolean wxApiSupported;
    private ShareModel shareModel;
    /**
     * Read directly by PhotoInfoResponse to post work to the UI thread; also the context for
     * resources and the author label.
     */
    WXEntryActivity activity;
    private WXEntryFragment fragment;
    /**
     * Uses a throwaway API instance registered with the app id. It returns true only if the app is
     * installed and supports the API, which is the same test onWxEntry stores in wxInstalled.
     */
    private static boolean isWxAvailable(Activity activity)
    {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(ThirdConstant.wxAppId);
        return wxApi.isWXAppInstalled()&&wxApi.isWXAppSupportAPI()?true:false ;
    }

    /**
     * An empty title or the standard short-video publish text gives a fixed fallback. Otherwise
     * the title, cut to 19 characters plus "…" when longer, goes between a fixed prefix and a
     * closing bracket; e.g. a 25-character title keeps its first 19.
     */
    private static String formatShortVideoTitle(String currentTitle, int maxTitleLength) {
        String title="";
        if (TextUtils.isEmpty(currentTitle)||(!TextUtils.isEmpty(currentTitle)&&(currentTitle.equals("发布了短视频")))) {
            title =  "快来看超高人气短视频~";
        } else {
            String videoTitle;
            if (currentTitle.length() > 19) {
                videoTitle = currentTitle.substring(0, 19);
                videoTitle = String.format("%s", videoTitle + "…");//“…” 符号表示文字折叠

            } else {
                videoTitle = String.format("%s", currentTitle);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("超高人气短视频《");
            sb.append(videoTitle);
            sb.append("》");
            title = sb.toString();
        }
        return title;
    }

    /**
     * An empty title gives "~". Otherwise a title over 10 characters keeps 10 plus "…", and the
     * result is wrapped in 《》; e.g. "abcdefghijkl" becomes "《abcdefghij…》". This is used for the
     * photo title suffix.
     */
    private static String formatAlbumTitle(String currentTitle, int maxTitleLength) {
        String title="";
        if (TextUtils.isEmpty(currentTitle)) {
            title =  "~";
        } else {
            String albumTitle;
            if (currentTitle.length() > 10) {
                albumTitle = currentTitle.substring(0, 10);
                albumTitle = String.format("%s", albumTitle + "…");//“…” 符号表示文字折叠

            } else {
                albumTitle = String.format("%s", currentTitle);
            }
            title = String.format("《%s》",albumTitle);
        }
        return title;
    }
    /**
     * Same cut as formatAlbumTitle but without brackets: an empty title gives "~", and a title
     * over maxLength keeps maxLength characters plus "…". Callers pass 19 for titles and 10 for
     * descriptions; e.g. a 12-character album name in a description becomes 10 characters and "…".
     */
    private static String truncateTitle(String originalTitle, int maxLength) {
        return TextUtils.isEmpty(originalTitle) ? "~"
                : originalTitle.length() > maxLength ? String.format(
                "%s", originalTitle.substring(0, maxLength) + "…")
                : String.format("%s", originalTitle);
    }
    /**
     * Returns a new ARGB_8888 bitmap of the same size as sourceBitmap, with the author label and
     * two drawable badges, each scaled to half size, stacked at the bottom-left. When the label
     * bitmap is null it returns sourceBitmap itself. The label is rendered with activity rather
     * than context, so onWxEntry must have run.
     */
    private Bitmap drawShareWatermark(Context context, Bitmap sourceBitmap, String authorName) {
        Bitmap destBitmap = null;
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmapByUser = renderAuthorBitmap(activity, authorName); // "水印上的用户名"
        Bitmap attach_photo = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.attach_photo, options);
        Bitmap jingpin = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.jingpin, options);
        if (null != bitmapByUser) {

            // These are half-size copies, and the (int) cast truncates, so a 41-pixel-wide label
            // becomes 20 pixels.
            Bitmap attScaleBmp = Bitmap.createScaledBitmap(bitmapByUser,
                    (int) (bitmapByUser.getWidth()*0.5),
                    (int) (bitmapByUser.getHeight()*0.5), true);
            Bitmap addScaleBmp = Bitmap.createScaledBitmap(attach_photo,
                    (int) (attach_photo.getWidth()*0.5),
                    (int) (attach_photo.getHeight()*0.5), true);
            Bitmap jinpScaBmp = Bitmap.createScaledBitmap(jingpin,
                    (int) (jingpin.getWidth()*0.5),
                    (int) (jingpin.getHeight()*0.5), true);
            //创建水印后的新图片
            destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(destBitmap); // 保存为透明背景

            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            // The label's bottom sits dpToPx(5) above the bottom edge, and the badges end
            // dpToPx(1) above the label's top. E.g. height 1000, label 20, badge 30 and dpToPx(n)
            // = n give label y 975 and badge y 944; the second badge starts dpToPx(3) to the right
            // of the first.
            canvas.drawBitmap(attScaleBmp, DisplayUtil.dpToPx(2), destBitmap.getHeight() - attScaleBmp.getHeight() - DisplayUtil.dpToPx(5), null);
            canvas.drawBitmap(jinpScaBmp, DisplayUtil.dpToPx(2), destBitmap.getHeight() - DisplayUtil.dpToPx(6) - jinpScaBmp.getHeight() - attScaleBmp.getHeight(), null);
            canvas.drawBitmap(addScaleBmp, DisplayUtil.dpToPx(5) + jinpScaBmp.getWidth(), destBitmap.getHeight() - DisplayUtil.dpToPx(6) - jinpScaBmp.getHeight() - attScaleBmp.getHeight(), null);
            // The half-size copies are recycled once drawn; nothing refers to them afterwards.
            attScaleBmp.recycle();
            addScaleBmp.recycle();
            jinpScaBmp.recycle();
        }
        return null == destBitmap ? sourceBitmap : destBitmap;
    }

    /**
     * Starts the network fetch that completes a photo share later: PhotoInfoResponse posts the
     * send to the UI thread once photo info returns. Tags are fetched in the same batch only when
     * no tag cache exists for the "ownerId&sourceId" key; with a cache, only photo info is
     * requested. shareToWxTimeline repeats this logic inline.
     */
    private void loadTagsAndShare(ShareModel model, WXMediaMessage wxMsg) {
        long userid = model.getOwnerId();
        long sourceId = model.getSourceId();
        GetTagListHelper.TagLoadCompleteListener tagListener = new TagLoadCallback(this ,model);
        TagInfoResponse tagRequestCallback = new TagInfoResponse(this, userid, sourceId, tagListener);
        PhotoInfoResponse photoCallback = new PhotoInfoResponse(this, model, wxMsg);
        // Despite its name, the flag is true when readCache returns null, i.e. when the tags have
        // not been cached yet.
        boolean cacheFileTagFileIsExists = (JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.PHOTO_TAG, String.valueOf(userid) + "&" + sourceId) == null);
        if (cacheFileTagFileIsExists) {
            INetRequest tag = ServiceProvider.getPhotoTags(userid, sourceId,tagRequestCallback, true);
            INetRequest photo = ServiceProvider.getPhotoInfo(userid, sourceId, photoCallback,true);
            ServiceProvider.batchRun(new INetRequest[] { tag,photo});
        } else {
            ServiceProvider.getPhotoInfo(userid, sourceId, photoCallback,false);
        }
    }

    /**
     * Final step of a timeline web-page share. It runs either directly or from the UI-thread tasks
     * after photo info returns, so getShareTitle sees any label written into the thumb-URL field
     * in the meantime. The thumbnail is rebuilt from the model bitmap, overwriting any thumbData
     * already on the message.
     */
    void sendMessage(WXMediaMessage message,ShareModel model){
        message.title = getShareTitle(model);

        message.thumbData = buildThumbData(model.getType(),model.getBitmap(),false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // A failed checkArgs does not stop the send: checkRequestArgs only logs which limit was
        // broken, and sendReq still runs.
        if(!req.checkArgs()){
            checkRequestArgs(req);
        }
        wxApi.sendReq(req);
    }

    /**
     * Logs every failing check: no message, thumb over 32768 bytes, title over 512 characters,
     * description over 1024, no media object, tag name over 64, and action or extension over 2048.
     * It changes nothing on the request.
     */
    private static void checkRequestArgs(SendMessageToWX.Req req) {
        if (req.message == null) {
            Methods.logInfo(TAG,"sendToWx req.message 为空");
        } else {
            Methods.logInfo(TAG,"sendToWx req.message 不为空  req.message.getType() = " + req.message.getType());
            if (req.message.thumbData != null && req.message.thumbData.length > 32768)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, thumbData is invalid thumbData.length = " + req.message.thumbData.length);
            if (req.message.title != null && req.message.title.length() > 512)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, title is invalid");
            if (req.message.description != null && req.message.description.length() > 1024)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, description is invalid");
            if (req.message.mediaObject == null)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaObject is null");
            if (req.message.mediaTagName != null && req.message.mediaTagName.length() > 64)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaTagName is too long");
            if(req.message.messageAction != null && req.message.messageAction.length() > 2048)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageAction is too long");
            if(req.message.messageExt != null && req.message.messageExt.length() > 2048)
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageExt is too long");
        }
    }

    /**
     * Produces the thumbnail bytes for a share. Types starting with stv, live_video or
     * shortvedioh5? get a play icon centered on a frame scaled to 5/2 of the icon's size; e.g. a
     * 40×40 icon gives a 100×100 frame. The result is cropped by cropExtremeRatio and passed to
     * compressToKb with 30.0. A null result falls back to a bundled drawable chosen by type.
     */
    private byte[] buildThumbData(String type, Bitmap src, boolean isPhoto) {
        Bitmap thumbBmp = src;
        if(!TextUtils.isEmpty(type) && ((type.startsWith("stv")||type.startsWith("live_video")||type.startsWith("shortvedioh5?")))){

            /**截取转换后的距离中间的图片*/
            Bitmap in=ThirdImageUtils.cropExtremeRatio(thumbBmp);
            Bitmap overlay= BitmapFactory.decodeResource(activity.getResources(),R.drawable.icon_playing);
            thumbBmp= ThirdImageUtils.overlayCentered(ThirdImageUtils.scaleBitmap(in, overlay.getWidth() * 5 / 2, overlay.getHeight() * 5 / 2, true),overlay);
        }
        byte[] thumbBytes = ThirdImageUtils.compressToKb(ThirdImageUtils.cropExtremeRatio(thumbBmp), 30.0F);
        if (thumbBytes == null) {
            // Fallback order: flash_chat_add has its own image, then photos get the default
            // picture, and everything else gets the default album image.
            if("flash_chat_add".equals(type)){
                thumbBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.flash_chat_share_resource);
               thumbBytes = ImageUtil.bitmapToBytes(thumbBmp);
            } else if(isPhoto){
                thumbBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_picture);
                thumbBytes = ImageUtil.bitmapToBytes(thumbBmp);
            } else {
                thumbBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_album);
                thumbBytes = ImageUtil.bitmapToBytes(thumbBmp);
            }
        }
        return thumbBytes;
    }

    /**
     * A null or empty name gives a fixed fallback. Otherwise the name, cut to 19 characters plus
     * "…" when longer, goes between a fixed prefix and suffix; e.g. a 20-character name keeps 19.
     */
    private static String formatCardTitle(String currentTitle, int maxTitleLength) {
        String cardTitle = "快来看超高人气的名片~";
        if (null != currentTitle&& !currentTitle.equals("")) {
            StringBuilder sb = new StringBuilder();
            sb.append("分享 ");
            String actorName;
            if (currentTitle.length() > 19) {
                actorName = currentTitle.substring(0, 19);
                actorName = String.format("%s", actorName + "…");//“…” 符号表示文字折叠
            } else {
                actorName = String.format("%s", currentTitle);
            }
            sb.append(actorName);
            sb.append(" 的名片");
            cardTitle = sb.toString();
        }
        return cardTitle;
    }

    /**
     * Renders "By  " plus the author, or Variables.user_name when author is null, as white
     * single-line text of size 10. The TextView is measured without limits and laid out at its
     * measured size, and its drawing cache is returned. The single-image path treats a null result
     * as no watermark.
     */
    private static Bitmap renderAuthorBitmap(Context context, String author) {
        String authorText = "By  " + (author == null ? Variables.user_name : author);
        TextView authorView = new TextView(context);
        authorView.setTextColor(context.getResources().getColor(R.color.white));
        authorView.setTextSize(10);
        authorView.setMaxLines(1);
        authorView.setText(authorText);
        authorView.buildDrawingCache();
        authorView.setDrawingCacheEnabled(true);
        authorView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        authorView.layout(0, 0, authorView.getMeasuredWidth(),
                authorView.getMeasuredHeight());
        return authorView.getDrawingCache();
    }

    /**
     * Full-size variant of the watermark. The bitmap is drawn on white, and the author label goes
     * dpToPx(10) from the left with its bottom dpToPx(12) above the edge. The badges end dpToPx(1)
     * above the label, with the second badge dpToPx(5) to the right of the first. Each input
     * bitmap, including resizedShareBitmap, is recycled after it is drawn, so callers must not use
     * it afterwards.
     */
    private Bitmap addWatermark(Context mContext, Bitmap resizedShareBitmap, String name) {
        Bitmap jingpin = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.jingpin);
        Bitmap attach_photo = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.attach_photo);
        Bitmap noScaleDestBmp = Bitmap.createBitmap(resizedShareBitmap.getWidth(),
                resizedShareBitmap.getHeight(), BitMapUtil.DEFAULT_CONFIG);
        Bitmap bitmapByUser = renderAuthorBitmap(activity, name); // "水印上的用户名"

        Canvas canvas = new Canvas(noScaleDestBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(resizedShareBitmap, 0, 0, null);
        BitMapUtil.recycleBitmap(resizedShareBitmap);
        canvas.drawBitmap(bitmapByUser, DisplayUtil.dpToPx(10), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(12) - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(bitmapByUser);
        canvas.drawBitmap(jingpin, DisplayUtil.dpToPx(10), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(13) - jingpin.getHeight() - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(jingpin);
        canvas.drawBitmap(attach_photo, DisplayUtil.dpToPx(15) + jingpin.getWidth(), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(13) - jingpin.getHeight() - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(attach_photo);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return noScaleDestBmp;
    }
    /**
     * Both flags come from onWxEntry, so this returns false until onWxEntry has run.
     */
    private  boolean isWxReady(){
        return wxInstalled && wxApiSupported;
    }
    /**
     * Encodes as PNG, which is lossless, so the quality value 30 does not shrink the output. The
     * bitmap is recycled afterwards, so callers must not reuse it. A failure to close the stream
     * is only printed.
     */
    private static byte[] compressThumb(Bitmap thumbBmp, boolean isPhoto) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 30, out);
        thumbBmp.recycle();
        final byte[] thumbBytes = out.toByteArray();
        try {
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return thumbBytes;
    }
    /**
     * The file at filePath is decoded by BitMapUtil.decodeFile with the screen width, then drawn
     * with the same watermark layout as addWatermark. The result is saved with
     * BitMapUtil.saveToFile, and the returned path is what the timeline image object points to.
     * The decoded bitmap, the label and the badges are recycled after drawing.
     */
    private String createWatermarkedImage(Context mContext, String filePath,
                                          String name) {

        int screenWidth = mContext.getResources()
                .getDisplayMetrics().widthPixels;
        Bitmap originalSizeBitmap = BitMapUtil.decodeFile(filePath, screenWidth);
        Bitmap jingpin = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.jingpin);
        Bitmap attach_photo = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.attach_photo);

        Bitmap noScaleDestBmp = Bitmap.createBitmap(originalSizeBitmap.getWidth(),
                originalSizeBitmap.getHeight(), BitMapUtil.DEFAULT_CONFIG);

        Bitmap bitmapByUser = renderAuthorBitmap(activity, name); // "水印上的用户名"

        Canvas canvas = new Canvas(noScaleDestBmp);

        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(originalSizeBitmap, 0, 0, null);

        BitMapUtil.recycleBitmap(originalSizeBitmap);

        canvas.drawBitmap(bitmapByUser, DisplayUtil.dpToPx(10), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(12) - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(bitmapByUser);

        canvas.drawBitmap(jingpin, DisplayUtil.dpToPx(10), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(13) - jingpin.getHeight() - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(jingpin);

        canvas.drawBitmap(attach_photo, DisplayUtil.dpToPx(15) + jingpin.getWidth(), noScaleDestBmp.getHeight()
                - DisplayUtil.dpToPx(13) - jingpin.getHeight() - bitmapByUser.getHeight(), null);
        BitMapUtil.recycleBitmap(attach_photo);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        String imagePath = BitMapUtil.saveToFile(noScaleDestBmp);

        return imagePath;
    }

    /**
     * Picks the title by type. Exact matches for photo, album, blog, topic, chart and mphotos come
     * first, then prefix tests in this order: H5, stv, shortvedioh5?, card, liveScheduled,
     * live_video. The first match wins, so e.g. "stv_x" uses the short-video format. Photo types
     * read any label the network callbacks wrote into the thumb-URL field; other types fall back
     * to the raw title, or "" when it is empty.
     */
    private String getShareTitle(ShareModel model){
        String title="";
        String type =model.getType();
        if ("photo".equals(type)) { // 图片
            title = getPhotoTitleText(model);
        } else if ("album".equals(type)) { // 相册
            title = truncateTitle(model.getTitle(),
                    19);
        } else if ("blog".equals(type)) { // 日志
            title = truncateTitle(model.getTitle(),
                    19);
        } else if ("topic".equals(type)) {//圈子
            title = truncateTitle(model.getTitle(),
                    19);
        } else if ("chart".equals(type)) {
            title = truncateTitle(model.getTitle(),
                    19);
        } else if ("mphotos".equals(type)) {
            title = getPhotoTitleText(model);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            title = truncateTitle(model.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {//短视频
            title = formatShortVideoTitle(model.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("shortvedioh5?")) {//短视频新h5
            title = formatShortVideoTitle(model.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {//名片
            title = formatCardTitle(model.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("liveScheduled")) {//预约分享
            // Title and description are joined by a comma with no length cut; a null part appears
            // as the text "null".
            title =model.getTitle() + ","+model.getDescription();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {//直播
            title =model.getTitle();
        } else {
            if(!TextUtils.isEmpty(model.getTitle())){
                title =model.getTitle();
            }
        }

        return title;

    }

    @Override
    public void onWxEntry(WXEntryFragment fragment) {
        // The fragment must be hosted by a WXEntryActivity; otherwise the cast throws
        // ClassCastException.
        activity = (WXEntryActivity) (Object)fragment.getActivity();

        // This first instance, created without an app id, is used only to read the installed and
        // supported state.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(ThirdConstant.wxAppId);

        wxInstalled = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();

        // The instance kept for sending is bound to the application context and registered with
        // the app id before the entry intent is handed to it.
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(),
                ThirdConstant.wxAppId, false);
        wxApi.registerApp(ThirdConstant.wxAppId);
        // The activity serves as the SDK event handler for the intent that opened it.
        wxApi.handleIntent(activity.getIntent(), activity);
        // wxApiSupported is set only when the reported API level reaches this threshold; nothing
        // here resets it to false.
        if (wxApi.getWXAppSupportAPI() >= 553779201) {
            wxApiSupported = true;
        }

    }

    @Override
    public void shareContent(ShareModel model) {

    }

    /**
     * Passes a later intent to the SDK with the activity as handler; wxApi must already exist from
     * onWxEntry.
     */
    public void handleWxIntent(Intent intent) {
        wxApi.handleIntent(intent, activity);

    }

    /**
     * Sends a SendAuth authorization request with the snsapi_userinfo scope rather than a share;
     * the state value comes back with the SDK's response.
     */
    @Override
    public void notifyShareFinish() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * Shares to a chat. When WeChat is not ready it shows a toast and finishes the activity. A
     * non-gif photo or a live-answer type is sent as a watermarked image; everything else is sent
     * as a web page with a from tag and a psig in its URL. The request scene is left unset, unlike
     * the timeline paths.
     */
    public void shareToWxSession(final ShareModel shareModel) {
        if (!isWxReady()) {
            Methods.showToast("对不起，请先安装微信再分享", false);
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // type is dereferenced directly in this method, so it must be non-null.
        String type = shareModel.getType();
        StringBuffer shareUrl = new StringBuffer();
        String url = "";

        if (TextUtils.isEmpty(shareModel.getShareUrl())) {
            if (type.equals("card") || type.equals("liveScheduled")) {
                shareUrl.append(ThirdConstant.renrenHomeUrl)
                        .append(shareModel.getOwnerId()).append("/card");
                url=shareUrl.toString();
            } else if(type.equals("live_video")){
                shareUrl.append(ThirdConstant.liveRoomUrl).append(shareModel.getOwnerId())
                        .append("/").append(shareModel.getSourceId())
                        .append("?from=").append(sessionFromTag)
                        .append("&from_uid=").append(Variables.user_id);
                url=shareUrl.toString();
            }else if(type.equals("shortvedioh5?")){
                //短视频新的分享链接
                shareUrl.append(ThirdConstant.shareUrlPrefix).append(type).append("ugcId=")
                        .append(shareModel.getSourceId())
                        .append("&userId=")
                        .append(Variables.user_id);
                url=shareUrl.toString();
            } else {
                // Generic form is prefix + type/owner/source?from=...; e.g. blog, owner 5 and
                // source 9 give prefix + "blog/5/9?from=weixin".
                shareUrl.append(ThirdConstant.shareUrlPrefix).append(type)
                        .append("/").append(shareModel.getOwnerId())
                        .append("/").append(shareModel.getSourceId())
                        .append("?from=").append(sessionFromTag);
                url=shareUrl.toString();
            }
        } else {
            // Besides topic and chart, H5redp also gets from joined with &; every other type gets
            // ?.
            if ("topic".equals(type) || "chart".equals(type) ||"H5redp".equals(type)) { // topic或者chart分享接口为&
                url = shareModel.getShareUrl()+ "&from=" + sessionFromTag;
            } else {
                url =shareModel.getShareUrl()+ "?from=" + sessionFromTag;
            }
        }

        // The signature input is owner id, source id and a fixed string joined by &, e.g. "5&9&"
        // followed by that string. Only the first 9 hex characters of the digest are appended to
        // the URL.
        String content = shareModel.getOwnerId() + "&" + shareModel.getSourceId()
                + "&" + "YOUR_PSIG_SALT";
        String psg = DigestUtils.hexDigest(content).substring(0, 9);
        // psig starts the query with "?" only when the URL has none yet.
        url = url + (url.contains("?") ? "&psig=" : "?psig=") + psg;
        // These two types discard the built URL and use the raw share URL, without from or psig.
        if ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) {
            url = shareModel.getShareUrl();
        }


        WXMediaMessage msg = new WXMediaMessage();
        // Both live-answer types replace the model bitmap before the image branch below reads it.
        if( "live_answer_die".equals(type)) {//直播答题失败
            shareModel.setBitmap(LiveAnswerAction.getBitmap());
        }
        if( "live_answer_win".equals(type)) {//直播答题胜利
            shareModel.setBitmap(LiveAnswerAction.getWinBitmap(shareModel.getTitle()));
        }
        // For photo, getImageUrl must be non-null; a gif URL sends the photo as a web page
        // instead.
        if (("photo".equals(type) && !shareModel.getImageUrl().endsWith(".gif"))||"live_answer_die".equals(type)|| "live_answer_win".equals(type)){
            //单图分享
                // 水印后的图片
                boolean isPhoto = true;
                // Same steps as drawShareWatermark: a half-size label and badges stacked at the
                // bottom-left, or the source itself when the label bitmap is null.
                Bitmap sourceBitmap = shareModel.getBitmap(); // 原始图片
                String authorName = shareModel.getActorName();         // "水印上的用户名"
                Bitmap destBitmap = null;
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmapByUser = renderAuthorBitmap(activity, authorName); // "水印上的用户名"
                Bitmap attach_photo = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.attach_photo, options);
                Bitmap jingpin = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.jingpin, options);
                if (null != bitmapByUser) {

                    Bitmap attScaleBmp = Bitmap.createScaledBitmap(bitmapByUser,
                            (int) (bitmapByUser.getWidth() * 0.5),
                            (int) (bitmapByUser.getHeight() * 0.5), true);
                    Bitmap addScaleBmp = Bitmap.createScaledBitmap(attach_photo,
                            (int) (attach_photo.getWidth() * 0.5),
                            (int) (attach_photo.getHeight() * 0.5), true);
                    Bitmap jinpScaBmp = Bitmap.createScaledBitmap(jingpin,
                            (int) (jingpin.getWidth() * 0.5),
                            (int) (jingpin.getHeight() * 0.5), true);
                    //创建水印后的新图片
                    destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(destBitmap); // 保存为透明背景

                    canvas.drawBitmap(sourceBitmap, 0, 0, null);
                    canvas.drawBitmap(attScaleBmp, DisplayUtil.dpToPx(2), destBitmap.getHeight() - attScaleBmp.getHeight() - DisplayUtil.dpToPx(5), null);
                    canvas.drawBitmap(jinpScaBmp, DisplayUtil.dpToPx(2), destBitmap.getHeight() - DisplayUtil.dpToPx(6) - jinpScaBmp.getHeight() - attScaleBmp.getHeight(), null);
                    canvas.drawBitmap(addScaleBmp, DisplayUtil.dpToPx(5) + jinpScaBmp.getWidth(), destBitmap.getHeight() - DisplayUtil.dpToPx(6) - jinpScaBmp.getHeight() - attScaleBmp.getHeight(), null);
                    attScaleBmp.recycle();
                    addScaleBmp.recycle();
                    jinpScaBmp.recycle();
                }
                // thumb feeds both the image object and the thumbnail, and is then recycled; when
                // no watermark was drawn, it is the model's own bitmap.
                Bitmap thumb = null == destBitmap ? sourceBitmap : destBitmap;
                WXImageObject weiboMediaObject = new WXImageObject(thumb);
            // isPhoto is true, so a failed compression falls back to the default picture.
            msg.thumbData = buildThumbData(type,thumb,isPhoto);
               thumb.recycle();
                msg.mediaObject = weiboMediaObject;
        } else {
            //webpage 网页
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // The web-page title comes from getDefaultTitle rather than getShareTitle, and the
            // thumbnail is built from the model bitmap with isPhoto false.
            msg.title = getDefaultTitle(shareModel);
            msg.thumbData = buildThumbData(type,shareModel.getBitmap(),false);
            msg.mediaObject = webpage;
            // Card description: the name, a newline, then the description, cut to 35 characters
            // plus "…"; both empty gives a fixed fallback, the same rule as buildCardDescription.
            // E.g. a 20-character name and a 30-character description make 51 characters, which
            // are cut to 35.
            if (type.equals("card")) {
                String username = shareModel.getTitle();
                String userdesc = shareModel.getDescription();
                String description = "";
                if (TextUtils.isEmpty(username)
                        && TextUtils.isEmpty(userdesc)) {
                    description = "快来看超高人气的名片~";
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(username);
                    sb.append("\n");
                    if (!TextUtils.isEmpty(userdesc)) {
                        sb.append(userdesc);
                    }

                    if (sb.length() > 35) {
                        description = String.format(
                                "%s",
                                sb.substring(0, 35) + "…");
                    } else {
                        description = String.format(
                                "%s", sb);
                    }
                }
                msg.description = description;
            } else if (type.equals("liveScheduled")) {//直播预约分享
                msg.description=shareModel.getDescription();
            } else {
                // Reached only for types other than card and liveScheduled, so the card branch of
                // getShareDescription serves only longer card-prefixed types here.
                msg.description =getShareDescription(shareModel);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        wxApi.sendReq(req);
    }

    /**
     * Chooses the description by type, in the same order as getShareTitle. Photo and mphotos use
     * the title, or a fixed text when it is empty; album and topic use the title cut to 10; blog,
     * chart and H5 use the raw description; video and card types use the title formatters;
     * live_video uses the raw title. Any other non-empty type uses a non-empty description,
     * otherwise "" remains.
     */
    private String getShareDescription(ShareModel shareModel) {
        String description="";
        String type = shareModel.getType();
        if ("photo".equals(type)) { // 图片

            // getTitle must be non-null here because equals is called on it; the same holds for
            // mphotos.
            description =shareModel.getTitle().equals("")?"时间，就该浪费在这样的照片上":shareModel.getTitle();
        } else if ("album".equals(type)) { // 相册
            description =  truncateTitle(shareModel.getTitle(),
                    10);
        } else if ("blog".equals(type)) { // 日志
            description = shareModel.getDescription();
        } else if ("topic".equals(type)) {// 圈子
            description =   truncateTitle(shareModel.getTitle(),
                    10);
        } else if ("chart".equals(type)) {
            description = shareModel.getDescription();
        } else if ("mphotos".equals(type)) {
            description = shareModel.getTitle().equals("")
                    ? "超高人气组":shareModel.getTitle();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            description =shareModel.getDescription();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {//短视频
            description = formatShortVideoTitle(shareModel.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("shortvedioh5?")) {//短视频新h5
            description = formatShortVideoTitle(shareModel.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {//名片
            description = formatCardTitle(shareModel.getTitle(),
                    19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {//直播
            description = shareModel.getTitle();
        } else if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(shareModel.getDescription())) {
            description = shareModel.getDescription();
        }
        return description;
    }
    /** 照片类分享的标题：固定文案，后面接标题或标签文字 */
    private static String getPhotoTitleText(ShareModel model) {
        String result ="时间，就该浪费在这样的照片上";
        // The title wins over the label; e.g. an empty title and label "a b" give the fixed text
        // followed by "《a b》", and both empty give the fixed text alone.
        if (model.getTitle() != null && !"".equals(model.getTitle())) {
            result =result +formatAlbumTitle(model.getTitle(), 10);
        } else if (model.getThumbUrl() != null && !"".equals(model.getThumbUrl())) {
            result =result +formatAlbumTitle(model.getThumbUrl(), 10);
        }
        return result;
    }
    /**
     * Gives fixed web-page titles for photo, album, topic, mphotos, card and live_video. Blog,
     * chart, H5, liveScheduled and any other non-empty type use the raw title, and a null or empty
     * type keeps the initial text. liveScheduled is matched exactly here, unlike the startsWith
     * tests elsewhere.
     */
    private static String getDefaultTitle(ShareModel model){
        String result = "人人";
        String type =model.getType();
        if ("photo".equals(type)) { // 图片

            result = "超高人气图片";
        } else if ("album".equals(type)) { // 相册
            result =  "时间，就该浪费在这样的照片上";
        } else if ("blog".equals(type)) { // 日志
            result = model.getTitle();
        } else if ("topic".equals(type)) {// 圈子
            result =   "时间，就该浪费在这样的照片上";
        } else if ("chart".equals(type)) {
            result = model.getTitle();
        } else if ("mphotos".equals(type)) {
            result ="我分享了超高人气组图，快来看";
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            result =model.getTitle();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {//名片
            result = "名片分享";
        } else if (!TextUtils.isEmpty(type) && type.equals("liveScheduled")) {//直播预约分享
            result =model.getTitle();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {//直播
            result = "明星大咖网红校花，都在人人直播";
        } else if (!TextUtils.isEmpty(type)) {
            result = model.getTitle();
        }
        return result;
    }
    private  static String getModelTitle(ShareModel model){
        return model.getTitle();
    }
    /**
     * Builds the same text as the card description inline in shareToWxSession: title, newline,
     * optional description, cut to 35 characters plus "…". E.g. title "ab" with an empty
     * description gives "ab\n"; both empty gives a fixed fallback.
     */
    private static String buildCardDescription(String title, String desc, int maxTitleLength) {
        String description = "";
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            description = "快来看超高人气的名片~";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(title);
            sb.append("\n");
            if (!TextUtils.isEmpty(desc)) {
                sb.append(desc);
            }

            if (sb.length() > 35) {
                description = String.format(
                        "%s",
                        sb.substring(0, 35) + "…");
            } else {
                description = String.format(
                        "%s", sb);
            }
        }
        return description;
    }
    /**
     * Shares to the timeline. When WeChat is not ready it shows a toast and finishes the activity.
     * A non-empty extra text, used as an image file path, or a live-answer type sends an image
     * saved to a file; other types send a web page. A photo or mphotos share with neither title
     * nor label is deferred until photo info returns.
     */
    public void shareToWxTimeline(ShareModel shareModel) {
        if (!isWxReady()) {
            Methods.showToast("对不起,请先安装微信再分享", false);
            if (activity != null) {
                activity.finish();
            }
            return ;
        }

        String type =shareModel.getType();

        if( "live_answer_die".equals(type)) {//直播答题失败
            shareModel.setBitmap(LiveAnswerAction.getBitmap());
        }
        if( "live_answer_win".equals(type)) {//直播答题胜利
            shareModel.setBitmap(LiveAnswerAction.getWinBitmap(shareModel.getTitle()));
        }




        // getExtraText must be non-null, since equals is called on it.
        if (!shareModel.getExtraText().equals("")||"live_answer_die".equals(type)|| "live_answer_win".equals(type)) {//单图分享
            //通过bitmap重新加工图片


            StringBuffer weixinFriendShare = new StringBuffer();
            Bitmap shareBitmap = shareModel.getBitmap();
            // The thumbnail is the model bitmap scaled to exactly 50×50, ignoring aspect ratio;
            // compressThumb encodes it as PNG and recycles it.
            Bitmap resizedShareBitmap = Bitmap.createScaledBitmap(shareBitmap, 50, 50, true);

            WXImageObject imageObject = new WXImageObject();
            String filePath="";
            if(!"live_answer_die".equals(type)&&!"live_answer_win".equals(type)){
                // The full image is decoded again from the extra-text path and saved with the
                // watermark, so the image object refers to a file path rather than bytes.
                filePath = createWatermarkedImage(activity, shareModel.getExtraText(), shareModel.getActorName());
            }else {//直播答题
                // Live-answer images are cropped and saved without a watermark.
                shareBitmap=ThirdImageUtils.cropExtremeRatio(shareBitmap);
                filePath=BitMapUtil.saveToFile(shareBitmap);
            }
            WXMediaMessage msg = new WXMediaMessage();
            imageObject.setImagePath(filePath);
            msg.mediaObject = imageObject;

            msg.thumbData = compressThumb(resizedShareBitmap, true);
            msg.title = getShareTitle(shareModel);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // As in sendMessage, a failed checkArgs is only logged and the send goes ahead.
            if(!req.checkArgs()){
                checkRequestArgs(req);
            }
            wxApi.sendReq(req);
        } else {        //非单图
            //webpage对象
            WXWebpageObject webpage = new WXWebpageObject();
            // 取到网页微信分享链接
            StringBuffer weixinTimeLineShare = new StringBuffer();
            if(TextUtils.isEmpty(shareModel.getShareUrl())){
                // Unlike the chat path, the card URL gets ?from= here, so psig later joins with &;
                // owner 5 gives ThirdConstant.renrenHomeUrl + "5/card?from=pengyouquan&psig="
                // followed by the 9 characters.
                if("card".equals(type) || type.equals("liveScheduled")) {
                    weixinTimeLineShare.append(ThirdConstant.renrenHomeUrl)
                            .append(shareModel.getOwnerId()).append("/card").append("?from=")
                            .append(timelineFromTag);
                    webpage.webpageUrl = weixinTimeLineShare.toString();
                }else if(type.equals("live_video")) {
                    weixinTimeLineShare.append(ThirdConstant.liveRoomUrl)
                            .append(shareModel.getOwnerId()).append("/")
                            .append(shareModel.getSourceId())
                            .append("?from=").append(timelineFromTag)
                            .append("&from_uid=").append(Variables.user_id);
                    webpage.webpageUrl = weixinTimeLineShare.toString();
                } else if(type.equals("shortvedioh5?")){//短视频新的分享链接
                    weixinTimeLineShare.append(ThirdConstant.shareUrlPrefix).append(type).append("ugcId=")
                            .append(shareModel.getSourceId())
                            .append("&userId=")
                            .append(Variables.user_id);
                    webpage.webpageUrl = weixinTimeLineShare.toString();
                }else {
                    weixinTimeLineShare.append(ThirdConstant.shareUrlPrefix)
                            .append(type).append("/")
                            .append(shareModel.getOwnerId())
                            .append("/").append(shareModel.getSourceId())
                            .append("?from=").append(timelineFromTag);
                    webpage.webpageUrl = weixinTimeLineShare.toString();

                }

            }else {
                if("topic".equals(type) || "chart".equals(type) ||"H5redp".equals(type)) {
                    webpage.webpageUrl = shareModel.getShareUrl() +"&from=" + timelineFromTag;
                } else {
                    // With a share URL, live_video joins from with & and adds from_uid, while the
                    // chat path uses ? and adds no from_uid.
                    if(type.equals("live_video")){
                        webpage.webpageUrl = shareModel.getShareUrl() + "&from=" + timelineFromTag
                                + "&from_uid=" + Variables.user_id;
                    }else {
                        webpage.webpageUrl = shareModel.getShareUrl() + "?from=" + timelineFromTag;
                    }
                }
            }
            // Same psig and short-video override as in shareToWxSession.
            String content = shareModel.getOwnerId() + "&" + shareModel.getSourceId()
                    + "&" + "YOUR_PSIG_SALT";
            String psg = DigestUtils.hexDigest(content).substring(0, 9);
            webpage.webpageUrl = webpage.webpageUrl + (webpage.webpageUrl.contains("?") ? "&psig=" : "?psig=") + psg;
            if ("short_video_share".equals(shareModel.getType()) || "short_video_tag".equals(shareModel.getType())) {
                webpage.webpageUrl = shareModel.getShareUrl();
            }

            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A photo or mphotos share with neither label nor title fetches them first, using the
            // same logic as loadTagsAndShare, with msg already holding the web page.
            if ("photo".equals(type) || "mphotos".equals(type)) {
                if ((shareModel.getThumbUrl() == null || ("".equals(shareModel.getThumbUrl())))
                        && (shareModel.getTitle() == null || ("").equals(shareModel.getTitle()))) {
                    long userid = shareModel.getOwnerId();
                    long photoId = shareModel.getSourceId();
                    GetTagListHelper.TagLoadCompleteListener tagListener = new TagLoadCallback(this,shareModel);
                    TagInfoResponse callback = new TagInfoResponse(this, userid, photoId, tagListener);
                    PhotoInfoResponse photoCallback = new PhotoInfoResponse(this, shareModel, msg);
                    // True when no tag cache exists, despite the name.
                    boolean cacheFileTagFileIsExists = (JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.PHOTO_TAG,
                            String.valueOf(userid) + "&" + photoId) == null);
                    if (cacheFileTagFileIsExists) {
                        INetRequest tag = ServiceProvider.getPhotoTags(userid, photoId, callback,true);
                        INetRequest photo = ServiceProvider.getPhotoInfo(userid, photoId, photoCallback,true);
                        ServiceProvider.batchRun(new INetRequest[] { tag, photo });
                    } else {
                        ServiceProvider.getPhotoInfo(userid, photoId, photoCallback,false);
                    }
                    // No send happens here. PhotoInfoResponse posts sendMessage to the UI thread
                    // on either a success or an error reply, and a null reply sends nothing.
                    return;
                }
            }
            // sendMessage sets the title, the thumbnail and the timeline scene before sending.
            sendMessage(msg,shareModel);

        }


    }



    /**
     * Sends the model description as plain text to the timeline. Unlike the share methods it skips
     * the readiness check, so wxApi must already exist.
     */
    public void shareTextToTimeline(ShareModel shareModel) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareModel.getDescription();

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = shareModel.getDescription();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);

    }

    /**
     * Chat counterpart of shareTextToTimeline: the same text object and description, sent with the
     * WXSceneSession scene.
     */
    public void shareTextToSession(ShareModel shareModel) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareModel.getDescription();
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = shareModel.getDescription();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }
}
