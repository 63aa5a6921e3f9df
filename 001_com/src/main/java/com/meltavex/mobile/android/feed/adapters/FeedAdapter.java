/*
 * Feeds FeedBean items into a RecyclerView through CommonAdapter, letting each bean choose its own
 * view type. Every type uses the same root layout binding, and the type is passed to
 * FeedViewHolder so it can set up matching content. Holders are resumed when attached to the
 * window and paused when detached, so work tied to visible rows follows scrolling.
 */
package com.meltavex.mobile.android.feed.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonAdapter;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.databinding.ItemFeedRootLayoutBinding;
import com.meltavex.mobile.android.feed.viewHolder.FeedViewHolder;

import java.util.List;

public class FeedAdapter extends CommonAdapter<FeedBean> {

    private Activity activity;

    public FeedAdapter(@NonNull Activity activity, List<FeedBean> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        FeedBean feedBean = getItems().get(position);
        return feedBean.getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        ItemFeedRootLayoutBinding binding = ItemFeedRootLayoutBinding.inflate(inflater);
        // The adapter itself is handed to the holder along with the activity and view type.
        return new FeedViewHolder(activity,binding,this,viewType);
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        // Only FeedViewHolder rows get resume or pause; any other holder goes straight to the
        // superclass.
        if(holder instanceof FeedViewHolder){
            ((FeedViewHolder)holder).resume();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        if(holder instanceof FeedViewHolder){
            ((FeedViewHolder)holder).pause();
        }
        super.onViewDetachedFromWindow(holder);
    }

}
