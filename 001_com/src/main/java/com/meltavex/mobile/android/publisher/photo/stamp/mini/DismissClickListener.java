/*
 * Closes the mini stamp group panel by popping the host activity's fragment back stack; bindGroup
 * installs it on the panel's empty area.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private MiniStampGroupFragment fragment;

    DismissClickListener(MiniStampGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.getSupportFragmentManager().popBackStack();
    }
}
