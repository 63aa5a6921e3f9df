/*
 * Adapter for the four-column member grid. setData takes the member items, appends an add cell
 * when there are fewer than 100 items, and appends a delete cell when the viewer owns the group
 * and more than two items exist. It then adds blank type-4 cells to fill the last row. getView
 * binds each cell by type and sets visibility by mode: mode 0 shows every non-blank cell, while
 * mode 1 shows only member cells, each with its delete icon. The cells' click listeners open
 * profiles, kick members, add members or enter delete mode.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ChatSettingFragment$GroupMembersAdapter extends BaseAdapter {
    /**
     * Row width used when rounding the item count up to whole rows.
     */
    private static final int COLUMN_COUNT = 4;
    final ChatSettingFragment fragment;
    /**
     * Member items followed by the add, delete and padding cells; after setData this is the
     * caller's own list, which the adapter has extended.
     */
    private List<GroupMemberItem> members;
    /**
     * 0 is the normal grid and 1 shows delete icons on member cells; the delete cell sets 1, and
     * fragment actions and grid taps reset it to 0.
     */
    private int mode;
    /**
     * Count of blank cells added by the last setData, subtracted in getLastMemberIndex.
     */
    private int paddingCount;

    ChatSettingFragment$GroupMembersAdapter(ChatSettingFragment fragment) {
        this.fragment = fragment;
        this.paddingCount = 0;
        this.mode = 0;
        this.members = new ArrayList();
    }

    /**
     * Binds a cell the same way getView does: type 1 is a member, 2 the add cell, 3 the delete
     * cell, and any other type keeps whatever the view already shows.
     */
    private void bindView(ChatSettingFragment$ViewHolder holder, GroupMemberItem member) {
        LoadOptions options;
        switch (member.getType()) {
            case 1:
                options = new LoadOptions();
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                if (member.getHeadUrl() != null) {
                    holder.image.loadImage(member.getHeadUrl(), options, null);
                } else {
                    holder.image.loadImage("", options, null);
                }
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$1(this, member));
                holder.userName.setText(member.getUserName());
                holder.deleteIcon.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$2(this, member));
                break;
            case 2:
                holder.image.setImageResource(R.drawable.chatsetting_add_member);
                holder.userName.setText(R.string.add_group_msg);
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$3(this));
                break;
            case 3:
                holder.image.setImageResource(R.drawable.chatsetting_del_member);
                holder.userName.setText(R.string.delete_group_members);
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$4(this));
                break;
            default:
                break;
        }
        // Mode 0 shows image and name for every non-blank cell and hides the delete icon. Mode 1
        // shows all three on member cells only. Every other case is INVISIBLE, which keeps the
        // cell's space in the grid.
        if (this.mode == 0 && member.getType() != 4) {
            holder.image.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } else if (this.mode == 1 && member.getType() == 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.INVISIBLE);
            holder.userName.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        if (member.getUid() == Variables.user_id) {
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    private void addEmptyItems(int count) {
        for (int i = 0; i < count; i++) {
            GroupMemberItem gm = new GroupMemberItem();
            gm.setType(4);
            this.members.add(gm);
        }
    }

    public int getCount() {
        return this.members.size();
    }

    public Object getItem(int position) {
        return this.members.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberItem member = this.members.get(position);
        // The pair holds the view holder first and the row view second; the row view is what this
        // method returns.
        Pair result = ViewMapUtil.mapViewHolder(ChatSettingFragment$ViewHolder.class, convertView);
        ChatSettingFragment$ViewHolder holder = (ChatSettingFragment$ViewHolder) result.first;
        LoadOptions options;
        switch (member.getType()) {
            case 1:
                options = new LoadOptions();
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                // A null head URL is passed as an empty string; both the stub and fail images in
                // the options are the default head.
                if (member.getHeadUrl() != null) {
                    holder.image.loadImage(member.getHeadUrl(), options, null);
                } else {
                    holder.image.loadImage("", options, null);
                }
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$1(this, member));
                holder.userName.setText(member.getUserName());
                holder.deleteIcon.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$2(this, member));
                break;
            case 2:
                holder.image.setImageResource(R.drawable.chatsetting_add_member);
                holder.userName.setText(R.string.add_group_msg);
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$3(this));
                break;
            case 3:
                holder.image.setImageResource(R.drawable.chatsetting_del_member);
                holder.userName.setText(R.string.delete_group_members);
                holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$4(this));
                break;
            // Blank cells bind nothing; a reused view keeps its old content, but the visibility
            // step below hides it in both modes.
            case 4:
                break;
        }
        // Mode 0 excludes only blank cells; mode 1 shows only type-1 members, so the add and
        // delete cells disappear while deleting.
        if (this.mode == 0 && member.getType() != 4) {
            holder.image.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } else if (this.mode == 1 && member.getType() == 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.INVISIBLE);
            holder.userName.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        // The viewer's own cell loses the delete icon entirely; GONE here overrides whatever the
        // mode step chose.
        if (member.getUid() == Variables.user_id) {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return (View) result.second;
    }

    /**
     * Returns the item count minus the padding minus 2. With 6 members, add and delete cells and
     * no padding, 8-0-2 gives 6, the add cell.
     */
    final int getLastMemberIndex() {
        return (this.members.size() - this.paddingCount) - 2;
    }

    public final void setData(List<GroupMemberItem> items) {
        this.members = items;
        // Example: 99 items get an add cell; 100 or more get none.
        if (this.members.size() < 100) {
            GroupMemberItem item = new GroupMemberItem();
            item.setType(2);
            this.members.add(item);
        }
        // Reading through the negation, the delete cell is added only for a group whose owner is
        // known and has the viewer's id, and only when the list already holds more than two items,
        // counting the add cell.
        if (!(this.fragment.messageSource != MessageSource.GROUP || this.fragment.room.roomOwner == null || Long.parseLong(this.fragment.room.roomOwner.userId) != Variables.user_id || this.members.size() <= 2)) {
            GroupMemberItem item = new GroupMemberItem();
            item.setType(3);
            this.members.add(item);
        }
        // 补齐最后一行的空位
        this.paddingCount = ((((this.members.size() - 1) / COLUMN_COUNT) + 1) * COLUMN_COUNT) - this.members.size();
        // Padding rounds up to a full row: 6 items give ((6-1)/4+1)*4-6 = 2 blanks, while 8 items
        // give 0, so an exact multiple of four never gains an empty row.
        for (int i = 0; i < this.paddingCount; i++) {
            GroupMemberItem gm = new GroupMemberItem();
            gm.setType(4);
            this.members.add(gm);
        }
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Callers must follow this with notifyDataSetChanged for the grid to redraw in the new mode.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }
}
