/*
 * Holder for section header rows; groupType shows the header text that bindSeparator takes from
 * the item's groupName.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.profile_group_separator_item)
public class ProfileGroupListFragment$SeparatorViewHolder {
    @ViewMapping(R.id.group_type_name)
    TextView groupType;
}
