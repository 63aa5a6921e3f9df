/*
 * Shows a flat list of short videos as rows of three in a RecyclerView with load-more support.
 * setItems copies the list, buildRows splits it into rows, and getCount reports the row count, so
 * each adapter position is one row. Each ViewHolder holds three view controllers. Binding fills as
 * many slots as its row has videos and hides the text containers of a missing second or third
 * slot.
 */
package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.loadmore.LoadMoreAdapter;
import com.meltavex.mobile.android.profile.shortVideo.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileShortVideoAdapter extends LoadMoreAdapter {

    /**
     * Flat copy of the last list passed to setItems; rows is rebuilt from it.
     */
    private List<Object> videoList = new ArrayList();
    LayoutInflater mInflater = null;
    /**
     * Row i holds videoList items 3i to 3i + 2; only the last row can be shorter.
     */
    private List<List<Object>> rows = new ArrayList();

    /**
     * One RecyclerView item: three video slots, each driven by its own view controller.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup headerContainer;

        final ProfileShortVideoAdapter adapter;
        public ProfileShortVideoViewCtrl firstCtrl = new ProfileShortVideoViewCtrl();
        public ViewGroup secondContainer;
        public ProfileShortVideoViewCtrl secondCtrl = new ProfileShortVideoViewCtrl();
        public ViewGroup thirdContainer;
        public ProfileShortVideoViewCtrl thirdCtrl = new ProfileShortVideoViewCtrl();

        public ViewHolder(ProfileShortVideoAdapter profileShortVideoAdapter) {
            // Inflated with a null parent and not attached; RecyclerView attaches itemView itself.
            super(profileShortVideoAdapter.mInflater.inflate(R.layout.profile_short_video_list_item, null, false));
            this.adapter = profileShortVideoAdapter;
            ViewGroup container = (ViewGroup) this.itemView.findViewById(R.id.profile_like_short_video_container);
            ViewGroup container2 = (ViewGroup) this.itemView.findViewById(R.id.profile_like_short_video_container2);
            ViewGroup container3 = (ViewGroup) this.itemView.findViewById(R.id.profile_like_short_video_container3);
            this.firstCtrl.initView(container);
            this.secondCtrl.initView(container2);
            this.thirdCtrl.initView(container3);
            this.itemView.findViewById(R.id.profile_like_short_video_container_text);
            this.secondContainer = (ViewGroup) this.itemView.findViewById(R.id.profile_like_short_video_container_text2);
            this.thirdContainer = (ViewGroup) this.itemView.findViewById(R.id.profile_like_short_video_container_text3);
        }

        /**
         * The list argument is not read; binding uses the adapter's row at position i.
         */
        public final void bindData(List<Object> list, int i) {
            this.adapter.bindItems(this, i);
        }
    }

    public ProfileShortVideoAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    // 1-based position of the video in the given row and column, or -1 for an invalid column
    private static int getItemIndex(int row, int column) {
        if (column == 0 || column == 1 || column == 2) {
            // For example row 2, column 1 gives 2 * 3 + 1 + 1 = 8.
            return (row * 3) + column + 1;
        }
        return -1;
    }

    /**
     * A null or empty list empties the adapter; otherwise its elements replace the old ones. Rows
     * are rebuilt and every row is notified, so even a one-item change redraws all rows.
     */
    public final void setItems(List<ShortVideoModel> list) {
        if (list == null || list.size() <= 0) {
            this.videoList.clear();
        } else {
            this.videoList.clear();
            this.videoList.addAll(list);
        }
        buildRows();
        notifyDataSetChanged();
    }

    // Groups the videos into rows of up to three
    private void buildRows() {
        if (this.rows != null) {
            this.rows.clear();
        }
        int size = this.videoList.size();
        if (this.videoList != null) {
            // Seven videos give rows [0, 1, 2], [3, 4, 5] and [6].
            for (int i = 0; i < size; i += 3) {
                ArrayList row = new ArrayList();
                row.add(this.videoList.get(i));
                int secondIndex = i + 1;
                if (secondIndex < size) {
                    row.add(this.videoList.get(secondIndex));
                }
                int thirdIndex = i + 2;
                if (thirdIndex < size) {
                    row.add(this.videoList.get(thirdIndex));
                }
                this.rows.add(row);
            }
        }
    }

    @Override
    protected final void bindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindRow((ViewHolder) holder, i);
    }

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder() {
        return new ViewHolder(this);
    }

    /**
     * Counts rows, not videos; seven videos give 3.
     */
    @Override
    public final int getCount() {
        return this.rows.size();
    }

    /**
     * Same binding as bindRow. The first slot is bound only when its model is non-null, and no
     * container is toggled for it.
     */
    public final void bindItems(ViewHolder viewHolder, int i) {
        ShortVideoModel shortVideoModel = (ShortVideoModel) ((List) this.rows.get(i)).get(0);
        if (shortVideoModel != null) {
            viewHolder.firstCtrl.bind(shortVideoModel, getItemIndex(i, 0));
        }
        if (((List) this.rows.get(i)).size() > 1) {
            ShortVideoModel shortVideoModel2 = (ShortVideoModel) ((List) this.rows.get(i)).get(1);
            viewHolder.secondCtrl.bind(shortVideoModel2, getItemIndex(i, 1));
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            viewHolder.secondContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.secondContainer.setVisibility(View.INVISIBLE);
        }
        if (((List) this.rows.get(i)).size() > 2) {
            ShortVideoModel shortVideoModel3 = (ShortVideoModel) ((List) this.rows.get(i)).get(2);
            viewHolder.thirdCtrl.bind(shortVideoModel3, getItemIndex(i, 2));
            viewHolder.thirdContainer.setVisibility(View.VISIBLE);
            return;
        }
        viewHolder.thirdContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reached through bindItemViewHolder for each position. It reads rows through the holder's
     * adapter, which is this adapter because createItemViewHolder passes this.
     */
    private void bindRow(ViewHolder viewHolder, int i) {
        List<Object> list = this.rows.get(i);
        ProfileShortVideoAdapter profileShortVideoAdapter = viewHolder.adapter;
        ShortVideoModel shortVideoModel = (ShortVideoModel) ((List) profileShortVideoAdapter.rows.get(i)).get(0);
        if (shortVideoModel != null) {
            viewHolder.firstCtrl.bind(shortVideoModel, getItemIndex(i, 0));
        }
        if (((List) profileShortVideoAdapter.rows.get(i)).size() > 1) {
            ShortVideoModel shortVideoModel2 = (ShortVideoModel) ((List) profileShortVideoAdapter.rows.get(i)).get(1);
            viewHolder.secondCtrl.bind(shortVideoModel2, getItemIndex(i, 1));
            viewHolder.secondContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.secondContainer.setVisibility(View.INVISIBLE);
        }
        if (((List) profileShortVideoAdapter.rows.get(i)).size() > 2) {
            ShortVideoModel shortVideoModel3 = (ShortVideoModel) ((List) profileShortVideoAdapter.rows.get(i)).get(2);
            viewHolder.thirdCtrl.bind(shortVideoModel3, getItemIndex(i, 2));
            viewHolder.thirdContainer.setVisibility(View.VISIBLE);
            return;
        }
        viewHolder.thirdContainer.setVisibility(View.INVISIBLE);
    }
}
