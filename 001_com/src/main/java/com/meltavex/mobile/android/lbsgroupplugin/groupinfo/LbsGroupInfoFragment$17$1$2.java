/*
 * Positive-button listener of the copy dialog, which puts the text of the fragment's
 * memberCountText view on the system clipboard.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.text.ClipboardManager;
import android.view.View;

class LbsGroupInfoFragment$17$1$2 implements View.OnClickListener {
    private LbsGroupInfoFragment$17$1 owner;

    LbsGroupInfoFragment$17$1$2(LbsGroupInfoFragment$17$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Uses the older android.text.ClipboardManager, obtained from the activity's clipboard
        // system service.
        ClipboardManager clipboard = (ClipboardManager) this.owner.owner.outerFragment.activity.getSystemService("clipboard");
        clipboard.setText(this.owner.owner.outerFragment.memberCountText.getText());
    }
}
