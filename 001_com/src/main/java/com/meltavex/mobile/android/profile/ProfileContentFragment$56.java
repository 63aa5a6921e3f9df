/*
 * Key listener for a dialog: a back press notifies the fragment's handler once and calls
 * hideLoadingDialog, while every other key passes through.
 */
package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProfileContentFragment$56 implements DialogInterface.OnKeyListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$56(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode != 4) {
            // Returning false leaves non-back keys to the dialog's default handling.
            return false;
        }
        if (this.fragment.handler != null) {
            this.fragment.handler.sendEmptyMessage(100);
            // Clearing handler after sending message 100 keeps a repeated back press from sending
            // it again.
            this.fragment.handler = null;
        }
        this.fragment.hideLoadingDialog();
        return true;
    }
}
