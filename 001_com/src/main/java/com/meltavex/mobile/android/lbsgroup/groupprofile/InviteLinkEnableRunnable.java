/*
 * UI-thread runnable that makes the share-link entry clickable again, undoing the disable applied
 * when the link was requested.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class InviteLinkEnableRunnable implements Runnable {
    private InviteLinkResponse response;

    InviteLinkEnableRunnable(InviteLinkResponse owner) {
        response = owner;
    }

    @Override
    public void run() {
        response.owner.fragment.shareLinkItem.setClickable(true);

    }

}
