/*
 * Applies the relation reply to the loaded account. When result is 1, isFriend is set, saved and
 * the header redrawn; any other result, and an error, leave isFriend as it was and only redraw.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

class AccountFragment$4 implements NetworkHandleFramework$INetworkHandler {
    private AccountFragment fragment;

    AccountFragment$4(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(JsonObject object) {
        if (object.getNum("result") == 1L) {
            long code = object.getNum("successed");
            // Example: successed 0 makes isFriend false, so the next redraw shows the follow bar.
            fragment.account.isFriend = (code == 1L);
            fragment.account.save();
            AccountFragment.updateProfileUiOf(fragment);
        } else {
            fragment.activity.getString(R.string.renren_public_servcie_network_error);
            AccountFragment.updateProfileUiOf(fragment);
        }
    }

    public final void onFinish() {
    }

    public final void onError(int code, String error) {
        AccountFragment.updateProfileUiOf(fragment);
    }
}
