/*
 * Handles a server reply by parsing and showing it, then writing it to the cache. If either step
 * fails, the last sync time is reset to 0, so the next sync asks the server again.
 */
package com.meltavex.mobile.android.desktop;

class ResponseRunnable implements Runnable {
    private GetMultiListRemoteCallback owner;

    private String json;

    ResponseRunnable(GetMultiListRemoteCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            owner.builder.parseJson(json);
            owner.builder.writeJsonCache(json);
        } catch (CacheException e) {
            String logAt = "@response " + e.getMessage();
            owner.builder.resetLastSyncTime();
        }
    }
}
