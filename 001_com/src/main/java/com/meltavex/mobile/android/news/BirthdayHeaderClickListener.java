/*
 * Tapping the birthday row opens the birthday page, clears the unread state in the birthday helper
 * and hides the row's badge at once, without waiting for a reload.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class BirthdayHeaderClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    BirthdayHeaderClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewsBirthdayFragment.show(fragment);
        NewsBirthdayHelper
                .getInstance()
                .clearUnread();
        fragment.birthdayBadge.setVisibility(View.GONE);
    }
}
