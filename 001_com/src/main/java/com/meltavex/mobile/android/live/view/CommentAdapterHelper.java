/*
 * Builds the styled, colored text of one live-room comment inside a TextView. A caller first
 * passes a comment and its TextView to updateData, which clears the view, creates a fresh
 * RichTextHelper.Builder and picks the name and comment colors from commentType. Then combine
 * renders three segments in order. The prefix and the name pieces (level badge, tag and honor
 * icons, name, platform icons) are queued on the builder and shown by build().show() in
 * getSecondSpannableString. The body is then appended to the TextView, or replaces its text, in
 * getThirdSpannableString. Level icons are decoded once per helper and drawn into per-level badge
 * bitmaps kept in a cache.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.car.utils.LiveCarUtil;
import com.meltavex.mobile.android.live.comment.AsyncLoadLevelIconForCommentTask;
import com.meltavex.mobile.android.live.comment.BitmapModel;
import com.meltavex.mobile.android.live.comment.LevelBitmapCache;
import com.meltavex.mobile.android.live.comment.LevelPaint;
import com.meltavex.mobile.android.live.comment.ReplacedVerticalImageSpan;
import com.meltavex.mobile.android.live.comment.richText.RichTextHelper;
import com.meltavex.mobile.android.live.comment.richText.impl.BaseImageSpanLoaderForRenren;
import com.meltavex.mobile.android.live.downLoad.RenrenImageGetter;
import com.meltavex.mobile.android.live.giftShow.ChristmasItem;
import com.meltavex.mobile.android.live.giftShow.LiveCommentNoticeData;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.livetv.TVLiveActivity;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapterHelper {
    private static final String TAG = CommentAdapterHelper.class.getSimpleName();
    /**
     * Replaced on every updateData; collects the prefix and name-segment pieces until
     * build().show() renders them into mTextView.
     */
    RichTextHelper.Builder builder;
    /**
     * Twelve slots, filled by initResources with the icons for levels 1 to 12; getBitmapFromLocal
     * clamps every lookup into this range.
     */
    Bitmap[] levelIconBitmaps = new Bitmap[12];
    /**
     * Default decode options shared by every decodeResource call in initResources.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    LevelPaint paint;
    /**
     * Holds badge bitmaps already drawn with a level, keyed by imageLevel and level, plus raw
     * icons looked up by imageLevel, so repeated comments reuse them.
     */
    LevelBitmapCache levelBitmapCache = new LevelBitmapCache();
    /**
     * The three segments hold the pieces built for the current comment; updateData resets all of
     * them to null, and a segment stays null when its type has no such piece.
     */
    public SpannableString secondSS;
    public SpannableString firstSS;
    public SpannableString thirdSS;
    /**
     * Created lazily on the first repeat-champion comment and then reused for every later one on
     * this helper.
     */
    private ImageSpan guzhang;
    private VerticalImageSpan imageSpanHongbao;
    private VerticalImageSpan guardianSpan;
    private LiveCommentData mLiveCommentData;
    private TextView mTextView;
    private Context mContext;
    private ImageView mImageView;
    private BaseLiveRoomFragment mBaseLiveRoomFragment;
    /**
     * Size handed to TextView.setTextSize, so it is in sp; changeFontSize alters it for comments
     * rendered afterwards.
     */
    private int commentAndNameSize=14;
    /**
     * Set only by the three-argument updateData after the reset; when true, setTextViewBackground
     * leaves the view's background as it is. The two-argument overload does not reset it, so it
     * keeps its last value.
     */
    private boolean isFromDanmu;

    /**
     * Alpha 89 of 255, about 35 percent opacity, over a near-black color; used for the one-pixel
     * text shadow.
     */
    public final int shadowLayerColor = Color.argb(89, 6, 0, 1);

    /**
     * Starts fully transparent; initColor overwrites it for every comment before any segment is
     * drawn.
     */
    public int nameColor = 0x00000000;
    public int commentColor = Color.rgb(0xff, 0xff, 0xff);

    /**
     * Without a fragment, mBaseLiveRoomFragment stays null, so setDayFirst skips the room-owner
     * check and relies on isFlagged alone.
     */
    public CommentAdapterHelper(Context context) {
        mContext = context;
        initResources();
    }
    
    public CommentAdapterHelper(Context context, BaseLiveRoomFragment fragment){
        mContext = context;
        mBaseLiveRoomFragment = fragment;
        initResources();
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex digits.
     * Each byte is masked with 0xFF so negative values print as 00 to ff, and one-digit results
     * get a leading zero, e.g. byte 0x0A gives "0a", not "a". Returns null only if MD5 is
     * unavailable.
     */
    public static String encode(String param){
        try {
            MessageDigest crypt = MessageDigest.getInstance("MD5");
            byte[] messageDigest = crypt.digest(param.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                String hex = Integer.toHexString(b & 0xFF);
                if(hex.length() == 1){
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }   

    /**
     * Clamps imageLevel into 1..12 in place on the model and returns the icon at index imageLevel
     * - 1; e.g. 0 becomes 1 (index 0) and 15 becomes 12 (index 11). Because the model itself is
     * changed, later readers of imageLevel see the clamped value.
     */
    private Bitmap getBitmapFromLocal(ConsumeLevelModel consumeLevelModel) {

        if(consumeLevelModel.imageLevel < 1)
        {
            consumeLevelModel.imageLevel = 1;
        }
        if(consumeLevelModel.imageLevel > levelIconBitmaps.length)
        {
            consumeLevelModel.imageLevel = levelIconBitmaps.length;
        }
        return levelIconBitmaps[consumeLevelModel.imageLevel - 1];
    }

    private Bitmap getLevelBitmapWrapperForLocal(ConsumeLevelModel consumeLevelModel) {
        // The third key part is 1 when the level has a remote image URL and 0 when it uses a local
        // icon.
        BitmapModel model = levelBitmapCache.getModel(consumeLevelModel.imageLevel, consumeLevelModel.level ,!TextUtils.isEmpty(consumeLevelModel.imgUrl) ? 1 : 0);
        // A missing entry or one whose bitmap has been recycled is rebuilt by drawing the level
        // onto the local icon, then stored for later comments.
        if(model == null || model.getBitmap() == null || model.getBitmap().isRecycled()) {
            model = new BitmapModel(paint.drawLevelBitmap(consumeLevelModel, getLevelIconBitmap(consumeLevelModel), paint), !TextUtils.isEmpty(consumeLevelModel.imgUrl) ? 1 : 0);
            levelBitmapCache.putModel(consumeLevelModel.imageLevel, consumeLevelModel.level, model);
        }
        return model.getBitmap();
    }

    /**
     * Fills a rectangle with the given color and rounds its corners by 14 dp converted to pixels;
     * used for notice backgrounds.
     */
    public static GradientDrawable getRoundRadiusBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        int radius = Methods.dpToPx(14);
        background.setColor(color);
        background.setCornerRadius(radius);
        return background;
    }
    /**
     * Only comments not shown as danmu get a background. Notices (type 13) use noticeText as the
     * fill color, e.g. "#80FF0000"; Color.parseColor throws on a malformed value. Every other
     * type, or an empty noticeText, clears the background.
     */
    private void setTextViewBackground() {
    	if(!isFromDanmu){
	    	//公告设置背景
	        if (mLiveCommentData.commentType == 13) {
	            if(!TextUtils.isEmpty(mLiveCommentData.noticeText)) {
	                // 背景颜色
	                mTextView.setBackgroundDrawable(getRoundRadiusBackground(Color.parseColor(mLiveCommentData.noticeText)));
	            } else {
	                mTextView.setBackgroundDrawable(null);
	            }
	        } else {
	            mTextView.setBackgroundDrawable(null);
	        }
    	}
    }

    /**
     * Applies the shared look to a segment: current font size, one color as both the view color
     * and a span over the whole string, and a shadow with radius 1 and offset 1,1.
     */
    public void allNeedDo(SpannableString ss, int commentColor) {
        mTextView.setTextSize(commentAndNameSize);
        mTextView.setTextColor(commentColor);
        ss.setSpan(new ForegroundColorSpan(commentColor), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setShadowLayer(1f, 1f, 1f, shadowLayerColor);
    }

    /**
     * Affects only later setTextSize calls, so the change shows from the next rendered comment on.
     */
    public void changeFontSize(int size) {
    	commentAndNameSize = size;
    }
    
    /**
     * Order matters: the first step queues the prefix, the second queues the name pieces and shows
     * the builder, and the third appends the body after what is shown. updateData must have run
     * before, since all three read mLiveCommentData, mTextView and builder.
     */
    public void combine() {
        getFirstSpannableString();
        getSecondSpannableString();
        getThirdSpannableString();
    }

    /**
     * Colors a gift text in three ranges, assuming one leading character followed by the
     * receiver's name. With toUserName of length 3: index 0 gets commentColor, indices 1 to 3 get
     * gold, and 4 to the end get commentColor. The text must be at least toUserName.length() + 1
     * long, or setSpan throws.
     */
    public void doSetCommentColor(SpannableString ss, int commentColor) {
        mTextView.setTextSize(commentAndNameSize);
        // The same gold that getNameColor returns, so the receiver's name matches sender names.
        int bai = Color.rgb(0xfe, 0xd7, 0x31);
        ss.setSpan(new ForegroundColorSpan(commentColor), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(bai), 1,
                mLiveCommentData.toUserName.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(commentColor), mLiveCommentData.toUserName.length() + 1, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setShadowLayer(1f, 1f, 1f, shadowLayerColor);
    }

    /**
     * Returns an image for a URL, caching it as <md5 of url>.png in the cache directory. On a
     * cache hit the file is decoded directly. On a miss a background thread downloads it while the
     * calling thread waits up to about 5 s. The result is null for a null URL, a non-200 reply, an
     * undecodable body, an exception or a timeout.
     */
    public Bitmap getBitmap(final String url){
        if (url == null) {
            return null;
        }
        // A one-element array lets the download lambda hand back its result, since captured locals
        // must be effectively final.
        final Bitmap[] bitmap = {null};
        String path = Methods.getCacheDirPath(null);
        String fileName = encode(url);
        final File file = new File(path + File.separator + fileName + ".png");
        if(!file.exists()){
            new Thread(() -> {
                try {
                    URL url2 = new URL(url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url2.openConnection();
                    // Only the connect step is limited to 5 s; the wait loop below separately
                    // limits how long the caller waits.
                    httpURLConnection.setConnectTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("GET");
                    int code = httpURLConnection.getResponseCode();
                    if (code == 200) {
                        InputStream is = httpURLConnection.getInputStream();
                        Bitmap mbitmap = BitmapFactory.decodeStream(is);
                        if(mbitmap !=null){
                            bitmap[0] = mbitmap;
                            // Writing the decoded image to the cache file lets later calls for the
                            // same URL take the decodeFile branch without the network.
                            file.createNewFile();
                            FileOutputStream out = new FileOutputStream(file);
                            mbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // Every exit path of the download thread sets finished, so the waiting
                            // loop ends early on success and on failure.
                            finished = true;
                        }else {
                            finished = true;
                        }
                    } else {
                        finished = true;
                    }
                } catch (Exception e) {
                    finished = true;
                }
            }).start();

            // 等待网络响应，最多5秒
            long current = System.currentTimeMillis();
            long waittime = 5 * 1000;
            // Polls without sleeping until the thread reports or 5000 ms pass. Both exits reset
            // finished to false so the next call starts clean.
            while (true) {
                long temp = System.currentTimeMillis();
                if (finished) {
                    finished = false;
                    break;
                }
                if ((temp - current) > (waittime)) {
                    finished = false;
                    break;
                }
            }
        }else {
            bitmap[0] = BitmapFactory.decodeFile(file.toString());
        }
        return bitmap[0];
    }


    /**
     * Shared between the download thread, which sets it, and the waiting loop in getBitmap, which
     * reads and resets it.
     */
    private boolean finished = false;

    /**
     * White unless the comment is VIP, in which case vipCommentColor is parsed. Any exception from
     * parsing, such as a malformed or null value, is caught and leaves white.
     */
    public int getCommentColor(LiveCommentData liveComment) {
        int commentColor = Color.rgb(0xff, 0xff, 0xff);
        try {
            if (liveComment.isVip()) {
                commentColor = Color.parseColor(liveComment.vipCommentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentColor;
    }

    /**
     * Chooses the optional leading text by commentType. Type 4 gets a welcome prefix only when
     * anonymous. Type 6 gets one prefix for repeatCount 1, none for 2, and another for any other
     * count. Type 10 always gets a congratulation prefix. Every other listed type sets null, while
     * unlisted types keep the null left by updateData.
     */
    public void getFirstSpannableString() {
        switch (mLiveCommentData.commentType) {
            case 1:
                firstSS = null;
                break;
            case 2:
                firstSS = null;
                break;
            case 3:
                firstSS = null;
                break;
            case 4:
                if (mLiveCommentData.isAnonymous) {
                    firstSS = new SpannableString("欢迎 ");
                } else {
                    firstSS = null;
                }
                break;
            case 5:
                firstSS = null;
                break;
            case 6:
                if(mLiveCommentData.repeatCount == 1){
                    firstSS = new SpannableString("路人甲 ");
                } else if (mLiveCommentData.repeatCount == 2) {
                    firstSS = null;
                } else {
                	firstSS = new SpannableString("恭喜新一任水神" + "---");
                }
                break;
            case 7:
                firstSS = null;
                break;
            case 8:
                firstSS = null;
                if(mLiveCommentData.rankIndex != 0 ){
                    // For type 8 with a non-zero rankIndex, the comment text is cut to start at
                    // its first marker: split keeps the part after it, and the marker is put back
                    // in front. E.g. "Xmarker Y" becomes "marker Y". The text must contain the
                    // marker or index [1] throws.
                    mLiveCommentData.commentText = "抢到了" + mLiveCommentData.commentText.split("抢到了")[1];
                }
                break;
            case 9:
                firstSS = null;

                break;
            case 10:
                firstSS = new SpannableString("恭喜 ");
                break;

            case 11:
                firstSS = null;
                break;
            case 12:
                firstSS = null;
                break;
            case 13:
                firstSS = null;
                break;
            default:
                break;
        }
        // The prefix is styled and queued on the builder, so it appears only when the builder is
        // shown together with the name segment.
        if (firstSS != null) {
            allNeedDo(firstSS, commentColor);
            builder.addSpannable(firstSS).color(commentColor).commit();
        }

    }

    /**
     * Delegates to the clamped local lookup, so this call can also change
     * consumeLevelModel.imageLevel.
     */
    public Bitmap getLevelIconBitmap(ConsumeLevelModel consumeLevelModel) {
        return getBitmapFromLocal(consumeLevelModel);
    }

    /**
     * Ignores its argument and returns the same gold for every comment.
     */
    public int getNameColor(LiveCommentData liveComment) {
        int namecolor = Color.rgb(0xfe, 0xd7, 0x31);
        return namecolor;
    }

    /**
     * Queues the name segment on the builder and shows it. Types 11, 12 and 13, and type 8 with
     * rankIndex 0, have no name segment. A null userName falls back to the userId as text. Type 2
     * appends a plain name straight to the view and returns without showing the builder.
     */
    public void getSecondSpannableString() {
        if(mLiveCommentData.commentType == 11){
            return;
        }
        if(mLiveCommentData.commentType == 8 && mLiveCommentData.rankIndex == 0){
            return;
        }
        if(mLiveCommentData.commentType == 12){
            return;
        }
        if(mLiveCommentData.commentType == 13){
            return;
        }
        if (mLiveCommentData.userName == null) {
            mLiveCommentData.userName = mLiveCommentData.userId + "";
        }
        if (mLiveCommentData.commentType == 2) {
            secondSS = new SpannableString(mLiveCommentData.userName);
            allNeedDo(secondSS, nameColor);
            mTextView.append(secondSS);
            return;
        }
        /**
         * consumeLevel
         */
        VerticalImageSpan  verticalImageSpan = getVerticalImageSpan(mLiveCommentData.consumeLevel);
        // The level badge is queued first so that it sits before every other icon and the name.
        builder.addImageSpan(verticalImageSpan).commit().next();
        // 有徽章时在名字前加标签图片
        if(!TextUtils.isEmpty(mLiveCommentData.badgeText)){
            Bitmap shejibitmap = getBitmap(mLiveCommentData.tagText);
            if(shejibitmap !=null){
                VerticalImageSpan shejiImageSpan = new VerticalImageSpan(mContext, shejibitmap,1);
                builder.addImageSpan(shejiImageSpan).commit().next();
            }
        }
        // Only type 8 with rankIndex 1 gets the red-envelope icon before the name; the span is
        // created once and reused.
        if(mLiveCommentData.commentType == 8 && mLiveCommentData.rankIndex == 1 ){
            //红包大奖 抢占第一前面加标签
            if(null == imageSpanHongbao){
                imageSpanHongbao = new VerticalImageSpan(mContext, R.drawable.red_envelope_comment_pre_icon,
                        1);
            }
            builder.addImageSpan(imageSpanHongbao).commit().next();
        } 
        setDayFirst();  //日榜第一逻辑
        if(mLiveCommentData.hasGuardHonor() && !TextUtils.isEmpty(mLiveCommentData.guardHonorName)){
            // With an honor name the displayed name becomes "<honor>•<name>", e.g. "Knight" and
            // "Amy" give "Knight•Amy".
            StringBuilder nameString = new StringBuilder(mLiveCommentData.guardHonorName);
            nameString.append("•")
                    .append(mLiveCommentData.userName);
            builder.addText(nameString.toString()).color(nameColor).commit().next();
        }else{
            builder.addText(mLiveCommentData.userName).color(nameColor).commit().next();
        }

        // planetUrlInfo is read without a null check, so every comment reaching this point must
        // carry one.
        if (mLiveCommentData.planetUrlInfo.saleManType==1) {
            BaseImageSpanLoaderForRenren textIcon = new BaseImageSpanLoaderForRenren(mLiveCommentData.planetUrlInfo.saleManLogoUrl, mTextView, R.drawable.planet_and_sale_authority_icon);
            builder.addImageLoader(textIcon).commit().next();
        }
        //守护标签
        if(mLiveCommentData.hasGuardHonor()){
            if(null == guardianSpan){
                guardianSpan = new VerticalImageSpan(mContext, R.drawable.live_room_comment_guardian_icon,
                        1);
            }
            builder.addImageSpan(guardianSpan).commit().next();
        }
        if (mLiveCommentData.planetUrlInfo.planetType==1) {
            BaseImageSpanLoaderForRenren textIcon = new BaseImageSpanLoaderForRenren(mLiveCommentData.planetUrlInfo.planetLogo, mTextView, R.drawable.planet_nobility_default_icon, 1);
            // The planet icon is sized to 19 by 15 before loading; the other loaders keep their
            // default size.
            textIcon.setImageSize(19, 15);
            builder.addImageLoader(textIcon).commit().next();
        }
        // For priority 2 or 3 the builder is built and shown here, and build().show() runs again
        // in the VIP or else branch below.
        if (mLiveCommentData.priority==2||mLiveCommentData.priority==3) {
            BaseImageSpanLoaderForRenren textIcon = new BaseImageSpanLoaderForRenren("h5_icon", mTextView, R.drawable.icon_h5);
            builder.addImageLoader(textIcon).commit().next().build().show();
        }
        // The VIP logo is the last piece queued, so it ends the name segment. Non-VIP comments are
        // shown without it.
        if(mLiveCommentData.isVip()){
            Log.d(TAG,"无缓存");
            BaseImageSpanLoaderForRenren textIcon = new BaseImageSpanLoaderForRenren(mLiveCommentData.vipUrlInfo.liveVipNewLogo, mTextView, R.drawable.live_vip_without_border);
            builder.addImageLoader(textIcon).commit().next().build().show();
        }else {
            builder.build().show();
        }
    }

    /**
     * Appends or sets the body text by commentType, then applies the background and padding. It
     * must run after getSecondSpannableString so the body follows the shown name segment.
     */
    public void getThirdSpannableString() {
        if (guzhang == null) {
            guzhang = new ImageSpan(mContext, R.drawable.guzhang,
                    ImageSpan.ALIGN_BOTTOM);
        }
        switch (mLiveCommentData.commentType) {
            case 1:
                // Chat text (type 1) is prefixed with ": " and passed through processComment and
                // RichTextParser. When processComment finds a gif alt attribute, only the
                // bracketed alt text is kept.
                thirdSS = processComment(": " + mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(RichTextParser.getInstance().parse(mContext, thirdSS));
                break;
            case 2:
                thirdSS = new SpannableString(": " + mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;
            case 3:
                // Gift comments (type 3). hasReceiverName decides whether the receiver's name is
                // highlighted through doSetCommentColor.
                thirdSS = new SpannableString(mLiveCommentData.commentText);
                if(mLiveCommentData.hasReceiverName) {
                    doSetCommentColor(thirdSS, commentColor);
                }else {
                    allNeedDo(thirdSS, commentColor);
                }
                mTextView.append(thirdSS);
                LoadOptions options = new LoadOptions();
                options.imageOnFail = R.drawable.common_default_head;
                // Tagging the view with the gift URL lets the asynchronous callback check that the
                // view still shows this comment; updateData resets the tag to "".
                mTextView.setTag(mLiveCommentData.giftUrl);
                // When updateData received an ImageView, the gift picture goes there through
                // Glide; otherwise it is loaded off-screen and inserted into the text when ready.
                if(mImageView != null){
                    mImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mLiveCommentData.giftUrl).into(mImageView);
                }else{
                    AutoAttachRecyclingImageView autoImageView = new AutoAttachRecyclingImageView(mContext);
                    autoImageView.loadImage(mLiveCommentData.giftUrl,options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, RecyclingImageView views,
                                                      LoadOptions options, Drawable loadedImage, boolean isFromMemoryCache) {
                            // If the view was reused for another comment while loading, its tag no
                            // longer equals this URL and the image is dropped.
                            if(mTextView != null && mTextView.getTag() != null && ((String)mTextView.getTag()).equals(imageUri)) {
                                SpannableStringBuilder sb = SpannableStringBuilder.valueOf(mTextView.getText());
                                String imgstr = "  ";
                                SpannableString ss = new SpannableString(imgstr);
                                // The loaded drawable is converted to a bitmap, scaled to half
                                // size and placed on the first of two spaces appended after the
                                // current text.
                                VerticalImageSpan in = new VerticalImageSpan(mTextView.getContext(), NetImageSizeControlUtils.halfScaleBitmap(NetImageSizeControlUtils.toBitmapDrawable(loadedImage)), 0);
                                ss.setSpan(in, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sb.append(ss);
                                mTextView.setText(sb);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                            Log.d("","");
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }

                        @Override
                        public void onLoadingProgress(int progress, int max) {

                        }
                    });
                }
                break;
            case 4:
                // Entry notices (type 4). Without extraFlag a plain entry text is appended, with a
                // different text for anonymous viewers. With extraFlag the text carries giftKey
                // and giftIconTag, and the tag part is bold and clickable.
                if (!mLiveCommentData.extraFlag) {
                    if (!mLiveCommentData.isAnonymous) {
                        thirdSS = new SpannableString(" 进入直播间");
                    } else {
                        thirdSS = new SpannableString(" 首次观看星河直播");
                    }
                    allNeedDo(thirdSS, commentColor);
                    mTextView.append(thirdSS);
                } else {
                    if (!mLiveCommentData.isAnonymous) {
                        thirdSS = new SpannableString(" " + mLiveCommentData.giftKey+ mLiveCommentData.giftIconTag + "进入直播间");
                    } else {
                        thirdSS = new SpannableString(" " + mLiveCommentData.giftKey+ mLiveCommentData.giftIconTag + "首次观看星河直播");
                    }
                    mTextView.setTextSize(commentAndNameSize);
                    mTextView.setTextColor(commentColor);
                    //设置颜色
                    thirdSS.setSpan(new ForegroundColorSpan(commentColor), 0, thirdSS.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //设置粗体样式
                    thirdSS.setSpan(new StyleSpan(Typeface.BOLD), mLiveCommentData.giftKey.length() + 1, mLiveCommentData.giftKey.length() + 1 + mLiveCommentData.giftIconTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //设置点击事件
                    final int sendCount = mLiveCommentData.sendCount;
                    // Copied into finals so the click span does not depend on mLiveCommentData,
                    // which the next updateData replaces.
                    final int displayType = mLiveCommentData.displayType;
                    // A transparent highlight keeps a tapped span from drawing a colored
                    // background.
                    mTextView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

                    ClickableSpan onClickSpan = new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // displayType 1 draws the tag in gold; any other value uses -1, which
                            // is opaque white (0xFFFFFFFF).
                            if(displayType==1){
                                ds.setColor(Color.rgb(0xfe, 0xd7, 0x31));
                            }else{
                                ds.setColor(-1);
                            }
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            LiveCarUtil.showCarInfo(mTextView, sendCount, displayType);
                        }
                    };

                    // The clickable range is the same one as the bold span, so only the tag text
                    // reacts to taps.
                    thirdSS.setSpan(onClickSpan, mLiveCommentData.giftKey.length()+1,1+ mLiveCommentData.giftKey.length()+mLiveCommentData.giftIconTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    mTextView.setShadowLayer(1f, 1f, 1f, shadowLayerColor);
                    mTextView.append(thirdSS);
                    //设置spannable点击事件可用
                    mTextView.setMovementMethod(CommentTextView.LocalLinkMovementMethod.getInstance());
                }
                break;
            // Repeat-champion comments (type 6): repeatCount 1 and 2 get fixed texts, and any
            // other count gets a single "*" that the applause image span replaces.
            case 6:
                if (mLiveCommentData.repeatCount == 1) {
                    thirdSS = new SpannableString(" 成功晋级为水神，快点来PK Ta ！  ");
                } else if (mLiveCommentData.repeatCount == 2) {
                    thirdSS = new SpannableString(" 蝉联水神，说不定下一个就是你哦！");
                } else {
                    thirdSS = new SpannableString("*");
                    thirdSS.setSpan(guzhang, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;
            // Type 11 shows its text only when it is non-empty; otherwise nothing is appended.
            case 11:
                if(!TextUtils.isEmpty(mLiveCommentData.commentText)) {
                    thirdSS = new SpannableString(mLiveCommentData.commentText);
                    allNeedDo(thirdSS, commentColor);
                    mTextView.append(thirdSS);
                }
                break;

            case 10: //升级 升级：...成功升级啦！
                thirdSS = new SpannableString("，成功升级啦~ ");
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;

            case 7:
                thirdSS = new SpannableString("  " + mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;

            case 5:
                thirdSS = new SpannableString(" " + mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;

            case 8:         //红包大奖
                thirdSS = new SpannableString(mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;


            case 9:
                thirdSS = new SpannableString(" " + mLiveCommentData.commentText);
                allNeedDo(thirdSS, commentColor);
                mTextView.append(thirdSS);
                break;
            // Type 12 replaces the view's whole text instead of appending; processChristmasComment
            // returns a builder on every path, so the null check does not skip it.
            case 12:  //圣诞袜弹幕
                SpannableStringBuilder ss = processChristmasComment();
                if(ss != null) {
                    mTextView.setText(ss);
                }
                break;
            case 13:
                    // Type 12 replaces the view's text too; the movement method makes the
                    // user-name spans inside the notice clickable.
                    SpannableStringBuilder commentNotice = processCommentNotice();
                    if(commentNotice != null){
                        mTextView.setText(commentNotice);
                        mTextView.setShadowLayer(1f, 1f, 1f, shadowLayerColor);
                        mTextView.setMovementMethod(CommentTextView.LocalLinkMovementMethod.getInstance());
                    }
                break;
            default:
                break;

        }
        // Runs for every type, so padding of 8, 3, 6 and 3 dp (left, top, right, bottom) is
        // reapplied on each render.
        setTextViewBackground();
        // 设置内边距
        mTextView.setPadding(Methods.dpToPx(8), Methods.dpToPx(3), Methods.dpToPx(6),
                Methods.dpToPx(3));
    }

    /**
     * Returns the level badge span. Without imgUrl the badge is drawn from local icons. With
     * imgUrl it tries, in order: the load task's cache, then a raw icon from levelBitmapCache
     * drawn with the level and cached with flag 1, and finally a placeholder span while the icon
     * loads asynchronously. The local branch reads mLiveCommentData.consumeLevel rather than the
     * argument; both callers pass that same object.
     */
    public VerticalImageSpan getVerticalImageSpan(ConsumeLevelModel consumeLevelModel){
        if(TextUtils.isEmpty(consumeLevelModel.imgUrl)){
            Bitmap levelBitmap = getLevelBitmapWrapperForLocal(mLiveCommentData.consumeLevel);
            return new VerticalImageSpan(mTextView.getContext(), levelBitmap,
                    1);
        }

        //加载img
        AsyncLoadLevelIconForCommentTask loadLevelIconTask = AsyncLoadLevelIconForCommentTask.create(mTextView, mLiveCommentData.consumeLevel, 16, 16, paint, levelBitmapCache);
        Bitmap cachedBitmap = loadLevelIconTask.getCachedBitmap(consumeLevelModel);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            return new VerticalImageSpan(mTextView.getContext(), cachedBitmap, 1);
        } else {
            //内存缓存
            cachedBitmap = levelBitmapCache.getIcon(consumeLevelModel.imageLevel);
            if(cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap = paint.drawLevelBitmap(consumeLevelModel, cachedBitmap, paint);
                //内存对图片画上等级之后进行缓存
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    BitmapModel model  = new BitmapModel(cachedBitmap, 1);
                    levelBitmapCache.putModel(consumeLevelModel.imageLevel, consumeLevelModel.level, model);
                    return new VerticalImageSpan(mTextView.getContext(), cachedBitmap, 1);
                } else {
                    // When drawing the level onto the cached icon yields no usable bitmap, it
                    // falls back to the same placeholder-and-load path as a cache miss.
                    ReplacedVerticalImageSpan span = loadLevelIconTask.createPlaceholderSpan();
                    loadLevelIconTask.loadIcon();
                    return span;
                }
            }else{
                //占位图 添加一个占位图，并去加载图片
                ReplacedVerticalImageSpan span = loadLevelIconTask.createPlaceholderSpan();
                loadLevelIconTask.loadIcon();
                return span;
            }
        }
    }

    /**
     * Name color is the same gold for every type. The comment color depends on type; type 1
     * depends on VIP status. Types not listed, such as 12 and 13, fall to the default purple (175,
     * 103, 230).
     */
    public void initColor() {
        switch (mLiveCommentData.commentType) {
            case 1:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = getCommentColor(mLiveCommentData);
                break;
            case 2:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;
            case 3:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(207,76,76);
                break;
            case 4:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(200,200,200);
                break;
            case 5:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(255,255,255);
                break;
            case 6:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(255,255,255);
                break;
            case 7:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;
            case 8:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(253,94,80);
                break;
            case 9:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;
            case 10:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;
            case 11:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;
            default:
                nameColor = getNameColor(mLiveCommentData);
                commentColor = Color.rgb(175,103,230);
                break;

        }
    }

    /**
     * Decodes the icons for levels 1 to 12 into levelIconBitmaps and builds the badge painter from
     * them. Both constructors call it after setting mContext, which it needs for resources.
     */
    public void initResources() {

        for (int i = 0; i < levelIconBitmaps.length; i++) {
            levelIconBitmaps[i] = BitmapFactory.decodeResource(mContext.getResources(), ProfileIconUtils.getInstance().getLevelIconRes(i + 1),
                    options);
        }
        paint = new LevelPaint(levelIconBitmaps);
    }

    // 处理圣诞袜弹幕
    public SpannableStringBuilder processChristmasComment() {
        // Builds the stocking-comment text. A "%" placeholder at index 0 carries the stocking
        // icon. Each item with a non-empty title is appended and colored with its subtitle parsed
        // as a color. E.g. titles "ab" and "cde" get spans over indices 1 to 3 and 3 to 6. An
        // IndexOutOfBoundsException is logged and the partial text is returned.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, R.drawable.christmas_socks_icon, 1);
            String comment = "" + "%";
            ssb.append(comment);
            ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(mLiveCommentData.christmasItems != null) {
                // comment grows in step with ssb, so its length gives the end index of each newly
                // appended title.
                int start = comment.length();
                int end;

                for (ChristmasItem item : mLiveCommentData.christmasItems) {
                    if (!TextUtils.isEmpty(item.title)) {
                        comment = comment + item.title;
                        end = comment.length();
                        ssb.append(item.title);
                        if (!TextUtils.isEmpty(item.subtitle)) {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(item.subtitle)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        start = end;
                    }
                }

            }

        } catch (IndexOutOfBoundsException e) {
            Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
        }

        return ssb;
    }

    /**
     * Re-reads the string's default-charset bytes as UTF-8, then routes text that has a gif alt
     * attribute to the emoji path and everything else to HTML rendering.
     */
    public SpannableString processComment(String input) {
        try {
            input = new String(input.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Pattern pattern = Pattern.compile(".*alt='(.*gif)'");
        Matcher matcher = pattern.matcher(input);
        if(matcher.find()){
            return processRenRenEmoj(input);
        }else {
            return processOtherCommentNew(input);
        }
    }

    /**
     * Because .* is greedy, the group runs from after the last "alt='" to the last quote in the
     * text. E.g. "<img alt='smile.gif'>" gives "[smile.gif]". Without a match the result is an
     * empty string.
     */
    public SpannableString processRenRenEmoj(String input) {
        Pattern pattern = Pattern.compile(".*alt='(.*)'");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            String name = "[" + matcher.group(1) + "]";
            return new SpannableString(name);
        }
        return new SpannableString("");
    }

    /**
     * Takes the image-loading executor from whichever of the three live activities hosts this
     * helper and renders the text as HTML with a network image getter. With any other context, or
     * a shut-down executor, it returns an empty string and the text is not shown.
     */
    public SpannableString processOtherCommentNew(String input) {
        ExecutorService threadPool = null;
        if(mContext instanceof LiveVideoActivity) {
            LiveVideoActivity activity = (LiveVideoActivity)mContext;
            threadPool = activity.threadPool;
        }else if(mContext instanceof LiveRecorderActivity){
            LiveRecorderActivity activity = (LiveRecorderActivity)mContext;
            threadPool = activity.executorService;
        }else if(mContext instanceof TVLiveActivity){
            TVLiveActivity activity = (TVLiveActivity)mContext;
            threadPool = activity.executor;
        }
        if(threadPool != null && !threadPool.isShutdown()){
            Spanned spanned = Html.fromHtml(input, new RenrenImageGetter(threadPool), null);
            return new SpannableString(spanned);
        }else{
            return new SpannableString("");
        }

    }

    /**
     * Builds a notice. A level badge on a "% " placeholder appears when level is non-zero. Each
     * item with content is appended with its own color, optional size in sp, and, when userId is
     * non-zero, a click span. E.g. with a badge present (length 2), an item "Hi" spans indices 2
     * to 4. Each item's color must be non-null, since it is trimmed before the empty check.
     */
    public SpannableStringBuilder processCommentNotice() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ConsumeLevelModel model = mLiveCommentData.consumeLevel;
        if (model.level != 0) {
            VerticalImageSpan in = getVerticalImageSpan(model);
            ssb.append("% ");
            ssb.setSpan(in, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(mLiveCommentData.noticeItems != null && mLiveCommentData.noticeItems.size() > 0) {
            int start = ssb.length();
            for (final LiveCommentNoticeData.LiveCommentNoticeDataListItem liveCommentNoticeDataListItem : mLiveCommentData.noticeItems) {
                if(!TextUtils.isEmpty(liveCommentNoticeDataListItem.pureContent)) {
                    ssb.append(liveCommentNoticeDataListItem.pureContent);
                    if(!TextUtils.isEmpty(liveCommentNoticeDataListItem.color.trim())) {
                        if (liveCommentNoticeDataListItem.userId == 0) {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(liveCommentNoticeDataListItem.color.trim())), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // Tapping a user's name in a notice opens that user as an audience
                            // entry: through the fragment in the viewer activity, through the
                            // activity itself in the recorder, and not at all in other contexts.
                            ssb.setSpan(new TextViewClickableSpan(Color.parseColor(liveCommentNoticeDataListItem.color.trim()), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
                                    audienceModel.userId = liveCommentNoticeDataListItem.userId;
                                    audienceModel.name = liveCommentNoticeDataListItem.pureContent;
                                    if (mContext instanceof LiveVideoActivity) {
                                        mBaseLiveRoomFragment.handleAudienceEnter(audienceModel);
                                    } else if (mContext instanceof LiveRecorderActivity) {
                                        ((LiveRecorderActivity) mContext).handleAudienceEnter(audienceModel);
                                    }
                                }
                            }), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    if(liveCommentNoticeDataListItem.size != 0) {
                        ssb.setSpan(new AbsoluteSizeSpan(Methods.spToPx(liveCommentNoticeDataListItem.size)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Advancing start after each item keeps every span on its own item's text
                    // only.
                    start = ssb.length();
                }
            }
        }
        return ssb;
    }

    /*
    *
     in the resource of date FirstContributorKey is like anchorUserId,senderUserId such as 111,222
    */
    public void setDayFirst() {
        // Shows the daily top-contributor icon. The global key holds "ownerId,senderId", and a
        // comment matches when the room owner and the sender equal those two parts. isFlagged also
        // marks a comment as top, but only chat comments (type 1) ever get the icon.
        boolean isDayFirst = false;
        String roomOwnerId;
        String userId;
        if (mBaseLiveRoomFragment!=null && mBaseLiveRoomFragment.roomInfo != null) {
            roomOwnerId = mBaseLiveRoomFragment.roomInfo.ownerId + "";
            userId = mLiveCommentData.userId + "";
            // A key without exactly two comma-separated parts never matches.
            String[] keyArray = Variables.firstContributorKey.split(",");
            if (keyArray!=null && keyArray.length==2&&roomOwnerId.equals(keyArray[0])&&userId.equals(keyArray[1])) {
                isDayFirst = true;
            }
        }
        
        isDayFirst = mLiveCommentData.isFlagged ? true : isDayFirst;
        isDayFirst = mLiveCommentData.commentType == 1 ? isDayFirst : false;
        if (isDayFirst) {
            VerticalImageSpan dayImageSpan = new VerticalImageSpan(mContext, R.drawable.live_day_contri_first,
                    1);
            builder.addImageSpan(dayImageSpan);
        }
    }

    /**
     * Resets for a new comment like the two-argument version, then records whether it is shown as
     * danmu, which controls setTextViewBackground.
     */
    public void updateData(LiveCommentData data, TextView mTextView,boolean isFromDanmu){
        updateData(data,mTextView);
        this.isFromDanmu = isFromDanmu;
    }
    /**
     * Prepares for a new comment: stores the data and view, clears the view's text and tag (so
     * pending gift-image callbacks for the old comment are dropped), creates a fresh builder,
     * nulls the three segments and picks colors. mImageView is left as a previous call set it.
     */
    public void updateData(LiveCommentData data, TextView tv) {
        this.mLiveCommentData = data;
        com.meltavex.mobile.android.base.Log.d(TAG, data.toString());
        mTextView = tv;
        if (mTextView != null) {
            mTextView.setTag("");
            mTextView.setText("");
        }
        builder = new RichTextHelper.Builder(mTextView);
        firstSS = null;
        secondSS = null;
        thirdSS = null;
        initColor();
    }
    /**
     * Same reset as the two-argument version, and also stores the ImageView that gift comments
     * (type 3) load their picture into through Glide.
     */
    public void updateData(LiveCommentData data, TextView tv, ImageView iv) {
        this.mLiveCommentData = data;
        com.meltavex.mobile.android.base.Log.d(TAG, data.toString());
        this.mTextView = tv;
        this.mImageView = iv;
        if (mTextView != null) {
            mTextView.setTag("");
            mTextView.setText("");
        }
        builder = new RichTextHelper.Builder(mTextView);
        firstSS = null;
        secondSS = null;
        thirdSS = null;
        initColor();
    }

}
