/*
 * Binds an image message row in the chat list and sizes its picture to a bounded box. bindContent
 * picks between a cool-emotion GIF view and the image view. For an image it prefers a local file
 * and otherwise uses a remote URL chosen by network and cache state. All loads share one
 * LoadOptions whose target size is rewritten before each request, and the listeners call back into
 * fitViewToBitmap and computeDisplaySize to resize the view. The context field is set during
 * binding and read by the cool-emotion click handler.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMaskImageView;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ChatItemFacade_Image extends ChatItemFacade {
    private static final String TAG = "DiyGif";
    /**
     * Both box sizes are computed once at class load from the screen density; the +0.5 rounds the
     * value when intValue later truncates it. With a density of 2, small is 161.3 and large is
     * 268.5.
     */
    private static final float smallImageSize = ((Variables.density * ((float) 120)) * 0.67f) + 0.5f;
    private static final float largeImageSize = ((Variables.density * ((float) 200)) * 0.67f) + 0.5f;

    /**
     * Set from the row's view on each bindContent call and read by the cool-emotion click
     * listener.
     */
    Context context;

    /**
     * Shared by every load from this facade; setSize rewrites its target size before each request,
     * so a load uses whatever size was set last.
     */
    private LoadOptions options = new LoadOptions();

    public ChatItemFacade_Image() {
        options.imageOnFail = R.drawable.common_default_icon;
        options.stubImage = R.drawable.common_default_icon;
    }

    /**
     * 图片显示的长度：图片的大小（最大长度为200,最小长度为120）的三分之二
     *
     * 图片宽大于高：
     *      若：图片宽 / 图片高 > 5/3(最大宽高比)  : 宽：200 高：120
     *      否则： 图片的宽度为200（最大长度），图片的高为其宽度等比例变换。
     * 图片高大于宽：
     *      若：图片高 / 图片宽 > 5/3(最大宽高比)  : 宽：120，高：200,
     *      否则： 图片的高为为200（最大长度），图片的宽度为其宽度等比例缩小。
     *
     * @param bitmap 供填充的bitmap
     * @param view 将要被拉伸到调节后宽高的view
     * @return 调节后的宽和高。
     */
    Pair<Float, Float> fitViewToBitmap(Bitmap bitmap, ImageView view) {
        if(bitmap == null || view == null) {
            return Pair.create((float)bitmap.getWidth(), (float)bitmap.getHeight());
        }

        Pair<Float, Float> dimens = computeDisplaySize(bitmap.getWidth(), bitmap.getHeight());

        view.setAdjustViewBounds(true);
        view.setScaleType(ScaleType.CENTER_CROP);

        // The cast requires the view's layout params to be FrameLayout params; any other kind
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = dimens.first.intValue();
        lp.height = dimens.second.intValue();
        view.setLayoutParams(lp);

        return dimens;
    }

    private void loadSizedImage(AutoAttachRecyclingImageView v, String localPath, int largeWidth, int largeHeight) {
        // A null path becomes the empty string, so the tag and the load call always get a non-null
        // value.
        if (TextUtils.isEmpty(localPath)) {
            localPath = "";
        }
        v.setTag(localPath);
        Pair<Float, Float> imageDimens = computeDisplaySize(largeWidth, largeHeight);
        options.setSize(imageDimens.first.intValue(), imageDimens.second.intValue());
        v.loadImage(localPath, options, new ChatItemFacade_Image$3(this, largeWidth, largeHeight));
    }

    private void loadFileImageWithFallback(AutoAttachRecyclingImageView v, final String localPath,
                                           final String largeImageUrl, final String smallImageUrl, final int largeWidth, final int largeHeight) {

        // Without a local path nothing is loaded, and the remote URLs are not tried from here.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        v.setTag(localPath);
        // Wrapped with the file scheme so the loader reads from disk; on failure the listener
        // switches to the remote URLs.
        String source = RecyclingUtils.Scheme.FILE.wrap(localPath);
        Pair<Float, Float> imageDimens = computeDisplaySize(largeWidth, largeHeight);
        options.setSize(imageDimens.first.intValue(), imageDimens.second.intValue());
        v.loadImage(source, options, new ChatItemFacade_Image$4(this, largeWidth, largeHeight, largeImageUrl, smallImageUrl));
    }

    /**
     * Loading image will follow these priorities:<br/>
     * 1. if in Wifi, large url<br/>
     * 2. if the large image is cached, large url<br/>
     * 3. otherwise, small url<br/>
     * 4. if the large url is empty, do not load<br/>
     *
     * @param largeUrl url of the large image
     * @param smallUrl url of the small image
     */
    final void loadImageOrFallback(final RecyclingImageView imageView,
                                   String largeUrl, String smallUrl, int largeWidth, int largeHeight) {
        boolean hasSmallUrl = !TextUtils.isEmpty(smallUrl);
        if (!TextUtils.isEmpty(largeUrl)) {
            // The memory-cache key is built from the shared options, so it reflects the size set
            // by the most recent load.
            if (Methods.isWifiConnected(RenrenApplication.getContext()) ||
                    RecyclingImageLoader.getFromMemoryCache(RecyclingUtils.getCacheKey(largeUrl, options)) != null
                    || RecyclingUtils.isImageCached(largeUrl)) {
                // The view is cast to AutoAttachRecyclingImageView, so callers must pass that type
                // or a ClassCastException follows.
                loadSizedImage(((AutoAttachRecyclingImageView) imageView), largeUrl, largeWidth, largeHeight);
                return;
            }
            // With no Wi-Fi, no cached large image and no small URL, the view is left as it is.
            if (hasSmallUrl) {
                loadSizedImage(((AutoAttachRecyclingImageView) imageView), smallUrl, largeWidth, largeHeight);
            }
        }
    }

    /**
     * Returns width then height. Ratios beyond 5:3 get a fixed large-by-small box; otherwise the
     * longer side becomes the large size and the other side scales in proportion. With large =
     * 268.5, a 300x200 image gives wp 0.895 < hp 1.3425, so height is 268.5*200/300 = 179 and the
     * result is (268.5, 179). A 600x300 image has ratio 2 and gives (268.5, 161.3).
     */
    static Pair<Float, Float> computeDisplaySize(int origWidth, int origHeight) {
        float wp, hp;
        float bw, bh;

        float maxWidth = largeImageSize;
        float maxHeight = largeImageSize;

        bw = origWidth;
        wp = maxWidth / bw;
        bh = origHeight;
        hp = maxHeight / bh;
        if ((origWidth / (float) origHeight) > 5f / 3f) {
            return Pair.create(largeImageSize, smallImageSize);
        }
        if ((origHeight / (float) origWidth) > 5f / 3f) {
            return Pair.create(smallImageSize, largeImageSize);
        }
        float finalW = largeImageSize, finalH = largeImageSize;
        if (wp < hp) {
            finalH = (largeImageSize * origHeight) / origWidth;
        } else {
            finalW = (largeImageSize * origWidth) / origHeight;
        }
        return Pair.create(finalW, finalH);
    }

    // 绑定图片消息的内容
    @Override
    protected final void bindContent(View v, ChatMessageModel message,
            ChatListAdapter adapter) {
        final View rl = v.findViewById(R.id.rl);
        context = rl.getContext();
        final ChatMaskImageView large_image = (ChatMaskImageView) v.findViewById(R.id.message_image);
        CoolEmotionLayout cool_emotion_view = (CoolEmotionLayout) v.findViewById(R.id.cool_emotion_layout);
        MessageHistory history = message.getMessageHistory();
        //判断是否为cool emotion的gif
        if (history.data6 != null && history.data6.equals("1")) {
            // In this branch the image view is hidden and no image load is started; the emotion
            // layout draws the GIF.
            rl.setVisibility(View.VISIBLE);
            cool_emotion_view.setVisibility(View.VISIBLE);
            large_image.setVisibility(View.GONE);
            String gifPath = history.data1;
            String gifName = history.data2;
            String extraData = history.data3;
            cool_emotion_view.showEmotion(gifPath, gifName, extraData);
            cool_emotion_view.setOnClickListener(new ChatItemFacade_Image$1(this));
            ChatItemFacade_Image$OnImageLongClickImpl longClickImpl = new ChatItemFacade_Image$OnImageLongClickImpl(this, adapter, message);
            cool_emotion_view.setOnLongClickListener(longClickImpl);
        } else {
            if(cool_emotion_view != null){
                cool_emotion_view.setVisibility(View.GONE);
            }
            rl.setBackgroundColor(context.getResources().getColor(R.color.chat_image_bg));
            rl.setVisibility(View.VISIBLE);
            large_image.setVisibility(View.VISIBLE);
            // Resource id 0 removes any background from the image view.
            large_image.setBackgroundResource(0);

            final String smallImage = history.data0;
            final String largeImage = history.data1;
            final String localImage = history.data2;

            // A local file is preferred whenever data2 is set; num0 and num1 are passed as the
            // stored width and height.
            if (!TextUtils.isEmpty(localImage)) {
                message.isReceived();
                loadFileImageWithFallback((AutoAttachRecyclingImageView) large_image, localImage, largeImage, smallImage, history.num0, history.num1);
            } else {
                loadImageOrFallback(large_image, largeImage, smallImage, history.num0, history.num1);
            }
            // Listeners are replaced on every bind, so each one refers to the message currently
            // shown.
            rl.setOnClickListener(new ChatItemFacade_Image$2(this, adapter, message));
            rl.setOnLongClickListener(new ChatItemFacade_Image$OnImageLongClickImpl(this, adapter, message));
        }
    }
}
