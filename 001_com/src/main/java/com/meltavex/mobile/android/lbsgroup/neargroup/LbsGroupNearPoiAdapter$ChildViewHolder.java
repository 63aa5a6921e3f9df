/*
 * Caches the child-row views that getChildView looks up once after inflating a row and stores as
 * the row's tag, so bindChild can reuse them on recycled rows without searching the layout again.
 */
package com.meltavex.mobile.android.lbsgroup.neargroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class LbsGroupNearPoiAdapter$ChildViewHolder
{
	ImageView poiTag;
	ImageView badgeIconA;
	ImageView badgeIconB;
	ImageView badgeIconC;
	AutoAttachRecyclingImageView headImage;
	TextView nameText;
	TextView subtitleText;
	LinearLayout container;
	TextView memberCountText;
	TextView distanceIcon;
	TextView tagText;
	View divider;
	AutoAttachRecyclingImageView levelImage;
	LbsGroupNearPoiAdapter$ChildViewHolder(LbsGroupNearPoiAdapter lbsGroupNearPoiAdapter)
	{
	}
}
