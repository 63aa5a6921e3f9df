/*
 * Runs on the application handler for a lucky gift reply and passes the response, together with
 * the gift taken from the callback, to the fragment's handleLuckyGiftResult.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonObject;

class LuckyGiftResultTask implements Runnable {
    final LuckyGiftCallback callback;
    final JsonObject obj;

    LuckyGiftResultTask(final LuckyGiftCallback callback, final JsonObject obj) {
        this.callback = callback;
        this.obj = obj;
    }

    @Override
    public void run() {
        callback.fragment.handleLuckyGiftResult(obj, callback.gift);
    }
}
