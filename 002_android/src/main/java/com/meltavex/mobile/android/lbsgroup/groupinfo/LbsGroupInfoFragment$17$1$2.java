/*
 * Positive-button listener of the LbsGroupInfoFragment$17$1 dialog that copies the text currently
 * shown in the fragment's photoCountText to the system clipboard. It uses
 * android.text.ClipboardManager, whose setText takes a CharSequence.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.text.ClipboardManager;
import android.view.View;

class LbsGroupInfoFragment$17$1$2 implements View.OnClickListener {
    private LbsGroupInfoFragment$17$1 parentDialog;

    LbsGroupInfoFragment$17$1$2(LbsGroupInfoFragment$17$1 lbsGroupInfoFragment$17$1) {
        this.parentDialog = lbsGroupInfoFragment$17$1;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) this.parentDialog.parentClick.fragment.activity.getSystemService("clipboard")).setText(this.parentDialog.parentClick.fragment.photoCountText.getText());
    }
}
