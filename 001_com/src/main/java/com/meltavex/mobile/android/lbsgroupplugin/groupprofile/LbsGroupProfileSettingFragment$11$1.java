/*
 * Runnable that $11 posts to the UI thread once the server confirms the flash chat clear; it sends
 * the clear_flash_chat_history_activity broadcast through the fragment's activity.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.Intent;

class LbsGroupProfileSettingFragment$11$1 implements Runnable {
    private LbsGroupProfileSettingFragment$11 outer;

    LbsGroupProfileSettingFragment$11$1(LbsGroupProfileSettingFragment$11 response) {
        this.outer = response;
    }

    @Override
    public void run() {
        outer.fragment.activity.sendBroadcast(new Intent("clear_flash_chat_history_activity"));
    }
}
