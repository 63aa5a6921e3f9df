/*
 * Timeout action: it clears loadingActive so a late loaded image is ignored, hides the loading
 * view, and empties the guide image and message text.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

class LoginGuideView$3 implements Runnable {
    private LoginGuideView loginGuideView;

    LoginGuideView$3(LoginGuideView login_guide_view) {
        loginGuideView = login_guide_view;
    }

    @Override
    public void run() {
        loginGuideView.loadingActive = false;
        loginGuideView.loadingView.setVisibility(View.GONE);
        loginGuideView.guideImage.setImageResource(0);
        loginGuideView.setMessageText(false);
    }

}
