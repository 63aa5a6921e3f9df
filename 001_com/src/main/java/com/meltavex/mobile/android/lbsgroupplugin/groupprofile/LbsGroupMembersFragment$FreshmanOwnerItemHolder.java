/*
 * View holder for section header rows, the placeholders with id 0, whose label text goes into the
 * single name field.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.lbsgroup_owner_item)
public class LbsGroupMembersFragment$FreshmanOwnerItemHolder {
    public LbsGroupMembersFragment$FreshmanOwnerItemHolder() {
    }

    @ViewMapping(R.id.name)
    public TextView name;
}
