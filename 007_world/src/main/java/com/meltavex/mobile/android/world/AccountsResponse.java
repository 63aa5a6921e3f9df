/*
 * Handles one page of the account-list request made by loadAccounts. On success it uses the page
 * size to decide whether more pages exist. It adds the accounts that match the fragment's
 * searchMode to the shared list, saves the page on background threads, advances the tab's
 * pageIndex and posts the list redraw. On failure it posts AccountsErrorRunnable instead.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

class AccountsResponse implements INetResponse {

    /**
     * These hold the two ids loadAccounts passed, in its order: the tab's timestamp first, then
     * its startTime. They go to saveAccounts unchanged.
     */
    private long categoryId, subCategoryId;
    /**
     * True for next-page loads. This flag picks the footer and scroll handling in both the success
     * runnable and the error runnable.
     */
    final boolean refresh;
    final RecommendSubscribeAccountFragment fragment;

    AccountsResponse(RecommendSubscribeAccountFragment fragment, long categoryId, long subCategoryId, boolean refresh) {
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            JsonArray jsonArray = jsonObject.getJsonArray("account_list");
            // 不足一页时没有更多数据
            if (jsonArray != null && jsonArray.size() < 20 || jsonArray == null) {
                fragment.currentTab.enabled = false;
            } else {
                fragment.currentTab.enabled = true;
            }
            if (jsonArray != null) {
                Methods.logInfo("RecommendSubsribeAccountFragment", "array size = " + jsonArray.size());
                List<PublicAccount> list = RecommendSubscribeAccountFragment.parseAccounts(jsonArray);
                Thread thread = new Thread(new AccountsSaveRunnable(this, list));
                thread.start();
                for (PublicAccount account : list) {
                    // Only accounts whose serviceType equals searchMode reach the displayed list,
                    // but the full unfiltered list is what gets saved.
                    if (account.serviceType == fragment.searchMode) {
                        fragment.accounts.add(account);
                    }
                }
                fragment.saveAccounts(list, categoryId, subCategoryId);
            }
            // This runs even when the array is missing. Example: page 1 succeeds, pageIndex
            // becomes 2, and the next loadNextPage requests page 2.
            fragment.currentTab.pageIndex++;
            fragment.showAccounts(refresh, fragment.currentTab.position);
        } else {
            fragment.runOnUiThread(new AccountsErrorRunnable(this));
        }
    }
}
