/*
 * Runs on the UI thread to decide how leaving the page goes. If the name or intro has changed, it
 * shows a dialog whose positive button saves and whose negative button closes. Otherwise it closes
 * at once, first setting RESULT_OK if the covers changed.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.app.Activity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupInfoEditFragment$13 implements Runnable {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$13(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    @Override
    public void run() {
        if (this.fragment.hasChanged()) {
            new RenrenConceptDialog.Builder(this.fragment.getActivity()).setTitle(2131756077).setPositiveButton(2131756074, new LbsGroupInfoEditFragment$13$2(this)).setNegativeButton(2131756073, new LbsGroupInfoEditFragment$13$1(this)).create(2131820766).show();
        } else {
            if (this.fragment.coverChanged) {
                this.fragment.setResult(Activity.RESULT_OK);
            }
            this.fragment.close();
        }
    }
}
