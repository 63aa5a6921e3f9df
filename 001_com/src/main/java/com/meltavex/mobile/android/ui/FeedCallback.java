package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * 桌面新鲜事的回应(feed_list): 替换新鲜事, 未读数为条数, 刷新前两个页签
 */
public class FeedCallback implements INetResponse {

    protected final Desktop desktop;

    public FeedCallback(Desktop desktop) {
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
                List<JsonObject> items = DesktopFeedList.items(result, "feed_list");
                desktop.feedItems.clear();
                desktop.feedItems.addAll(items);
                desktop.loaded.set(true);
                desktop.unreadCount = items.size();
                desktop.updateNewsCount(desktop.unreadCount);
                desktop.refreshTabs();
            }
        });
    }
}
