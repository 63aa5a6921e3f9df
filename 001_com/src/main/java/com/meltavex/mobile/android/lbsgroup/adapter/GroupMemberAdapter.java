/*
 * Supplies list rows for a group's members, each showing an avatar, a name and two icons chosen by
 * the member's admin flag and by whether the member is the current user. getView inflates
 * group_member_item only when no recycled view is given, caches its child views in a ViewHolder
 * stored as the view's tag, and then fills them from the member at that position. bindView repeats
 * the same filling for a view that already carries a ViewHolder tag. The member list is kept by
 * reference, and currentUserId is public state the caller sets before rows are drawn.
 */
package com.meltavex.mobile.android.lbsgroup.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * Starts at -1 and is compared with each member's id to pick the primary icon's image.
	 */
	public Long currentUserId = -1L;

	private LayoutInflater mInflater = null;
	/**
	 * Not copied, so the caller's later edits show up once the adapter is notified; it must be
	 * non-null because getCount reads its size directly.
	 */
	private ArrayList<FreshmanMembersData> members = null;

	public GroupMemberAdapter(Activity activity,
			ArrayList<FreshmanMembersData> members) {
		mInflater = activity.getLayoutInflater();
		this.members = members;
	}

	/**
	 * Needs a view already tagged with a ViewHolder by getView; a position past the end or a null
	 * entry leaves the view untouched, so a recycled row keeps its earlier content.
	 */
	private void bindView(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (position < members.size()) {
			FreshmanMembersData member = members.get(position);
			if (member != null) {
				final LoadOptions options = new LoadOptions();
				options.stubImage = R.drawable.default_head_icon;
				options.imageOnFail = R.drawable.default_head_icon;
				// A null headUrl is replaced by an empty string rather than passed on as null, and
				// both the stub and the failure image are the default head icon.
				holder.avatarView
						.loadImage(member.headUrl != null ? member.headUrl
								: "", options, null);
				holder.nameView.setText(member.name);
				// Flag 0 shows the primary icon and removes the secondary one with GONE; any other
				// value shows the secondary icon and hides the primary with INVISIBLE, which keeps
				// its space in the layout.
				if (member.isGroupAdmin == 0) {
					holder.primaryIcon.setVisibility(View.VISIBLE);
					holder.secondaryIcon.setVisibility(View.GONE);
				} else {
					holder.secondaryIcon.setVisibility(View.VISIBLE);
					holder.primaryIcon.setVisibility(View.INVISIBLE);
				}

				// 自己
				if (member.id != currentUserId) {
					holder.primaryIcon
							.setImageResource(R.drawable.lbs_group_login_mine_icon);
				} else {
					holder.primaryIcon
							.setImageResource(R.drawable.lbs_group_login_icon);
				}
			}
		}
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
		// The id is just the position, so ids do not follow a member when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_member_item, null);
			// The child lookups run once per inflated view; later calls reuse the holder from the
			// tag.
			ViewHolder holder = new ViewHolder();
			holder.avatarView = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.primaryIcon = (ImageView) convertView
					.findViewById(R.id.primary_icon);
			holder.secondaryIcon = (ImageView) convertView
					.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The same guard as in bindView: out-of-range or null entries return the view with
		// whatever it showed before.
		if (position < members.size()) {
			FreshmanMembersData member = members.get(position);
			if (member != null) {
				final LoadOptions options = new LoadOptions();
				options.stubImage = R.drawable.default_head_icon;
				options.imageOnFail = R.drawable.default_head_icon;
				holder.avatarView
						.loadImage(member.headUrl != null ? member.headUrl
								: "", options, null);
				holder.nameView.setText(member.name);
				if (member.isGroupAdmin == 0) {
					holder.primaryIcon.setVisibility(View.VISIBLE);
					holder.secondaryIcon.setVisibility(View.GONE);
				} else {
					holder.secondaryIcon.setVisibility(View.VISIBLE);
					holder.primaryIcon.setVisibility(View.INVISIBLE);
				}

				// 自己
				if (member.id != currentUserId) {
					holder.primaryIcon
							.setImageResource(R.drawable.lbs_group_login_mine_icon);
				} else {
					holder.primaryIcon
							.setImageResource(R.drawable.lbs_group_login_icon);

				}
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		AutoAttachRecyclingImageView avatarView;
		TextView nameView;
		ImageView primaryIcon;
		ImageView secondaryIcon;
		private GroupMemberAdapter outerAdapter;

		private ViewHolder() {
		}
	}
}
