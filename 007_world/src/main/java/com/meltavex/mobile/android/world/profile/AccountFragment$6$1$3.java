/*
 * Hides the progress bar on the UI thread once a feed request has finished.
 */
package com.meltavex.mobile.android.world.profile;

class AccountFragment$6$1$3 implements Runnable {
    private AccountFragment$6$1 parent;

    AccountFragment$6$1$3(AccountFragment$6$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.outer.fragment.dismissProgressBar();
    }
}
