/*
 * Opens the public accounts fragment of the SeeTheWorld addon from a BaseActivity by calling
 * DexLoadActivity.startFragment with no arguments bundle.
 */
package com.meltavex.mobile.android.worldproxy;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 * 对PublicAccountsFragment的简单封装
 */
public class PublicAccountsFragmentProxy {

    public static void openPublicAccounts(BaseActivity activity){
        // The bundle slot is null because this screen takes no input; the other arguments match
        // the other proxies' calls.
        DexLoadActivity.startFragment(activity, AddonConstants.SeeTheWorld.class, AddonConstants.SeeTheWorld.SeeWorldFragment.PublicAccountsFragment.FRAGMENT_NAME, null, null, -1, true, true, -1);
    }
}
