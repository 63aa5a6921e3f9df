/*
 * View holder for section end rows, which carry negative placeholder ids; the text view shows the
 * end label.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

/**
 * 分组结尾提示Item的Holder
 */
@ViewMapping(R.layout.group_profile_item_2)
public class LbsGroupMembersFragment$FreshmanTipItemHolder {
    @ViewMapping(R.id.group_profile_administrator_title_new)
    public TextView name;
}
