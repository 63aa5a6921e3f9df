/*
 * Opens the group profile settings screen by hosting LbsGroupProfileSettingFragment in
 * TerminalIAcitvity, with the caller's bundle as the fragment's arguments.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroupplugin.groupprofile.LbsGroupProfileSettingFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class LbsGroupProfileSettingFragmentProxy {

	private static String deleteGroupAction = "com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action";

	/** Same as startProfileSetting. */
	public static void show(Context context, Bundle bundle) {
		startProfileSetting(context, bundle);
	}

	/**
	 * The bundle is passed on as given, and this class adds no keys to it.
	 */
	public static void startProfileSetting(Context context, Bundle bundle) {
        TerminalIAcitvity.startFragment(context, LbsGroupProfileSettingFragment.class, bundle);
	}
}
