/*
 * Runs after a location fix and stores the coordinates on the fragment as whole microdegrees. When
 * the lookup asked for a refresh, it loads the first page of users, unless either coordinate holds
 * the unresolved marker. The progress indicator is hidden at the end in every case.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$10$1 implements Runnable {

    private double latitude;
    private double longitude;
    private NearbyUsersFragment$10 outer;

    NearbyUsersFragment$10$1(NearbyUsersFragment$10 outer, double latitude, double longitude) {
        this.outer = outer;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Scaling by 1,000,000 and casting truncates toward zero; for example 30.5 becomes
        // 30500000, and 255.0 becomes the 255000000 marker.
        this.outer.fragment.latitude = ((long) (this.latitude * 1000000));
        this.outer.fragment.longitude = ((long) (this.longitude * 1000000));
        if(this.outer.refreshAfterLocate) {
            // 255000000 marks a coordinate that could not be resolved
            if(this.outer.fragment.latitude == 255000000L || this.outer.fragment.longitude == 255000000L) {
                this.outer.fragment.hideProgress();
            }
            else {
                NearbyUsersFragment.callLoadFirstPage(this.outer.fragment);
            }
        }
        this.outer.fragment.hideProgress();
    }
}
