/*
 * Opens the recommended-subscription account fragment of the SeeTheWorld addon from any Context,
 * passing no arguments bundle to DexLoadActivity.startFragment.
 */
package com.meltavex.mobile.android.worldproxy;

import android.content.Context;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 *  对RecommendSubscribeAccountFragment的简单封装
 *  推荐订阅
 */
public class RecommendSubscribeAccountFragmentProxy {
    public static void openRecommendSubscribeAccount(Context context){
        // Apart from the fragment name, this call uses the same arguments as the other SeeTheWorld
        // proxies.
        DexLoadActivity.startFragment(context, AddonConstants.SeeTheWorld.class,
                AddonConstants.SeeTheWorld.SeeWorldFragment.RecommendSubscribeAccountFragment.FRAGMENT_NAME, null, null, -1, true, true, -1);
    }
}
