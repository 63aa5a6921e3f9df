/*
 * Adapter for the horizontal grid of selected friends. setData rebuilds the items from the
 * selected FriendItems and always appends one extra entry of type 2, so the grid shows N avatars
 * plus one add icon, and updateSelection sizes the grid for N + 1 columns. getView recycles rows
 * through the ViewHolder. It draws type 1 entries as avatars that deselect on click and every
 * other type as the add icon.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.FriendSelectMemberItem;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

class ShiledFriendListFragement$SelectContactGridAdapter extends BaseAdapter {
    final ShiledFriendListFragement fragment;

    ShiledFriendListFragement$SelectContactGridAdapter(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }
    /**
     * After any setData call this holds at least the trailing add entry, so even setData(null)
     * leaves a count of 1.
     */
    List<FriendSelectMemberItem> items = new ArrayList<FriendSelectMemberItem>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to a different entry after setData
        // reorders or shrinks the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendSelectMemberItem item = items.get(position);
        ShiledFriendListFragement$SelectContactGridAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ShiledFriendListFragement$SelectContactGridAdapter$ViewHolder(this);
            convertView = fragment.inflater.inflate(
                    R.layout.select_member_grid_item, null);
            viewHolder.imageView = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.select_member_header);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShiledFriendListFragement$SelectContactGridAdapter$ViewHolder) convertView.getTag();
        }
        // Any type other than 1, such as the trailing type 2 entry from setData, takes the else
        // branch and becomes the add icon.
        if (item.getType() == 1) {
            viewHolder.imageView.setTag(item.getHeadUrl());
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_head_icon;
            options.imageOnFail = R.drawable.default_head_icon;
            // A null head URL is replaced by an empty string rather than passed to loadImage; the
            // stub and fail options both use the default head icon.
            if (item.getHeadUrl() != null) {
                viewHolder.imageView.loadImage(item.getHeadUrl(), options, null);
            } else {
                viewHolder.imageView.loadImage("", options, null);
            }
            viewHolder.imageView.setOnClickListener(new ShiledFriendListFragement$SelectContactGridAdapter$1(ShiledFriendListFragement$SelectContactGridAdapter.this,item));
        } else {
            viewHolder.imageView
                    .setImageResource(R.drawable.friendlist_select_add);
            // The listener is cleared because a recycled row may still carry the deselect listener
            // from an avatar it showed before.
            viewHolder.imageView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Each FriendItem becomes an entry made from its userId and headUrl; for example, two selected
     * friends give three items: two avatars, then the add entry.
     */
    final public void setData(List<FriendItem> selectedFriends) {
        items.clear();
        if (selectedFriends != null) {
            for (FriendItem item : selectedFriends) {
                items.add(new FriendSelectMemberItem(item.userId, item.headUrl));
            }
        }
        FriendSelectMemberItem last = new FriendSelectMemberItem();
        last.setType(2);
        items.add(last);
    }
}
