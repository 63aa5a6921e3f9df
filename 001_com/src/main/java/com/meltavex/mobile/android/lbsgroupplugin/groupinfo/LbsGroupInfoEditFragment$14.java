/*
 * Handles the title bar's right-hand button. Changed text is validated and, if valid, saved. With
 * no text change the page closes, reporting RESULT_OK when the covers changed.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.app.Activity;
import android.view.View;

class LbsGroupInfoEditFragment$14 implements View.OnClickListener {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$14(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasChanged()) {
            if (fragment.validateInput()) {
                fragment.saveGroupProfile();
            }
        } else {
            if (fragment.coverChanged) {
                fragment.setResult(Activity.RESULT_OK);
            }
            fragment.close();
        }
    }
}
