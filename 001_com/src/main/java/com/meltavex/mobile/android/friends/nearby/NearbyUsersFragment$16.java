/*
 * Click handler that opens the single-choice filter dialog, building it on the first click and
 * reusing it after that. initFilterOptions runs first on every click, so the titles and item
 * listener exist before the dialog is built. Each opening is recorded with one operation-log
 * entry.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

import android.widget.ListView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class NearbyUsersFragment$16 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$16(NearbyUsersFragment fragment) {
        this.fragment  = fragment;
    }

    public void onClick(View view) {
        this.fragment.initFilterOptions();
        RenrenConceptDialog dialog;
        if (this.fragment.confirmDialog == null) {
            this.fragment.confirmDialog = new RenrenConceptDialog.Builder(this.fragment.getActivity()).setItems(this.fragment.filterTitles, this.fragment.filterItemClickListener, null).create();
            // Auto-dismiss is off, so the $21 item handler is what closes the dialog.
            this.fragment.confirmDialog.setAutoDismiss(false);
            // The selected item is set only when the dialog is built; later changes come from $21
            // calling setSelectedItem.
            dialog = this.fragment.confirmDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE).setSelectedItem(this.fragment.filterIndex);
        } else {
            dialog = this.fragment.confirmDialog;
        }
        dialog.show();
        OpLog.create("Bf").append("Ab").commit();
    }
}
