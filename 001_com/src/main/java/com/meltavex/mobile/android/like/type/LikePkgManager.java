/*
 * Keeps in memory the like packages in use and their likes, plus a list of common likes, and
 * copies each change to the database through DAOs on a background thread pool. A static
 * initializer gets the DAOs and then loads the in-use package. When the database has packages but
 * none is marked in use, it enters random mode instead, which pools the likes of every package
 * except id 1. Most mutators change the copy-on-write lists at once and submit the database write
 * to the executor, so readers see a change before it is stored. Local broadcasts announce package
 * events to registered receivers, and bitmap lookups go through LikeCache with a bundled default
 * image as fallback.
 */
package com.meltavex.mobile.android.like.type;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.CommonLikeDao;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.LikeDao;
import com.meltavex.mobile.android.dao.LikePkgDao;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LikePkgManager {

    public static final String LOG_TAG = "LikePkgManager";


    public static final String ACTION_LOADED_LIKE_PKG = "com.meltavex.mobile.android.ACTION_LOADED_LIKE_PKG";

    public static final String ACTION_SET_LIKE_PKG = "com.meltavex.mobile.android.ACTION_SET_LIKE_PKG";

    public static final String ACTION_DELETE_LIKE_PKG = "com.meltavex.mobile.android.ACTION_DELETE_LIKE_PKG";

    public static final String ACTION_RANDOM_LIKE_PKG = "com.meltavex.mobile.android.ACTION_RANDOM_LIKE_PKG";

    public static final String EXTRA_PKG_ID = "pkg_id";

    public static final String EXTRA_PKG = "pkg";


    /**
     * The DAOs are assigned only in the static block, and the catch there just prints the trace,
     * so they are null if the factory lookup throws.
     */
    private static LikeDao sLikeDao;

    private static LikePkgDao sLikePkgDao;

    private static CommonLikeDao sCommonLikeDao;

    /**
     * True while the likes of all packages except id 1 are pooled instead of one chosen package;
     * setPkgInUsePkg and clear() reset it.
     */
    private static boolean sInRandom = false;

    /**
     * Likes of the package or packages in use. Copy-on-write lets removeFromUse remove entries
     * while iterating, and lets executor tasks such as consumeLike's read the list from another
     * thread.
     */
    private static List<Like> sLikes = new CopyOnWriteArrayList<>();

    /**
     * Packages whose likes are in sLikes: one after setPkgInUsePkg, several in random mode or
     * after addPkgToUse.
     */
    private static List<LikePkg> sLikePkgList = new CopyOnWriteArrayList<>();

    /**
     * Likes the user has used, loaded from the database at start and extended by useLike with at
     * most one entry per type.
     */
    private static List<Like> sCommonLikes = new CopyOnWriteArrayList<>();

    private static LocalBroadcastManager sLocalBroadcastManager = LocalBroadcastManager.getInstance(RenrenApplication.getContext());

    /**
     * A cached pool may run submitted tasks on different threads at the same time, so two writes
     * submitted one after the other can reach the database in either order.
     */
    private static ExecutorService sExecutor = Executors.newCachedThreadPool();

    static {
        try {
            sLikeDao = (LikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE);
            sLikePkgDao = (LikePkgDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE_PKG);
            sCommonLikeDao = (CommonLikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE_TYPE);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // Runs on whichever thread first touches the class and reads the database synchronously
        // there.
        initLikePkg();
    }

    private LikePkgManager() {
    }

    /**
     * On logout: forgets the like packages, likes and common likes held in memory and leaves
     * random mode. The stored rows stay in the database.
     */
    public static void clear() {
        sInRandom = false;
        sLikes.clear();
        sLikePkgList.clear();
        sCommonLikes.clear();
    }

    /**
     * Builds a ratio text followed by vip_limit_count_desc, filled with the VIP level and the
     * total limit count, all in one grey span.
     */
    public static SpannableStringBuilder buildVipLimitText(LikePkg pkg) {
        String ratioDesc = "赞数比 1:" + pkg.ratio;
        String content = ratioDesc + "  " +
                String.format(RenrenApplication.getContext().getResources().getString(R.string.vip_limit_count_desc),
                        pkg.vipLevel, pkg.limitCountTotal);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.gray_160)),
                0, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * removeAll then addAll replaces in-memory entries equal to stored ones with the stored copies
     * and keeps any others. A null or empty result leaves the list as it was.
     */
    private static void initCommonLikes() {
        List<Like> likes = sCommonLikeDao.getAllLikes(RenrenApplication.getContext());
        if (Methods.isEmptyList(likes)) {
            return;
        }
        sCommonLikes.removeAll(likes);
        sCommonLikes.addAll(likes);
        LogUtil.debug(LOG_TAG, "===========init common likes=============");
        logCommonLikes();
    }

    private static void initLikePkg() {
        LikePkg pkg = sLikePkgDao.getInUsePkg(RenrenApplication.getContext());
        if (pkg == null) {
            Methods.debugLog("likePkg=null");
        } else {
            Methods.debugLog(pkg.toString() + "|likes=" + pkg.likes);
        }
        applyInitialPkg(pkg);
    }

    /**
     * No duplicate check here; useLike filters by type before calling this. Memory changes at once
     * and the insert follows in the background.
     */
    public static void insertCommonLike(final Like like) {
        LogUtil.debug(LOG_TAG, "insert common like:" + like);
        sCommonLikes.add(like);
        logCommonLikes();
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sCommonLikeDao.insertLike(RenrenApplication.getContext(), like);
            }
        });
    }

    /**
     * The like row is always inserted. The package itself is only taken up once fully loaded
     * (getLoadPercent() == 100).
     */
    public static void consumeLike(final Like like, final LikePkg pkg) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikeDao.insertLike(RenrenApplication.getContext(), like);
            }
        });

        if (pkg.getLoadPercent() == 100) {
            // In random mode a newly complete package joins the pooled likes at once.
            if (sInRandom) {
                addPkgToUse(pkg);
            }
            sExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Evaluated on the executor thread, so it sees any likes added just above. A
                    // completed package becomes the in-use package only when nothing is in use,
                    // e.g. right after clear().
                    if (getUsingLikeCount() == 0) {
                        setPkgInUsePkg(pkg);
                    }
                    sLikePkgDao.insertPkg(RenrenApplication.getContext(), pkg);
                }
            });

        }
    }

    /**
     * An upsert keyed by type: existsByType and the write run in one task but are not atomic with
     * respect to other queued tasks.
     */
    public static void saveOrUpdateLike(final Like like) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                boolean exists = sLikeDao.existsByType(RenrenApplication.getContext(), like.type);
                if (exists) { //not insert but update
                    sLikeDao.updateContent(RenrenApplication.getContext(), like.type, like.content);
                } else {
                    sLikeDao.insertLike(RenrenApplication.getContext(), like);
                }
            }
        });
    }

    public static boolean isInRandom() {
        return sInRandom;
    }

    public static void logCommonLikes() {
        LogUtil.debug(LOG_TAG, "sCommonLikes|" + sCommonLikes);
    }

    public static void logLikes() {
        Methods.logInfo(LOG_TAG, "sLikes|" + sLikes);
        Methods.logInfo(LOG_TAG, "sLikePkgList|" + sLikePkgList);
    }

    /**
     * True if any of the six fields that copyPkgFields copies differ. The id, likes and inUse flag
     * are not compared.
     */
    public static boolean isPkgChanged(LikePkg original, LikePkg server) {
        return original.ratio != server.ratio ||
                original.isLimitCount != server.isLimitCount ||
                original.limitCountTotal != server.limitCountTotal ||
                original.limitCountLeft != server.limitCountLeft ||
                original.isVipOnly != server.isVipOnly ||
                original.vipLevel != server.vipLevel;
    }

    /**
     * With no stored packages it starts LikePkgService and returns, leaving the in-use lists
     * empty. The loop has no break, so if several rows are flagged inUse the last one wins.
     */
    private static void restoreUsingPkg() {
        List<LikePkg> pkgs = sLikePkgDao.getAllPkgs(RenrenApplication.getContext());
        if (pkgs == null || pkgs.isEmpty()) {
            startLikePkgService();
            return;
        }

        LikePkg inUsePkg = null;
        for (LikePkg tmp : pkgs) {
            if (tmp.inUse) {
                inUsePkg = tmp;
            }
        }
        if (inUsePkg == null) {
            Methods.debugLog("likePkg=null");
        } else {
            Methods.debugLog(inUsePkg.toString() + "|likes=" + inUsePkg.likes);
        }
        applyInitialPkg(inUsePkg);
    }

    /**
     * Registration goes through LocalBroadcastManager, so the receiver only gets broadcasts sent
     * inside this process, such as the four ACTION_ constants sent below.
     */
    public static void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        sLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    public static void sendDeletePkgBroadcast(int pkgId) {
        Intent intent = new Intent(ACTION_DELETE_LIKE_PKG);
        intent.putExtra(EXTRA_PKG_ID, pkgId);
        sLocalBroadcastManager.sendBroadcast(intent);
    }

    public static void sendLoadedPkgBroadcast(int pkgId) {
        Intent intent = new Intent(ACTION_LOADED_LIKE_PKG);
        intent.putExtra(EXTRA_PKG_ID, pkgId);
        sLocalBroadcastManager.sendBroadcast(intent);
    }

    public static void sendRandomPkgBroadcast() {
        Intent intent = new Intent(ACTION_RANDOM_LIKE_PKG);
        sLocalBroadcastManager.sendBroadcast(intent);
    }

    public static void sendSetPkgBroadcast(int pkgId) {
        Intent intent = new Intent(ACTION_SET_LIKE_PKG);
        intent.putExtra(EXTRA_PKG_ID, pkgId);
        sLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The flag is set before clearInUse, which does not touch it. Packages are read from the
     * database synchronously on the calling thread.
     */
    public static void setInRandom() {
        Methods.debugLog("setInRandom");

        sInRandom = true;

        clearInUse(); //先重置

        List<LikePkg> pkgs = sLikePkgDao.getAllPkgs(RenrenApplication.getContext());
        // getAllPkgs must return a non-null list whose iterator supports remove. Every package
        // with id 1 is dropped, as in removeSystemPkgs.
        Iterator<LikePkg> itr = pkgs.iterator();
        while (itr.hasNext()) {
            if (itr.next().pkgId == 1) {
                itr.remove();
            }
        }

        for (LikePkg pkg : pkgs) {
            sLikes.addAll(pkg.likes);
        }

        sLikePkgList.addAll(pkgs);

        // Receivers are notified before the background task below clears the inUse flags in the
        // database.
        sendRandomPkgBroadcast();

        Methods.logInfo(LOG_TAG, "=====set in random begin=====");
        logLikes();
        Methods.logInfo(LOG_TAG, "=====set in random end=====");


        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikePkgDao.clearInUse(RenrenApplication.getContext());
            }
        });
    }

    /**
     * Called from consumeLike on an executor thread as well as from the calling thread.
     */
    public static void setPkgInUsePkg(final LikePkg pkg) {

        if (pkg == null) {
            Methods.debugLog("likePkg=null");
        } else {
            Methods.debugLog(pkg.toString() + "|likes=" + pkg.likes);
        }

        // Throws before any state changes, so a rejected package leaves the current selection
        // intact.
        if (pkg == null || pkg.likes.size() == 0) {
            throw new IllegalArgumentException("can not set like pkg to a null or empty pkg");
        }

        sInRandom = false;

        // Empties the lists and the bitmap cache, so only this package's likes remain in use.
        clearInUse();

        pkg.inUse = true;
        sLikes.addAll(pkg.likes);
        sLikePkgList.add(pkg);

        Methods.logInfo(LOG_TAG, "======set in use pkg begin=====");
        logLikes();
        Methods.logInfo(LOG_TAG, "======set in use pkg end=====");

        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The memory flag is set at once, while the stored flags change only when this
                // task runs.
                sLikePkgDao.setInUse(RenrenApplication.getContext(), pkg);
            }
        });
    }

    public static void setDefaultPkg() {
        // Nothing happens if no package with id 1 is stored. If one exists but has no likes,
        // setPkgInUsePkg throws.
        LikePkg pkg = sLikePkgDao.getPkgById(RenrenApplication.getContext(), 1);
        if (pkg != null) {
            setPkgInUsePkg(pkg);
        }
    }

    /**
     * With no package given, random mode starts only when hasNoPkgInUse is true. Three stored rows
     * with none in use enter random mode, while zero rows leave sInRandom false and the lists
     * empty. Common likes are loaded in every case.
     */
    private static void applyInitialPkg(LikePkg pkg) {
        if (pkg != null) {
            setPkgInUsePkg(pkg);
        } else {
            sInRandom = hasNoPkgInUse();
            if (sInRandom){
                setInRandom();
            }
        }
        initCommonLikes();
    }

    public static void startLikePkgService() {
        Intent intent = new Intent(RenrenApplication.getContext(), LikePkgService.class);
        // From Android O on, starting a service from the background needs startForegroundService,
        // and the started service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RenrenApplication.getContext().startForegroundService(intent);
        } else {
            RenrenApplication.getContext().startService(intent);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        sLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Writes only content, looked up by type; other fields of the stored row stay as they were.
     */
    public static void updateLikeInDb(final Like like) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikeDao.updateContent(RenrenApplication.getContext(), like.type, like.content);
            }
        });
    }

    /**
     * Null on either side is a no-op. The database write stores serverPkg, not the updated local
     * object.
     */
    public static void copyPkgFields(LikePkg cheatPkg, final LikePkg serverPkg, boolean updateDb) {
        if (cheatPkg == null || serverPkg == null) {
            return;
        }

        cheatPkg.ratio = serverPkg.ratio;
        cheatPkg.isVipOnly = serverPkg.isVipOnly;
        cheatPkg.vipLevel = serverPkg.vipLevel;
        cheatPkg.isLimitCount = serverPkg.isLimitCount;
        cheatPkg.limitCountLeft = serverPkg.limitCountLeft;
        cheatPkg.limitCountTotal = serverPkg.limitCountTotal;
        if (updateDb) {
            sExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    sLikePkgDao.updatePkg(RenrenApplication.getContext(), serverPkg);
                }
            });
        }
    }

    /**
     * Only packages in use are refreshed in memory, matched by equals. A null or empty list does
     * nothing. Per-package writes are skipped in favour of one background updatePkgList for the
     * whole server list.
     */
    public static void updateLocalPkgs(final List<LikePkg> serverPkgs) {
        if (Methods.isEmptyList(serverPkgs)) {
            return;
        }

        for (LikePkg pkg : sLikePkgList) {
            if (serverPkgs.contains(pkg)) {
                LikePkg serverPkg = serverPkgs.get(serverPkgs.indexOf(pkg));
                if (isPkgChanged(pkg, serverPkg)) {
                    copyPkgFields(pkg, serverPkg, false);
                }
            }
        }
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikePkgDao.updatePkgList(RenrenApplication.getContext(), serverPkgs);
            }
        });
    }

    /**
     * Acts only when the two likes are equal and their paintedEggs differ. It then rebuilds the
     * local egg data from the server's while keeping cached local files.
     */
    public static void mergeLikeData(Like cheatLike, Like serverLike) {
        if (!cheatLike.equals(serverLike)) {
            return;
        }
        /**
         * 添加后需要添加本地缓存路径
         */
        if (!cheatLike.paintedEggs.equals(serverLike.paintedEggs)) {

            // substring(indexOf("[") + 1, lastIndexOf("]")) drops the first '[' and the last ']'
            // only, e.g. "[[a]]" becomes "[a]". serverLike.content is overwritten with the result.
            if (serverLike.content.contains("[") && serverLike.content.contains("]")) {
                serverLike.content = serverLike.content.substring(serverLike.content.indexOf("[") + 1, serverLike.content.lastIndexOf("]"));
            }
            JsonArray serverPaintEggs = JsonArray.parseArray(serverLike.content);
            /**
             * 去掉外层的[]
             */
            if (cheatLike.content.contains("[") && cheatLike.content.contains("]")) {
                cheatLike.content = cheatLike.content.substring(cheatLike.content.indexOf("[") + 1, cheatLike.content.lastIndexOf("]"));
            }
            JsonArray cheatPaintEggs = JsonArray.parseArray(cheatLike.content);
            // An empty server egg list wipes the local eggs and content and stores the empty
            // content.
            if (serverPaintEggs == null || serverPaintEggs.size() == 0) {
                cheatLike.paintedEggs.clear();
                cheatLike.content = "";
                updateLikeInDb(cheatLike);
                return;
            }

            // For each server egg, the first local egg with the same num and str and a non-empty
            // local_path lends its local_path, so an already cached file is reused.
            for (int i = 0; i < serverPaintEggs.size(); ++i) {
                JsonObject newObj = (JsonObject) serverPaintEggs.get(i);
                if (cheatPaintEggs != null && cheatPaintEggs.size() > 0)
                    for (int j = 0; j < cheatPaintEggs.size(); ++j) {
                        JsonObject oldObj = (JsonObject) cheatPaintEggs.get(j);
                        //说明蛋的url没变并且已经缓存了
                        if (oldObj.getNum("num") == newObj.getNum("num") && oldObj.getString("str").equals(newObj.getString("str"))
                                && !TextUtils.isEmpty(oldObj.getString("local_path"))) {
                            newObj.put("local_path",oldObj.getString("local_path"));
                            break;
                        }
                    }
            }

            Methods.logInfo(LOG_TAG, cheatLike + " paint egg before update:" + cheatLike.content);
            String newContent = serverPaintEggs.toJsonString();
            // The serialized array has its first '[' and last ']' dropped the same way before it
            // becomes the stored content.
            if (newContent.contains("[") && newContent.contains("]")) {
                newContent = newContent.substring(newContent.indexOf("[") + 1, newContent.lastIndexOf("]"));
            }

            /**
             * 1.clear为了和数据库中的一致
             * 2.把服务器中的彩蛋放入到本地对应的赞中
             */
            cheatLike.paintedEggs.clear();
            cheatLike.paintedEggs.addAll(serverLike.paintedEggs);
            cheatLike.content = newContent;
            Methods.logInfo(LOG_TAG, cheatLike + " paint egg after update:" + cheatLike.content);

            // Only content is written, through updateLikeInDb.
            updateLikeInDb(cheatLike);
        }

    }

    /**
     * Likes are paired by position and pairing stops at the shorter list: three local and two
     * server likes give two merges. Unequal pairs are skipped inside mergeLikeData.
     */
    public static void mergePkgLikes(LikePkg cheatPkg, LikePkg serverPkg) {
        if (!cheatPkg.equals(serverPkg)) {
            return;
        }

        Iterator<Like> iterator1 = cheatPkg.likes.iterator();
        Iterator<Like> iterator2 = serverPkg.likes.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Like cheatLike = iterator1.next();
            Like serverLike = iterator2.next();
            mergeLikeData(cheatLike, serverLike);
        }
    }

    public static void markPkgInUse(List<LikePkg> pkgs, LikePkg pkg) {
        if (Methods.isEmptyList(pkgs) || !pkgs.contains(pkg)) {
            return;
        }

        // Sets inUse on the given objects only, true for those equal to pkg and false for the
        // rest; nothing is stored.
        for (LikePkg other : pkgs) {
            other.inUse = other.equals(pkg);
        }
    }

    /**
     * 在获取到新的礼包相关的信息后需要保存或更新到数据库中
     */
    public static void saveLikePkg(final LikePkg pkg) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikePkgDao.updateLimitCount(RenrenApplication.getContext(), pkg);
            }
        });
    }

    /**
     * Appends without clearing and without a duplicate check, which is how random mode stacks
     * several packages. A null package or one with no likes is ignored.
     */
    public static void addPkgToUse(LikePkg likePkg) {
        if (likePkg == null) {
            Methods.debugLog("likePkg=null");
        } else {
            Methods.debugLog(likePkg.toString() + "|likes=" + likePkg.likes);
        }

        if (likePkg != null && !Methods.isEmptyList(likePkg.likes)) {
            sLikes.addAll(likePkg.likes);
            sLikePkgList.add(likePkg);
        }
    }

    /**
     * True only when at least one package is stored and none has inUse set; an empty database
     * gives false.
     */
    private static boolean hasNoPkgInUse() {

        List<LikePkg> likePkgs = sLikePkgDao.getAllPkgs(RenrenApplication.getContext());

        if (Methods.isEmptyList(likePkgs)) {
            return false;
        }

        for (LikePkg likePkg : likePkgs) {
            if (likePkg.inUse) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also empties LikeCache, whose bitmaps are keyed by type alone, so images cached for the
     * previous selection are not reused. Neither sInRandom nor the database changes here.
     */
    public static void clearInUse() {
        Methods.debugLog("clear");
        sLikes.clear();
        sLikePkgList.clear();
        LikeCache.clear();
    }

    /**
     * An empty list, e.g. after clear(), triggers a lazy restore from the database. If that finds
     * no packages it only starts the service, and the result is false.
     */
    public static boolean isLikeInUse(Like like) {
        if (sLikes.isEmpty()) {
            restoreUsingPkg();
        }

        return sLikes.contains(like);
    }

    /**
     * Edits the given list in place, so it must support Iterator.remove.
     */
    public static void removeSystemPkgs(List<LikePkg> pkgs) {
        if (Methods.isEmptyList(pkgs)) {
            return;
        }

        Iterator<LikePkg> itr = pkgs.iterator();
        while (itr.hasNext()) {
            if (itr.next().pkgId == 1) {
                itr.remove();
            }
        }
    }

    public static void deletePkg(final LikePkg pkg, boolean isNeedDeleteLikes) {
        // Memory is updated synchronously, so the package stops being in use before either
        // database task runs.
        removeFromUse(pkg);

        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sLikePkgDao.deleteByIds(RenrenApplication.getContext(), String.valueOf(pkg.pkgId));
            }
        });

        // Deleting the likes is a separate task and may finish before or after the package row is
        // deleted.
        if (isNeedDeleteLikes) {
            sExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    sLikeDao.deleteByPkgId(RenrenApplication.getContext(), pkg.pkgId);
                }
            });
        }
    }

    public static void deletePkgs(final List<LikePkg> pkgs) {
        if (Methods.isEmptyList(pkgs)) {
            return;
        }

        for (LikePkg pkg : pkgs) {
            removeFromUse(pkg);
        }

        // The ids are joined with commas, e.g. ids 3, 7 and 9 give "3,7,9". The list is read when
        // the task runs, not when it is submitted.
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder(String.valueOf(pkgs.get(0).pkgId));
                for (int i = 1; i < pkgs.size(); ++i) {
                    sb.append(",");
                    sb.append(pkgs.get(i).pkgId);
                }
                sLikePkgDao.deleteByIds(RenrenApplication.getContext(), sb.toString());
            }
        });
    }

    /**
     * Packages are matched by equals, but likes by pkgId. Removing inside the for-each works
     * because CopyOnWriteArrayList iterators walk a snapshot.
     */
    public static void removeFromUse(LikePkg pkg) {
        if (pkg == null) {
            return;
        }

        for (LikePkg bePkg : sLikePkgList) {
            if (pkg.equals(bePkg)) {
                sLikePkgList.remove(bePkg);
            }
        }

        for (Like like : sLikes) {
            if (pkg.pkgId == like.pkgId) {
                sLikes.remove(like);
            }
        }
    }

    /**
     * Lookup order is LikeCache by type, then an in-use like of that type, then the database, then
     * the file at localPath. If all of that yields no bitmap, the bundled default_like.png is
     * used.
     */
    public static Bitmap getLikeBitmap(int type) {

        Methods.logInfo(LOG_TAG, "=====get bmp by type:" + type + "=====");
        logLikes();

        Bitmap bitmap = LikeCache.getBitmap(type);
        if (bitmap == null) {
            Like like = null;
            for (Like tmp : sLikes) {
                if (tmp.type == type) {
                    like = tmp;
                    break;
                }
            }

            if (like == null) {
                like = sLikeDao.getByType(RenrenApplication.getContext(), type);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            if (like != null) {
                options.inInputShareable = true;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(like.localPath, options);
            }

            if (bitmap == null) {
                AssetManager manager = RenrenApplication.getContext().getAssets();
                try {
                    bitmap = BitmapFactory.decodeStream(manager.open("default_like.png"), null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The default image is cached under the type too, so later calls return it from
            // LikeCache until clearInUse empties the cache.
            if (bitmap != null) {
                LikeCache.putBitmap(type, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Same steps as getLikeBitmap but over common likes and CommonLikeDao. Both share LikeCache
     * keyed by type only, so whichever loads a type first fills the slot for both.
     */
    public static Bitmap getCommonLikeBitmap(int type) {

        Methods.logInfo(LOG_TAG, "=====get common like bmp by type:" + type + "=====");
        logCommonLikes();

        Bitmap bitmap = LikeCache.getBitmap(type);
        if (bitmap == null) {
            Like like = null;
            for (Like tmp : sCommonLikes) {
                if (tmp.type == type) {
                    like = tmp;
                    break;
                }
            }

            if (like == null) {
                like = sCommonLikeDao.getLike(RenrenApplication.getContext(), type);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            if (like != null) {
                options.inInputShareable = true;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(like.localPath, options);
            }

            if (bitmap == null) {
                AssetManager manager = RenrenApplication.getContext().getAssets();
                try {
                    bitmap = BitmapFactory.decodeStream(manager.open("default_like.png"), null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                LikeCache.putBitmap(type, bitmap);
            }
        }
        return bitmap;
    }

    public static int getCommonLikeCount() {
        return sCommonLikes.size();
    }

    /**
     * Returns the live list, so changes by the caller change the manager's state.
     */
    public static List<Like> getCommonLikes() {
        return sCommonLikes;
    }

    /**
     * Reads the database directly and leaves the in-memory selection unchanged.
     */
    public static LikePkg loadPkg() {
        return sLikePkgDao.getInUsePkg(RenrenApplication.getContext());
    }

    /**
     * In-use likes take precedence; otherwise the database is asked by type.
     */
    public static Like getLikeByType(int type) {
        for (Like Outerlike : sLikes) {
            if (Outerlike.type == type) {
                return Outerlike;
            }
        }

        return sLikeDao.getByType(RenrenApplication.getContext(), type);
    }

    /** The like of the given type as text (see LikeHelper.getLikeType), or null when it is no number or unknown. */
    public static Like getLike(String type) {
        if (type == null) {
            return null;
        }
        try {
            // Trimming lets " 12 " resolve to type 12.
            return getLikeByType(Integer.parseInt(type.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A like just used joins the common likes, once per type. */
    public static void useLike(Like like) {
        for (Like tmp : sCommonLikes) {
            if (tmp.type == like.type) {
                return;
            }
        }
        insertCommonLike(like);
    }

    public static int getUsingLikeCount() {
        return sLikes.size();
    }

    /**
     * Returns the live list itself, as getUsingLikes does.
     */
    public static List<LikePkg> getUsingPkgs() {
        return sLikePkgList;
    }

    public static List<Like> getUsingLikes() {
        return sLikes;
    }

    public static List<LikePkg> getAllPkgs() {
        return sLikePkgDao.getAllPkgs(RenrenApplication.getContext());
    }

    /**
     * 通过like获取对应礼包
     */
    public static LikePkg getPkgOfLike(Like like) {

        // Looks first among packages in use, then in the database by the like's pkgId.
        for (LikePkg likePkg : sLikePkgList) {
            if (likePkg.pkgId == like.pkgId) {
                return likePkg;
            }
        }

        return sLikePkgDao.getPkgById(RenrenApplication.getContext(), like.pkgId);
    }

    /**
     * A package that is not VIP-only shows its ratio. A VIP-only one shows usage when the user's
     * VIP level is at least the package's, otherwise the required level: package level 3 and user
     * level 2 give buildVipLevelDesc.
     */
    public static SpannableStringBuilder buildPkgDesc(LikePkg pkg) {
        if (!pkg.isVipOnly) {
            return buildRatioDesc(pkg);
        } else {
            if (Variables.isVip && Variables.vipLevel >= pkg.vipLevel) {
                return buildUsageDesc(pkg);
            } else {
                return buildVipLevelDesc(pkg);
            }
        }
    }

    /**
     * 已经是vip用户显示的文案
     * */
    public static SpannableStringBuilder buildUsageDesc(LikePkg pkg) {
        String ratioDesc = "赞数比 1:" + pkg.ratio;
        // e.g. a total of 10 with 4 left gives 6 used.
        int used = pkg.limitCountTotal - pkg.limitCountLeft;
        String useDesc = "使用量 " + used + " /" + pkg.limitCountTotal;
        String content = ratioDesc + "   " + useDesc;
        // 13 counts the characters before the used number: the six-character ratio prefix, three
        // spaces and the four-character usage label. With ratio 5 and 6 used, ratioEnd is 14 and
        // usedEnd 15, so only "6" is green.
        int ratioEnd = 13 + String.valueOf(pkg.ratio).length();
        int usedEnd = ratioEnd + String.valueOf(used).length();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int inactiveColor = RenrenApplication.getContext().getResources().getColor(R.color.gray_160);
        int limitColor = RenrenApplication.getContext().getResources().getColor(R.color.relation_color_green);
        ForegroundColorSpan inactiveTxtColor = new ForegroundColorSpan(inactiveColor);
        ForegroundColorSpan limitTxtColor = new ForegroundColorSpan(limitColor);
        builder.setSpan(inactiveTxtColor, 0, ratioEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(limitTxtColor, ratioEnd, usedEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(inactiveColor), usedEnd, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * The ratio text followed by vip_level_hint filled with the package's VIP level, all grey.
     */
    public static SpannableStringBuilder buildVipLevelDesc(LikePkg pkg) {
        String ratioDesc = "赞数比 1:" + pkg.ratio;
        String content = ratioDesc + "  " +
                String.format(RenrenApplication.getContext().getResources().getString(R.string.vip_level_hint),
                        pkg.vipLevel);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.gray_160)),
                0, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }


    /**
     * pkg_ration_desc filled with the ratio, in one grey span.
     */
    public static SpannableStringBuilder buildRatioDesc(LikePkg pkg){
        String content = String.format(RenrenApplication.getContext().getResources().getString(R.string.pkg_ration_desc), pkg.ratio);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.gray_160)),
                0, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

}
