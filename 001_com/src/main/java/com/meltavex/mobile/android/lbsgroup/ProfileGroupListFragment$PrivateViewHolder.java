/*
 * Holder for the layout of the private placeholder row; it binds no views.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.profile_group_private_item)
public class ProfileGroupListFragment$PrivateViewHolder {
}
