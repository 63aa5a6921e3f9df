/*
 * Secondary-item listener for userType 1 that shows a confirmation dialog for dismissing the
 * group. Its confirm button runs $15$1 to send the request. There is no negative button, and
 * touching outside cancels the dialog.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupProfileSettingFragment$15 implements View.OnClickListener
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$15(LbsGroupProfileSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        new RenrenConceptDialog.Builder(fragment.activity).setMessage(R.string.dialog_message_dismiss_lbs_group).setPositiveButton(R.string.chatset_delete_confirm, new LbsGroupProfileSettingFragment$15$1(this)).setCanceledOnTouchOutside(true).create(R.style.dialog).show();
    }
}
