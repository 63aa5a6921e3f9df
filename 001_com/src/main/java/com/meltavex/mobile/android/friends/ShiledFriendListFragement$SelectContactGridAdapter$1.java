/*
 * Click listener on a selected friend's avatar in the grid that deselects that friend. It drops
 * the entry from the grid items, removes the uid from selectedUids and the FriendItem from
 * selectedItems, then rebuilds the grid through updateSelection. Finally it marks the uid false in
 * selectedMap and redraws the main list so that row shows as unselected.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.chat.FriendSelectMemberItem;

class ShiledFriendListFragement$SelectContactGridAdapter$1 implements View.OnClickListener{
    private ShiledFriendListFragement$SelectContactGridAdapter adapter;
    private FriendSelectMemberItem item;

    ShiledFriendListFragement$SelectContactGridAdapter$1(ShiledFriendListFragement$SelectContactGridAdapter adapter,
                                                         FriendSelectMemberItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(item);
        adapter.fragment.selectedUids.remove(item.getUid());
        adapter.fragment.removeFriend(item.getUid());
        adapter.fragment.updateSelection();
        adapter.fragment.dataHolder.selectedMap.put(item.getUid(), false);
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
