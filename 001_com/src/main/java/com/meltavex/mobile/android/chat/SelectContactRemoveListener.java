/*
 * Removes one selected contact when its avatar in the selection grid is tapped. It undoes the
 * selection everywhere the fragment keeps it: the grid list, the id set, the contact list and the
 * per-uid checked state. Then it refreshes the selected views and the selection list.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class SelectContactRemoveListener implements View.OnClickListener {
    private ChatContactContentFragment$SelectContactGridAdapter adapter;
    private FriendSelectMemberItem item;

    SelectContactRemoveListener(ChatContactContentFragment$SelectContactGridAdapter gridAdapter, FriendSelectMemberItem item) {
        this.adapter = gridAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Removal matches the captured item object against the grid list's entries.
        this.adapter.items.remove(this.item);
        this.adapter.fragment.selectedIds.remove(Long.valueOf(this.item.getUid()));
        this.adapter.fragment.removeContactById(this.adapter.fragment.selectedContacts, String.valueOf(this.item.getUid()));
        this.adapter.fragment.updateSelectedViews();
        // The uid's checked state is set to false rather than removed, so the selection list shows
        // it unchecked.
        this.adapter.fragment.dataHolder.selectedStates.put(this.item.getUid(), false);
        this.adapter.fragment.selectAdapter.notifyDataSetChanged();
    }
}
