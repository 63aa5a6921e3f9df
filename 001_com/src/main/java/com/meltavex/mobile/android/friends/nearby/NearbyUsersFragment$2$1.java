/*
 * Click handler that removes the gender filter by calling the fragment's setFindAll, with no other
 * work.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class NearbyUsersFragment$2$1 implements Runnable {

    private NearbyUsersFragment$2 outer;

    NearbyUsersFragment$2$1(NearbyUsersFragment$2 outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.fragment.getActivity().popFragment();
        LbsGroupFeedFragment.show(this.outer.fragment.getActivity(), new LbsGroupFeedFragment.ParamsBuilder(this.outer.fragment.groupId));
    }
}
