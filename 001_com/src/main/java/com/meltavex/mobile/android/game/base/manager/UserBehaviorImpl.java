/*
 * Carries out game actions on the device: it works out a game's status, downloads through the
 * shared DownloadManager, installs a downloaded APK and launches either an installed package or a
 * Lua game. Every file operation uses one path built from the fixed download directory plus a name
 * derived from the game's app id and package name, and the DownloadManager calls receive that same
 * path alongside the game. getGameStatus checks installation first, then an active download, then
 * what lies on disk.
 */
package com.meltavex.mobile.android.game.base.manager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.downloadWithNotify.DownloadManager;
import com.meltavex.mobile.android.downloadWithNotify.OnFileDownloadListener;
import com.meltavex.mobile.android.game.control.GameConfig;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.ui.LuaUpdateUIProxy;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserBehaviorImpl implements UserBehavior {
    public UserBehaviorImpl() {
		downloadManager = DownloadManager.getInstance();
	}

	/**
	 * Resolved once when the class loads; each method that checks it treats null as an unmounted
	 * card and throws SDCardNotMountedException.
	 */
	private static String downloadDir = Methods.getSdcardDir("downloads");

	private DownloadManager downloadManager = null;
	
	/**
	 * Looks only at the file on disk: a missing file gives needToDown, a file whose MD5 matches
	 * the game's md5 gives hasDownloaded, and anything else, including a null md5 or a read error,
	 * gives hasDownloadPart.
	 */
	private GameStatus getLocalStatus(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		if (downloadDir == null) {
			throw new SDCardNotMountedException("Sdk is not mounted");
		}

		File file = new File(downloadDir,
				buildApkFileName(gameBaseInfo)
						);
		if (file.exists()) {
			try {
				String localMd5 = Md5.getFileMD5String(file);
				if (gameBaseInfo.md5 != null
						&& gameBaseInfo.md5.equals(localMd5)) {
					return GameStatus.hasDownloaded;
				}
				return GameStatus.hasDownloadPart;
			} catch (IOException e) {
				e.printStackTrace();
				return GameStatus.hasDownloadPart;
			}
		}
		return GameStatus.needToDown;
	}

	/**
	 * Checks in order the installed flag, the whitelist, then the device's package list; a found
	 * package passes when the game has no version, or when version equals the installed
	 * versionCode as text, e.g. "12" against 12.
	 */
	public static boolean isInstalled(GameBaseInfo gameBaseInfo) {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		boolean result = false;
		if (gameBaseInfo.installed) {
			result = true;
		} else if (GameManager.isWhitelisted(gameBaseInfo.appId)) {
			result = true;
		} else if (gameBaseInfo.packageName != null) {
			PackageManager packageManager = RenrenApplication.getContext()
					.getPackageManager();
			List<ApplicationInfo> installedPackageList = packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo installedApplicationInfo : installedPackageList) {
				if (installedApplicationInfo.packageName
						.equals(gameBaseInfo.packageName)) {
					// whether check predownloading-package-version with
					// installed-package-version
					if (TextUtils.isEmpty(gameBaseInfo.version)) {
						return true;
					}
					PackageInfo packageInfo = null;
					try {
						packageInfo = packageManager.getPackageInfo(
								installedApplicationInfo.packageName, 0);
						return gameBaseInfo.version.equals(String.valueOf(packageInfo.versionCode));
					} catch (PackageManager.NameNotFoundException e) {
						// A lookup failure falls through, so the loop goes on and the result stays
						// false.
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Creates the download directory when absent and throws FileNotFoundException if mkdirs fails,
	 * so even status queries can create it; the returned absolute path is also what download,
	 * cancel and isDownloading receive.
	 */
	private String getDownloadPath(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		if (downloadDir == null) {
			throw new SDCardNotMountedException("sdk is not mounted");
		}

		File downloadDirFile = new File(downloadDir);
		if (!downloadDirFile.exists()) {
			if (!downloadDirFile.mkdirs()) {
				throw new FileNotFoundException(
						"download directory is not available");
			}
		}

		File apkFile = new File(downloadDir,
				buildApkFileName(gameBaseInfo));
		Log.d("GameDownload", apkFile.getAbsolutePath());
		return apkFile.getAbsolutePath();
	}

	private static String buildApkFileName(GameBaseInfo gameBaseInfo) {
		if (gameBaseInfo == null || gameBaseInfo.packageName == null) {
			throw new NullPointerException(
					"input parameter should not be null");
		}
		// appId and the hash are both numbers, so they are added before the string is appended:
		// appId 3 with package "a" (hash 97) gives "100.apk".
		return gameBaseInfo.appId + gameBaseInfo.packageName.hashCode()
				+ ".apk";
	}

	/**
	 * Returns the GameStatus from getGameStatus typed as Object to fit the interface.
	 */
	@Override
	public final Object getStatus(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		return getGameStatus(gameBaseInfo);
	}

	private static List<GameBaseInfo> gameList = new ArrayList<GameBaseInfo>();

	@Override
	public final void startDownload(GameBaseInfo gameBaseInfo, OnFileDownloadListener onFileDownloadListener)
			throws SDCardNotMountedException, FileNotFoundException {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		// The two-argument form always passes true as the final DownloadManager flag.
		downloadManager.download(gameBaseInfo,
				getDownloadPath(gameBaseInfo), onFileDownloadListener,true);
		
	}

	@Override
	public final void startDownload(GameBaseInfo gameBaseInfo, OnFileDownloadListener onFileDownloadListener,boolean isByWifi)
			throws SDCardNotMountedException, FileNotFoundException {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		downloadManager.download(gameBaseInfo,
				getDownloadPath(gameBaseInfo), onFileDownloadListener,isByWifi);
		
	}
	
	/** Downloads a pushed game; same as startDownload on any network. */
	public final void downloadGame(GameBaseInfo gameBaseInfo, OnFileDownloadListener onFileDownloadListener)
			throws SDCardNotMountedException, FileNotFoundException {
		startDownload(gameBaseInfo, onFileDownloadListener);
	}

	@Override
	public final void launchGame(GameBaseInfo gameBaseInfo) {
		if(gameBaseInfo == null) {
			throw new NullPointerException(
					"input parameter should not be null");
		}
		// The installed flag selects the Lua path: an update screen opens when luaVersion is set
		// but GameConfig rejects it, or when no luaVersion is set and the game is not downloaded;
		// otherwise nothing happens here.
		if(gameBaseInfo.installed){
			if (!TextUtils.isEmpty(gameBaseInfo.luaVersion)) {
				String luaVersion = gameBaseInfo.luaVersion;
				if (!GameConfig.isGameValid(gameBaseInfo.name,
						luaVersion)) {
					LuaUpdateUIProxy.startLuaUpdate(
							VarComponent.getCurrentActivity(), gameBaseInfo);
				} 
			} else if (!GameConfig
					.isGameDownloaded(gameBaseInfo.name)) {
				LuaUpdateUIProxy.startLuaUpdate(VarComponent.getCurrentActivity(),
						gameBaseInfo);
			}
		}else{
			if (gameBaseInfo.packageName == null) {
				throw new NullPointerException(
						"GameBaseInfo.gamePakageName should not be null");
			}
			// A game not flagged installed starts its package's own launch activity, passing
			// downloadUrl as the "param" extra when present.
			Intent intent = RenrenApplication.getContext()
					.getPackageManager()
					.getLaunchIntentForPackage(
							gameBaseInfo.packageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (gameBaseInfo.downloadUrl != null) {
				intent.putExtra("param", gameBaseInfo.downloadUrl);
			}
			RenrenApplication.getContext().startActivity(intent);
		}
	}

	@Override
	public final void installGame(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {

		if (gameBaseInfo == null) {
			throw new NullPointerException(
					"input parameter should not be null");
		}
		if (downloadDir == null) {
			throw new SDCardNotMountedException("sdk is not mounted");
		}
		// The APK must exist and, when the game has an md5, match it; a read error and a mismatch
		// both surface as FileNotFoundException, while a null md5 skips the check.
		File gameApkPath = new File(getDownloadPath(gameBaseInfo));
		if (!gameApkPath.exists()) {
			throw new FileNotFoundException("game-apk has not download");
		}
		if (gameBaseInfo.md5 != null) {
			String localMd5;
			try {
				localMd5 = Md5.getFileMD5String(gameApkPath);
			} catch (IOException e) {
				throw new FileNotFoundException("game-apk can not be read");
			}
			if (!gameBaseInfo.md5.equals(localMd5)) {
				throw new FileNotFoundException("game-apk is incomplete");
			}
		}
		Uri packageUri = Uri.fromFile(gameApkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the install screen start from the context RenrenApplication
		// returns rather than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String type = "application/vnd.android.package-archive";
		/* 设置intent的file与MimeType */
		intent.setDataAndType(packageUri, type);
		RenrenApplication.getContext().startActivity(intent);

	}

	/** 游戏下载完成后的处理：安装下载好的apk */
	public final void handleDownloadedGame(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		installGame(gameBaseInfo);
	}

	@Override
	public final void cancelDownload(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {

		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		// Cancelling passes the same game and path that started the download.
		downloadManager.cancel(gameBaseInfo,
				getDownloadPath(gameBaseInfo));
		
	}

	/**
	 * 获得游戏的状态
	 */
	public final GameStatus getGameStatus(GameBaseInfo gameBaseInfo)
			throws SDCardNotMountedException, FileNotFoundException {

		// The order matters: an installed game reports installed even if an APK or a download also
		// exists, and a running download outranks a partial file.
		if (isInstalled(gameBaseInfo)) {
			return GameStatus.installed;
		}
		if (downloadManager.isDownloading(gameBaseInfo,
				getDownloadPath(gameBaseInfo))) {
			return GameStatus.isDownloading;
		}
		return getLocalStatus(gameBaseInfo);
	}
}
