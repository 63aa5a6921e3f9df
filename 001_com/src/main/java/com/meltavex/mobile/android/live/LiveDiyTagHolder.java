/*
 * Holds references to the cover, avatar, text, content and footer views of one row in the tag live
 * list, as public fields with no behaviour.
 */
package com.meltavex.mobile.android.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 *
 * 话题流ViewHolder
 *
 */
public class LiveDiyTagHolder {

	public LinearLayout container;
	public RoundedImageView coverImage;
	public RoundedImageView avatarImage;
	public TextView titleText;
	public TextView descText;
	public TextView statusText;
	public TextView countText;
	public View contentView;
	public View footerView;

}
