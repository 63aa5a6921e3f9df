/*
 * Launches the game center main fragment through DexLoadActivity with a fresh bundle whose
 * isFromOtherFragment and fromSDCard entries are both true; the remaining launchFragment arguments
 * are fixed constants.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.GameCenter.GameCenterFragments;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/** 有关DexLoadActivity的代理类 */
public class GameCenterMainFragmentProxy {

    private static boolean mainFragmentLoaded;

    public static void openMainFragment(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromOtherFragment", true);
        bundle.putBoolean("fromSDCard", true);
        DexLoadActivity.launchFragment(context, AddonConstants.GameCenter.class, GameCenterFragments.GameCenterMainFragment.fragmentName, null, bundle, -1, true, false, -1);
    }
}
