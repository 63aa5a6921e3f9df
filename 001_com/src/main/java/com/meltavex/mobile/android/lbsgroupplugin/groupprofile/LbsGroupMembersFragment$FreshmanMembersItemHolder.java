/*
 * View holder for an ordinary member row. The ViewMapping annotations tie the class to the row
 * layout and each field to a view id, and the adapter fills these fields when it binds a member
 * whose id is above zero.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.lbsgroup_member_item)
public class LbsGroupMembersFragment$FreshmanMembersItemHolder {
    public LbsGroupMembersFragment$FreshmanMembersItemHolder() {
    }

    public int index;
    @ViewMapping(R.id.head_avatar)
    public RoundedImageView headImage;
    @ViewMapping(R.id.user_name)
    public TextView name;
    @ViewMapping(R.id.user_gender)
    public ImageView gender;
    @ViewMapping(R.id.user_talent)
    public TextView school;
    @ViewMapping(R.id.user_manage)
    public Button manage;
}
