/*
 * Negative-button handler for the discard dialog; its click leaves the fragment and its text
 * untouched.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    private ChartTextEditFragment fragment;

    CancelDialogListener(ChartTextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
