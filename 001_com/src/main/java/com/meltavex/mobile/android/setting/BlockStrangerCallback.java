/*
 * Takes the server's reply on whether strangers are blocked and hands it to NewsSettingFragment.
 * Through the application handler, it stores the value on the fragment, shows it on the switch
 * from the UI thread and saves it in SettingManager.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.GetBlockStranger;
import com.meltavex.mobile.android.settingManager.SettingManager;

class BlockStrangerCallback extends GetBlockStranger {

    final NewsSettingFragment fragment;

    BlockStrangerCallback(final NewsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBlockStatus(final boolean block) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                fragment.blockStranger = block;
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The switch is open when strangers are allowed, so it shows the inverse
                        // of blockStranger.
                        fragment.blockStrangerSwitch.setStatus(!fragment.blockStranger);
                    }
                });
                SettingManager.getInstance().setBlockStranger(fragment.blockStranger);
            }
        });
    }
}
