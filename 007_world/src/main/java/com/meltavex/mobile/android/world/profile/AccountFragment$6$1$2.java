/*
 * Shows the generic empty-or-error message on the UI thread when a feed request fails while the
 * list has no items.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;

class AccountFragment$6$1$2 implements Runnable {
    private AccountFragment$6$1 parent;

    AccountFragment$6$1$2(AccountFragment$6$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.outer.fragment.emptyOrErrorView.showEmptyMessage(parent.outer.fragment.getResources().getString(R.string.empty_or_error_message));
    }
}
