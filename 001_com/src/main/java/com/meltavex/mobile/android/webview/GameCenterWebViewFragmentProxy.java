/*
 * Opens the game center web view for a URL and its game info by handing the context, URL and
 * GameBaseInfo to GameCenterWebViewFragment.start.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;

import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.ui.GameCenterWebViewFragment;

/**
 *  对GameCenterWebViewFragment的简单封装
 */
public class GameCenterWebViewFragmentProxy {

    public static void openGameCenterWebView(Context context, String title, String url, GameBaseInfo gameBaseInfo) {
        GameCenterWebViewFragment.start(context, null, url, gameBaseInfo);
    }
}
