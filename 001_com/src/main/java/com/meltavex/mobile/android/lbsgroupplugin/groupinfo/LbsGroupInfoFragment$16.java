/*
 * Click listener that shows the text currently in the fragment's addressText view in the
 * full-screen signature activity, with an id of 0.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.profile.SignatureFullScreenActivity;

class LbsGroupInfoFragment$16 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$16(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Long id = new Long(0L);
        // The text is read from the view at click time, so it matches whatever the view displays
        // at that moment.
        String text = this.fragment.addressText.getText().toString();
        SignatureFullScreenActivity.openSignatureFullScreen(this.fragment.activity, id, text);
    }
}
