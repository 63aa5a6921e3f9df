/*
 * List adapter for the phone contact picker. getView inflates or reuses a row for view type 0, a
 * contact, or type 1, a separator bound by the base class's bindSeparator. bindItemView fills
 * contact rows with name, phone and a check box that reflects the fragment's selectedItems. Each
 * bind attaches a fresh click listener that toggles the selection.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.friends.CommonFriendItemViewHolder;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.CommonFriendListView;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.utils.PinyinSearch;

class LbsInvitePhoneContactFragment$PhoneContactListAdapter extends CommonFriendListAdapter {
    final LbsInvitePhoneContactFragment fragment;

    /**
     * Keeps the owning fragment so rows can read and change its selection and invite button.
     */
    public LbsInvitePhoneContactFragment$PhoneContactListAdapter(LbsInvitePhoneContactFragment fragment, Activity context, CommonFriendListDataHolder dataHolder, CommonFriendListView listView, CommonFriendListLayoutHolder layoutHolder) {
        super(context, dataHolder, listView, layoutHolder);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // For a new row, type 0 gets a CommonFriendItemViewHolder stored as the view tag, which
        // bindItemView reads back. Type 1 gets a separator holder kept in separatorHolder. Any
        // other type leaves convertView null.
        if (convertView == null) {
            switch (itemType) {
                case 0:
                    convertView = this.inflater.inflate(2131428689, null);
                    CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                    holder.bindViews(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = this.inflater.inflate(2131428573, null);
                    this.separatorHolder = new ViewHolderSeprator();
                    this.separatorHolder.bindViews(convertView);
                    convertView.setTag(this.separatorHolder);
                    break;
                default:
                    break;
            }
        } else {
            // For a recycled row, only the separator holder is refreshed from the tag; a contact
            // row's holder is read from the tag inside bindItemView.
            Object tag = convertView.getTag();
            switch (itemType) {
                case 1:
                    if (tag instanceof CommonFriendListAdapter.ViewHolderSeprator) {
                        this.separatorHolder = (CommonFriendListAdapter.ViewHolderSeprator) tag;
                        break;
                    }
                    break;
            }
        }
        // Type 0 returns right after binding; type 1 and any other type fall through to the same
        // final return.
        switch (itemType) {
            case 0:
                bindItemView(convertView, position);
                return convertView;
            case 1:
                bindSeparator(convertView, position);
                break;
        }
        return convertView;
    }

    private void bindItemView(View view, int posotion) {
        // A null view, or a tag that is not a contact holder, skips binding entirely and leaves
        // the row as it was.
        CommonFriendItemViewHolder holder = (view == null || !(view.getTag() instanceof CommonFriendItemViewHolder)) ? null : (CommonFriendItemViewHolder) view.getTag();
        if (holder != null) {
            // The last row hides its divider; for example, with getCount() = 10, position 9 hides
            // it.
            if (posotion == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // Chat button, content view, auth icon and, below, the head image are hidden, so a row
            // shows only name, phone and check box.
            holder.chatButton.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.authIcon.setVisibility(View.GONE);
            FriendItem item = getItem(posotion);
            // The check state is taken from selectedItems on every bind, so a reused row does not
            // keep the previous contact's tick.
            holder.checkBox.setChecked(this.fragment.selectedItems.contains(item));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.nameView.setText(PinyinSearch.getName(item));
            // The phone is shown as stored; spaces are stripped only when sendInvites joins the
            // numbers.
            holder.descView.setText(item.webContactPhone);
            // A new listener is set on each bind and replaces the one from the view's previous
            // position.
            view.setOnClickListener(new LbsInvitePhoneContactFragment$PhoneContactListAdapter$1(this, item, holder));
            holder.recycleImages();
            holder.headView.setVisibility(View.GONE);
        }
    }
}
