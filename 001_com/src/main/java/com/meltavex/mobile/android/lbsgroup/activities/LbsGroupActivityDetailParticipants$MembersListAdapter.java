/*
 * List adapter that shows the fragment's participant list as rows with avatar, name and school.
 * MembersResponse hands it a fresh copy of the loaded members through setMembers and then calls
 * notifyDataSetChanged. getView builds or recycles a row and binds one member. Tapping a row opens
 * that member's profile from the owning fragment's activity.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;

class LbsGroupActivityDetailParticipants$MembersListAdapter extends BaseAdapter {
	/**
	 * Owning fragment; its activity field is read at click time, so a click opens the profile from
	 * whichever activity the fragment holds at that moment.
	 */
	final LbsGroupActivityDetailParticipants participants;

	private ArrayList<FreshmanMembersData> members = new ArrayList<FreshmanMembersData>();

	/**
	 * Binds one member into a holder: default_head is shown while the avatar loads and if it
	 * fails, and the gender icon is always hidden. getView repeats these same steps inline.
	 */
	private static void bindView(LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder holder, FreshmanMembersData member, int position) {
		final LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.default_head;
		options.imageOnFail = R.drawable.default_head;

		holder.headImage.loadImage(member.headUrl, options, null);

		holder.name.setText(member.name);
		holder.school.setText(member.school);
		holder.gender.setVisibility(View.GONE);
	}

	public LbsGroupActivityDetailParticipants$MembersListAdapter(LbsGroupActivityDetailParticipants fragment) {
		participants = fragment;
	}

	/**
	 * The list is copied with clone, so later clears and appends on the fragment's list do not
	 * change what the rows show until setMembers is called again. A null argument throws.
	 */
	public final void setMembers(ArrayList<FreshmanMembersData> members_) {
		members = (ArrayList<FreshmanMembersData>) members_.clone();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the member's user id, not its position.
		return members.get(position).id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FreshmanMembersData member = members.get(position);
		// A null convertView means there is no recycled row, so a new one is inflated with no
		// parent. Otherwise the recycled row keeps its holder in its tag.
		if(convertView == null){
			convertView = ViewMapUtil.inflateHolder(LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder.class, null).second;
		}
		// A null entry leaves the row showing whatever it held before.
		if(member!=null){
			LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder holder = (LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder) convertView.getTag();
			final LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.default_head;
			options.imageOnFail = R.drawable.default_head;
			holder.headImage.loadImage(member.headUrl, options, null);
			holder.name.setText(member.name);
			holder.school.setText(member.school);
			holder.gender.setVisibility(View.GONE);
			// A new listener is set on every bind so that a recycled row opens the member it now
			// shows, not the one it showed earlier.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserFragment2.openProfileWithHead(participants.activity, member.id, member.name, member.headUrl);
				}
			});
		}
		return convertView;
	}
}
