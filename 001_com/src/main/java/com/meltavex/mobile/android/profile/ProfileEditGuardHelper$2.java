/*
 * Ignore callback for the guard dialog; it stores the ignored flag, after which showReceiveGift
 * and saveShowTime return early.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.settingManager.SettingManager;

final class ProfileEditGuardHelper$2 implements ProfileEditGuardDialog.OnIgnoreListener {
    @Override
    public void onIgnore() {
        SettingManager.getInstance().setProfileEditGiftIgnored(true);
    }
}
