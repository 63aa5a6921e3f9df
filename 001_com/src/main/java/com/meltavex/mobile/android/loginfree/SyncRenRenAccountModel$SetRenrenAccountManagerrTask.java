/*
 * Registers Variables.account and Variables.password with the owning model's account manager on a
 * background thread. Back on the main thread, it clears any pending login status, records a start
 * time if none is set, and broadcasts an account-change intent.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.os.AsyncTask;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

class SyncRenRenAccountModel$SetRenrenAccountManagerrTask extends
        AsyncTask<Void, Void, Void> {
    private SyncRenRenAccountModel accountModel;
    
    SyncRenRenAccountModel$SetRenrenAccountManagerrTask(SyncRenRenAccountModel account_model) {
        super();
        accountModel = account_model;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 向AccountManager注册成功登录的账号
        accountModel.accountManager.addAccount(
                new RenrenAccountManager.AccountInfo(Variables.account, Variables.password));
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {

        if (LoginStatusHelper.hasPendingStatus()) {
            LoginStatusHelper.clearPendingStatus();
        }

        // Zero means no start time has been recorded yet, so an earlier value is kept.
        if (Variables.startTime == 0) {
            Variables.startTime = System.currentTimeMillis();
        }

        Intent intent = new Intent();
        intent.setAction(accountModel.mContext.getResources().getString(
                    R.string.account_change));
        // Receivers find the account under the extra key "name".
        intent.putExtra("name", Variables.account);
        accountModel.mContext.sendBroadcast(intent);
    }

}
