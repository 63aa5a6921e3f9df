/*
 * Renders a feed body with several images as a MultipleImageView filled through one adapter, which
 * is created together with the content binding. Each bind swaps in the bean's image list and
 * re-attaches the adapter and click listener. Tapping an image opens the media preview at that
 * image's index.
 */
package com.meltavex.mobile.android.feed.viewHolder.feedBinder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.feed.activitys.PreviewFeedMediaActivity;
import com.meltavex.mobile.android.feed.adapters.FeedMultiplePhotoAdapter;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.mobile.android.feed.databinding.ItemFeedMultipleLayoutBinding;
import com.meltavex.mobile.android.feed.views.MultipleImageView;

import java.util.List;

public class MultipleViewBinder extends BaseViewBinder<ItemFeedMultipleLayoutBinding> {
    /**
     * Assigned in createContentBinding during the superclass constructor, which is why it has no
     * initializer that would reset it afterward.
     */
    private MultipleImageView.Adapter imageAdapter;
    private FeedMultiplePhotoAdapter photoAdapter;

    public MultipleViewBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected ItemFeedMultipleLayoutBinding createContentBinding(LayoutInflater inflater) {
        imageAdapter = new MultipleImageView.Adapter(activity, null);
        return ItemFeedMultipleLayoutBinding.inflate(inflater);
    }

    @Override
    protected void bindContent(final FeedBean bean) {
        MultipleImageView multipleImageView = getBinding().getRoot();
        // The same adapter instance is reused across binds, and only its photo list is replaced
        // with this bean's images.
        imageAdapter.setPhotos(bean.getBody().getImages());
        multipleImageView.setAdapter(imageAdapter);
        multipleImageView.setOnItemClickListener(new MultipleImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, List<PhotoItem> photoInfo) {
                // The tapped image's position becomes the preview's starting index.
                PreviewFeedMediaActivity.start(activity, bean, position);
            }
        });
    }
}
