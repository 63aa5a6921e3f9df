/*
 * Callback contract for game download and package events in which only downLoadSuccess must be
 * implemented. The other methods are defaults that forward to older callback names, so an
 * implementer may override either layer. Overriding a newer method stops the forward to its older
 * counterpart.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

public interface GameCenterBroadInterface {

	void downLoadSuccess(String mPackageName);

	public default void onAppDownloadStart(String packageName) {
		onDownloadStart(packageName);
	}

	public default void onAppDownloadFailed(String packageName) {
		onDownloadFailed(packageName);
	}

	/** 下载取消：默认让界面重新查一遍游戏状态 */
	public default void onAppDownloadCanceled(String packageName) {
		onGameStatusChecked(packageName);
	}
	
	/**
	 * 应用删除：默认让界面重新查一遍游戏状态
	 */
	default void onPackageRemoved(String pkgStr) {
		onGameStatusChecked(pkgStr);
	}

	/**
	 * 应用安装
	 */
	default void onPackageAdded(String pkgStr) {
		onInstallFinished(pkgStr);
	}

	/** 旧版界面的回调名：下载开始 */
	default void onDownloadStart(String packageName) {
	}

	/** 旧版界面的回调名：下载失败 */
	default void onDownloadFailed(String packageName) {
		onDownloadError(packageName);
	}

	default void onDownloadError(String packageName) {
	}

	/** 旧版界面的回调名：游戏状态可能变了，需重新查 */
	default void onGameStatusChecked(String packageName) {
	}

	/** 旧版界面的回调名：安装完成 */
	default void onInstallFinished(String packageName) {
	}

}
