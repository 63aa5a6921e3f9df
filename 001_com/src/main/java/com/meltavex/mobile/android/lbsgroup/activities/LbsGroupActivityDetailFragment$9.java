/*
 * Menu icon listener. It builds a yes/no dialog for cancelling the activity, then shows a list of
 * menu items from a string array whose first item opens that dialog.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupActivityDetailFragment$9 implements View.OnClickListener {
    final LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$9(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.fragment.getActivity()).setTitle("是否取消该活动？").setPositiveButton("是", new LbsGroupActivityDetailFragment$9$2(this)).setNegativeButton("否", new LbsGroupActivityDetailFragment$9$1(this)).create();
        // The fragment's shared builder is reused on every click, so its title and items are set
        // again each time.
        this.fragment.menuDialogBuilder.setTitle("");
        this.fragment.menuDialogBuilder.setItems(this.fragment.getResources().getStringArray(R.array.lbs_activity_menu), new LbsGroupActivityDetailFragment$9$3(this, dialog));
        this.fragment.menuDialogBuilder.create().show();
    }
}
