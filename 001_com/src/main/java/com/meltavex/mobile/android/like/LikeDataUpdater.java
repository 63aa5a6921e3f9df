/*
 * Applies the current user's like actions to a LikeData in place. It adjusts the like count, total
 * count and host like count, then keeps the liker list in step by adding, updating or removing the
 * entry whose userId equals Variables.user_id. addLike and toggleLike both route list changes
 * through updateUserList, which reads isLiked before they set the new liked flag, so the previous
 * state decides whether a new entry is made. Lists are re-sorted by sortUsers after every insert
 * or status change.
 */
package com.meltavex.mobile.android.like;

import android.util.Log;

import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LikeDataUpdater {

    /**
     * Builds the current user's entry from Variables, storing the like count in status and the
     * like type in count, the same mapping LikeJsonParser uses. The entry is appended while the
     * list holds fewer than min entries, otherwise it goes in at index min - 1 (min 3 with five
     * entries gives index 2), so min must be at least 1 once the list is that long. The sort that
     * follows decides its final place.
     */
    private static void addLikeUser(List<LikeUser> likeUsers, int type, int min, int count) {
        LikeUser user = new LikeUser();
        user.userId = Variables.user_id;
        user.name = Variables.user_name;
        user.headUrl = Variables.head_url;
        user.status = count;
        user.count = type;
        if (likeUsers.size() < min) {
            likeUsers.add(user);
        } else {
            likeUsers.add(min - 1, user);
        }
        sortUsers(likeUsers);
    }

    /**
     * Undoes all of the current user's likes at once: the distinct-liker count drops by one and
     * the first list entry for the current user goes. The total loses the whole host like count
     * (total 10 with host 4 gives 6) before the host count is zeroed.
     */
    public static void removeLike(LikeData likeData) {
        int count = likeData.getLikeCount();
        int hostCount = likeData.getTotalCount();
        int hostLikeCount = likeData.getHostLikeCount();

        likeData.setLikeCount(count - 1);
        List<LikeUser> likeUserList = likeData.getLikeUsers();
        if (likeUserList != null) {
            Iterator<LikeUser> iterator = likeUserList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().userId == Variables.user_id) {
                    iterator.remove();
                    break;
                }
            }
        }
        likeData.setHostLikeCount(0);
        likeData.setTotalCount(hostCount - hostLikeCount);
        likeData.setLiked2(false);
    }


    public static void sortUsers(List<LikeUser> users) {

        // Orders by status, highest first; on equal status the current user's entry ranks ahead,
        // so statuses 3, 5 and 5 (the second 5 being the current user) sort as current user 5,
        // other 5, 3. Collections.sort is stable, so other ties keep their order.
        Collections.sort(users, (o1, o2) ->
        {
            if (o1.status > o2.status)
                return -1;
            else if (o1.status < o2.status)
                return 1;
            else if (o1.userId == Variables.user_id)
                return -1;
            else if (o2.userId == Variables.user_id)
                return 1;
            return 0;
        });

    }

    /** Records count more likes of the given type; see addLike. */
    public static void update(LikeData likeData, int type, int min, int count) {
        addLike(likeData, type, min, count);
    }

    public static void addLike(LikeData likeData, int type, int min, int count) {
        if (likeData == null) {
            return;
        }
        Log.d("rr", "updateLikeInfo");

        int likeCount = likeData.getLikeCount();
        int hostCount = likeData.getTotalCount();
        int hostLikeCount = likeData.getHostLikeCount();

        // likeCount counts distinct likers, so it rises only on the first like, while repeat likes
        // add only to the total and host counts. Example: not liked, like count 5, total 20, host
        // 0 and count 3 give 6, 23 and 3.
        if(!likeData.isLiked()){
            likeData.setLikeCount(likeCount + 1);
        }
        likeData.setTotalCount(hostCount + count);
        likeData.setHostLikeCount(hostLikeCount + count);

        // Must run before setLiked2(true): updateUserList reads the old flag to choose between
        // adding a new entry and raising the status of the existing one.
        updateUserList(likeData, type, min, count);
        likeData.setLiked2(true);
    }


    public static void toggleLike(LikeData likeData, int type, int min, boolean liked) {
        if (likeData == null) {
            return;
        }
        Log.d("rr", "updateLikeInfo");

        int likeCount = likeData.getLikeCount();
        int hostCount = likeData.getTotalCount();
        int hostLikeCount = likeData.getHostLikeCount();

        boolean hasLiked = likeData.isLiked();
        // update is +1 when liking and -1 when unliking, applied alike to the total and host
        // counts and to the user's status.
        int update = 1;
        if (hasLiked) {
            likeData.setLikeCount(likeCount - 1);
            update = -1;
        } else {
            likeData.setLikeCount(likeCount + 1);

        }
        likeData.setTotalCount(hostCount + update);
        likeData.setHostLikeCount(hostLikeCount + update);

        updateUserList(likeData, type, min, update);
        // After an unlike the user's status has dropped by one, and the entry is removed only if
        // that leaves it at zero or below. For example, status 1 becomes 0 and the entry goes,
        // while status 3 becomes 2 and the entry stays.
        if (hasLiked) {
            List<LikeUser> likeUserList = likeData.getLikeUsers();
            if (likeUserList != null) {
                Iterator<LikeUser> iterator = likeUserList.iterator();
                while (iterator.hasNext()) {
                    LikeUser user = iterator.next();
                    if (user.userId == Variables.user_id && user.status <= 0) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // The final flag comes from the caller's liked argument, not from hasLiked.
        likeData.setHostLiked(liked);
    }

    public static void updateUserList(LikeData likeData, int type, int min, int change) {
        List<LikeUser> likeUserList = likeData.getLikeUsers();
        // Attaches a new empty list when the data has none, so later reads see the same list this
        // method fills.
        if (likeUserList == null) {
            likeUserList = new ArrayList<>();
            likeData.addLikeUsers(likeUserList);
        }
        // When liked, the first entry with the current user's id gets change added to its status
        // and the list is re-sorted. Without such an entry, or when not liked, a fresh entry with
        // status change is added through addLikeUser.
        if (likeData.isLiked()) {
            LikeUser currentUser = null;
            for (int i = 0; i < likeUserList.size(); i++) {
                if (likeUserList.get(i).userId == Variables.user_id) {
                    currentUser= likeUserList.get(i);
                    likeUserList.get(i).status += change;
                    break;
                }
            }
            if (currentUser == null) {
                addLikeUser(likeUserList, type, min, change);
            } else {
                sortUsers(likeUserList);
            }

        } else {
            addLikeUser(likeUserList, type, min, change);
        }
    }


}
