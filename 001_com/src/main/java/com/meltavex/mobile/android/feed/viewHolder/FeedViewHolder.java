/*
 * Shows one feed entry in a recycler list by picking a content binder from the feed type once, at
 * construction, and placing that binder's root view inside the item's frame layout. Each bind is
 * passed to the same binder, so a holder only ever renders with the binder it was built with.
 * pause and resume pass lifecycle calls on to the binder. bindView also stores the binder as the
 * item view's tag.
 */
package com.meltavex.mobile.android.feed.viewHolder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.utils.ClipOutLineProvider;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.AdapterInterface;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonViewHolder;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.databinding.ItemFeedRootLayoutBinding;
import com.meltavex.mobile.android.feed.viewHolder.feedBinder.BaseViewBinder;
import com.meltavex.mobile.android.feed.viewHolder.feedBinder.MultipleViewBinder;
import com.meltavex.mobile.android.feed.viewHolder.feedBinder.PhotoViewBinder;
import com.meltavex.mobile.android.feed.viewHolder.feedBinder.TextViewBinder;
import com.meltavex.mobile.android.feed.viewHolder.feedBinder.VideoViewBinder;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class FeedViewHolder extends CommonViewHolder<ItemFeedRootLayoutBinding, FeedBean> {
    private BaseViewBinder binder;

    public FeedViewHolder(Activity activity, @NonNull ItemFeedRootLayoutBinding binding, AdapterInterface<FeedBean> adapterInterface, int type) {
        super(binding, adapterInterface);
        // The binder must exist before addBinderView runs, because that method reads the binder's
        // root view.
        binder = createBinder(activity, type);
        addBinderView(binding);
        // The item fills the list's width, and its height wraps the card, which can vary from one
        // bind to the next.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addBinderView(ItemFeedRootLayoutBinding binding) {
        FrameLayout rootLayout = binding.getRoot();
        if (binder != null) {
            rootLayout.addView(binder.getRootView());
            int padding = ObvaDexDimensionUtilsKt.dp2px(15);
            // Left and right get the full 15 value, top gets half, and bottom gets none. Halving
            // uses integer division, so an odd pixel value rounds down; for example, 45 gives 22.
            rootLayout.setPadding(padding, padding / 2, padding, 0);
            ClipOutLineProvider.setViewRadius(binder.getRootView(), 15);
        }
    }

    // Picks the content binder by feed type; unknown types fall back to text
    private BaseViewBinder createBinder(Activity activity, int type) {
        switch (type) {
            case 701:
                return new PhotoViewBinder(activity);
            case 709:
                return new MultipleViewBinder(activity);
            case 1411:
                return new VideoViewBinder(activity);
            default:
                return new TextViewBinder(activity);
        }
    }

    @Override
    public void bindView(int position, FeedBean bean) {
        // The binder was chosen once in the constructor, so this relies on the holder only
        // receiving beans of the type it was created with.
        binder.bind(position, bean, getAdapterInterface());
        // Exposes the binder through the item view's tag, replacing any earlier tag on each bind.
        itemView.setTag(binder);
    }

    public void pause() {
        if (binder != null) {
            binder.onPause();
        }
    }

    public void resume() {
        if (binder != null) {
            binder.onResume();
        }
    }
}
