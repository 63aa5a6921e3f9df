/*
 * Binds one short-video cell: it shows the cover, the title and a formatted play count, and opens
 * the player when tapped. The constructor fixes a square size of a third of the portrait screen
 * width, and initView applies it to the container. For each item the adapter calls bind, which
 * installs a click listener for that model and then fills the views. A cover URL ending in .gif is
 * loaded as a GIF, which shows either its first frame or looping playback depending on
 * Methods.canAutoPlay. Any other URL goes through the regular loader with a default placeholder.
 */
package com.meltavex.mobile.android.profile.oct;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.profile.shortVideo.ShortVideoModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.android.view.CommonViewControl;
import com.meltavex.mobile.android.view.TopRoundedImageView;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 用户主页-短视频列表-单个小视频封装类
 */
public class ProfileShortVideoViewCtrl extends CommonViewControl {

    private RelativeLayout itemContainer;         //容纳整体item
    private TopRoundedImageView coverImage;  //视频封面(图)
    private TextView titleView;                   //视频标题
    private TextView playCountView;               //视频播放次数
    /**
     * Computed once per instance; for example, a portrait width of 1080 gives 360.
     */
    private final int itemSize;

    /**
     * Adapter position recorded by the latest bind.
     */
    private int position;
    private int spacing;

    public ProfileShortVideoViewCtrl() {
        Methods.dpToPx(0);
        this.itemSize = Variables.screenWidthForPortrait / 3;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.profile_short_video_item;
    }


    @Override
    protected final void initView() {
        super.initView();
        // Only params is applied, to itemContainer, which makes the container an itemSize square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = itemSize;
        params.height = itemSize;
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rParams.width = itemSize;
        rParams.height = itemSize;
        itemContainer = (RelativeLayout) rootView.findViewById(R.id.video_item_container);
        coverImage = (TopRoundedImageView) rootView.findViewById(R.id.img_bg);
        itemContainer.setLayoutParams(params);
        titleView = (TextView) rootView.findViewById(R.id.post_title);
        playCountView = (TextView) rootView.findViewById(R.id.play_times);
    }

    /**
     * The listener is installed again on every bind, so a recycled view opens the model it
     * currently shows, not an earlier one.
     */
    public final void bind(final ShortVideoModel model, int position) {
        this.position = position;

        setClickListener(model);

        bindModel(model);
    }

    private void setClickListener(final ShortVideoModel model) {
        itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Items with status 1 only show a toast saying the video does not exist or was
                // deleted, and the player is not opened.
                if (model.status == 1) {
                    Methods.showToast("该视频不存在或已经被删除", false);
                    return;
                }
                // Opens the video with its publisher's userId.
                ShortVideoPlayTerminalFragment.show(VarComponent.getCurrentActivity(), model.id, model.userId, 0);
            }

        });
    }

    private void bindModel(ShortVideoModel model) {
        // formatCountWan's result is concatenated with "" to get a String for setText.
        playCountView.setText(DataService.formatCountWan(model.viewerCount) + "");
        // trim is called directly, so the model's title must not be null.
        titleView.setText(model.title.trim());
        LoadOptions lo = new LoadOptions();
        lo.imageOnFail = R.drawable.default_short_video_icon_for_detail;
        lo.stubImage = R.drawable.default_short_video_icon_for_detail;
        lo.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
        lo.animationForAsync = true;
        // The placeholder is set before loading so a recycled view doesn't keep the previous
        // video's cover while the new one loads.
        coverImage.setImageResource(R.drawable.default_short_video_icon_for_detail);
        // The suffix check is case-sensitive; a null or empty URL goes to the regular loader.
        if (!TextUtils.isEmpty(model.coverUrl) && model.coverUrl.endsWith(".gif")) {
            loadCoverGif(coverImage, model.coverUrl, 0);
        } else {
            coverImage.loadImage(model.coverUrl, lo, new BaseImageLoadingListener());
        }
    }

    /**
     * Returns early for a null view, for an empty path, or when the view's current recycling
     * drawable already has this URI, so the same GIF is not reloaded.
     */
    private void loadCoverGif(final AutoAttachRecyclingImageView view, String path, final int failResId) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable != null && drawable instanceof IRecyclingDrawable && path.equals(((IRecyclingDrawable) drawable).getUri())) {
            return;
        }
        LoadOptions options = new LoadOptions();
        // WebP is turned off, the request is marked as a GIF, and imageOnFail is 0, which leaves
        // failure handling to this listener.
        options.setRequestWebp(false);
        options.isGif = true;
        options.imageOnFail = 0;
        view.loadImage(path, options, new BaseImageLoadingListener() {
            private final AutoAttachRecyclingImageView targetView = view;
            // Inside the listener, failResId means this field, which is 0, not the method
            // parameter, so both failure branches set resource 0.
            private final int failResId = 0;

            @Override
            public void onLoadingStarted(String imageId, RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(imageId, view, options);
            }

            @Override
            public void onLoadingFailed(String imageId, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(imageId, view, options, failReason);
                // The view is changed inside a Runnable posted to the application handler, not
                // inside the loader callback itself.
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {

                        if (failResId != -1) {
                            targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            targetView.setImageResource(failResId);
                        }

                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageId, final RecyclingImageView view, LoadOptions options, final Drawable drawable, boolean fromDisk) {

                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {

                        if (drawable instanceof GifDrawable) {
                            final GifDrawable gifDrawable = (GifDrawable) drawable;

                            // When auto-play is not allowed, only frame 0 is shown as a static
                            // bitmap; otherwise setLoopCount(0) lets the GIF loop without end.
                            if (!Methods.canAutoPlay(VarComponent.getCurrentActivity())) {
                                //不自动播放时只展示第一帧
                                final Bitmap bitmap = gifDrawable.seekToFrameAndGet(0);
                                view.setImageBitmap(bitmap);
                            } else {
                                //播放GIF
                                gifDrawable.setLoopCount(0);
                                view.setImageDrawable(gifDrawable);
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        } else {

                            // A non-GIF drawable is shown as is; a null drawable falls back to the
                            // fail resource.
                            if (drawable != null) {
                                view.setImageDrawable(drawable);
                            } else {

                                if (failResId != -1) {
                                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    view.setImageResource(failResId);
                                }
                            }
                        }

                    }

                });
            }
        });
    }
}
