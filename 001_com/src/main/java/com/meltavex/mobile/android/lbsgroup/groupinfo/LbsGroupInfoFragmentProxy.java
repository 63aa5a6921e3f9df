/*
 * Opens the group info screen: startGroupInfo hosts the plugin's LbsGroupInfoFragment inside
 * TerminalIAcitvity and passes the caller's bundle as its arguments.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroupplugin.groupinfo.LbsGroupInfoFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class LbsGroupInfoFragmentProxy {

    private static String selectGroupInfoPhotoAction = "com.meltavex.mobile.android.selct_group_info_photo";

    public static void startGroupInfo(Context context, Bundle bundle) {
        TerminalIAcitvity.startFragment(context, LbsGroupInfoFragment.class, bundle);
    }
}
