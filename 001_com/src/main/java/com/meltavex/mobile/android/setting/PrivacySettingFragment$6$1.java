/*
 * Passed as the OK button action of the certification result dialog built by
 * PrivacySettingFragment$6.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

import android.view.View;

class PrivacySettingFragment$6$1 implements View.OnClickListener {
    PrivacySettingFragment$6$1(final PrivacySettingFragment$6 outer) {
    }

    @Override
    public void onClick(View v) {

    }

    private PrivacySettingFragment$6 outer;
}
