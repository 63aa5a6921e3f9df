/*
 * List adapter for the fragment's flattened rows, where each item's itemType selects the kind of
 * row: 0 is a clickable group, 1 a section header, 2 a pending audit group and 3 the
 * private-groups placeholder. The fragment builds the row list and hands it over through setData.
 * getView inflates the holder layout for the row's type and binds it through bindSeparator or
 * bindGroupItem.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ProfileGroupListFragment$ProfileGroupAdapter extends BaseAdapter {
    final ProfileGroupListFragment fragment;
    private List<ProfileGroupItem> items = new ArrayList<>();

    public ProfileGroupListFragment$ProfileGroupAdapter(ProfileGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every itemType value from 0 to 3, because ListView requires
        // getItemViewType to return a value below it.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ProfileGroupItem) getItem(position)).itemType;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list only
     * show after another setData call.
     */
    public final void setData(List<ProfileGroupItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ProfileGroupItem item = this.items.get(position);
        if (convertView == null) {
            // ListView offers a recycled view only for the same view type, so its tag holds the
            // holder that the bind methods cast to. New views come from inflateHolder, whose
            // second value is the view.
            convertView = ViewMapUtil.inflateHolder(getItemViewType(position) == 1 ? ProfileGroupListFragment$SeparatorViewHolder.class : getItemViewType(position) == 3 ? ProfileGroupListFragment$PrivateViewHolder.class : ProfileGroupListFragment$ViewHolder.class, null).second;
        }
        if (getItemViewType(position) == 1) {
            bindSeparator(convertView, item);
        } else if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
            bindGroupItem(convertView, item);
        } else if (getItemViewType(position) == 3) {
            // Clears any leftover listener, so the placeholder row does nothing when tapped.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    private void bindGroupItem(View convertView, ProfileGroupItem item) {
        ProfileGroupListFragment$ViewHolder viewHolder = (ProfileGroupListFragment$ViewHolder) convertView.getTag();
        if (item != null) {
            if (TextUtils.isEmpty(item.groupHeadUrl)) {
                viewHolder.groupHead.setImageResource(R.drawable.group_profile_head);
            } else {
                ProfileGroupListFragment.loadGroupHead(viewHolder.groupHead, item.groupHeadUrl);
            }
            viewHolder.groupName.setText(item.groupName);
            // Private groups, which have permission 3, show only the member count, in blue.
            if (item.groupPermission == 3) {
                viewHolder.groupMemCount.setVisibility(View.VISIBLE);
                viewHolder.groupMemCount.setText(Integer.toString(item.memberCount));
                viewHolder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.mini_counter_ublue));
            } else {
                viewHolder.groupMemCount.setVisibility(View.VISIBLE);
                // A ratio below 0.8 stays blue. For example, 7 of 10 gives 0.7 and stays blue,
                // while 8 of 10 gives exactly 0.8 and takes the other colour. A zero maximum
                // yields infinity or NaN, which also picks the other colour.
                if (((float) item.memberCount) / ((float) item.maxMemberCount) < 0.8f) {
                    viewHolder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.mini_counter_ublue));
                } else {
                    viewHolder.groupMemCount.setTextColor(fragment.getResources().getColor(R.color.notification_title_color));
                }
                viewHolder.groupMemCount.setText(item.memberCount + "/" + item.maxMemberCount);
            }
            // Pending audit rows hide the count that was set above.
            if (item.itemType == 2) {
                viewHolder.groupMemCount.setVisibility(View.GONE);
            }
            viewHolder.distanceIcon.setVisibility(View.GONE);
            viewHolder.distanceImg.setVisibility(View.GONE);
            // Only type 0 rows show their description and open the group feed when tapped. Other
            // types get the pending text and a cleared listener, which a recycled view needs.
            if (item.itemType == 0) {
                viewHolder.groupDesc.setText(item.groupDescription);
                convertView.setOnClickListener(new ProfileGroupListFragment$ProfileGroupAdapter$1(this, item));
                return;
            }
            viewHolder.groupDesc.setText(fragment.getResources().getString(R.string.lbsgroup_profile_group_pending));
            convertView.setOnClickListener(null);
        }
    }

    private static void bindSeparator(View convertView, ProfileGroupItem item) {
        ((ProfileGroupListFragment$SeparatorViewHolder) convertView.getTag()).groupType.setText(item.groupName);
    }
}
