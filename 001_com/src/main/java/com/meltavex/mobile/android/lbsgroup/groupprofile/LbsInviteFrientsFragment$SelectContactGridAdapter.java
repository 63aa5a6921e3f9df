/*
 * Adapter for the horizontal strip of chosen friends above the confirm button. setData rebuilds
 * the items from the selected FriendItems and then appends one type-2 entry, so n friends give n+1
 * cells, which matches the column count that refreshSelectedView sets. getView draws type-1
 * entries as head images that deselect on click, and draws the type-2 entry as the add_friend_head
 * placeholder with no click action. Cell views are reused through a ViewHolder kept in each view's
 * tag.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.FriendSelectMemberItem;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

class LbsInviteFrientsFragment$SelectContactGridAdapter extends BaseAdapter {

    final LbsInviteFrientsFragment fragment;


    /**
     * Friend cells in selection order, followed by one trailing type-2 cell after every setData.
     */
    List<FriendSelectMemberItem> selectedItems;

    LbsInviteFrientsFragment$SelectContactGridAdapter(final LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
        selectedItems = new ArrayList<FriendSelectMemberItem>();
    }

    @Override
    public int getCount() {
        return selectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public View getView(final int lposition, final View convertView, final ViewGroup arg2) {
        new StringBuilder("SelectContactGridAdapter getView lposition = ").append(lposition);
        final FriendSelectMemberItem engineItem = selectedItems.get(lposition);
        LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder holder = null;
        View selectMemberItem ;
        // A null convertView means a new cell: inflate it and cache its image view in a holder
        // tag; otherwise reuse the holder from the recycled view.
        if (convertView == null) {
            holder = new LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder(this);
            selectMemberItem = this.fragment.inflater.inflate(R.layout.chat_setting_select_member_item, null);
            holder.imageView = (AutoAttachRecyclingImageView) selectMemberItem.findViewById(R.id.gridview_select_member_photo);
            selectMemberItem.setTag(holder);
        } else {
            holder = (LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder) convertView.getTag();
            selectMemberItem = convertView;
        }
        if (engineItem.getType() == 1) {
            holder.imageView.setTag(engineItem.getHeadUrl());
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            // A null head URL is replaced by the empty string before loading; common_default_head
            // is shown while loading and on failure.
            holder.imageView.loadImage(engineItem.getHeadUrl() != null ? engineItem.getHeadUrl() : "", options, null);
            // A fresh listener is bound on every getView, so a recycled cell always deselects the
            // friend it currently shows.
            holder.imageView.setOnClickListener(new   LbsInviteFrientsFragment$SelectContactGridAdapter$1(this,engineItem));
        } else {
            // The listener is cleared because a recycled cell may have held a friend; without
            // this, tapping the add cell would deselect that friend.
            holder.imageView.setOnClickListener(null);
            holder.imageView.setImageResource(R.drawable.add_friend_head);
        }
        return selectMemberItem;
    }

    /**
     * e.g. two selected friends give three items, two heads and then the add cell; null data gives
     * only the add cell, as at setup before anything is selected.
     */
    public final void setData(final List<FriendItem> data) {
        selectedItems.clear();
        if (null != data) {
            new StringBuilder("SelectContactGridAdapter setData list.size = ").append(data.size());
            for (FriendItem item : data) {
                // Copies only the user id, name and head URL into the strip item.
                FriendSelectMemberItem selectedMemberItem = new FriendSelectMemberItem(item.userId, item.name, item.headUrl);
                selectedItems.add(selectedMemberItem);
            }
        }
        FriendSelectMemberItem obj = new FriendSelectMemberItem();
        obj.setType(2);
        selectedItems.add(obj);
        notifyDataSetChanged();
    }

}
