/*
 * Shows a fixed upgrade notice with a button that opens the version info screen; it loads no data.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class UpgradeGuideFragment extends BaseFragment{
    private FrameLayout rootView;
    private EmptyErrorView emptyErrorView;

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.upgrade_guide_fragment, null);
        // This EmptyErrorView is built without a list view and is shown at once with the upgrade
        // message and icon.
        emptyErrorView = new EmptyErrorView(getBaseActivity(), rootView);
        emptyErrorView.setButton(R.string.aggregate_upgate_guide, new UpgradeGuideFragment$1(this));
        emptyErrorView.showButton();
        emptyErrorView.showEmpty(R.drawable.common_default_icon, R.string.aggregate_upgate);
        return rootView;
    }

    @Override
    public final String getTitle() {
        // The title is read from a string resource through the base activity, so getBaseActivity
        // must not return null when this is called.
        return getBaseActivity().getString(R.string.live_page_title);
    }

}
