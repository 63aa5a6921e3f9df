/*
 * Network callback for the live room lookup that requestPlay starts. Both outcomes are posted to
 * the adapter's activity with runOnUiThread because the runnables change views and the player;
 * success forwards the JSON response and failure forwards only this callback.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TrailerTVPageAdapter$ViewHolder$4 extends INetResponseWrapper {
    /**
     * The posted runnables reach the holder's views and player through this field.
     */
    final TrailerTVPageAdapter$ViewHolder holder;

    TrailerTVPageAdapter$ViewHolder$4(TrailerTVPageAdapter$ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject response) {
        this.holder.adapter.mContext.runOnUiThread(new TrailerTVPageAdapter$ViewHolder$4$1(this, response));
    }

    @Override
    public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
        this.holder.adapter.mContext.runOnUiThread(new TrailerTVPageAdapter$ViewHolder$4$2(this));
    }
}
