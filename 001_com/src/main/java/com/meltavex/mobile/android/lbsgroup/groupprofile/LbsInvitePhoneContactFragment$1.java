/*
 * Click handler for the invite button. When at least one contact is selected, it builds and shows
 * a confirmation dialog whose positive button runs sendInvites through $1$1 and whose negative
 * button gets a null listener. With an empty selection the click does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsInvitePhoneContactFragment$1 implements View.OnClickListener {
    final LbsInvitePhoneContactFragment fragment;

    LbsInvitePhoneContactFragment$1(LbsInvitePhoneContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.selectedItems.size() > 0) {
            new RenrenConceptDialog.Builder(this.fragment.getActivity()).setTitle(2131756125)
                    .setPositiveButton(2131756124, new LbsInvitePhoneContactFragment$1$1(this))
                    .setNegativeButton(2131756120, null).create().show();
        }
    }
}
