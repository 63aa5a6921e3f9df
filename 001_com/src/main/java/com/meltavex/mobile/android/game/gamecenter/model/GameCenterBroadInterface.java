package com.meltavex.mobile.android.game.gamecenter.model;

/**
 * Callbacks from CameCenterBroadManager; the download callbacks always receive a non-empty package
 * name.
 */
public interface GameCenterBroadInterface {

	void downLoadSuccess(String mPackageName);

	public void onAppDownloadStart(String packageName);

	public void onAppDownloadFailed(String packageName);

	public void onAppDownloadCanceled(String packageName);
	
	/**
	 * 应用删除
	 */
	void onPackageRemoved(String pkgStr);

	/**
	 * 应用安装
	 */
	void onPackageAdded(String pkgStr);

}
