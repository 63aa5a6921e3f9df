/*
 * Click listener owned by LbsGroupInfoFragment$17 that builds and shows a two-button dialog. The
 * message is the first item of a string-array resource. The positive button copies photoCountText
 * through LbsGroupInfoFragment$17$1$2, and the negative button uses LbsGroupInfoFragment$17$1$1.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupInfoFragment$17$1 implements View.OnClickListener {
    final LbsGroupInfoFragment$17 parentClick;

    LbsGroupInfoFragment$17$1(LbsGroupInfoFragment$17 lbsGroupInfoFragment$17) {
        this.parentClick = lbsGroupInfoFragment$17;
    }

    @Override
    public void onClick(View view) {
        // The message and both button labels are loaded from the activity's resources at click
        // time, and create receives a resource id for the dialog.
        new RenrenConceptDialog.Builder(this.parentClick.fragment.activity).setMessage(this.parentClick.fragment.activity.getResources().getStringArray(2131099648)[0]).setPositiveButton(this.parentClick.fragment.activity.getResources().getString(2131296300), new LbsGroupInfoFragment$17$1$2(this)).setNegativeButton(this.parentClick.fragment.activity.getResources().getString(2131296299), new LbsGroupInfoFragment$17$1$1(this)).create(2131034114).show();
    }
}
