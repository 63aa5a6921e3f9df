/*
 * Fetches a single public account by its id. loadFromDb reads the stored row on DataAdapter's
 * database task, and requestFromNetwork asks the service for the same id when that row fails the
 * checker, returning the progress that DataAdapter keeps for cancellation.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.net.INetResponse;

class DataAdapter$PublicAccountHandler implements DataAdapter$IAdapterHandler {

    /**
     * Public account's id.
     */
    private String accountId;

    public DataAdapter$PublicAccountHandler(String accountId) {
        this.accountId = accountId;
    }

    private PublicAccount loadAccount() {
        // The id fills the ? placeholder of the account_id filter.
        return Model.load(PublicAccount.class, "account_id=?", accountId);
    }

    @Override
    public final Model loadFromDb() {
        return this.loadAccount();
    }

    /* (non-Javadoc)
     * @see com.meltavex.mobile.android.contentprovider.DataAdapter$IAdapterHandler#requestFromNetwork(com.meltavex.mobile.net.INetResponse)
     */
    @Override
    public final ServiceProvider$CommunicationProgress requestFromNetwork(INetResponse response) {
        return ServiceProvider.publicAccount_getAccountById(accountId, response);
    }
}
