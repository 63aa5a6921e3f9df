/*
 * Click handler on the guide view. It closes the guide and clears guideShown, so the fragment no
 * longer treats the guide as shown, then logs an event and opens the profile name-change screen.
 */
package com.meltavex.mobile.android.newsfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.profile.ProfileNameChangeFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

class NewsfeedContentFragment$39 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$39(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.guideView.dismiss();
        this.fragment.guideShown = false;
        OpLog.create("Zo").setAction("Aa").commit();
        // The bundle carries the current user's id and name, plus is_from_guide set to true to
        // mark that the screen was opened from this guide.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", Variables.user_id);
        bundle.putString("name", Variables.user_name);
        bundle.putBoolean("is_from_guide", true);
        TerminalIAcitvity.startFragment(this.fragment.getActivity(), ProfileNameChangeFragment.class, bundle);
    }
}
