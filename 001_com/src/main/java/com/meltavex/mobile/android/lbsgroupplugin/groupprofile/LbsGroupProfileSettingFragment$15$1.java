/*
 * Positive-button handler of the dismiss confirmation. It shows progress first and then calls
 * requestDismissGroup, whose reply chain through $6 and its runnables hides the progress again.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

class LbsGroupProfileSettingFragment$15$1 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment$15 outer;

    LbsGroupProfileSettingFragment$15$1(LbsGroupProfileSettingFragment$15 listener) {
        this.outer = listener;
    }

    @Override
    public void onClick(View view) {
        this.outer.fragment.setProgressVisible(true);
        outer.fragment.requestDismissGroup();
    }
}
