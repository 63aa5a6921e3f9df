/*
 * Database request that upserts one public account from a JSON object. runOperation loads the
 * record by account_id, or creates one with that id if none exists. It then overwrites name, head,
 * main URL, description, type, follow count and command, and saves.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class QueryUnknownUserReceiver$GetPublicAccountResponse$1 extends NoArgDBRequest {
    private QueryUnknownUserReceiver$GetPublicAccountResponse owner;

    private JsonObject map;

    QueryUnknownUserReceiver$GetPublicAccountResponse$1(final QueryUnknownUserReceiver$GetPublicAccountResponse response, JsonObject obj) {
        map = obj;
    }

    @Override
    public void runOperation() {
        // The numeric id becomes text, so 1001 gives "1001", matching the account_id column used
        // in the query.
        String accountId = map.getNum("id") + "";
        PublicAccount account = Model.load(PublicAccount.class, "account_id = ?", accountId);
        if(account == null) {
            account = new PublicAccount();
            account.accountId = accountId;
        }
        account.accountName = map.getString("name");
        account.headUrl = map.getString("head_url");
        account.mainUrl = map.getString("main_url");
        account.desc = map.getString("desc");
        account.type = (int)map.getNum("type");
        account.followCount = map.getNum("followcounts");
        account.command = map.getString("command");
        account.save();
    }

    @Override
    public boolean needTransaction() {
        return true;
    }
}
