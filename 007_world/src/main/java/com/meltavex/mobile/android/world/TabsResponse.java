/*
 * Handles the tab-list request sent when the enter animation ends. A valid reply is cached to
 * file, where onAnimationEnd reads it on the next start. The reply is then parsed into tabItems,
 * and the first tab's accounts are loaded. A reply carrying an error posts the no-network view.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TabsResponse implements INetResponse {

    final RecommendSubscribeAccountFragment fragment;

    TabsResponse(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response != null) {
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(request, jsonObject)) {
                JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.SUBSCRIBE_TAB_LIST, jsonObject);
                fragment.parseTabList(jsonObject);
                fragment.selectFirstTab();
                fragment.runOnUiThread(new TabsResponseEmptyRunnable(this));
            } else {
                fragment.runOnUiThread(new TabsResponseErrorRunnable(this));
            }
        }
        // Posted after the empty or error runnable, and also when the response is null, so the
        // progress bar is closed in every case.
        fragment.runOnUiThread(new TabsResponseDoneRunnable(this));
    }

}
