/*
 * Click listener that passes a tap on the dialog's open button to that dialog's enterApp method.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.view.View;

class OpenRedPacketDialog$2 implements View.OnClickListener {
    private OpenRedPacketDialog dialog;
    
    OpenRedPacketDialog$2(OpenRedPacketDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.enterApp();
    }
}
