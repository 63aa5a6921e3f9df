/*
 * View holder for the placeholder rows with negative ids, which show the text saying a section is
 * empty.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.lbsgroup_tip_item)
public class LbsGroupMembersFragment$FreshmanTipItemHolder {
    public LbsGroupMembersFragment$FreshmanTipItemHolder() {
    }

    @ViewMapping(R.id.tip)
    public TextView name;
}
