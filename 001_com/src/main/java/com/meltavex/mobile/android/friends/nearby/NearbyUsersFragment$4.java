/*
 * Click handler for an accept control inside a container. It shows the title's right icon, sets
 * the agreement flag to true, removes the given item view from its container and loads the data.
 * It is the reverse of $11, which hides the icon and clears the flag.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;
import android.view.ViewGroup;

class NearbyUsersFragment$4 implements View.OnClickListener {

    private NearbyUsersFragment fragment;
    private ViewGroup container;
    private View itemView;

    NearbyUsersFragment$4(NearbyUsersFragment fragment, ViewGroup container, View itemView) {
        this.fragment = fragment;
        this.container = container;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        this.fragment.titleRightIcon.setVisibility(View.VISIBLE);
        NearbyUsersFragment.setAgreementAccepted(true);
        this.container.removeView(this.itemView);
        this.fragment.loadData();
    }
}
