/*
 * Handles clicks on the upgrade guide button by opening VersionInfoFragment on the fragment's
 * activity with null arguments.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.setting.VersionInfoFragment;

final class UpgradeGuideFragment$1 implements View.OnClickListener {

    private final UpgradeGuideFragment fragment;
    UpgradeGuideFragment$1(final UpgradeGuideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view){
        fragment.getBaseActivity().pushFragment(VersionInfoFragment.class, null, null);
    }
}
