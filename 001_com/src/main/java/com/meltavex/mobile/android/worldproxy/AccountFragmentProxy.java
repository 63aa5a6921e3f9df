/*
 * Opens the account fragment of the SeeTheWorld addon for one account id through
 * DexLoadActivity.startFragment. Both methods build the same Bundle and make the identical call;
 * they differ only in whether the caller passes a BaseActivity or any Context.
 */
package com.meltavex.mobile.android.worldproxy;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 *  对AccountFragment的简单封装
 */
public class AccountFragmentProxy {
    public static void openAccountFragment(BaseActivity context, long accountId){
        Bundle bundle = new Bundle();
        // The key "accountId" is the only argument the fragment receives here, and it is set the
        // same way in both methods.
        bundle.putLong("accountId", accountId);
        DexLoadActivity.startFragment(context, AddonConstants.SeeTheWorld.class, AddonConstants.SeeTheWorld.SeeWorldFragment.AccountFragment.FRAGMENT_NAME, null, bundle, -1, true, true, -1);
    }

    public static void openAccountFragmentFromContext(Context context, long accountId){
        Bundle bundle = new Bundle();
        // Same key and same startFragment arguments as openAccountFragment, so the two entry
        // points open an identical screen.
        bundle.putLong("accountId", accountId);
        DexLoadActivity.startFragment(context, AddonConstants.SeeTheWorld.class, AddonConstants.SeeTheWorld.SeeWorldFragment.AccountFragment.FRAGMENT_NAME, null, bundle, -1, true, true, -1);
    }


}
