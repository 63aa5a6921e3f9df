/*
 * Opens a group's member list: startMembers packs the group id, the whole GroupInfo and the user
 * type into a new bundle and hosts LbsGroupMembersFragment in TerminalIAcitvity.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.lbsgroupplugin.groupprofile.LbsGroupMembersFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class LbsGroupMembersFragmentProxy {

	/** Same as startMembers. */
	public static void show(Context context, GroupInfo info, int userType) {
		startMembers(context, info, userType);
	}

	public static void startMembers(Context context, GroupInfo info, int userType) {
		// info must not be null. Its groupId is stored under group_id in addition to the
		// serialized object.
		Bundle bundle = new Bundle();
		bundle.putLong("group_id", info.groupId);
		bundle.putSerializable("group_info", info);
		bundle.putInt("user_type", userType);
		TerminalIAcitvity.startFragment(context, LbsGroupMembersFragment.class, bundle);
	}
}
