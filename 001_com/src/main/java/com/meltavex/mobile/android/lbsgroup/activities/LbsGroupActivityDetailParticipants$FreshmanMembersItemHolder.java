/*
 * Row view holder for one participant in the activity's member list. The adapter inflates it
 * through ViewMapUtil.inflateHolder and reads it back from the row view's tag to bind the avatar,
 * name and school.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.utils.ViewMapping;

/**
 * The class-level annotation names the row layout, and each field annotation names the child view
 * injected into that field.
 */
@ViewMapping(R.layout.lbsgroup_freshman_item)
public class LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder
{
	public int index;

	@ViewMapping(R.id.lbsgroup_freshman_item_headview)
	public AutoAttachRecyclingImageView headImage;

	@ViewMapping(R.id.lbsgroup_freshman_item_gender)
	public ImageView                    gender;

	@ViewMapping(R.id.lbsgroup_freshman_item_name)
	public TextView                     name;

	@ViewMapping(R.id.lbsgroup_freshman_item_school)
	public TextView                     school;
}
