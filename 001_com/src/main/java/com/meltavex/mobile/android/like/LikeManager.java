/*
 * Process-wide registry that keeps weak references to LikeData objects and copies like state from
 * one object to every other registered object with the same like id, so separate views of one item
 * stay consistent. Objects join through addLikeData, register or registerUpdater. syncLikeData and
 * syncLikeDataState push a changed object's counts, liked flag and own-user entry to its peers.
 * All list work runs under the instance lock.
 */
package com.meltavex.mobile.android.like;

import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LikeManager {

    /**
     * Weak references, so registration does not keep an object alive; cleared references are
     * pruned when a new object is added.
     */
    private ArrayList<WeakReference<LikeData>> watchedData;

    private static LikeManager instance;

    private LikeManager() {
        watchedData = new ArrayList<>();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static LikeManager getInstance() {
        if (instance == null) {
            instance = new LikeManager();
        }
        return instance;
    }

    /**
     * Returns the first entry whose userId equals Variables.user_id; a null list or no match gives
     * null.
     */
    private LikeUser findCurrentUser(List<LikeUser> users) {
        if (users != null) {
            for (LikeUser user : users) {
                if (user.userId == Variables.user_id) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 只针对如果有自己的头像是否添加，如果两边都不存在不做处理
     */
    private void mergeUserList(LikeData mergeData, List<LikeUser> likeUsers, List<LikeUser> apiUsers) {

        // Only the current user's entry is reconciled; other likers in the local list are left as
        // they are.
        LikeUser localUser = findCurrentUser(likeUsers);
        LikeUser apiUser = findCurrentUser(apiUsers);

        // 本地用户不存在，说明现在点赞关系中没有自己。获取到的关系有自己的信息
        if (apiUser != null) {
            if (localUser == null) {
                // The source's LikeUser object itself goes into the local list, so both lists then
                // hold the same instance.
                likeUsers.add(apiUser);
            } else {
                // The status takes the source data's host like count, e.g. local 2 with host count
                // 5 gives 5.
                localUser.status = mergeData.getHostLikeCount();
            }
            LikeDataUpdater.sortUsers(likeUsers);
        } else if (localUser != null) {
            // The source lists no current user, so the local entry is dropped.
            likeUsers.remove(localUser);
        }
    }

    public synchronized void addLikeData(LikeData data) {
        // Data without a like id can never be matched by the sync methods, so it is not
        // registered.
        if (data == null || data.getLikeId() == null) return;
        ArrayList<WeakReference<LikeData>> needDelete = new ArrayList<>();
        for (WeakReference<LikeData> ref : watchedData) {
            // Identity, not like id, decides duplicates, so two distinct objects with the same id
            // are both kept. Finding this object already present returns before any pruning.
            if (ref != null && ref.get() != null && ref.get() == data) {
                return;
            }
            if (ref != null && ref.get() == null) {
                needDelete.add(ref);
            }
        }
        // Cleared references are removed after the scan, since removing inside the for-each loop
        // would throw ConcurrentModificationException.
        for (WeakReference<LikeData> ref : needDelete) {
            watchedData.remove(ref);
        }
        watchedData.add(new WeakReference<>(data));
    }

    /** 登记要同步的点赞数据(如列表里的点赞更新器) */
    public void register(LikeData data) {
        addLikeData(data);
    }

    /** 登记界面的点赞更新器, 与 register 相同 */
    public void registerUpdater(LikeData updater) {
        addLikeData(updater);
    }

    public synchronized void syncLikeData(LikeData data) {
        if (data == null || data.getLikeId() == null) return;
        // Walks a snapshot of the list; the lock is reentrant, so a registration made on this
        // thread during the loop cannot disturb the iteration.
        ArrayList<WeakReference<LikeData>> watchedDataCopy = new ArrayList<>(watchedData);
        for (WeakReference<LikeData> ref : watchedDataCopy) {
            LikeData likeData = ref.get();
            // Peers match by equal like id, and the source itself is skipped.
            if (likeData != null && likeData != data && data.getLikeId().equals(likeData.getLikeId())) {
                likeData.setHostLikeCount(data.getHostLikeCount());
                likeData.setHostLikeType(data.getHostLikeType());
                likeData.setTotalCount(data.getTotalCount());
                likeData.setLikeCount(data.getLikeCount());
                // A peer with no user list adopts the source's list by reference; otherwise only
                // the current user's entry is merged.
                if (likeData.getLikeUsers() == null) {
                    likeData.addLikeUsers(data.getLikeUsers());
                } else {
                    if (data.getLikeUsers() != null)
                        mergeUserList(data, likeData.getLikeUsers(), data.getLikeUsers());
                }

                if (likeData.isLiked() != data.isLiked()) {
                    likeData.setLiked2(data.isLiked());
                }

            }
        }
    }

    /**
     * Identical to syncLikeData, except that a changed liked flag is written through setHostLiked
     * instead of setLiked2.
     */
    public synchronized void syncLikeDataState(LikeData data) {
        if (data == null || data.getLikeId() == null) return;
        ArrayList<WeakReference<LikeData>> watchedDataCopy = new ArrayList<>(watchedData);
        for (WeakReference<LikeData> ref : watchedDataCopy) {
            LikeData likeData = ref.get();
            if (likeData != null && likeData != data && data.getLikeId().equals(likeData.getLikeId())) {
                likeData.setHostLikeCount(data.getHostLikeCount());
                likeData.setHostLikeType(data.getHostLikeType());
                likeData.setTotalCount(data.getTotalCount());
                likeData.setLikeCount(data.getLikeCount());
                if (likeData.getLikeUsers() == null) {
                    likeData.addLikeUsers(data.getLikeUsers());
                } else {
                    if (data.getLikeUsers() != null)
                        mergeUserList(data, likeData.getLikeUsers(), data.getLikeUsers());
                }

                if (likeData.isLiked() != data.isLiked()) {
                    likeData.setHostLiked(data.isLiked());
                }

            }
        }
    }
}
