package com.meltavex.mobile.android.feed.viewHolder.feedBinder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.utils.ClipOutLineProvider;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.feed.activitys.PreviewFeedMediaActivity;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.VideoItem;
import com.meltavex.mobile.android.feed.databinding.ItemFeedPhotoLayoutBinding;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

/**
 * A short video feed (type 1411): shows the video's cover; a tap opens the preview, which plays it.
 */
public class VideoViewBinder extends BaseViewBinder<ItemFeedPhotoLayoutBinding> {

    public VideoViewBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected ItemFeedPhotoLayoutBinding createContentBinding(LayoutInflater inflater) {
        ItemFeedPhotoLayoutBinding binding = ItemFeedPhotoLayoutBinding.inflate(inflater);
        ClipOutLineProvider.setViewRadius(binding.getRoot(), 10);
        return binding;
    }

    @Override
    protected void bindContent(final FeedBean bean) {
        VideoItem video = bean.getVideo();
        String cover = video != null ? video.thumbnail : bean.getBody().head_image;
        // The cover keeps the video's aspect ratio at 150dp wide when the size is known.
        if (video != null && video.width > 0 && video.height > 0) {
            ViewGroup.LayoutParams layoutParams = getBinding().getRoot().getLayoutParams();
            layoutParams.width = ObvaDexDimensionUtilsKt.dp2px(150);
            layoutParams.height = layoutParams.width * video.height / video.width;
            getBinding().getRoot().setLayoutParams(layoutParams);
        }
        GlideBuild.create()
                .setImageView(getBinding().getRoot())
                .setUrl(cover)
                .setDefaultRes(R.color.c_F2F6FD)
                .request();
        getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewFeedMediaActivity.start(activity, bean, 0);
            }
        });
    }
}
