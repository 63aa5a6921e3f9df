/*
 * Click listener that logs the current phone number and mail account values and action 10111, then
 * asks the activity to show its recommend dialog, passing the activity itself.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class WelcomeActivity$3 implements View.OnClickListener {
    private WelcomeActivity activity;

    WelcomeActivity$3(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Methods.log(this, "tag", "phoneNumber = " + Variables.phoneNumber + " Variables.gmailAccount = " + Variables.gmailAccount);
        Methods.logAction("10111");
        this.activity.showRecommendDialog(this.activity);
    }
}
