/*
 * Applies a confirmed follow on the UI thread. It hides the follow bar, shows a success toast and
 * sends the world-page refresh broadcasts, one of them carrying this account id as followed. It
 * then records the followed state through PublicAccount.saveAfterFocus and
 * PublicServiceSettingFragment.setFollowed.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;

class AccountFragment$11$1 implements Runnable {
    private AccountFragment$11 callback;

    AccountFragment$11$1(AccountFragment$11 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountFragment.hideFollowLayoutOf(callback.fragment);
        Methods.showToast(callback.fragment.activity.getResources().getString(R.string.service_account_follow_success), false);
        SeeTheWorldFragmentProxy.sendRefreshBroadcast();
        SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(Long.valueOf(callback.fragment.accountId), true);
        PublicAccount.saveAfterFocus(callback.fragment.accountId, true);
        PublicServiceSettingFragment.setFollowed(callback.fragment.accountId, true);
    }
}
