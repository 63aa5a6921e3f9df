/*
 * Click handler for the car fragment's title-bar button. It opens a fixed web page in a web view,
 * hosted by the activity of the fragment it was given.
 */
package com.meltavex.mobile.android.live.car.ui;

import android.view.View;

import com.meltavex.mobile.android.webview.BaseWebViewFragment;

class ProfileCarFragment$1 implements View.OnClickListener {
    private ProfileCarFragment fragment;

    ProfileCarFragment$1(ProfileCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseWebViewFragment.show(fragment.getActivity(), null,
                "http://activity.example/common/views/app/giftTicketIntro.html");
    }
}
