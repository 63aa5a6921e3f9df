/*
 * Dialog click listener whose onClick does nothing, whichever button is pressed.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;

class WelcomeActivity$6 implements DialogInterface.OnClickListener {
    private WelcomeActivity activity;

    WelcomeActivity$6(WelcomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
