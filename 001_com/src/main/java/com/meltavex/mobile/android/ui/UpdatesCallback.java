package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 桌面计数的回应: news_count 新鲜事数, friends_count 好友请求数
 */
public class UpdatesCallback implements INetResponse {

    private final Desktop desktop;

    public UpdatesCallback(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        if (result == null || !Methods.noError(request, result, false)) {
            return;
        }
        final int news = (int) result.getNum("news_count", 0);
        final int friends = (int) result.getNum("friends_count", 0);
        desktop.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                desktop.updateNewsCount(news);
                desktop.updateFriendCount(friends);
            }
        });
    }
}
