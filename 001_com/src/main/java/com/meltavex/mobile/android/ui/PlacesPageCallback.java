package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * 第四个页签分页回应(place_list): reload 为 true 时接在后面, 满一页(20)才显示"加载更多"
 */
public class PlacesPageCallback implements INetResponse {

    private static final int PAGE_SIZE = 20;

    private final Desktop desktop;
    private final boolean reload;

    public PlacesPageCallback(Desktop desktop, boolean reload) {
        this.desktop = desktop;
        this.reload = reload;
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
                List<JsonObject> page = DesktopFeedList.items(result, "place_list");
                desktop.otherAdapter.addPage(page, reload, page.size() >= PAGE_SIZE);
                desktop.placesLoaded.set(true);
                desktop.tab3Count = desktop.otherAdapter.getCount();
                desktop.showOtherTitle();
            }
        });
    }
}
