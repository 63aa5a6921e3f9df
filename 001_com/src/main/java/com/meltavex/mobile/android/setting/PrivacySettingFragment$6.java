/*
 * Builds and shows the certification result dialog; showMessageDialog posts it with runOnUiThread.
 * The dialog shows the given string resource, hides its negative button and is made
 * non-cancelable, so OK is the only button it offers.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class PrivacySettingFragment$6 implements Runnable {
    private final PrivacySettingFragment outer;

    PrivacySettingFragment$6(final PrivacySettingFragment outer, final int val$resId) {
        this.outer = outer;
        this.val$resId = val$resId;
    }

    @Override
    public void run() {
        RenrenConceptDialog certificateMessageDialog = new RenrenConceptDialog.Builder(outer.getActivity())
                .setMessage(val$resId)
                .setPositiveButton(R.string.certification_fragment_dialog_ok, new PrivacySettingFragment$6$1(PrivacySettingFragment$6.this)).create();
        // The dialog is created first because hiding the button and setting cancelable act on the
        // built dialog, not on the builder.
        certificateMessageDialog.hideNegativeButton();
        certificateMessageDialog.setCancelable(false);
        certificateMessageDialog.show();
    }

    private final int val$resId;
}
