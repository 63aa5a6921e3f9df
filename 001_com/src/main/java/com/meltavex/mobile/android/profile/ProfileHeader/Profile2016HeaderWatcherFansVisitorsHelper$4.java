/*
 * Runnable posted to the header's root view that draws the fans badge for the given count; it does
 * nothing unless the profile is the user's own.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meltavex.mobile.android.R;
import android.support.v4.view.ViewCompat;

class Profile2016HeaderWatcherFansVisitorsHelper$4 implements Runnable {
    private Profile2016HeaderWatcherFansVisitorsHelper helper;
    private int count;
    Profile2016HeaderWatcherFansVisitorsHelper$4(Profile2016HeaderWatcherFansVisitorsHelper helper, int count) {
        this.helper = helper;
        this.count = count;
    }
    @Override
    public void run() {
        if (!helper.isSelf) return;
        // Counts from 1 to 99 show the number on one background. Above 99, for example 150, the
        // text is empty and a different drawable is used. Zero or a negative count hides the badge
        // and clears its background.
        if (count > 0) {
            String showBadge = "";
            if (count > 99) {
                ViewCompat.setBackground(helper.fansBadge, ContextCompat.getDrawable(helper.activity, R.drawable.more_42));
            } else {
                ViewCompat.setBackground(helper.fansBadge, ContextCompat.getDrawable(helper.activity, R.drawable.record_errorbg));
                showBadge = String.valueOf(count);
            }
            helper.fansBadge.setText(showBadge);
            helper.fansBadge.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.setBackground(helper.fansBadge, null);
            helper.fansBadge.setVisibility(View.GONE);
        }
    }
}
