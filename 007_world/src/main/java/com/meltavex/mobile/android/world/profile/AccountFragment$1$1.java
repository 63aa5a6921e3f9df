/*
 * Runs on the UI thread and redraws the fragment's profile header through updateProfileUiOf, which
 * itself uses the deferrable queue.
 */
package com.meltavex.mobile.android.world.profile;

class AccountFragment$1$1 implements Runnable {
    private AccountFragment$1 outer;

    AccountFragment$1$1(AccountFragment$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AccountFragment.updateProfileUiOf(outer.fragment);
    }
}
