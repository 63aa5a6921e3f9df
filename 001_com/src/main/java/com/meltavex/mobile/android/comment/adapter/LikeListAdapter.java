/*
 * Feeds a list view with users who liked an item, one row per LikeUser: avatar, badge, name and
 * like count. Rows follow a holder pattern: child views are inflated and looked up once, the
 * holder is kept in the row's tag, and every field is rebound on each getView. The like count is
 * read from status, and the row body is hidden when that count is below one. setLikeUsers only
 * swaps the list reference.
 */
package com.meltavex.mobile.android.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseAdapter {

	private Context context;
	private List<LikeUser> likeUsers;

	private LoadOptions loadOptions;

	public LikeListAdapter(Context context) {
		super();
		this.context = context;
		loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		int imageSize = Methods.dipToPx(40);
		loadOptions.setSize(imageSize, imageSize);
		likeUsers = new ArrayList<LikeUser>();
	}

	public void setLikeUsers(List<LikeUser> likeUsers) {
		this.likeUsers = likeUsers;
	}

	@Override
	public int getCount() {
		return likeUsers == null ? 0 : likeUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions or a null list give null here instead of an exception.
		if(likeUsers != null && position >= 0 && position < likeUsers.size()){
			return likeUsers.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_like_list_layout, null);
			// rootView is the view with this id inside the inflated row; findViewById also matches
			// the view itself. It is the view that bindView hides or shows.
			viewHolder.rootView = convertView.findViewById(R.id.item_comment_like_list_layout);
			viewHolder.headPhoto = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.headphoto);
			viewHolder.starIcon = (ImageView) convertView.findViewById(R.id.headstar);
			viewHolder.anchorIcon = (ImageView) convertView.findViewById(R.id.headanchor);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_like_name_tv);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.item_like_count_tv);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_like_time_tv);
			viewHolder.divider = convertView.findViewById(R.id.comment_divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		bindView(viewHolder, position);
		return convertView;
	}

	private void bindView(ViewHolder holder, final int position) {
		final LikeUser user = likeUsers.get(position);

		// A status below one, such as 0, sets the row body GONE, but the row itself is still
		// returned. The else branch makes a reused row visible again.
		if (user.status < 1) {
			holder.rootView.setVisibility(View.GONE);
		} else {
			holder.rootView.setVisibility(View.VISIBLE);
		}
		// Same badge priority as the gift list: the red-host flag (createTime) 6 wins over the star flag (likeTime) 1.
		if (user.createTime == 6) {
			holder.anchorIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setVisibility(View.GONE);
		} else if (user.likeTime == 1) {
			holder.starIcon.setVisibility(View.VISIBLE);
			holder.anchorIcon.setVisibility(View.GONE);
		} else {
			holder.starIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.GONE);
		}

		holder.nameText.setText(user.name);
		// For example, a like count (status) of 5 shows as "5个赞".
		holder.countText.setText(user.status + "个赞");

		// Each bind sets a fresh listener tied to this row's user, so a recycled row never opens
		// the previous user's profile.
		holder.headPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", String.valueOf(user.userId));
				PersonalIndexActivity.Companion.show(context, bundle);
			}

		});

		// The avatar uses the 40 dp options from the constructor and falls back to the default
		// head.
		holder.headPhoto.loadImage(user.headUrl, loadOptions, null);
	}

	private class ViewHolder {
		View rootView;
		View divider;
		AutoAttachRecyclingImageView headPhoto;
		ImageView starIcon;
		ImageView anchorIcon;
		TextView nameText;
		TextView countText;
		TextView timeText;
	}
}
