/*
 * Click handler for a fragment inside a NewDesktopActivity: it finds the desktop_layout BaseLayout
 * and selects tab 1 of its tab bar. In any other activity, or when the layout is not found, the
 * click does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.ui.newui.BaseLayout;

class NewsfeedContentFragment$20 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$20(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.fragment.activity instanceof NewDesktopActivity) {
            BaseLayout layout = (BaseLayout) this.fragment.getActivity().findViewById(R.id.desktop_layout);
            if (layout != null) {
                layout.getTabBar().setSelected(1);
            }
        }
    }
}
