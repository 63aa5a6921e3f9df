/*
 * Click handler on a selected friend's avatar in the selection strip, which deselects that friend
 * everywhere. It removes the item from the grid list, the id from selectedIds and the FriendItem
 * from selectedFriends, and rebuilds the strip. It then clears the friend's mark in selectedMap
 * and redraws the main list so its checkbox matches.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.chat.FriendSelectMemberItem;

class LbsInviteFrientsFragment$SelectContactGridAdapter$1 implements View.OnClickListener {
   private    LbsInviteFrientsFragment$SelectContactGridAdapter adapter;

   private    FriendSelectMemberItem item;

    LbsInviteFrientsFragment$SelectContactGridAdapter$1(
                                                       final  LbsInviteFrientsFragment$SelectContactGridAdapter adapter,
                                                       final  FriendSelectMemberItem item) {
        this.adapter = adapter;
        this.item = item;

    }


    @Override
    public void onClick(View arg0) {
        adapter.selectedItems.remove(item);
        // Boxing to Long makes this List.remove(Object), so the id is removed by value rather than
        // by index.
        adapter.fragment.selectedIds.remove(Long.valueOf(item.getUid()));
        LbsInviteFrientsFragment.removeFriendById(adapter.fragment.selectedFriends, String.valueOf(item.getUid()));
        // The strip is rebuilt from selectedFriends, which replaces the grid list that was trimmed
        // just above.
        adapter.fragment.refreshSelectedView();
        /**
         * 取消选中
         */
        adapter.fragment.dataHolder.selectedMap.put(item.getUid(), false);
        adapter.fragment.friendAdapter.notifyDataSetChanged();
    }
}
