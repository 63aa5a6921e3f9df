/*
 * Click handler that pushes the relationship discovery screen onto the fragment's activity, with
 * no arguments.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;

class NewsfeedContentFragment$36 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$36(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.pushFragment(DiscoverRelationshipFragment.class, null, null);
    }
}
