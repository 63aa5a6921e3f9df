/*
 * Receives a loaded public account and starts the follow-state check. The account comes either
 * from DataAdapter on resume or from the account-info reply routed through AccountFragment$3.
 * Success stores the account, redraws the header and replaces any pending relation query. Errors
 * show a toast, and completion does nothing.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class AccountFragment$1 implements DataAdapter$IDataAdapterResponse<PublicAccount> {
    final AccountFragment fragment;

    AccountFragment$1(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Performs the same steps as onSuccess.
     */
    private void applyAccount(PublicAccount result) {
        fragment.account = result;
        fragment.account.isFriend = true;
        AccountFragment.runOnUiThreadDirectly(fragment, new AccountFragment$1$1(this));
        if (fragment.relationRequest != null) {
            fragment.relationRequest.cancel();
        }
        fragment.relationRequest = ServiceProvider.getAccountRelation(fragment.accountId, fragment.relationResponse);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSuccess(PublicAccount model) {
        PublicAccount result = model;
        fragment.account = result;
        // isFriend starts as true, which keeps the follow bar hidden until the relation reply in
        // AccountFragment$4 writes the server's value; if that reply reports failure or errors, it
        // stays true.
        fragment.account.isFriend = true;
        // Posted directly so this task is not held in the deferral queue, but the redraw it
        // triggers still goes through runOnUiThread and can wait for onAnimationEnd.
        AccountFragment.runOnUiThreadDirectly(fragment, new AccountFragment$1$1(this));
        // Cancels the earlier relation query so only the reply for the latest account updates
        // isFriend.
        if (fragment.relationRequest != null) {
            fragment.relationRequest.cancel();
        }
        fragment.relationRequest = ServiceProvider.getAccountRelation(fragment.accountId, fragment.relationResponse);

    }

    @Override
    public final void onError(String error) {
        // Only the message text reaches the user, as a toast.
        Methods.showToast(error, true);
    }
}
