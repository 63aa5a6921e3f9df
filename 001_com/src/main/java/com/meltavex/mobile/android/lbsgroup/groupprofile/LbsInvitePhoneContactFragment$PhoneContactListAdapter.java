package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.friends.CommonFriendItemViewHolder;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter$ViewHolderSeprator;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.CommonFriendListView;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.utils.PinyinSearch;

/**
 * Contact list adapter. Type 0 is a contact row and type 1 is a separator.
 */
class LbsInvitePhoneContactFragment$PhoneContactListAdapter extends CommonFriendListAdapter {
    final LbsInvitePhoneContactFragment fragment;

    public LbsInvitePhoneContactFragment$PhoneContactListAdapter(LbsInvitePhoneContactFragment fragment, Activity context, CommonFriendListDataHolder dataHolder, CommonFriendListView listView, CommonFriendListLayoutHolder layoutHolder) {
        super(context, dataHolder, listView, layoutHolder);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // New views get a holder stored as their tag. Other view types are not inflated here.
        if (convertView == null) {
            switch (itemType) {
                case 0:
                    convertView = this.mInflater.inflate(2131428689, null);
                    CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                    holder.init(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = this.mInflater.inflate(2131428573, null);
                    this.separatorHolder = new CommonFriendListAdapter$ViewHolderSeprator(this);
                    this.separatorHolder.init(convertView);
                    convertView.setTag(this.separatorHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled separator reuses its tagged holder. Contact rows read their tag in
            // bindItemView.
            Object tag = convertView.getTag();
            switch (itemType) {
                case 1:
                    if (tag instanceof CommonFriendListAdapter$ViewHolderSeprator) {
                        // separatorHolder is a single field, reset for each separator so it refers
                        // to the row being bound.
                        this.separatorHolder = (CommonFriendListAdapter$ViewHolderSeprator) tag;
                        break;
                    }
                    break;
            }
        }
        switch (itemType) {
            case 0:
                bindItemView(convertView, position);
                return convertView;
            case 1:
                bindSeparatorView(convertView, position);
                break;
        }
        return convertView;
    }

    private void bindItemView(View view, int posotion) {
        // Views with no contact-row holder tag are left unbound.
        CommonFriendItemViewHolder holder = (view == null || !(view.getTag() instanceof CommonFriendItemViewHolder)) ? null : (CommonFriendItemViewHolder) view.getTag();
        if (holder != null) {
            // The last row hides its divider; for example, with getCount() = 10, position 9 hides
            // it. 8 is View.GONE and 0 is View.VISIBLE.
            if (posotion == getCount() - 1) {
                holder.divider.setVisibility(8);
            } else {
                holder.divider.setVisibility(0);
            }
            holder.extraView.setVisibility(8);
            holder.locationText.setVisibility(8);
            holder.locationIcon.setVisibility(8);
            FriendItem item = getFriendItem(posotion);
            // The checkbox state is taken from selectedItems on every bind, so recycled rows do
            // not keep a stale check.
            holder.mCheckBox.setChecked(this.fragment.selectedItems.contains(item));
            holder.mCheckBox.setVisibility(0);
            holder.nameText.setText(PinyinSearch.getName(item));
            holder.phoneText.setText(item.phoneNumber);
            // A new listener is set on each bind so it refers to this position's item and holder.
            view.setOnClickListener(new LbsInvitePhoneContactFragment$PhoneContactListAdapter$1(this, item, holder));
            holder.clear();
            holder.avatarView.setVisibility(8);
        }
    }
}
