/*
 * View holder for section header rows, which carry placeholder id 0; the text view shows the
 * section label.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

/**
 * 分组标题Item的Holder
 */
@ViewMapping(R.layout.group_profile_item_0)
public class LbsGroupMembersFragment$FreshmanOwnerItemHolder {
    @ViewMapping(R.id.freshman_owner_name)
    public TextView name;
}
