/*
 * Opens the barcode addon fragment for a public account by packing the friend item's id, name,
 * description and head URL into a Bundle; when the activity is null the call does nothing.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

public class PublicAccountNewBarCodeFragmentProxy {
    public static void openBarCode(Activity act, FriendItem friendItem) {
        if (act != null)
        {
            Bundle bundle = new Bundle();
            bundle.putLong("accountId",friendItem.userId);
            bundle.putString("username",friendItem.name);
            bundle.putString("desc",friendItem.description);
            bundle.putString("headUrl",friendItem.headUrl);
            // DexLoadActivity receives the addon class, the fragment name and the bundle; the
            // remaining fixed arguments stay as shown.
            DexLoadActivity.startAddonFragment(act, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.PublicAccountNewBarCodeFragment.fragmentName,
                    null, bundle, -1, true, true, -1);
        }
    }
}
