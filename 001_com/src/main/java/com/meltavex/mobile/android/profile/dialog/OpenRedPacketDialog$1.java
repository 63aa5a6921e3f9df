/*
 * Click listener that dismisses the dialog it was built with; it is attached to the dialog's close
 * button.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.view.View;

class OpenRedPacketDialog$1 implements View.OnClickListener {
    private OpenRedPacketDialog dialog;
    
    OpenRedPacketDialog$1(OpenRedPacketDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
