/*
 * Adapter over the fragment's displayMembers. It shows three row kinds chosen by each item's id:
 * section headers, member rows and section end tips. getView inflates the matching holder class
 * through ViewMapUtil, then binds the row. Member rows can get a manage button whose handler opens
 * an options dialog. All data is read from the fragment at call time, so the fragment calls
 * notifyDataSetChanged after changing displayMembers.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.util.Pair;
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

    LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$MembersListAdapter(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A gender of 1 gets the male icon; any other value gets the female icon.
     */
    private static void setGenderIcon(ImageView genderView, int gender) {
        genderView.setImageResource(gender == 1 ? R.drawable.feed_man_icon
                : R.drawable.feed_woman_icon);
    }

    private void bindMember(LbsGroupMembersFragment$FreshmanMembersItemHolder holder,
                            FreshmanMembersData member, final int index) {

		// The default profile image shows while loading and on failure, and the avatar corners are
		// rounded by 35 dp.
		LoadOptions loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.v5_0_1_comment_default_profile;
		loadOptions.imageOnFail = R.drawable.v5_0_1_comment_default_profile;
		holder.headImage.setCornerRadius(Methods.dpToPx(35));
		holder.headImage.loadImage(member.headUrl, loadOptions, null);

		holder.name.setText(member.name);

		setGenderIcon(holder.gender, member.gender);
		holder.school.setText(member.school + " " + member.department);
		// The manage button is set only in manage mode; otherwise it keeps the layout's
		// visibility. Owner rows hide it, admin rows show it only to the owner, and other rows
		// always show it. The click handler then decides which actions are allowed.
		if (fragment.manageable) {
			if (member.role == 1) {
				holder.manage.setVisibility(View.GONE);
			} else if (member.role == 2) {
				if (fragment.userType == 1) {
					holder.manage.setVisibility(View.VISIBLE);
					// A new listener per bind captures this row's position, so a recycled view
					// never keeps a stale index.
					holder.manage.setOnClickListener(new LbsGroupMembersFragment$MembersListAdapter$1(this, index));
				} 
				else {
					holder.manage.setVisibility(View.GONE);
				}
			} else{
				holder.manage.setVisibility(View.VISIBLE);
				holder.manage.setOnClickListener(new LbsGroupMembersFragment$MembersListAdapter$2(this, index));
			}
		}
		
    }

    /**
     * A null holder, data or text view only prints a message instead of throwing.
     */
    private static void bindOwner(LbsGroupMembersFragment$FreshmanOwnerItemHolder holder, FreshmanMembersData owner) {
        if (holder != null) {
            if(owner != null){
                if(holder.name != null){
                    holder.name.setText(owner.name);
                }
                else{
                    System.out.println("xyz:holder.name is null");
                }

            }else{
                System.out.println("xyz:data is null");
            }
        }else{
            System.out.println("xyz:holder is null");
        }

    }

    private static void bindTip(LbsGroupMembersFragment$FreshmanTipItemHolder holder, FreshmanMembersData tip) {
        holder.name.setText(tip.name);
    }

    /**
     * Uses the same option selection as the two manage-button handlers, taking a displayMembers
     * index.
     */
    private void showMemberActions(int index) {
        boolean show = false;

        FreshmanMembersData data = fragment.displayMembers.get(index);

        if (data != null) {
            fragment.selectedUserId = data.id;
            fragment.selectedUserName = data.name;
            if (fragment.userType == 1) {
                if (data.role == 2) {
                    show = true;
                    fragment.dialogBuilder.setItems(fragment.getResources().getStringArray(R.array.group_admin_options_managed_admin),
                            new LbsGroupMembersFragment$DismissAdminListener(fragment, index));
                } else if (data.role != 1) {
                    if (fragment.adminCount < 4) {
                        show = true;
                        fragment.dialogBuilder.setItems(fragment.getResources()
                                        .getStringArray(R.array.group_admin_options_managed_members),
                                new LbsGroupMembersFragment$SetManager(fragment, index));
                    } else {
                        show = true;
                        fragment.dialogBuilder.setItems(fragment.getResources()
                                        .getStringArray(R.array.group_admin_options_managed_members1),
                                new LbsGroupMembersFragment$TransferAndDeleteListener(fragment, index));
                    }
                }
            } else if (fragment.userType == 2) {
                if (data.role != 1 && data.role != 2) {
                    show = true;
                    fragment.dialogBuilder.setItems(fragment.getResources()
                                    .getStringArray(R.array.group_admin_options_owner),
                            new LbsGroupMembersFragment$DeleteMemberListener(fragment, index));
                }
            }

            if (show) {
                fragment.dialogBuilder.create(R.style.Theme_Light_Dialog).show();
            } else {
                Methods.showToast(fragment.activity, R.string.group_owner_delete_member_failed, false);
            }
        }
    }

    @Override
    public int getCount() {
        return fragment.displayMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.displayMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Placeholders report id 0 or -1, so ids are not unique across rows.
        return fragment.displayMembers.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        Pair holderAndView;
        // A recycled convertView is reused as is. This is sound only because getViewTypeCount and
        // getItemViewType make the list hand back views of the same row kind.
        if (view == null) {
            if (getItemViewType(position) == 0) {
                holderAndView = ViewMapUtil.inflate(fragment.getBaseActivity(),
                        LbsGroupMembersFragment$FreshmanOwnerItemHolder.class, null);
            } else if (getItemViewType(position) == 1) {
                holderAndView = ViewMapUtil.inflate(fragment.getBaseActivity(),
                        LbsGroupMembersFragment$FreshmanMembersItemHolder.class, null);
            } else {
                holderAndView = ViewMapUtil.inflate(fragment.getBaseActivity(),
                        LbsGroupMembersFragment$FreshmanTipItemHolder.class, null);
            }
            view = (View) holderAndView.second;
        }

        // The holder is taken from the view's tag and cast to the kind for this position.
        Object member = fragment.displayMembers.get(position);

        if (getItemViewType(position) == 0) {
            LbsGroupMembersFragment$FreshmanOwnerItemHolder holder =
                    (LbsGroupMembersFragment$FreshmanOwnerItemHolder) view.getTag();
            bindOwner(holder, (FreshmanMembersData) member);
        } else {
            if (getItemViewType(position) == 1) {
                LbsGroupMembersFragment$FreshmanMembersItemHolder holder =
                        (LbsGroupMembersFragment$FreshmanMembersItemHolder) view.getTag();
                bindMember(holder, (FreshmanMembersData) member, position);
            } else {
                LbsGroupMembersFragment$FreshmanTipItemHolder holder =
                        (LbsGroupMembersFragment$FreshmanTipItemHolder) view.getTag();
                bindTip(holder, (FreshmanMembersData) member);
            }
        }
        
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 gives type 0 (header), a positive id gives type 1 (member), and a negative id
        // gives type 2 (end tip). For example, createPlaceholder(label, -1) gives type 2.
        long id = fragment.displayMembers.get(position).id;
        return id == 0 ? 0
                : id > 0
                ? 1 : 2;
    }
	
}
