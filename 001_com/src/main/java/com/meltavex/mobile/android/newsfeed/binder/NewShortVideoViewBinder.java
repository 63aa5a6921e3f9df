/*
 * Binds a short-video newsfeed entry: bindExtra reads the video's width and height from the feed
 * item, loads the cover, sizes the video frame as a centred square and binds the gift button. A
 * static cover goes through a plain load with black placeholders; a dynamic one goes through
 * loadImageInto with GIF decoding and a posted result. The stored width and height are shared
 * between bindExtra and the cover and layout helpers, so they are set before either helper runs.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 新短视频样式
 */
public class NewShortVideoViewBinder extends NewsfeedViewBinder {

    public  FrameLayout videoLayout;
    private AutoAttachRecyclingImageView coverImage;
    private ImageView loadingImage;
    public  ImageView arrowImage;
    /** The play arrow (arrowImage) and the video frame (videoLayout), under the names the list scroll listeners use. */
    public ImageView playIcon;
    public ImageView playButton;
    public FrameLayout videoContainer;
    public  VideoKSYPlayer player;
    /**
     * Side of the square: portrait screen width less 15dp on each side, computed once when the
     * binder is built.
     */
    private int videoSize = Variables.screenWidthForPortrait -Methods.dpToPx(15)*2;
    /**
     * Read from the feed item on each bind; 0 means the size is unknown.
     */
    private int videoWidth;
    private int videoHeight;
    public NewShortVideoViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    /**
     * 调整新比例为1：1的矩形布局
     */
    private void updateLayoutSize() {
        // The frame is always a centred square of videoSize, whatever the video's shape.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoSize, videoSize);
        layoutParams.gravity = Gravity.CENTER;
        videoLayout.setLayoutParams(layoutParams);//设置布局中内容为垂直水平居中

        int height = videoSize;
        int width = videoSize;
        // A zero width or height keeps the size square, which also avoids dividing by zero.
        if (videoWidth != 0 && videoHeight != 0){
        // With videoSize 600, a 720x1280 video gives 600 / 720 * 1280, about 1066, while a
        // 1280x720 one gives 600 * 720 / 1280 = 337 in integer math.
        if(videoHeight>videoWidth){ //窄高视频，拉伸
            height = (int) (videoSize / (float)videoWidth * videoHeight);
        }else { //宽比高大，拉伸
            height = videoSize * videoHeight / videoWidth;
        }
        }
        FrameLayout.LayoutParams layoutParams2 =new FrameLayout.LayoutParams(width,height);
        layoutParams2.gravity = Gravity.CENTER;
    }
    private void adjustLayout(final NewsfeedEvent event) {
        updateLayoutSize();
    }

    private void loadCover(NewsfeedEvent event) {
        // Landscape videos fit whole inside the square; portrait, square and unknown (0 by 0)
        // sizes are cropped to fill it.
        if (videoWidth > videoHeight) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        //动态还是静态
        int isDynamic = event.getFeedItem().getIsDynamic();

        String coverUrl = event.getFeedItem().getNewVideoCoverUrl();
        // Any value other than 1 counts as a static cover.
        if (isDynamic != 1){
            LoadOptions options=new LoadOptions();
            options.imageOnFail=R.color.black;
            options.stubImage=R.color.black;
            // Black shows while loading and on failure; a success clears the background, a failure
            // sets it to black.
            coverImage.loadImage(coverUrl, options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean loadFromCache) {
                    super.onLoadingComplete(imageUri, view, options, drawable, loadFromCache);
                    view.setBackgroundDrawable(null);
                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, options, failReason);
                    view.setBackgroundResource(R.color.black);
                }
            });
        }else {
            // 0 is not the -1 sentinel, so the fail image and both failure handlers use resource
            // 0; no progress view is passed.
            loadImageInto(coverImage,coverUrl,0, null);
        }
    }

    /**
     * "动图"加载视频封面
     * 支持gif的AutoAttachRecyclingImageView
     * 封面出错或者没加载出来，显示默认图片
     * @param targetView 封面AutoAttachRecyclingImageView
     * @param url 封面地址
     * @param defaultSrcId 默认显示的资源图片id
     */
    public void loadImageInto(final AutoAttachRecyclingImageView targetView, final String url, final int defaultSrcId, final View progressView) {

        // A null view or an empty url does nothing.
        if (targetView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The tag records the url last requested for this view.
        targetView.setTag(url);
        Drawable drawable = targetView.getDrawable();
        // If the view already shows a recycling drawable from this url, the load is skipped, so
        // rebinding the same entry does not reload the GIF.
        if (drawable != null && drawable instanceof IRecyclingDrawable) {
            if (url.equals(((IRecyclingDrawable) drawable).getUri())) {
                return;
            }
        }
        LoadOptions options=new LoadOptions();
        options.stubImage=R.color.black;
        options.imageOnFail=R.color.black;
        // WebP requests are turned off and GIF decoding on for animated covers.
        options.setRequestWebp(false);
        options.isGif=true;
        // -1 means no default: the fail image stays black and the handlers below leave the view
        // unchanged.
        if(defaultSrcId != -1){
            options.imageOnFail=defaultSrcId;
        }
        //加载动图
        targetView.loadImage(url, options, new BaseImageLoadingListener(){
            @Override
            public void onLoadingComplete(final String imageUri, final RecyclingImageView view, LoadOptions options, final Drawable drawable, boolean loadFromCache) {
                // The result is applied through a post to the application handler; a null drawable
                // falls back to the default resource unless it is -1.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        if(drawable != null){
                            view.setImageDrawable(drawable);
                        }else {
                            if(defaultSrcId != -1){
                                view.setImageResource(defaultSrcId);
                            }
                        }

                    }
                });
            }

            @Override
            public void onLoadingFailed(final String imageUri,  final RecyclingImageView view, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, options, failReason);

                // On failure the default resource, unless -1, is set on targetView through the
                // same handler.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(defaultSrcId != -1){
                            targetView.setImageResource(defaultSrcId);
                        }
                    }
                });
            }


            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

                super.onLoadingStarted(imageUri, view, options);

            }
        });

    }

    @Override
    public void bindExtra(NewsfeedEvent event) {
        // Width and height are stored first because loadCover and adjustLayout both read them.
        videoWidth = event.getFeedItem().getVideoWidth();
        videoHeight = event.getFeedItem().getVideoHeight();
        //封面加载
        loadCover(event);
        //布局调整
        adjustLayout(event);
        bindGiftButton(event);
    }

    @Override
    protected void initSubViews(View rootView) {
        videoLayout = (FrameLayout) rootView.findViewById(R.id.videolayout);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.videocover);
        arrowImage = (ImageView) rootView.findViewById(R.id.videoarrow);
        playIcon = arrowImage;
        playButton = arrowImage;
        videoContainer = videoLayout;
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImageView);
        super.addCachedView(coverImage);
    }
}
