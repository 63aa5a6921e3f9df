/*
 * Saves each account of one loaded page through that account's own save method, on the thread
 * started in AccountsResponse.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

import java.util.List;

class AccountsSaveRunnable implements Runnable {

    private List<PublicAccount> accounts;
    private AccountsResponse outer;

    AccountsSaveRunnable(AccountsResponse outer, List<PublicAccount> accounts) {
        this.accounts = accounts;
    }

    @Override
    public void run() {
        // A failing save is printed and skipped, so the rest of the page is still saved.
        for (PublicAccount item : accounts) {
            try {
                item.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
