/*
 * Feeds the participant grid with head images and names. After setItems it presents at least six
 * cells, padding with placeholder items whose userId is 0; getView draws those as an empty image
 * and a blank name. Rows reuse their views through a ViewHolder stored as the view's tag, and each
 * cell opens the full participant screen when tapped.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

class LbsGroupActivityDetailFragment$HeadAdapter extends BaseAdapter {
    private ArrayList<LbsGroupActivityDetailFragment$AdapterItem> items;
    final LbsGroupActivityDetailFragment fragment;

    public LbsGroupActivityDetailFragment$HeadAdapter(LbsGroupActivityDetailFragment fragment, ArrayList<LbsGroupActivityDetailFragment$AdapterItem> list) {
        this.fragment = fragment;
        // The adapter works on a copy, so later edits to the fragment's list show only after
        // setItems.
        this.items = (ArrayList) list.clone();
    }

    public final void setItems(ArrayList<LbsGroupActivityDetailFragment$AdapterItem> items) {
        this.items = (ArrayList) items.clone();
        // Pads the list to six cells. With 2 participants, 4 placeholders are added and getCount
        // returns 6; with 6 or more, nothing is added.
        while (this.items.size() < 6) {
            this.items.add(new LbsGroupActivityDetailFragment$AdapterItem(this.fragment, 0, null, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        new StringBuilder("getCount ").append(this.items.size());
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no stable id.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        new StringBuilder("getView ").append(position).append(" ");
        LbsGroupActivityDetailFragment$ViewHolder holder;
        // The two child views are found and cached only for a new row. Recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new LbsGroupActivityDetailFragment$ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.lbs_item_participant_head, null);
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.lbs_participant_head);
            holder.userName = (TextView) convertView.findViewById(R.id.lbs_participant_name);
            convertView.setTag(holder);
        } else {
            holder = (LbsGroupActivityDetailFragment$ViewHolder) convertView.getTag();
        }
        LbsGroupActivityDetailFragment$AdapterItem item = (LbsGroupActivityDetailFragment$AdapterItem) getItem(position);
        LoadOptions options = new LoadOptions();
        // userId 0 marks a padding cell. The empty URL and blank name overwrite whatever a
        // recycled view showed before.
        if (item.userId == 0) {
            holder.image.loadImage("", options, null);
            holder.userName.setText("");
        } else {
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            AutoAttachRecyclingImageView image = holder.image;
            // A null head URL is replaced by an empty string before loading.
            String headUrl = "";
            if (this.items.get(position).headUrl != null) {
                headUrl = this.items.get(position).headUrl;
            }
            image.loadImage(headUrl, options, null);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.userName.setText(this.items.get(position).userName);
        }
        // A new listener is set on each bind, and every cell opens the same participant list.
        convertView.setOnClickListener(new LbsGroupActivityDetailFragment$HeadAdapter$1(this));
        return convertView;
    }
}
