/*
 * Holds the subviews of one recommended-user bar. Each view is looked up by id once in the
 * constructor, so callers can fill and wire them without repeated lookups.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * View holder for a recommended user bar.
 */
public class NewsfeedNewRecommendUserBarViewHolder {
	public View itemView;
	public RoundedImageView userHeadView;
	public ImageView starIcon;
	public TextView nameText;
	public TextView fansCountText;
	public TextView descriptionText;
	public TextView followButton;
	public ImageView ignoreButton;
	public NewsfeedNewRecommendUserBarViewHolder(View itemView) {
		this.itemView = itemView;
		findViews();
	}

	/**
	 * Each lookup is cast to the widget type its field expects. An id bound to a different view
	 * class throws ClassCastException here, and an id absent from itemView leaves that field null.
	 */
	private void findViews() {
		userHeadView = (RoundedImageView) itemView.findViewById(R.id.user_head_view);
		starIcon = (ImageView) itemView.findViewById(R.id.user_star_iv);
		nameText = (TextView) itemView.findViewById(R.id.user_name_tv);
		fansCountText = (TextView) itemView.findViewById(R.id.user_fans_num_tv);
		descriptionText = (TextView) itemView.findViewById(R.id.user_description_tv);
		followButton = (TextView) itemView.findViewById(R.id.follow_btn);
		ignoreButton = (ImageView) itemView.findViewById(R.id.ignore_btn);

	}
	

}
