/*
 * Handles the negative button of the birthday delete dialog: it hides the birthday row, drops the
 * current reminder in the helper, then rechecks whether the page is empty.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class BirthdayCancelClickListener implements View.OnClickListener {
    private BirthdayDeleteItemClickListener owner;

    BirthdayCancelClickListener(BirthdayDeleteItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.fragment.birthdayContainer.setVisibility(View.GONE);
        NewsBirthdayHelper.getInstance().removeCurrentRemind();
        owner.owner.fragment.updateEmptyState();
    }
}
