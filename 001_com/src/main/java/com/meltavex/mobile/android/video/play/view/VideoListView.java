/*
 * Shows video items as a horizontally scrolling row of thumbnails with durations, and tracks which
 * one is marked as playing. setData fills videoItems and then adds one inflated view per item to
 * itemContainer, so child index i matches videoItems index i, and each view carries its ViewHolder
 * as a tag. Clicking an item stops the holder at currentPosition, records the new position, marks
 * the clicked item as playing and scrolls the row toward it. currentPosition is the only selection
 * state and is -1 when nothing is selected.
 */
package com.meltavex.mobile.android.video.play.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoListView extends HorizontalScrollView {
    /**
     * These widths are used only by scrollToPosition to estimate where each item sits, assuming
     * every item takes itemWidth plus itemSpacing pixels.
     */
    private final int itemWidth = Methods.spToPx(90);
    private final int itemSpacing = Methods.spToPx(10);

    LinearLayout itemContainer;

    /**
     * Index into both videoItems and itemContainer of the item shown as playing; -1 means none,
     * and handlers range-check it before looking up a child.
     */
    int currentPosition = -1;

    List<ShortVideoItem> videoItems = new ArrayList<ShortVideoItem>(20);

    VideoListView$OnVideoItemClickListener onItemClickListener;

    public VideoListView(Context context) {
        this(context, null);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A HorizontalScrollView takes a single direct child, so all items go into this one
        // horizontal row.
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // MATCH_PARENT for both sides, so the row fills the scroll view's frame.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(itemContainer, frameParams);
    }

    /**
     * Resets a holder to show the item at position in its non-playing state: cover and duration
     * bound, normal icon and cover visible, playing view and spinner hidden.
     */
    private void bindItem(VideoListView$ViewHolder holder, int position) {
        ShortVideoItem item = videoItems.get(position);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = 2131232991;
        options.stubImage = 2131232991;
        options.setSize(Methods.dpToPx(90), Methods.dpToPx(70));
        holder.coverImage.loadImage(item.coverUrl, options, null);

        // For example, a totalTime of 125000 gives m = 2 and s = 5, shown as "02 : 05".
        int m = item.totalTime / 1000 / 60;
        int s = (item.totalTime / 1000) % 60;
        String time = formatTwoDigits(m) + " : " + formatTwoDigits(s);
        holder.durationText.setText(time);
        holder.normalIcon.setVisibility(View.VISIBLE);
        holder.normalView.setVisibility(View.VISIBLE);
        holder.playingView.setVisibility(View.GONE);
        holder.loadingIcon.setVisibility(View.GONE);
    }

    /**
     * Appends dataList to videoItems, then adds one view per new item, built from positions 0 to
     * dataList.size() - 1; a null list is ignored.
     */
    private void addData(List<ShortVideoItem> dataList) {
        if (dataList == null) {
            return;
        }
        videoItems.addAll(dataList);
        int itemSize = dataList.size();
        for (int position = 0; position < itemSize; position++) {
            itemContainer.addView(createItemView(position));
        }
    }

    private void bindClickListener(VideoListView$ViewHolder holder, int position) {
        holder.clickArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bounds check skips the stop step when nothing has been selected yet (-1).
                if (currentPosition >= 0 && currentPosition < videoItems.size()) {
                    ((VideoListView$ViewHolder)itemContainer.getChildAt(currentPosition).getTag()).markStopped();
                }
                currentPosition = position;

                holder.markPlaying();
                scrollToPosition(position);
                if (onItemClickListener != null) {
                    videoItems.get(currentPosition);
                }
            }
        });
    }

    /**
     * Moves the playing mark one item to the right and scrolls to it, and does nothing at the last
     * item. From -1 with three items it selects index 0; on an empty list, size - 1 is -1, which
     * equals the initial currentPosition, so it returns.
     */
    private void selectNext() {
        if (currentPosition == this.videoItems.size() -1) {
            return;
        } else {
            if (currentPosition >= 0 && currentPosition < videoItems.size()) {
                ((VideoListView$ViewHolder)itemContainer.getChildAt(currentPosition).getTag()).markStopped();
            }
            currentPosition ++;

            VideoListView$ViewHolder holder = (VideoListView$ViewHolder)itemContainer.getChildAt(currentPosition).getTag();
            holder.markPlaying();
            scrollToPosition(currentPosition);
            if (onItemClickListener != null) {
                videoItems.get(currentPosition);
            }
        }
    }

    /**
     * With an empty list and nothing selected, both sides are -1, so this returns true.
     */
    private boolean isLastItem() {
        return currentPosition == videoItems.size() -1;
    }

    /**
     * Builds a fresh item list and row container and adds the row as a child, as the constructor
     * does.
     */
    private void init() {
        videoItems = new ArrayList<ShortVideoItem>(20);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(itemContainer, frameParams);
    }

    /**
     * Zero-pads values up to 9, so 5 gives "05" and 12 stays "12"; values of 100 or more keep all
     * their digits.
     */
    private static String formatTwoDigits(int n) {
        if (n <= 9) {
            return "0"+n;
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * Inflates one item view, fills its ViewHolder and tags the view with it, binds the cover and
     * duration, and installs the click handler. videoItems must already hold an entry at position,
     * which is why setData adds the items before creating views.
     */
    private View createItemView(final int position) {
        View itemView = View.inflate(getContext(), 2131428476, null);
        VideoListView$ViewHolder holder = new VideoListView$ViewHolder(VideoListView.this, (byte)0);
        holder.clickArea = (RelativeLayout)itemView.findViewById(R.id.short_video_list_item_click_area);
        holder.coverImage = (AutoAttachRecyclingImageView)itemView.findViewById(R.id.short_video_list_item_iv);
        holder.normalIcon = (ImageView)itemView.findViewById(R.id.short_video_list_item_normal_icon);
        holder.loadingIcon = (ImageView)itemView.findViewById(R.id.short_video_list_item_loading);
        // The loading icon's drawable must be an AnimationDrawable, or this cast fails.
        holder.loadingAnimation = (AnimationDrawable)holder.loadingIcon.getDrawable();
        holder.playingView = itemView.findViewById(R.id.short_video_list_item_playing_view);
        holder.durationText = (TextView) itemView.findViewById(R.id.short_video_list_duration_text);
        holder.normalView = itemView.findViewById(R.id.short_video_list_item_cover);
        // The tag is how the click handler and selectNext later find this holder from a child
        // index.
        itemView.setTag(holder);

        ShortVideoItem item = videoItems.get(position);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = 2131232991;
        options.stubImage = 2131232991;
        options.setSize(Methods.dpToPx(90), Methods.dpToPx(70));
        holder.coverImage.loadImage(item.coverUrl, options, null);

        // totalTime is read as milliseconds, and minutes are not wrapped into hours, so 3600000
        // gives "60 : 00".
        int m = item.totalTime / 1000 / 60;
        int s = (item.totalTime / 1000) % 60;
        String time = formatTwoDigits(m) + " : " + formatTwoDigits(s);
        holder.durationText.setText(time);
        holder.normalIcon.setVisibility(View.VISIBLE);
        holder.normalView.setVisibility(View.VISIBLE);
        holder.playingView.setVisibility(View.GONE);
        holder.loadingIcon.setVisibility(View.GONE);

        holder.clickArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentPosition >= 0 && currentPosition < videoItems.size()) {
                    ((VideoListView$ViewHolder)itemContainer.getChildAt(currentPosition).getTag()).markStopped();
                }
                // position is captured when the view is created, so the handler matches the right
                // item only while the row's children keep their order.
                currentPosition = position;

                holder.markPlaying();
                scrollToPosition(position);
                if (onItemClickListener != null) {
                    videoItems.get(currentPosition);
                }

            }
        });

        return itemView;
    }

    /**
     * Picks a horizontal scroll offset for position. The first two items scroll fully left. The
     * last two scroll so the row's estimated right edge meets the portrait screen width. Any other
     * item is centred on screen. With itemWidth 90, itemSpacing 10, a 360-pixel screen and 10
     * items, position 5 gives 500 + 45 + 10 - 180 = 375, and position 8 gives 1000 - 360 = 640.
     */
    final void scrollToPosition(int position) {
        new StringBuilder("position = ").append(position).append("   mPCMList.Size = ").append(videoItems.size());
        if (position <= 1) {
            smoothScrollTo(0, 0);
        } else  {
            int offset;
            if (videoItems != null &&  position >= videoItems.size() - 2) {
                offset = videoItems.size()*(itemWidth + itemSpacing) - Variables.screenWidthForPortrait;
            } else {
                offset = position * (itemWidth + itemSpacing) + itemWidth / 2 + itemSpacing - Variables.screenWidthForPortrait / 2;
            }
            smoothScrollTo(offset, 0);
        }
    }

    /**
     * A null list leaves current data untouched. The list and its views are replaced, and no item
     * is selected.
     */
    public void setData(List<ShortVideoItem> dataList) {
        if (dataList == null) {
            return;
        }
        // Clearing the views and resetting currentPosition together keeps the index invariant,
        // since an old position could point at a child of the previous data.
        videoItems.clear();
        itemContainer.removeAllViews();
        currentPosition = -1;
        videoItems.addAll(dataList);
        int itemSize = dataList.size();
        for (int position = 0; position < itemSize; position++) {
            itemContainer.addView(createItemView(position));
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null clears it.
     */
    public void setOnVideoItemClickListener(VideoListView$OnVideoItemClickListener l) {
        onItemClickListener = l;
    }
}
