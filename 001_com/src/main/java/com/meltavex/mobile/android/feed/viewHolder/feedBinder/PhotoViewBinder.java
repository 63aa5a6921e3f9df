/*
 * Renders a single-image feed body, where the content root itself is the image view. It loads the
 * first image's thumbnail, or the body's head image when the image list is empty, and sets the
 * view to a 150 square when the first image reports positive width and height. Tapping the image
 * always opens the media preview at index 0.
 */
package com.meltavex.mobile.android.feed.viewHolder.feedBinder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.utils.ClipOutLineProvider;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.feed.activitys.PreviewFeedMediaActivity;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.mobile.android.feed.databinding.ItemFeedPhotoLayoutBinding;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class PhotoViewBinder extends BaseViewBinder<ItemFeedPhotoLayoutBinding> {

    public PhotoViewBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected ItemFeedPhotoLayoutBinding createContentBinding(LayoutInflater inflater) {
        ItemFeedPhotoLayoutBinding binding = ItemFeedPhotoLayoutBinding.inflate(inflater);
        // The image's corners are rounded once at inflation, not on each bind.
        ClipOutLineProvider.setViewRadius(binding.getRoot(), 10);
        return binding;
    }

    @Override
    protected void bindContent(final FeedBean bean) {
        ObvaDexDimensionUtilsKt.dp2px(300);
        String urlImg = null;
        if (!ListUtils.isEmpty(bean.getBody().getImages())) {
            PhotoItem photoItem = bean.getBody().getImages().get(0);
            urlImg = photoItem.thumbnail;
            // Size is changed only when both dimensions are positive; otherwise the existing
            // layout params, possibly from an earlier bind, are kept.
            if (photoItem.width > 0 && photoItem.height > 0) {
                // The params are present because createRootView has already added this root to the
                // shared card's container.
                ViewGroup.LayoutParams layoutParams = getBinding().getRoot().getLayoutParams();
                int newWidth = ObvaDexDimensionUtilsKt.dp2px(150);
                // Both sides are written only when the width differs, and height takes the same
                // value, so the view becomes square.
                if (layoutParams.width != newWidth) {
                    layoutParams.height = newWidth;
                    layoutParams.width = newWidth;
                }
                getBinding().getRoot().setLayoutParams(layoutParams);
            }
        } else {
            // With no images, the body's head image URL is used instead.
            urlImg = bean.getBody().head_image;
        }
        GlideBuild.create()
                .setImageView(getBinding().getRoot())
                .setUrl(urlImg)
                .setDefaultRes(R.color.c_F2F6FD)
                .request();
        getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview always opens at index 0, since only the first image is shown.
                PreviewFeedMediaActivity.start(activity, bean, 0);
            }
        });
    }
}
