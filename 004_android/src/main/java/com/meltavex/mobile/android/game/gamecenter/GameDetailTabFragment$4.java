/*
 * Handles the reply to the game detail request. When the reply is a JSON object that passes the
 * error check, it parses the reply into the fragment's detail info. It then posts a UI-thread task
 * that shows or hides the status tip by the parsed on flag and calls initData. Whether or not
 * parsing happened, it also posts a second UI-thread task that ends the list's refresh indicator.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.view.View;
import com.meltavex.mobile.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GameDetailTabFragment$4 implements INetResponse {
    final GameDetailTabFragment fragment;

    GameDetailTabFragment$4(GameDetailTabFragment gameDetailTabFragment) {
        this.fragment = gameDetailTabFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            new StringBuilder("result").append(jsonObject);
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // The info is stored before the UI task is posted, so the task reads the freshly
                // parsed value.
                this.fragment.gameDetailInfo = new GameDetailInfo().parseFrom(jsonObject);
                this.fragment.getHostActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        // The status tip is visible only when the parsed info reports the game as
                        // not on.
                        if (fragment.gameDetailInfo.isOn) {
                            fragment.statusTipView.setVisibility(View.GONE);
                            new StringBuilder("isOn").append(fragment.gameDetailInfo.isOn);
                        } else {
                            fragment.statusTipView.setVisibility(View.VISIBLE);
                        }
                        fragment.initData();
                    }
                });
            }
        }
        // Always finish the refresh state, whether or not the request succeeded
        this.fragment.getHostActivity().runOnUiThread(new Runnable() {
            public final void run() {
                // A false flag means the load was not started by pull-to-refresh, so only the load
                // indicator is completed. Otherwise the flag is cleared first, so the next reply
                // takes the load path unless a new pull sets it again.
                if (!fragment.isPullRefreshing) {
                    fragment.refreshListView.setRefreshingLabel("\u521a\u521a\u66f4\u65b0\u8fc7");
                    fragment.refreshListView.onLoadComplete();
                    return;
                }
                fragment.isPullRefreshing = false;
                fragment.refreshListView.setRefreshingLabel("\u521a\u521a\u66f4\u65b0\u8fc7");
                fragment.refreshListView.onRefreshComplete();
            }
        });
    }
}
