/*
 * Menu item listener. Position 0 shows the cancel confirmation dialog built by the menu icon
 * listener, and other positions do nothing.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupActivityDetailFragment$9$3 implements AdapterView.OnItemClickListener {
    private LbsGroupActivityDetailFragment$9 outerClick;
    private RenrenConceptDialog dialog;

    LbsGroupActivityDetailFragment$9$3(LbsGroupActivityDetailFragment$9 outerClick, RenrenConceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            dialog.show();
        }
    }
}
