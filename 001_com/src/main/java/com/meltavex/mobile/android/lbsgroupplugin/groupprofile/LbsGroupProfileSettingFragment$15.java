/*
 * Click handler that updateActionButton sets on the action layout for user type 1. It shows a
 * confirmation dialog that closes on an outside touch and has only a positive button, which
 * dismisses the group through $15$1.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupProfileSettingFragment$15 implements View.OnClickListener {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$15(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        (new RenrenConceptDialog.Builder(fragment.activity))
                .setMessage(2131756027)
                .setPositiveButton(2131757450, new LbsGroupProfileSettingFragment$15$1(this)).setCanceledOnTouchOutside(true).create(2131820766).show();
    }
}
