/*
 * Feeds a grid of selected users. setData turns a list of NearbyUserData into member items and
 * appends one trailing add-button entry, and getView renders each entry through a recycled
 * ViewHolder. Tapping a user's photo removes that user from this adapter's list and from the
 * owning fragment's selectedUsers and selectedUserIds, then asks the fragment to refresh its
 * views. The list starts empty, so the grid shows nothing until setData has been called.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.FriendSelectMemberItem;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

// Gridview adapter for selected user
class SelectContactGridAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; setData replaces its contents and the
     * photo click handler removes from it.
     */
    List<FriendSelectMemberItem> items = new ArrayList<FriendSelectMemberItem>();

    /**
     * Owning fragment; it supplies the inflater and the selection state that the click handler
     * updates.
     */
    final NearbyUsersFragment fragment;

    private SelectContactGridAdapter(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is not used; this constructor forwards to the private one.
     */
    SelectContactGridAdapter(NearbyUsersFragment fragment, byte marker) {
        this(fragment);
    }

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
        // The position doubles as the id, so an entry's id shifts once an earlier entry is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendSelectMemberItem item = items.get(position);
        ViewHolder holder;

        // A new row inflates the layout once and caches the photo view in a ViewHolder kept as the
        // row's tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder(this, (byte) 0);
            convertView = fragment.mInflater
                    .inflate(R.layout.gridview_selected_user_item, null);
            holder.photoView = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.personal_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 entries show a head photo with a remove action; any other type, such as the
        // type-2 entry setData appends last, shows the add button.
        if (item.getType() == 1) {
            // The URL goes on the photo view's own tag, which does not clash with the ViewHolder
            // kept on the row view's tag.
            holder.photoView.setTag(item.getHeadUrl());
            LoadOptions lo = new LoadOptions();
            lo.stubImage = R.drawable.common_default_head;
            lo.imageOnFail = R.drawable.common_default_head;
            // Requests a 70dp square converted to pixels, with the default head as both
            // placeholder and failure image.
            lo.setSize(Methods.dipToPx(70), Methods.dipToPx(70));
            if (item.getHeadUrl() != null) {
                holder.photoView.loadImage(item.getHeadUrl(), lo, null);
            } else {
                // A null URL is replaced by an empty string so loadImage still runs with the same
                // options.
                holder.photoView.loadImage("", lo, null);
            }

            // 点击头像后删除选中的用户
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ArrayList.remove(Object) drops the first entry equal to the captured item;
                    // the fragment's selection is then updated by uid so both sides stay in step.
                    items.remove(item);
                    fragment.removeSelectedUser(fragment.selectedUsers,
                            item.getUid());
                    fragment.selectedUserIds.remove(item.getUid());
                    fragment.refreshSelectedView();
                    fragment.userAdapter.notifyDataSetChanged();
                }
            });
        }
        else {
            // A recycled row may still carry the remove listener from a user entry, so it is
            // cleared before the add button is shown.
            holder.photoView.setOnClickListener(null);
            holder.photoView.setImageResource(R.drawable.group_talk_selected_add_button_style);
        }

        return convertView;
    }

    // 选中的用户后面增加一个＋的按钮
    public final void setData(List<NearbyUserData> addItems) {
        // Clearing first means each call rebuilds the list: three users give four entries, the
        // last of type 2, and a null argument leaves only the add-button entry.
        items.clear();
        if (addItems != null) {
            for (NearbyUserData addItem : addItems) {
                items.add(new FriendSelectMemberItem(addItem.id, addItem.headUrl));
            }
        }
        FriendSelectMemberItem item = new FriendSelectMemberItem();
        item.setType(2);
        items.add(item);
    }
}
