/*
 * Feeds the fragment's displayedMembers list to the member list view and builds the management
 * menu for a tapped member. Each row is one of three kinds chosen by its id: section header
 * placeholders (0), real members (above 0) and empty-section tips (below 0), each with its own
 * holder class and layout. Tapping a member's manage button records the target in the fragment's
 * selectedUserId and selectedUserName, then fills the fragment's shared dialog builder with
 * role-dependent entries and a listener that calls back into the fragment.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ViewMapUtil;

class LbsGroupMembersFragment$MembersListAdapter extends BaseAdapter {
    /**
     * Every count, item and role check reads live state from this fragment, so the adapter keeps
     * no copy of the data.
     */
    LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$MembersListAdapter(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.displayedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.displayedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not unique: every header row returns 0 and every tip row returns -1.
        return fragment.displayedMembers.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType returns, which the list
        // view requires to run from 0 to this count minus one.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header made by createPlaceholder(label, 0) gives type 0, a member with id
        // 12345 gives type 1, and an empty-section tip with id -1 gives type 2.
        long id = fragment.displayedMembers.get(position).id;
        if (id == 0) {
            return 0;
        } else if (id > 0) {
            return 1;
        } else
            return 2;
    }

    /**
     * Gender 1 gets the boy icon; every other value, including 0, gets the girl icon.
     */
    private static void setGenderIcon(ImageView v, int gender) {
        if (gender == 1) {
            v.setImageResource(R.drawable.common_icon_user_boy);
        } else {
            v.setImageResource(R.drawable.common_icon_user_girl);
        }
    }

    private static void bindOwnerItem(LbsGroupMembersFragment$FreshmanOwnerItemHolder holder, FreshmanMembersData data) {
        if (holder == null) {
            System.out.println("abc:holder is null");
            return;
        } else if (data == null) {
            System.out.println("abc:data is null");
            return;
        } else if (holder.name == null) {
            System.out.println("abc:holder.name is null");
            return;
        }
        holder.name.setText(data.name);
    }

    private static void bindTipItem(LbsGroupMembersFragment$FreshmanTipItemHolder holder, FreshmanMembersData data) {
        holder.name.setText(data.name);
    }

    private void bindMemberItem(LbsGroupMembersFragment$FreshmanMembersItemHolder holder, FreshmanMembersData data, final int position) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.header_bg_user_head;
        options.imageOnFail = R.drawable.header_bg_user_head;
        holder.headImage.setCornerRadius(Methods.dipToPx(35));
        holder.headImage.loadImage(data.headUrl, options, null);
        holder.name.setText(data.name);
        setGenderIcon(holder.gender, data.gender);
        holder.school.setText(data.school + " " + data.department);
        if (fragment.isManageable) {
            if (data.identity == 1) {
                holder.manage.setVisibility(View.GONE);
            } else if (data.identity == 2) {
                if (fragment.userRole == 1) {
                    holder.manage.setVisibility(View.VISIBLE);
                    holder.manage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showItemMenu(position);

                        }
                    });
                } else
                    holder.manage.setVisibility(View.GONE);
            } else {
                holder.manage.setVisibility(View.VISIBLE);
                holder.manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showItemMenu(position);
                    }
                });

            }
        }
    }

    /**
     * The index is a position in displayedMembers, not a list view position, because adapter
     * positions do not count the list view's header. The target's id and name go on the fragment
     * before any dialog opens, because the transfer, admin and delete actions later read them from
     * there instead of from the index.
     */
    private void showItemMenu(int index) {
        FreshmanMembersData item = fragment.displayedMembers.get(index);
        if (item == null) {
            return;
        }

        fragment.selectedUserId = item.id;
        fragment.selectedUserName = item.name;

        boolean showDialog = true;

        // Role 1, which insertSectionHeaders sets when the owner row is the current user: an admin
        // target gets the dismiss menu, the owner's own row gets no menu, and any other member
        // gets the set-manager menu while fewer than four managers are counted, otherwise a
        // transfer-or-delete menu.
        if (fragment.userRole == 1) {
            if (item.identity == 2) {
                // is a admin

                String[] array = fragment.getResources().getStringArray(R.array.freshman_members_owner_opt1);
                // The builder is shared and reused, so each call replaces the items and listener
                // left by the previous menu.
                fragment.dialogBuilder.setItems(array, new LbsGroupMembersFragment$DismissAdminListener(fragment, index));

            } else if (item.identity == 1) {
                // is owner self
                showDialog = false;
            } else {
                // Example: with managerCount 3 the set-manager menu is offered; once it reaches 4
                // only transfer and delete remain.
                if (fragment.managerCount < 4) {
                    String[] array = fragment.getResources().getStringArray(R.array.freshman_members_owner_opt0);
                    fragment.dialogBuilder.setItems(array, new LbsGroupMembersFragment$SetManager(fragment, index));
                } else {
                    String[] array = fragment.getResources().getStringArray(2130903077);
                    fragment.dialogBuilder.setItems(array, new LbsGroupMembersFragment$TransferAndDeleteListener(fragment, index));
                }
            }
        } else if (fragment.userRole == 2) {
            // Role 2 may act only on ordinary members; owner and admin targets get no menu.
            if (item.identity == 1 || item.identity == 2) {
                showDialog = false;
            } else {
                String[] array = fragment.getResources().getStringArray(R.array.freshman_members_manager_opt);
                fragment.dialogBuilder.setItems(array, new LbsGroupMembersFragment$DeleteMemberListener(fragment, index));
            }
        } else {
            showDialog = false;
        }

        // Every path that opens no menu shows the same resource toast instead.
        if (showDialog) {
            fragment.dialogBuilder.create(R.style.Theme_AlertDialog).show();
        } else {
            Methods.showToast(fragment.activity, R.string.freshman_delete_fail_tip, false);
        }
    }


    /**
     * Inflates a new row only when no recycled view is passed in; the list view passes back only
     * views of the same type, so casting the tag to that type's holder matches. The owner-type
     * branch returns the row unbound when the holder, the data or the holder's name view is null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FreshmanMembersData data = fragment.displayedMembers.get(position);
        if (convertView == null) {
            Class<?> viewHolderClass;
            if (getItemViewType(position) == 0) {
                viewHolderClass = LbsGroupMembersFragment$FreshmanOwnerItemHolder.class;
                convertView = ViewMapUtil.mapView(fragment.getActivity(), viewHolderClass, null).second;
            } else if (getItemViewType(position) == 1) {
                viewHolderClass = LbsGroupMembersFragment$FreshmanMembersItemHolder.class;
                convertView = ViewMapUtil.mapView(fragment.getActivity(), viewHolderClass, null).second;
            } else {
                viewHolderClass = LbsGroupMembersFragment$FreshmanTipItemHolder.class;
                convertView = ViewMapUtil.mapView(fragment.getActivity(), viewHolderClass, null).second;
            }

        }
        if (getItemViewType(position) == 0) {
            LbsGroupMembersFragment$FreshmanOwnerItemHolder holder = (LbsGroupMembersFragment$FreshmanOwnerItemHolder) convertView.getTag();
            if (holder == null) {
                System.out.println("abc:holder is null");
                return convertView;
            } else if (data == null) {
                System.out.println("abc:data is null");
                return convertView;
            } else if (holder.name == null) {
                System.out.println("abc:holder.name is null");
                return convertView;
            }
            holder.name.setText(data.name);
        } else if (getItemViewType(position) == 1) {
            LbsGroupMembersFragment$FreshmanMembersItemHolder holder = (LbsGroupMembersFragment$FreshmanMembersItemHolder) convertView.getTag();
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.header_bg_user_head;
            options.imageOnFail = R.drawable.header_bg_user_head;
            // Corner radius of 35 dp converted to pixels; the same default drawable is shown while
            // loading and when loading fails.
            holder.headImage.setCornerRadius(Methods.dipToPx(35));
            holder.headImage.loadImage(data.headUrl, options, null);
            holder.name.setText(data.name);
            setGenderIcon(holder.gender, data.gender);
            holder.school.setText(data.school + " " + data.department);
            // With isManageable false the manage button's visibility is never touched. Owner rows
            // hide it, admin rows show it only to role 1, and every other member row shows it. The
            // click listener captures this row's position, so it is set again on every bind of a
            // recycled view.
            if (fragment.isManageable) {
                if (data.identity == 1) {
                    holder.manage.setVisibility(View.GONE);
                } else if (data.identity == 2) {
                    if (fragment.userRole == 1) {
                        holder.manage.setVisibility(View.VISIBLE);
                        holder.manage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showItemMenu(position);

                            }
                        });
                    } else
                        holder.manage.setVisibility(View.GONE);
                } else {
                    holder.manage.setVisibility(View.VISIBLE);
                    holder.manage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showItemMenu(position);
                        }
                    });

                }
            }
        } else {
            LbsGroupMembersFragment$FreshmanTipItemHolder holder = (LbsGroupMembersFragment$FreshmanTipItemHolder) convertView.getTag();
            holder.name.setText(data.name);
        }
        return convertView;
    }
}
