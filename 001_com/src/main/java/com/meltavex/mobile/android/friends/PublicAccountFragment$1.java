/*
 * Click handler for the fragment's title that opens the search. It sets the search hint to the
 * public-service string and starts the search animation from the fragment's view and search
 * anchor.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;

class PublicAccountFragment$1 implements View.OnClickListener {
    private PublicAccountFragment mFragment;

    PublicAccountFragment$1(PublicAccountFragment publicAccountFragment) {
        this.mFragment = publicAccountFragment;
    }

    public void onClick(View view) {
        // The flag is read and cleared by PublicAccountFragment.onResume, so the slide-in back
        // runs once when the user returns.
        this.mFragment.mShouldAnimateOnResume = true;
        SearchFriendManager.getInstance().setSearchHint(this.mFragment.getResources().getString(R.string.public_service));

        SearchFriendAnimationUtil.showSearchAnimation(this.mFragment.mActivity,
                this.mFragment.view, this.mFragment.mSearchAnchor, 6, null);
    }
}
