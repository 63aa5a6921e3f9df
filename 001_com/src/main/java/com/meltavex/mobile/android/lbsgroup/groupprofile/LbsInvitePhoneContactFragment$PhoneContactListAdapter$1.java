/*
 * Click listener built for one contact row on every bind. It toggles that row's FriendItem in the
 * fragment's selectedItems, mirrors the new state on the row's check box, then sets the invite
 * button's label and clickability from the selection size.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.friends.CommonFriendItemViewHolder;
import com.meltavex.mobile.android.friends.FriendItem;

class LbsInvitePhoneContactFragment$PhoneContactListAdapter$1 implements View.OnClickListener {
    private FriendItem item;
    private CommonFriendItemViewHolder itemViewHolder;
    private LbsInvitePhoneContactFragment$PhoneContactListAdapter adapter;

    LbsInvitePhoneContactFragment$PhoneContactListAdapter$1(LbsInvitePhoneContactFragment$PhoneContactListAdapter adapter, FriendItem item, CommonFriendItemViewHolder commonFriendItemViewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.itemViewHolder = commonFriendItemViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // contains and remove(Object) compare by equals, so FriendItem equality decides whether a
        // row counts as selected.
        if (this.adapter.fragment.selectedItems.contains(this.item)) {
            this.adapter.fragment.selectedItems.remove(this.item);
            this.itemViewHolder.checkBox.setChecked(false);
        } else {
            this.adapter.fragment.selectedItems.add(this.item);
            this.itemViewHolder.checkBox.setChecked(true);
        }
        // An empty selection restores the plain label and stops the button taking clicks; the
        // return skips the count label below.
        if (this.adapter.fragment.selectedItems.isEmpty()) {
            this.adapter.fragment.inviteButton.setText(2131756122);
            this.adapter.fragment.inviteButton.setClickable(false);
            return;
        }
        // Otherwise the label is a format resource filled with the count; for example, three
        // selected contacts pass 3.
        this.adapter.fragment.inviteButton.setText(this.adapter.fragment.getActivity().getString(2131756123, new Object[]{Integer.valueOf(this.adapter.fragment.selectedItems.size())}));
        this.adapter.fragment.inviteButton.setClickable(true);
    }
}
