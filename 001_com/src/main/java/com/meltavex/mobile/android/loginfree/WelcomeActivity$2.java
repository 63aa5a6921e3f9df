/*
 * Click listener that logs action 10110 and starts the Login activity, building the intent from
 * the activity's appContext.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;

class WelcomeActivity$2 implements View.OnClickListener {
    private WelcomeActivity activity;

    WelcomeActivity$2(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Methods.logAction("10110");
        Intent intent = new Intent(this.activity.appContext, Login.class);
        this.activity.startActivity(intent);
        // Per overridePendingTransition, the two resource ids are the enter and exit animations;
        // it follows startActivity so it applies to that transition.
        this.activity.overridePendingTransition(2130968601, 2130968611);
    }
}
