/*
 * Runnable run on the UI thread when the visitor request reports an error; it refreshes the
 * visitor badge from the stored count.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

class Profile2016HeaderWatcherFansVisitorsHelper$6$4 implements Runnable {
    private Profile2016HeaderWatcherFansVisitorsHelper$6 parent;

    Profile2016HeaderWatcherFansVisitorsHelper$6$4(Profile2016HeaderWatcherFansVisitorsHelper$6 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.helper.updateVisitorBadge();
    }
}
