/*
 * Backs a list of short-video rows. Subclasses pass items of any type through setItems and fill
 * each row in bindView, while this adapter keeps its own copy of the list and builds or reuses
 * each row. Each row's child views are found once by ShortVideoHolder and stored as the row's tag,
 * so a recycled row reads the holder back instead of searching its view tree again.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

import java.util.ArrayList;

public abstract class ShortVideoAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * Owned list, created in the constructor and refilled only by setItems; getView indexes it by
     * position, from 0 to getCount() - 1.
     */
    private ArrayList<T> items;

    public ShortVideoAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    /**
     * Replaces the contents, not the reference: the caller's elements are copied in, so later
     * changes to that list do not reach the adapter until the next setItems. Null or empty input
     * leaves zero rows, and the change notice fires in every case so the list redraws.
     */
    public void setItems(ArrayList<T> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null? 0:items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free for reuse, so a new holder inflates one and is
        // stored as its tag. A reused row is cast back to ShortVideoHolder, so rows must come from
        // here.
        ShortVideoHolder holder = null;
        View retView = convertView;
        if(retView == null){
            holder = new ShortVideoHolder(mContext);
            retView = holder.rootView;
            retView.setTag(holder);
        }else{
            holder = (ShortVideoHolder)retView.getTag();
        }
        bindView(items.get(position),holder, position);
        return retView;
    }

    /**
     * Runs for every row shown, new or reused, so it must set each view it uses; a recycled holder
     * still shows the previous item's values.
     */
    public abstract void bindView(T item, ShortVideoHolder holder, int position);

    public class ShortVideoHolder {
        public View rootView;
        public AutoAttachRecyclingImageView picView;
        public TextView titleView;
        public TextView viewedTimeView;
        public TextView viewCountView;
        public TextView durationView;
        public View layout;
        public RoundedImageView headView;
        public CheckBox checkBox;
        public View picLayer;
        public TextView nameView;

        public ShortVideoHolder(Context context) {
            rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.profile_short_video_viewed_item, null);

            picView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_viewed_video_item_pic);
            titleView = (TextView) rootView.findViewById(R.id.profile_viewed_video_item_title);
            viewedTimeView = (TextView) rootView.findViewById(R.id.profile_viewed_video_item_viewed_time);
            viewCountView = (TextView) rootView.findViewById(R.id.profile_viewed_video_item_view_count);
            durationView = (TextView) rootView.findViewById(R.id.profile_viewed_video_item_duration);
            layout = rootView.findViewById(R.id.profile_viewed_video_item_layout);
            headView = (RoundedImageView) rootView.findViewById(R.id.profile_viewed_video_item_head);
            checkBox = (CheckBox) rootView.findViewById(R.id.profile_viewed_video_item_checkbox);
            picLayer = rootView.findViewById(R.id.profile_viewed_video_item_pic_layer);


        }
    }
}
