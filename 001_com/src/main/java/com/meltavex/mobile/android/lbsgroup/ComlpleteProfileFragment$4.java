/*
 * Starts the school-picker transition by sliding the whole page upward.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ComlpleteProfileFragment$4 implements View.OnClickListener {
    private ComlpleteProfileFragment fragment;
    private View contentView;

    ComlpleteProfileFragment$4(ComlpleteProfileFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // The distance is the content height minus 60dp minus the submit button height. For
        // example, content 1200px, 60dp = 120px and a 100px button give finalY 980, so the page
        // shifts by -980.
        int finalY = contentView.getMeasuredHeight() - Methods.dpToPx(60) - fragment.submitButton.getMeasuredHeight();
        CompleteSchoolAnimationUtils.slideOut(fragment.mRootView, fragment.getActivity(), finalY * -1, 10001);
    }
}
