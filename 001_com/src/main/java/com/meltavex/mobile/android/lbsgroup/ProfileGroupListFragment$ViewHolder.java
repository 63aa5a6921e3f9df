/*
 * Holder for group rows, which the adapter's bindGroupItem fills with the head image, name, member
 * count and description.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.group_item_profile)
public class ProfileGroupListFragment$ViewHolder {
    /**
     * bindGroupItem hides both distance views for every non-null item.
     */
    @ViewMapping(R.id.group_distance)
    TextView distanceIcon;
    @ViewMapping(R.id.group_img)
    ImageView distanceImg;
    @ViewMapping(R.id.group_desc)
    TextView groupDesc;
    @ViewMapping(R.id.lbsgroup_head)
    AutoAttachRecyclingImageView groupHead;
    @ViewMapping(R.id.group_num_info)
    TextView groupMemCount;
    @ViewMapping(R.id.lbsgroup_name)
    TextView groupName;
}
