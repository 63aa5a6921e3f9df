/*
 * Shows a game center web page for one game and drives that game's launch, download and install
 * through GameManager. The game is described by a GameBaseInfo taken from the launch bundle, and
 * url parameters fill any fields it still lacks. Broadcast callbacks arrive through
 * CameCenterBroadManager, which is registered in onCreate and released in onDestroy. When a
 * download, install or status check concerns this game's package, the current page is reloaded
 * with a rewritten appState parameter.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.RenrenUrlParser;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class GameCenterWebvieFragment extends BaseWebViewFragment implements GameCenterBroadInterface {
    private GameBaseInfo gameInfo;
    private CameCenterBroadManager broadManager = new CameCenterBroadManager();

    /**
     * Stores the game under "game_info", which loadGameInfo reads back. The fragment is pushed
     * only when the context is a BaseActivity; any other context does nothing.
     */
    public static void startFragment(Context context, String title, String url, GameBaseInfo gameInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", null);
        bundle.putString("url", url);
        bundle.putSerializable("game_info", gameInfo);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(GameCenterWebvieFragment.class, bundle, null);
        }
    }

    // Handles launch, download and install actions carried by a game center url.
    private void handleUrlAction(RenrenUrlParser parser) {
        String action = parser.getAction();
        if (action != null) {
            HashMap params = parser.getParams();
            // Only these three actions touch gameInfo or GameManager; any other action, or a null
            // action, has no effect.
            if (action.equals("applaunch") || action.equals("download") || action.equals("appinstall")) {
                // Values already present, for example from the launch bundle, take priority over
                // url parameters. Only an empty package name, a zero appId or an empty name gets
                // filled: an appId of "123" turns 0L into 123.
                if (this.gameInfo == null) {
                    this.gameInfo = new GameBaseInfo();
                }
                if (TextUtils.isEmpty(this.gameInfo.packageName)) {
                    this.gameInfo.packageName = (String) params.get("appPackageName");
                }
                if (this.gameInfo.appId == 0L) {
                    String appId = (String) params.get("appId");
                    if (!TextUtils.isEmpty(appId)) {
                        // A non-numeric appId throws NumberFormatException, which this method does
                        // not catch.
                        this.gameInfo.appId = Long.valueOf(appId);
                    }
                }
                if (TextUtils.isEmpty(this.gameInfo.name)) {
                    String appName = (String) params.get("appName");
                    if (!TextUtils.isEmpty(appName)) {
                        try {
                            // The name arrives url-encoded, so it is decoded as UTF-8 before it is
                            // stored.
                            this.gameInfo.name = URLDecoder.decode(appName, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Unlike the fields above, downloadUrl is overwritten on every action, and it
                // becomes null when the url has no such parameter.
                this.gameInfo.downloadUrl = (String) params.get("appDownloadUrl");
                try {
                    if (action.equals("applaunch")) {
                        GameManager.getInstance().launchGame(this.gameInfo);
                    } else if (action.equals("download")) {
                        // The listener id comes from the package name's hash, so a null package
                        // name throws NullPointerException. That exception is caught below.
                        GameManager.getInstance().downloadGame(this.gameInfo,
                                new BaseOnGameDownloadListener(getBaseActivity(), this.gameInfo.packageName.hashCode()));
                    } else if (action.equals("appinstall")) {
                        GameManager.getInstance().installGame(this.gameInfo);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (SDCardNotMountedException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected final void loadGameInfo() {
        Bundle bundle;
        super.loadGameInfo();
        // A bundle without "game_info" leaves gameInfo null, while null args leave any earlier
        // value untouched.
        if (!(this.args == null || (bundle = this.args) == null)) {
            this.gameInfo = (GameBaseInfo) bundle.getSerializable("game_info");
        }
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater comes from the application context rather than the one passed in. The base
        // class is expected to set rootView.
        super.createView((LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater"), viewGroup, bundle);
        return rootView;
    }

    public final void downLoadSuccess(final String str) {
        if (!TextUtils.isEmpty(str) && this.gameInfo != null && str.equals(this.gameInfo.packageName)) {
            // A finished download reports appState 0 to the page.
            reloadWithAppState(0);
        }
    }

    public final void onDownloadStart(String str) {

    }

    public final void onDownloadUpdate(String str) {

    }

    public final void onDownloadFailed(String str) {

    }

    public final void onGameStatusChecked(String str) {
        // The state stays -1 unless the game is found as downloaded, which gives 0. If
        // getGameStatus throws, the needToDown default also leaves -1.
        int i = -1;
        if (!(TextUtils.isEmpty(str) || this.gameInfo == null || !str.equals(this.gameInfo.packageName))) {
            GameStatus gameStatus = GameStatus.needToDown;
            try {
                gameStatus = GameManager.getInstance().getGameStatus(this.gameInfo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SDCardNotMountedException e) {
                e.printStackTrace();
            }
            if (gameStatus == GameStatus.hasDownloaded) {
                i = 0;
            }
            if (str.equals(this.gameInfo.packageName)) {
                reloadWithAppState(i);
            }
        }
    }

    public final void onInstallFinished(String str) {
        if (!TextUtils.isEmpty(str) && this.gameInfo != null && str.equals(this.gameInfo.packageName)) {
            // A finished install reports appState 1.
            reloadWithAppState(1);
        }
    }

    private void reloadWithAppState(int i) {
        if (webView != null) {
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Only a url that already carries "&appState=" is reloaded. Everything from that
                // marker onward is dropped and rebuilt. For example,
                // ".../game?id=5&appState=-1&appId=9" with state 1, appId 9 and package p.q
                // becomes ".../game?id=5&appState=1&appId=9&os=2&appPackageName=p.q". Any
                // parameter after the marker is lost, and os is always 2.
                int indexOf = url.contains("&appState=") ? url.indexOf("&appState=") : -1;
                if (indexOf != -1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(url.substring(0, indexOf));
                    sb.append("&appState=");
                    sb.append(i);
                    sb.append("&appId=");
                    sb.append(this.gameInfo.appId);
                    sb.append("&os=");
                    sb.append(2);
                    sb.append("&appPackageName=");
                    sb.append(this.gameInfo.packageName);
                    webView.loadUrl(sb.toString());
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy bounds the broadcast callbacks to the
        // fragment's lifetime.
        broadManager.registerListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        broadManager.unregisterReceivers();
    }
}
