/*
 * UI-thread runnable that rebuilds the settings views. It sets reloading so a group rebuild loads
 * members from the database, and it clears the flag after initView only when the grid view exists;
 * otherwise the flag stays set for onResume.
 */
package com.meltavex.mobile.android.chat;

class ChatSettingFragment$ReloadUI implements Runnable {
    private ChatSettingFragment fragment;

    ChatSettingFragment$ReloadUI(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.reloading = true;
        if (this.fragment.mGridView != null) {
            this.fragment.initView();
            this.fragment.reloading = false;
        }
    }
}
