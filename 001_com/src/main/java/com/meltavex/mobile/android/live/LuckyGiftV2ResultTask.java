/*
 * Runs on the application handler and hands the reply and its callback's gift to the fragment's
 * handleNewLuckyGiftResult, the second-flow counterpart of LuckyGiftResultTask.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonObject;

class LuckyGiftV2ResultTask implements Runnable {
    final LuckyGiftV2Callback callback;
    final JsonObject obj;

    LuckyGiftV2ResultTask(final LuckyGiftV2Callback callback, final JsonObject obj) {
        this.callback = callback;
        this.obj = obj;
    }

    @Override
    public void run() {
        callback.fragment.handleNewLuckyGiftResult(obj, callback.gift);
    }
}
