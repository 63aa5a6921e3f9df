/*
 * Front door for game handling: the instance methods forward launching, downloading, pausing,
 * installing and status queries to one lazily created UserBehaviorImpl, while static helpers take
 * a snapshot of the device's installed packages to filter a game list. The static
 * installed-package collections are shared by every caller and are rebuilt in place on each filter
 * call. The singleton also remembers the listener from each startDownload, keyed by package name,
 * so a later resumeDownload for that package reuses it.
 */
package com.meltavex.mobile.android.game.base.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.downloadWithNotify.OnFileDownloadListener;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GameManager {
    /**
     * Created on the first getUserBehavior call and then reused by every delegating method.
     */
    private static UserBehaviorImpl userBehavior = null;
    /**
     * Filled only by loadInstalledPackages, which runs from filterInstalledGames, so it holds the
     * package names from the latest filter call.
     */
    public static HashSet<String> installedPackages = new HashSet<String>();
    /**
     * 存储installedPackages包中的各个安装的app最近更新安装的时间,单位ms
     */
    private static HashMap<String, Long> installedPackageTimes = new HashMap<String, Long>();
    /**
     * App ids in this set count as installed in UserBehaviorImpl.isInstalled and are never kept by
     * filterInstalledGames.
     */
    private static final HashSet<Long> whitelist = new HashSet<Long>() {
        private static final long serialVersionUID = 1L;
        {
            add(111L);
        }
    };

    public static UserBehaviorImpl getUserBehavior() {
        if (userBehavior == null) {
            userBehavior = new UserBehaviorImpl();
        }
        return userBehavior;
    }

    /**
     * get IsntalledPackages.
     */
    private static HashSet<String> loadInstalledPackages() {
        // Both collections are cleared first so packages removed since the last call drop out of
        // the snapshot.
        installedPackages.clear();
        installedPackageTimes.clear();
        PackageManager packageManager = RenrenApplication.getContext()
                .getPackageManager();
        List<ApplicationInfo> installedAppInfos = packageManager
                .getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : installedAppInfos) {
            installedPackages.add(applicationInfo.packageName);
            // A package with no sourceDir still counts as installed but gets no time entry.
            if (!TextUtils.isEmpty(applicationInfo.sourceDir)) {
                installedPackageTimes.put(applicationInfo.packageName,
                        new File(applicationInfo.sourceDir).lastModified());
            }
        }
        return installedPackages;
    }

    /**
     * filter installedApps from "srcList".
     */
    public static <E> List<? extends GameBaseInfo> filterInstalledGames(
            List<? extends GameBaseInfo> srcList) {
        List<GameBaseInfo> dstList = new ArrayList<GameBaseInfo>();
        if (srcList != null) {
            // dstList was just created empty, so this reloads the package snapshot on every call
            // with a non-null srcList.
            if (dstList.size() == 0) {
                loadInstalledPackages();
            }
            for (GameBaseInfo gameBaseInfo : srcList) {
                // Whitelisted games are skipped even when installed, games not on the device are
                // dropped, and a null srcList yields an empty list.
                if (!isWhitelisted(gameBaseInfo.appId)) {
                    if (installedPackages
                            .contains(gameBaseInfo.packageName)) {
                        //设置安装包的更新最新时间的
                        gameBaseInfo.fileSize = installedPackageTimes.get(gameBaseInfo.packageName);
                        dstList.add(gameBaseInfo);
                    }
                }
            } 
        }
        return dstList;
    }

    public static boolean isWhitelisted(long appId) {
        return whitelist.contains(appId);
    }

    private static GameManager instance;

    /** 游戏的启动、下载、安装和状态，交给 UserBehaviorImpl 去做 */
    public static synchronized GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /** 启动游戏；apk 游戏没有装在本机时抛 NameNotFoundException */
    public void launchGame(GameBaseInfo gameBaseInfo) throws PackageManager.NameNotFoundException {
        // For a game not flagged installed, getPackageInfo throws NameNotFoundException when the
        // package is absent, so nothing is launched; flagged games skip this check.
        if (gameBaseInfo != null && !gameBaseInfo.installed && gameBaseInfo.packageName != null) {
            RenrenApplication.getContext().getPackageManager().getPackageInfo(gameBaseInfo.packageName, 0);
        }
        getUserBehavior().launchGame(gameBaseInfo);
    }

    public void downloadGame(GameBaseInfo gameBaseInfo, OnFileDownloadListener listener)
            throws SDCardNotMountedException, FileNotFoundException {
        getUserBehavior().startDownload(gameBaseInfo, listener);
    }

    public void installGame(GameBaseInfo gameBaseInfo) throws SDCardNotMountedException, FileNotFoundException {
        getUserBehavior().installGame(gameBaseInfo);
    }

    public GameStatus getGameStatus(GameBaseInfo gameBaseInfo) throws SDCardNotMountedException, FileNotFoundException {
        return getUserBehavior().getGameStatus(gameBaseInfo);
    }

    /** 每个包最近一次下载用的监听, 继续下载时接着用 */
    private final HashMap<String, OnFileDownloadListener> downloadListeners = new HashMap<String, OnFileDownloadListener>();

    /**
     * The listener is recorded only when both arguments are non-null, and a later call for the
     * same package replaces it.
     */
    public void startDownload(GameBaseInfo gameBaseInfo, OnFileDownloadListener listener)
            throws SDCardNotMountedException, FileNotFoundException {
        if (gameBaseInfo != null && listener != null) {
            downloadListeners.put(gameBaseInfo.packageName, listener);
        }
        getUserBehavior().startDownload(gameBaseInfo, listener);
    }

    /** 暂停: 停掉下载, 已下的部分留在本地 */
    public void pauseDownload(GameBaseInfo gameBaseInfo) throws SDCardNotMountedException, FileNotFoundException {
        getUserBehavior().cancelDownload(gameBaseInfo);
    }

    /** 继续下载, 用上次的监听 */
    public void resumeDownload(GameBaseInfo gameBaseInfo) throws SDCardNotMountedException, FileNotFoundException {
        // Receives null when no listener was recorded for the package, for example after
        // downloadGame, which does not record one.
        getUserBehavior().startDownload(gameBaseInfo, gameBaseInfo == null ? null : downloadListeners.get(gameBaseInfo.packageName));
    }

    /**
     * install, launch and startGame are plain aliases of installGame and launchGame.
     */
    public void install(GameBaseInfo gameBaseInfo) throws SDCardNotMountedException, FileNotFoundException {
        installGame(gameBaseInfo);
    }

    public void launch(GameBaseInfo gameBaseInfo) throws PackageManager.NameNotFoundException {
        launchGame(gameBaseInfo);
    }

    public void startGame(GameBaseInfo gameBaseInfo) throws PackageManager.NameNotFoundException {
        launchGame(gameBaseInfo);
    }

}
