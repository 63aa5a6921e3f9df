/*
 * Routes taps on the three login-type rows to the matching selectType method of the
 * LoginTypeControlFragment it was built with. That method updates the ticks and stores the type,
 * and ids other than the three rows are ignored.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.R;

class OptionClickListener implements View.OnClickListener {
    private LoginTypeControlFragment outerFragment;

    OptionClickListener(LoginTypeControlFragment loginTypeControlFragment) {
        this.outerFragment = loginTypeControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatch uses the view id alone, so any view given this listener whose id matches one of
        // the three rows triggers that selection.
        switch (view.getId()) {
            case R.id.select_one_control /* 2131299865 */:
                this.outerFragment.selectTypeOne();
                return;
            case R.id.select_two_control /* 2131299867 */:
                this.outerFragment.selectTypeTwo();
                return;
            case R.id.select_zero_control /* 2131299869 */:
                this.outerFragment.selectTypeZero();
                return;
            default:
                return;
        }
    }
}
