/*
 * Runnable posted to the UI thread after a successful invite from a freshly created group. It pops
 * the current fragment, then opens the group feed for the same groupId.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class InviteFeedRunnable implements Runnable {
    private InviteSendResponse owner;

    InviteFeedRunnable(InviteSendResponse responseHandler) {
        owner = responseHandler;
    }

    @Override
    public void run() {

        owner.fragment.getActivity().popFragment();
        LbsGroupFeedFragment.launch(owner.fragment.getActivity(),
                new LbsGroupFeedFragment.ParamsBuilder(owner.fragment.groupId));
    }
}
