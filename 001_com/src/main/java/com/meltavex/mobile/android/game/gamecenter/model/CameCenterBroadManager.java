/*
 * Turns two kinds of system broadcasts into GameCenterBroadInterface callbacks: game download
 * events sent under one fixed action, and package install or removal events. registerListener
 * stores the listener and then registers both receivers on the application context, so no event
 * reaches a listener before that call. unregisterReceivers undoes the registration, and each
 * registration needs it because the receivers live on the application context rather than on a
 * component. Both receivers read the shared listener field when an event arrives.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;

public class CameCenterBroadManager {
	private BroadcastReceiver gameReceiver, pkgReceiver;
	
	GameCenterBroadInterface listener;
	
	private void registerReceivers() {
		// 监听游戏下载状态广播
		gameReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Events with no extras, or that arrive before a listener is set, are dropped.
				if (intent == null || intent.getExtras() == null || listener == null) {
					return;
				}
				Bundle bundle = intent.getExtras();
				String notificationType = bundle.getString("gameNotificationType");
				String gamePackageName = bundle.getString("gamePackageName");
				// Both keys must be present and non-empty; a notificationType that matches no
				// branch below is ignored.
				if (TextUtils.isEmpty(notificationType) || TextUtils.isEmpty(gamePackageName)) {
					return;
				}
				if ("appDownloadStart".equals(notificationType)) {
					listener.onAppDownloadStart(gamePackageName);
				}
				else if ("appDownloadSucess".equals(notificationType)) {
					listener.downLoadSuccess(gamePackageName);
				}
				else if ("appDownloadFailed".equals(notificationType)) {
					listener.onAppDownloadFailed(gamePackageName);
				}
				else if ("appDownloadCanceled".equals(notificationType)) {
					listener.onAppDownloadCanceled(gamePackageName);
				}
			}
		};
		IntentFilter gameFilter = new IntentFilter();
		gameFilter.addAction("com.meltavex.mobile.android.game.base.manager.GamManagerBroadcast");
		RenrenApplication.getContext().registerReceiver(gameReceiver, gameFilter);
		// 监听应用安装与卸载广播
		pkgReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// An action is needed to choose between added and removed, and extras must be
				// present before the package name is read.
				if (intent == null || intent.getExtras() == null || intent.getAction() == null
						|| "".equals(intent.getAction())) {
					return;
				}
				String pkgStr, uri = intent.getDataString();
				if (uri == null || "".equals(uri) || listener == null) {
					return;
				}
				// Package broadcasts carry data such as package:com.example.game, and stripping
				// the scheme leaves com.example.game, which listeners compare with their own
				// package name.
				pkgStr = uri.replace("package:", "");
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					listener.onPackageAdded(pkgStr);
				}
				else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
					listener.onPackageRemoved(pkgStr);
				}
			}
		};
		/* 注意这里，默认情况安装与卸载都会广播，都接收之，onReceive里面再做处理 */
		IntentFilter pkgFilter = new IntentFilter();
		pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// The intents for these broadcasts carry package: data URIs, so without this scheme the
		// filter would not match them.
		pkgFilter.addDataScheme("package");
		RenrenApplication.getContext().registerReceiver(pkgReceiver, pkgFilter);
	}
	
	public final void unregisterReceivers() {
		// The null checks cover a manager whose receivers were never registered, because
		// unregistering a receiver that was never registered throws.
		if (pkgReceiver != null) {
			RenrenApplication.getContext().unregisterReceiver(pkgReceiver);
		}
		if (gameReceiver != null) {
			RenrenApplication.getContext().unregisterReceiver(gameReceiver);
		}
	}
	
	public final void registerListener(GameCenterBroadInterface listener) {
		// The listener is set before the receivers are registered, so the first delivered event
		// already has a target.
		this.listener = listener;
		registerReceivers();
	}
}
