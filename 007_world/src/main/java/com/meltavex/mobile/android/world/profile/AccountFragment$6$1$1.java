/*
 * Runs handleFeedResponse on the UI thread with one feed reply and its first-page flag.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.utils.json.JsonObject;

class AccountFragment$6$1$1 implements Runnable {
    private AccountFragment$6$1 parent;
    private JsonObject response;
    private boolean firstPage;

    /**
     * firstPage is captured when the task is posted, because pageIndex is incremented right after
     * posting and before this runs.
     */
    AccountFragment$6$1$1(AccountFragment$6$1 parent, JsonObject response, boolean firstPage) {
        this.parent = parent;
        this.response = response;
        this.firstPage = firstPage;
    }

    @Override
    public void run() {
        parent.outer.fragment.handleFeedResponse(response, firstPage);
    }
}
