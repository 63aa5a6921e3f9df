/*
 * Runnable that sets the notify switch from fragment.notifyType. A value of 1 turns the switch on,
 * 2 turns it off, and any other value leaves it unchanged.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

class LbsGroupProfileSettingFragment$7$2 implements Runnable {
    private LbsGroupProfileSettingFragment$7 outer;

    LbsGroupProfileSettingFragment$7$2(LbsGroupProfileSettingFragment$7 response) {
        this.outer = response;
    }

    @Override
    public void run() {
        if (this.outer.fragment.notifyType == 1) {
            this.outer.fragment.notifySwitch.setStatus(true);
        } else if (this.outer.fragment.notifyType == 2) {
            this.outer.fragment.notifySwitch.setStatus(false);
        }

    }
}
