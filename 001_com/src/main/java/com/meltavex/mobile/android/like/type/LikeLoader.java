/*
 * Downloads like images and painted-egg animations into a shared cache directory and records the
 * result on the model objects. Each load first builds a file path. A file that already exists
 * counts as downloaded; otherwise a background download is queued through the shared manager, and
 * the same bookkeeping runs in its success callback. Single likes go to
 * LikePkgManager.insertCommonLike, package likes update the package's load percent before
 * LikePkgManager.consumeLike, and eggs end in LikePkgManager.saveOrUpdateLike. The failure, start,
 * pause and progress callbacks are empty, so a failed download leaves the like UNLOADED.
 */
package com.meltavex.mobile.android.like.type;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.mobile.android.chat.DownloadBackgroundManager;
import com.meltavex.mobile.android.chat.OnBackgroundDownloadListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;
import java.util.List;

public class LikeLoader {
    public static final String TAG = "LikeLoader";
    /**
     * Resolved once when the class loads, and every path below is built under this directory.
     */
    public static String cacheDir = Methods.getCacheDirPath("like");

    private static String likeFilePath(final Like like) {
        if (null == like) {
            throw new IllegalArgumentException();
        }
        // The name uses only the type: type 12 gives "#12.png". Likes with the same type in
        // different packages therefore share one file, and an existing file counts as loaded for
        // all of them.
        return cacheDir + File.separator + "#" + like.type + ".png";
    }

    private static String eggFilePath(final Like.PaintedEgg egg) {
        if (null == egg || TextUtils.isEmpty(egg.str)) throw new IllegalArgumentException();
        // Keyed by egg number and the hash of its URL string, e.g. num 3 gives "#3#" plus that
        // hash plus ".gif". Throws for a null egg or an empty URL, which loadEgg screens out
        // first.
        return cacheDir + File.separator + "#" + egg.num + "#" + egg.str.hashCode() + ".gif";
    }


    public static void load(final Like like) {
        final String path = likeFilePath(like);
        // A file already on disk counts as a finished download: state is set and the like is
        // reported without touching the network.
        if (FileUtils.exist(path)) {
            Methods.logInfo(TAG, "repeat load");
            like.localPath = path;
            like.status = LoadStatus.LOADED;
            LikePkgManager.insertCommonLike(like);
            return;
        }
        DownloadBackgroundManager manager = DownloadBackgroundManager.getInstance();
        DownloadBackgroundBaseInfo downloadBaseInfo = new DownloadBackgroundBaseInfo();
        downloadBaseInfo.url = like.picUrl;
        downloadBaseInfo.filePath = path;
        // When the manager reports this download as running, the method returns without adding a
        // listener, so this like object is not updated when that download completes.
        if (manager.isDownloading(downloadBaseInfo)) {
            return;
        }
        manager.download(downloadBaseInfo, new OnBackgroundDownloadListener() {
            @Override
            public void onFailure(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onSuccess(DownloadBackgroundBaseInfo info) {
                Methods.logInfo(TAG, "load success");
                // Runs only on success. path is captured from the enclosing call, so it matches
                // the file the download was told to write.
                like.localPath = path;
                like.status = LoadStatus.LOADED;
                LikePkgManager.insertCommonLike(like);
            }

            @Override
            public void onStart(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onPause(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onProgress(DownloadBackgroundBaseInfo info, int speed, int progress) {

            }
        }, false);
    }

    public static void loadAll(List<Like> likes) {
        // Null or empty input is ignored. Each like loads on its own, so several downloads may be
        // in flight at once.
        if (Methods.isListEmpty(likes)) return;
        for (Like like : likes) {
            load(like);
        }
    }

    /**
     * Same flow as load, but a finished like also recomputes the package's load percent, notifying
     * observers if it changed, before consumeLike. The status must be LOADED before the recount,
     * or the count would miss this like.
     */
    private static void loadLikeAt(final LikePkg pkg, int i) {
        Like like = pkg.likes.get(i);
        final String path = likeFilePath(like);
        if (FileUtils.exist(path)) {
            Methods.logInfo(TAG, "repeat load");
            like.localPath = path;
            like.status = LoadStatus.LOADED;
            Methods.logInfo(TAG, "before update"
                            + "|pkg.id:"
                            + pkg.pkgId
                            + ", "
                            + "like.type:"
                            + like.type
                            + ", "
                            + "LoadPercent:"
                            + pkg.getLoadPercent()
            );
            // updateLoadPercent counts LOADED likes: with 3 likes, this one being the second
            // loaded moves the percent from 33 to 66.
            pkg.updateLoadPercent();
            Methods.logInfo(TAG, "after update"
                            + "|pkg.id:"
                            + pkg.pkgId
                            + ", "
                            + "like.type:"
                            + like.type
                            + ", "
                            + "LoadPercent:"
                            + pkg.getLoadPercent()
            );
            LikePkgManager.consumeLike(like, pkg);
            return;
        }

        final Like finalLike = like;
        DownloadBackgroundManager manager = DownloadBackgroundManager.getInstance();
        DownloadBackgroundBaseInfo downloadBaseInfo = new DownloadBackgroundBaseInfo();
        downloadBaseInfo.url = finalLike.picUrl;
        downloadBaseInfo.filePath = path;
        if (manager.isDownloading(downloadBaseInfo)) {
            return;
        }
        manager.download(downloadBaseInfo, new OnBackgroundDownloadListener() {
            @Override
            public void onFailure(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onSuccess(DownloadBackgroundBaseInfo info) {
                Methods.logInfo(TAG, "load success");
                finalLike.localPath = path;
                finalLike.status = LoadStatus.LOADED;
                Methods.logInfo(TAG, "before update"
                                + "|pkg.id:"
                                + pkg.pkgId
                                + ", "
                                + "like.type:"
                                + finalLike.type
                                + ", "
                                + "LoadPercent:"
                                + pkg.getLoadPercent()
                );
                pkg.updateLoadPercent();
                Methods.logInfo(TAG, "after update"
                                + "|pkg.id:"
                                + pkg.pkgId
                                + ", "
                                + "like.type:"
                                + finalLike.type
                                + ", "
                                + "LoadPercent:"
                                + pkg.getLoadPercent()
                );
                LikePkgManager.consumeLike(finalLike, pkg);
            }

            @Override
            public void onStart(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onPause(DownloadBackgroundBaseInfo info) {

            }

            @Override
            public void onProgress(DownloadBackgroundBaseInfo info, int speed, int progress) {

            }
        }, false);
    }

    public static void loadPkg(LikePkg pkg) {
        // Queues each like of the package by index. Files already on disk are counted at once,
        // inside this loop.
        for (int i = 0; i < pkg.likes.size(); i++) {
            loadLikeAt(pkg, i);
        }
    }

    public static void loadEgg(final Like like, final Like.PaintedEgg egg) {
        // Returns quietly when the like has no eggs or the egg has no URL. This guard also keeps
        // eggFilePath from throwing.
        if (like == null || Methods.isListEmpty(like.paintedEggs) || egg == null || TextUtils.isEmpty(egg.str)) {
            return;
        }
        DownloadBackgroundManager manager = DownloadBackgroundManager.getInstance();
        DownloadBackgroundBaseInfo downloadBaseInfo = new DownloadBackgroundBaseInfo();
        downloadBaseInfo.url = egg.str;
        downloadBaseInfo.filePath = LikeLoader.eggFilePath(egg);
        if (TextUtils.isEmpty(downloadBaseInfo.filePath)) return;
        // An egg file already present skips the download, and the like is saved as it stands.
        if (new File(downloadBaseInfo.filePath).exists()) {
            LikePkgManager.saveOrUpdateLike(like);
        } else {
            try {
                if (manager.isDownloading(downloadBaseInfo)) {
                    return;
                }
                manager.download(downloadBaseInfo, new OnBackgroundDownloadListener() {
                    @Override
                    public void onStart(DownloadBackgroundBaseInfo info) {
                    }

                    @Override
                    public void onProgress(DownloadBackgroundBaseInfo info, int speed, int progress) {
                    }

                    @Override
                    public void onFailure(DownloadBackgroundBaseInfo info) {
                    }

                    @Override
                    public void onSuccess(DownloadBackgroundBaseInfo info) {
                        // The downloaded path goes onto the egg and then into the like's JSON
                        // content via updateEggPath, so the saved like keeps local_path for later
                        // parses.
                        egg.localPath = info.filePath;
                        new LikeParser().updateEggPath(like, egg);
                        LikePkgManager.saveOrUpdateLike(like);
                    }

                    @Override
                    public void onPause(DownloadBackgroundBaseInfo info) {
                    }
                }, false);
            } catch (Exception e) {
                // Exceptions from the download manager are printed and dropped, leaving the egg
                // without a local path.
                e.printStackTrace();
            }
        }
    }
}
