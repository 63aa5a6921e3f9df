/*
 * Opens the game center's script update screen for one game through DexLoadActivity. It passes the
 * game's info and a blurred capture of the calling activity as its background, and both static
 * methods end up in launch.
 */
package com.meltavex.mobile.android.game.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.publisher.parser.AeroGlassUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

public class LuaUpdateUIProxy {
    public static void launch(BaseActivity activity, GameBaseInfo game) {
        Bundle bundle = new Bundle();
        // The blur is captured before the new screen starts, so it shows the calling activity; it
        // travels under mBackGroud beside the game under baseInfo.
        Bitmap mBackGroud = AeroGlassUtils.captureBlurBitmap(activity);
        bundle.putSerializable("baseInfo", game);
        bundle.putParcelable("mBackGroud", mBackGroud);
        DexLoadActivity.startFragment(activity, AddonConstants.GameCenter.class, AddonConstants.GameCenter.GameCenterFragments.LuaUpdateUI.className, null, bundle, -1, true, false, -1);
    }

    /** Same as launch: opens the script update screen for the game. */
    public static void startLuaUpdate(BaseActivity activity, GameBaseInfo game) {
        launch(activity, game);
    }
}
