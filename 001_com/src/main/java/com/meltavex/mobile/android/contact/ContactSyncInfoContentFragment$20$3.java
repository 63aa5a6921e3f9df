/*
 * Finish step of a delete: fills the bar to deleteMax and shows a string resource formatted with
 * 100. It then shows the delete button again, zeroes the bar, hides the progress container, clears
 * deleting, re-enables the start button and the HQ option, and ends with a toast.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ContactSyncInfoContentFragment$20$3 implements Runnable {
    ContactSyncInfoContentFragment$20$3(ContactSyncInfoContentFragment$20 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.deleteProgressBar.setProgress(this.listener.fragment.deleteMax);
        this.listener.fragment.deleteStatusText.setText(this.listener.fragment.resources.getString(2131757143, 100));
        this.listener.fragment.deleteButton.setVisibility(View.VISIBLE);
        // The bar is zeroed right after being filled, so a later delete starts from 0.
        this.listener.fragment.deleteProgressBar.setProgress(0);
        this.listener.fragment.progressContainer.setVisibility(View.INVISIBLE);
        this.listener.fragment.deleting = false;
        this.listener.fragment.setButtonsEnabled(false, true);
        Methods.showToast(this.listener.fragment.resources.getString(2131757143), false);
    }
    
    private ContactSyncInfoContentFragment$20 listener;
}
