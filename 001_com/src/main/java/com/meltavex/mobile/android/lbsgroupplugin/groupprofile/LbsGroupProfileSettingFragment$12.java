/*
 * Click handler for the clear-history row. With action 110 it shows a confirmation whose positive
 * button clears the flash chat list on the server through $12$1 and the shared $11 response. Any
 * other action starts the $12$2 database request, which reads maxMsgId before asking for
 * confirmation.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.net.INetResponse;

class LbsGroupProfileSettingFragment$12 implements View.OnClickListener {
    final LbsGroupProfileSettingFragment fragment;
    final INetResponse response;

    LbsGroupProfileSettingFragment$12(LbsGroupProfileSettingFragment fragment, INetResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // action comes from the arguments in onViewCreated; the same value 110 also hides the
        // background row there.
        if (this.fragment.action == 110) {
            (new RenrenConceptDialog.Builder(this.fragment.activity))
                    .setMessage(2131756092)
                    .setPositiveButton(2131757450, new LbsGroupProfileSettingFragment$12$1(this))
                    .setNegativeButton(2131755476, null).setCanceledOnTouchOutside(true)
                    .create(2131820766).show();
        } else {
            DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$12$2(this));
        }

    }
}
