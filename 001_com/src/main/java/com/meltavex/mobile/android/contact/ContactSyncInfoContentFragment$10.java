/*
 * Positive button of the start-sync dialog: when the network check passes, it hides the start
 * button and calls startSync. The dialog is dismissed either way, so with no network nothing else
 * happens.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ContactSyncInfoContentFragment$10 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$10(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.hostActivity.getApplicationContext();
        boolean isNetwork = Methods.isNetworkAvailable();

        if (isNetwork) {
            this.fragment.startButton.setVisibility(View.INVISIBLE);
            this.fragment.startSync();
        }

        dialog.dismiss();
    }
}
