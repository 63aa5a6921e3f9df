/*
 * Backs a list of short-video thumbnails in which at most one row is marked as selected. getView
 * inflates or reuses a row, fills in its cover image and mm:ss duration, and shows the selected or
 * unselected icon and mask depending on whether the row's position equals selectedPosition. A tap
 * on a row goes through setSelectedPosition, which calls notifyDataSetChanged so that every
 * visible row is rebound and the highlight moves. setData replaces the list contents and playNext
 * moves the selection on by one, and both end in the same redraw.
 */
package com.meltavex.mobile.android.video.play.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoListAdapter extends BaseAdapter {

    /**
     * -1 means no row is selected. The value is compared against adapter positions in getView and
     * is left unchanged when setData swaps the list.
     */
    private int selectedPosition = -1;
    private Context mContext;
    /**
     * Filled only through setData, which copies the given items into this list instead of keeping
     * the caller's list.
     */
    private List<ShortVideoItem> videoList;
    private OnVideoStatudChangedListener listener;

    private ShortVideoListAdapter(Context context) {
        mContext = context;
        videoList = new ArrayList<>();
    }

    private void setListener(OnVideoStatudChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Does the same binding as the body of getView: cover image, duration text and selection state
     * for the row at pos.
     */
    private void bindView(ViewHolder holder, int pos) {
        ShortVideoItem shortVideoItem = videoList.get(pos);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2131232991;
        loadOptions.stubImage = 2131232991;
        holder.coverImage.loadImage(shortVideoItem.coverUrl, loadOptions, null);
        // totalTime is split as milliseconds. For example, 125000 gives 125 whole seconds, so
        // minute is 2 and sec is 5, shown as 02:05. Fractions of a second are dropped by the
        // integer division.
        int minute = shortVideoItem.totalTime / 1000 / 60;
        int sec = (shortVideoItem.totalTime / 1000) % 60;
        holder.durationText.setText(formatTwoDigits(minute) + ":" + formatTwoDigits(sec));
        if (pos == selectedPosition) {
            holder.unselectedIcon.setVisibility(View.GONE);
            holder.unselectedMask.setVisibility(View.GONE);
            holder.selectedMask.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unselectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedMask.setVisibility(View.VISIBLE);
            holder.selectedMask.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }
    
    private void bindClickListener(ViewHolder holder, final int pos){
        ShortVideoItem shortVideoItem = videoList.get(pos);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(pos);
            }
        });
    }

    /**
     * Pads values 0 to 9 with a leading zero: 7 becomes "07", 12 stays "12" and 125 stays "125",
     * so minutes past 99 make the text wider.
     */
    private static String formatTwoDigits(int value) {
        if (value <= 9) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns false and skips the redraw when the position is already selected. Otherwise it
     * stores the position and has the list rebind all visible rows, so the old and new rows swap
     * their highlight.
     */
    final boolean setSelectedPosition(int newPosition) {
        if (selectedPosition == newPosition) {
            return false;
        }
        selectedPosition = newPosition;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Stops at the last row. With nothing selected (-1) it selects row 0. With an empty list,
     * size()-1 is -1, which equals the initial selection, so nothing happens.
     */
    private void playNext() {
        if (selectedPosition == videoList.size() - 1) {
            return;
        }
        setSelectedPosition(selectedPosition + 1);
    }

    /**
     * Clears the list before copying so earlier items never linger, and a null argument leaves the
     * list empty.
     */
    private void setData(List<ShortVideoItem> videoItems) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.clear();
        if (videoItems != null) {
            videoList.addAll(videoItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (videoList != null) {
            return videoList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. In that case the layout is
        // inflated, its child views are looked up once and stored in a ViewHolder tag. Recycled
        // rows get the holder back from the tag instead of repeating findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, 2131428476, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.short_video_item_layout);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.short_video_cover_image);
            holder.unselectedIcon = (ImageView) convertView.findViewById(R.id.unselected_icon);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected_icon);
            holder.selectedMask = convertView.findViewById(R.id.selected_mask);
            holder.unselectedMask = convertView.findViewById(R.id.unselected_mask);
            holder.durationText = (TextView) convertView.findViewById(R.id.short_video_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything below runs for new and recycled rows alike, because a recycled row still
        // shows the previous position's cover, time and highlight.
        ShortVideoItem shortVideoItem = videoList.get(position);
        LoadOptions loadOptions = new LoadOptions();
        // The same drawable id serves both as the stub while loading and as the image on failure.
        loadOptions.imageOnFail = 2131232991;
        loadOptions.stubImage = 2131232991;
        holder.coverImage.loadImage(shortVideoItem.coverUrl, loadOptions, null);
        int minute = shortVideoItem.totalTime / 1000 / 60;
        int sec = (shortVideoItem.totalTime / 1000) % 60;
        holder.durationText.setText(formatTwoDigits(minute) + ":" + formatTwoDigits(sec));
        // Exactly one of each icon/mask pair is visible. GONE rather than INVISIBLE means the
        // hidden pair takes no layout space.
        if (position == selectedPosition) {
            holder.unselectedIcon.setVisibility(View.GONE);
            holder.unselectedMask.setVisibility(View.GONE);
            holder.selectedMask.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unselectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedMask.setVisibility(View.VISIBLE);
            holder.selectedMask.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
        }

        ShortVideoItem item = videoList.get(position);
        // The listener is replaced on every bind because it captures position; an old listener
        // left on a recycled row would select the wrong item. The click leads to
        // notifyDataSetChanged and so back into getView for each visible row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
        return convertView;
    }

    public interface OnVideoStatudChangedListener {
        void onVideoStatusChanged();
    }

    /**
     * Caches a row's child views. It is created once per inflated row and kept as that row's tag.
     */
    class ViewHolder {
        public AutoAttachRecyclingImageView coverImage;
        public ImageView unselectedIcon;
        public ImageView selectedIcon;
        public View selectedMask;
        public View unselectedMask;
        public TextView durationText;
        public RelativeLayout itemLayout;
    }
}
