/*
 * Web page fragment for one game that keeps the page's appState URL parameter in step with that
 * game's download and install state. start pushes it with a title, a URL and the GameBaseInfo, and
 * initArguments reads the game back. onCreate registers this fragment as the broadcast listener
 * and onDestroy unregisters it. Events for other packages are ignored; matching ones reload the
 * page with appState 0 for downloaded, 1 for installed, and -1 or 0 on removal.
 */
package com.meltavex.mobile.android.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

import java.io.FileNotFoundException;

public class GameCenterWebViewFragment extends BaseWebViewFragment implements
		GameCenterBroadInterface {

	private GameBaseInfo gameInfo;

	private CameCenterBroadManager broadManager = new CameCenterBroadManager();

	private RenrenBaseTabsLayout tabsLayout;

	public static void start(Context context, String title, String url,
			GameBaseInfo gameInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("titleMiddle", title);
		bundle.putString("url", url);
		bundle.putSerializable("game_info", gameInfo);
		// Only a BaseActivity can push the fragment; for any other context, start does nothing.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).pushFragment(GameCenterWebViewFragment.class, bundle,
					null);
		}
	}

	@Override
	protected final void initArguments() {
		super.initArguments();
		if (args != null) {
			// gameInfo stays null when the argument is missing, and every event handler then does
			// nothing.
			gameInfo = (GameBaseInfo) args.getSerializable("game_info");
		}

	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.createContentView(inflater, container, savedInstanceState);
		return contentView;
	}

	/**
	 * 用新的应用状态替换当前地址中的appState参数并重新加载
	 */
	private void loadAppState(int appState) {
		if (webView != null) {
			String url = getUrl();
			if (!TextUtils.isEmpty(url)) {
				String target = "&appState=";
				int index = -1;
				// A URL in which appState is the first query parameter (?appState=) does not
				// match, so no reload happens.
				if (url.contains(target)) {
					index = url.indexOf(target);
				}
				if (index != -1) {
					// Everything from &appState= onward is replaced, so later parameters are
					// dropped: for appId 7, package p and appState 1, page?a=1&appState=2&b=3
					// becomes page?a=1&appState=1&appId=7&os=2&appPackageName=p. Callers check
					// that gameInfo is non-null before calling.
					String newUrl = url.substring(0, index) + target + appState + "&appId=" + gameInfo.appId + "&os=2&appPackageName=" + gameInfo.packageName;
					webView.loadUrl(newUrl);
				}
			}
		}
	}

	@Override
	public final void downLoadSuccess(String mPackageName) {
		if (gameInfo != null && !TextUtils.isEmpty(mPackageName)
				&& mPackageName.equals(gameInfo.packageName)) {
			loadAppState(0);
		}
	}

	/**
	 * These empty overrides stop the interface defaults from forwarding these events, so only
	 * success, install and removal change the page.
	 */
	@Override
	public final void onAppDownloadStart(String packageName) {
	}

	@Override
	public final void onAppDownloadFailed(String packageName) {
	}

	@Override
	public final void onAppDownloadCanceled(String packageName) {
	}

	@Override
	public final void onPackageRemoved(String pkgStr) {
		if (gameInfo != null
				&& !TextUtils.isEmpty(pkgStr)
				&& pkgStr.equals(gameInfo.packageName)) {
			int appState=-1;
			GameStatus status = GameStatus.unKnown;
			// If the status lookup throws, status stays unKnown and appState stays -1.
			try {
				status = GameManager.getUserBehavior().getGameStatus(
						gameInfo);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (SDCardNotMountedException e) {
				e.printStackTrace();
			}
			// A removed game whose package is still downloaded reports 0, the same as a fresh
			// download; in every other case it reports -1.
			if (status == GameStatus.hasDownloaded) {
				appState = 0;
			}
			if (pkgStr.equals(gameInfo.packageName)) {
				loadAppState(appState);
			}
		}
	}

	@Override
	public final void onPackageAdded(String pkgStr) {
		if (gameInfo != null && !TextUtils.isEmpty(pkgStr)
				&& pkgStr.equals(gameInfo.packageName)) {
			loadAppState(1);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy ties the receivers to the fragment's
		// lifetime.
		broadManager.registerListener(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		broadManager.unregisterReceivers();
	}
}
