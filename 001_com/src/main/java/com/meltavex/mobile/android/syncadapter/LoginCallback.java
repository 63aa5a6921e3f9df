package com.meltavex.mobile.android.syncadapter;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;

import com.meltavex.mobile.android.ui.ImageLoader;

/**
 * The login of a sync: with a session the account is synced, otherwise the sync ends as an
 * authentication failure and the waiting onPerformSync is woken.
 */
public class LoginCallback implements ImageLoader.LoginListener {

    private final SyncAdapter adapter;
    private final Account account;
    private final SyncResult syncResult;

    public LoginCallback(SyncAdapter adapter, Account account, SyncResult syncResult) {
        this.adapter = adapter;
        this.account = account;
        this.syncResult = syncResult;
    }

    @Override
    public void onLoginSuccess(long userId, String userName, String sessionKey) {
        SyncAdapter.runSync(adapter, account, userName, sessionKey, syncResult);
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        syncResult.stats.numAuthExceptions++;
        Context context = SyncAdapter.contextOf(adapter);
        synchronized (context) {
            context.notifyAll();
        }
    }
}
