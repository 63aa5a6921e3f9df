package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 第三个页签的列表回应(news_list)
 */
public class NewsListCallback implements INetResponse {

    private final Desktop desktop;

    public NewsListCallback(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void response(INetRequest request, final JsonObject result) {
        final boolean ok = result != null && Methods.noError(request, result);
        desktop.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (desktop.loadingDialog != null && desktop.loadingDialog.isShowing()) {
                    desktop.loadingDialog.dismiss();
                }
                if (!ok) {
                    return;
                }
                desktop.placesAdapter.setItems(DesktopFeedList.items(result, "news_list"));
                desktop.newsLoaded.set(true);
                desktop.showPlacesTitle();
            }
        });
    }
}
