/*
 * View holder for a real member row (positive id). The row layout and each view are bound through
 * ViewMapping annotations.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.group_profile_item_1)
public class LbsGroupMembersFragment$FreshmanMembersItemHolder {
    @ViewMapping(R.id.group_profile_item_photo_new)
    public RoundedImageView headImage;
    /**
     * bindMember sets this button's visibility and click handler, but only when the screen is in
     * manage mode.
     */
    @ViewMapping(R.id.group_profile_manage_list_new)
    public Button manage;
    @ViewMapping(R.id.group_profile_item_name_new)
    public TextView name;
    @ViewMapping(R.id.group_profile_item_gender_new)
    public ImageView gender;
    @ViewMapping(R.id.group_profile_item_school_new)
    public TextView school;
    public int index;
}
