/*
 * Back-button handler: unchanged text hides the keyboard and closes the editor at once, while
 * edited text opens the discard dialog instead.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    private ChartTextEditFragment fragment;

    DoneClickListener(ChartTextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mEditText.getText().toString().equals(fragment.chartContent)) {
            fragment.hideSoftInput();
            fragment.close();
        } else {
            fragment.showDiscardDialog();
        }
    }
}
