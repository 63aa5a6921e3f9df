/*
 * Backs the grid of selected contacts: setData turns each Contact into a member item, and getView
 * shows an avatar for each entry. Items of type 1 load their head image and get a click listener
 * that removes them from the selection. Any other type shows a fixed add-member drawable. A null
 * or empty contact list leaves a single type 2 item, so after setData the list always holds at
 * least one entry.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.db.module.Contact;

import java.util.ArrayList;
import java.util.List;

class ChatContactContentFragment$SelectContactGridAdapter extends BaseAdapter {
    /**
     * SelectContactRemoveListener removes entries from this list directly, so it is shared state.
     */
    List<FriendSelectMemberItem> items = new ArrayList<>();
    final ChatContactContentFragment fragment;

    private ChatContactContentFragment$SelectContactGridAdapter(ChatContactContentFragment fragment) {
        this.fragment = fragment;
    }

    ChatContactContentFragment$SelectContactGridAdapter(ChatContactContentFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id shifts when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ChatContactContentFragment$SelectContactGridAdapter$ViewHolder holder;

        FriendSelectMemberItem item = items.get(i);
        // A null view means there is no recycled cell, so one is inflated and its holder is stored
        // as the tag. Otherwise the holder stored earlier is read back from that tag.
        if (view == null) {
            holder = new ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(this, (byte) 0);
            itemView = fragment.mInflater.inflate(R.layout.select_contact_grid_items, null);
            holder.imageView = (RoundedImageView) itemView.findViewById(R.id.rivHead);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (ChatContactContentFragment$SelectContactGridAdapter$ViewHolder) view.getTag();
        }
        if (item.getType() == 1) {
            holder.imageView.setTag(item.getHeadUrl());
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.no_head_bg;
            loadOptions.imageOnFail = R.drawable.no_head_bg;
            RoundedImageView roundedImageView = holder.imageView;
            String headUrl = item.getHeadUrl();
            // A null head URL is passed to loadImage as an empty string.
            if (item.getHeadUrl() == null) {
                headUrl = "";
            }
            roundedImageView.loadImage(headUrl, loadOptions, null);
            // The listener captures this exact item, which is what it later removes from the list.
            holder.imageView.setOnClickListener(new SelectContactRemoveListener(this, item));
            return itemView;
        }
        holder.imageView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.contact_add_member_user_head_bg));
        return itemView;
    }

    public final void setData(List<Contact> list) {
        this.items.clear();
        if (list != null) {
            for (Contact contact : list) {
                // Long.parseLong throws NumberFormatException if a userId is not a decimal number.
                // Items added before that point stay in the list.
                this.items.add(new FriendSelectMemberItem(Long.parseLong(contact.userId), contact.headUrl));
            }
        }
        if (this.items.size() == 0) {
            FriendSelectMemberItem friendSelectMemberItem = new FriendSelectMemberItem();
            friendSelectMemberItem.setType(2);
            this.items.add(friendSelectMemberItem);
        }
    }
}
