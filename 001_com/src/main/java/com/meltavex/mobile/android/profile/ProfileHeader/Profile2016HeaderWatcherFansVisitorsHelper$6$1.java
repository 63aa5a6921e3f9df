/*
 * Runnable run on the UI thread when the first parsed visitor has a head URL; it refreshes the
 * visitor badge through the owning helper.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

class Profile2016HeaderWatcherFansVisitorsHelper$6$1 implements Runnable {
    private Profile2016HeaderWatcherFansVisitorsHelper$6 parent;

    Profile2016HeaderWatcherFansVisitorsHelper$6$1(Profile2016HeaderWatcherFansVisitorsHelper$6 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.helper.updateVisitorBadge();
    }
}
