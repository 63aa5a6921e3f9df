/*
 * Contract for acting on one game: status lookup, download with or without a network flag, launch,
 * install and cancel. UserBehaviorImpl implements it, and every method except launchGame declares
 * SDCardNotMountedException and FileNotFoundException for storage problems.
 */
package com.meltavex.mobile.android.game.base.manager;

import com.meltavex.mobile.android.downloadWithNotify.OnFileDownloadListener;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;

import java.io.FileNotFoundException;

/**
 * 统一封装了启动，安装，下载等操作
 */
public interface UserBehavior {

	public Object getStatus(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException;
	public void startDownload(GameBaseInfo gameBaseInfo,
			OnFileDownloadListener onFileDownloadListener)
			throws SDCardNotMountedException, FileNotFoundException;
	
	public void startDownload(GameBaseInfo gameBaseInfo,
			OnFileDownloadListener onFileDownloadListener,boolean isByWifi)
			throws SDCardNotMountedException, FileNotFoundException;

	public void launchGame(GameBaseInfo gameBaseInfo);

	public void installGame(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException;

	public void cancelDownload(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException;

}
