/*
 * List adapter for the discussion groups. It holds three lists indexed by row: rooms, head-image
 * URL lists and member counts. The main handler replaces rooms, and the head loader replaces the
 * other two. A row shows images and a count only when the URL list has one entry per room;
 * otherwise it shows the name and a default image. Every row gets a click listener bound to its
 * room.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AllGroupFragment$AllGroupAdapter extends BaseAdapter {
    final AllGroupFragment fragment;
    /**
     * Indexed like rooms and filled in the same reversed order by the head loader.
     */
    List<ArrayList<String>> groupHeadUrls = new ArrayList();
    /**
     * Filled together with groupHeadUrls, so it is expected to have the same size.
     */
    List<Integer> memberCounts = new ArrayList();
    List<Room> rooms = new ArrayList();

    public AllGroupFragment$AllGroupAdapter(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    private void bindView(AllGroupFragment$ViewHolder viewHolder, Room room, int position) {
        if (this.groupHeadUrls == null || this.groupHeadUrls.size() != getCount()) {
            viewHolder.groupHead.setDefaultBitmap();
            viewHolder.groupName.setText(room.roomName);
        } else {
            viewHolder.groupHead.setUrls(this.groupHeadUrls.get(position));
            viewHolder.groupName.setText(room.roomName);
            viewHolder.groupCount.setText(String.format(this.fragment.getResources().getString(R.string.AllGroupFragment_java_2), this.memberCounts.get(position)));
        }
        viewHolder.groupItemLayout.setOnClickListener(new AllGroupFragment$AllGroupAdapter$1(this, room));
    }

    public final void setGroupHeadsAndCounts(List<ArrayList<String>> groupHeadUrls, List<Integer> memberCounts) {
        this.groupHeadUrls = groupHeadUrls;
        this.memberCounts = memberCounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.rooms.size();
    }

    public final List<Room> getData() {
        return this.rooms;
    }

    @Override
    public Object getItem(int position) {
        return this.rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Room room = this.rooms.get(position);
        // Returns the row's holder in first and the view to hand back in second.
        Pair<AllGroupFragment$ViewHolder, View> vh = ViewMapUtil.bindViewHolder(AllGroupFragment$ViewHolder.class, convertView);
        AllGroupFragment$ViewHolder holder = vh.first;
        // Guards against a stale head list, for example 5 rooms shown while the last head load
        // covered 4. Then get(position) could belong to another room or go out of range, so
        // defaults are used instead.
        if (this.groupHeadUrls == null || this.groupHeadUrls.size() != getCount()) {
            holder.groupHead.setDefaultBitmap();
            holder.groupName.setText(room.roomName);
        } else {
            holder.groupHead.setUrls(this.groupHeadUrls.get(position));
            holder.groupName.setText(room.roomName);
            holder.groupCount.setText(String.format(this.fragment.getResources().getString(R.string.AllGroupFragment_java_2), this.memberCounts.get(position)));
        }
        // A new listener on each bind keeps the click tied to the room this row now shows.
        holder.groupItemLayout.setOnClickListener(new AllGroupFragment$AllGroupAdapter$1(this, room));
        return vh.second;
    }

    public final void setData(List<Room> rooms) {
        this.rooms = rooms;
        // The caller's list is reversed in place, as the main handler also does.
        Collections.reverse(this.rooms);
        notifyDataSetChanged();
    }
}
