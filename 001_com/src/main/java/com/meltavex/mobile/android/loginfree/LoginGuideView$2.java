package com.meltavex.mobile.android.loginfree;

import android.view.View;

class LoginGuideView$2 implements View.OnClickListener {
    private LoginGuideView loginGuideView;

    LoginGuideView$2(LoginGuideView login_guide_view) {
        loginGuideView = login_guide_view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the guide are consumed without further action.
    }

}
