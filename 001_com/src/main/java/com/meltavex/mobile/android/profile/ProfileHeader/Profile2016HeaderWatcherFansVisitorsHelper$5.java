/*
 * Runnable posted to the root view that stores count in the helper's visitorCount and draws the
 * visitor badge, only for the user's own profile.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meltavex.mobile.android.R;
import android.support.v4.view.ViewCompat;

class Profile2016HeaderWatcherFansVisitorsHelper$5 implements Runnable {
    private int count;
    private Profile2016HeaderWatcherFansVisitorsHelper helper;
    Profile2016HeaderWatcherFansVisitorsHelper$5(Profile2016HeaderWatcherFansVisitorsHelper helper, int count) {
        this.helper = helper;
        this.count = count;
    }

    @Override
    public void run() {
        if (!helper.isSelf) return;
        // The count is stored before the badge branch, so the visitor click handler later passes
        // this same value, including 0, to ProfileVisitorFragment.
        helper.visitorCount = count;
        if (count > 0) {
            String showBadge = "";
            // A count over 99 shows an empty label on the overflow drawable instead of the number.
            if (count > 99) {
                ViewCompat.setBackground(helper.visitorBadge, ContextCompat.getDrawable(helper.activity, R.drawable.more_42));
            } else {
                ViewCompat.setBackground(helper.visitorBadge, ContextCompat.getDrawable(helper.activity, R.drawable.record_errorbg));
                showBadge = String.valueOf(count);
            }
            helper.visitorBadge.setText(showBadge);
            helper.visitorBadge.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.setBackground(helper.visitorBadge, null);
            helper.visitorBadge.setVisibility(View.GONE);
        }
    }
}
