/*
 * Positive-button handler of the discard dialog; it closes the editor, which returns chartContent
 * as the last accepted text.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

class DiscardConfirmListener implements View.OnClickListener {
    private ChartTextEditFragment fragment;

    DiscardConfirmListener(ChartTextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }
}
