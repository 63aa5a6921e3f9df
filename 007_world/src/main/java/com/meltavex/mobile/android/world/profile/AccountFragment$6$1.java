/*
 * Handles one feed page reply. Success caches page 1, posts the list update and advances
 * pageIndex. An error shows either the empty message or a toast. Finish ends the list's refresh
 * and load-more states and hides the progress bar.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

class AccountFragment$6$1 implements NetworkHandleFramework$INetworkHandler {
    final AccountFragment$6 outer;

    AccountFragment$6$1(AccountFragment$6 outer) {
        this.outer = outer;
    }

    public final void onFinish() {
        outer.fragment.listView.refreshComplete();
        outer.fragment.listView.loadMoreComplete();
        outer.fragment.runOnUiThread(new AccountFragment$6$1$3(this));
    }

    public final void onError(int code, String error) {
        // With no items the error goes into the empty view; with items already listed it is shown
        // as a toast, so the list stays visible.
        if (outer.fragment.messageAdapter.isEmpty()) {
            outer.fragment.runOnUiThread(new AccountFragment$6$1$2(this));
        } else {
            Methods.showToast(error, true);
        }
    }

    public final void onSuccess(JsonObject object) {
        // Example: pageIndex 1 caches the reply and replaces the list; pageIndex 2 skips the cache
        // and appends.
        boolean firstPage = (outer.fragment.pageIndex == 1);
        if (firstPage) {
            JasonFileUtil.writeCache(AccountFragment.CACHE_TYPE, outer.fragment.accountId, object);
        }
        outer.fragment.runOnUiThread(new AccountFragment$6$1$1(this, object, firstPage));

        // Incremented after posting, so the queued task already holds its flag; the next load-more
        // asks for the following page.
        outer.fragment.pageIndex++;
    }
}
