/*
 * Runs on the UI thread after the server has deleted the session. It hides progress and shows the
 * same cleared toast that $13 uses. If a history-cleared listener is registered under this group
 * id, it calls that listener's onHistoryCleared.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupProfileSettingFragment$12$2$1$1$1 implements Runnable {
    private LbsGroupProfileSettingFragment$12$2$1$1 outer;

    LbsGroupProfileSettingFragment$12$2$1$1$1(LbsGroupProfileSettingFragment$12$2$1$1 session) {
        this.outer = session;
    }

    @Override
    public void run() {
        outer.outer.outer.outer.fragment.setProgressVisible(false);
        Methods.showToast(outer.outer.outer.outer.fragment.activity, 2131756091, false);
        if (Variables.historyClearedListeners.containsKey(this.outer.groupId)) {
            Variables.historyClearedListeners.get(this.outer.groupId).onHistoryCleared();
        }
    }
}
