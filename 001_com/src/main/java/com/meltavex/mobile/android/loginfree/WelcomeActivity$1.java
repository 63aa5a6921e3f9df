/*
 * Click listener on the welcome screen that logs action 10109, then opens InputPhoneFragment
 * through TerminalIAcitvity.showFragment with the host activity.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.loginfree.register.InputPhoneFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

class WelcomeActivity$1 implements View.OnClickListener {
    private WelcomeActivity activity;

    WelcomeActivity$1(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The action is logged before navigation starts.
        Methods.logAction("10109");
        TerminalIAcitvity.showFragment(activity, InputPhoneFragment.class, true, false, -1);
    }
}
