/*
 * Static helpers that copy LikeData values field by field into LikeDataImpl instances, one at a
 * time, in lists or in arrays. They also pick an item's host like type from the like packages that
 * LikePkgManager reports as in use. Copies are shallow: the liker list is handed over by
 * reference.
 */
package com.meltavex.mobile.android.like;

import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LikeHelper {

    public static final String TAG = "LikeHelper";

    public static final String APP_NAME = "renren";

    /**
     * Copies all nine values through the setters; for a LikeDataImpl target the user list is
     * shared with the source, not duplicated.
     */
    public static void copyLikeData(LikeData from, LikeData to) {
        to.setLikeId(from.getLikeId());
        to.setLikeCount(from.getLikeCount());
        to.setLiked2(from.isLiked());
        to.setOwnerId(from.getOwnerId());
        to.setTotalCount(from.getTotalCount());
        to.setHostLikeCount(from.getHostLikeCount());
        to.setHostLikeType(from.getHostLikeType());
        to.addLikeUsers(from.getLikeUsers());
        to.setLikeExtra(from.getLikeExtra());
    }

    public static List<LikeDataImpl> toLikeDataImplList(List<LikeData> list) {
        // A null list in gives null out. Each element must be non-null, since copyLikeData calls
        // its getters.
        if (list == null) {
            return null;
        }
        List<LikeDataImpl> result = new ArrayList<>(list.size());
        for (LikeData data : list) {
            LikeDataImpl likeData = new LikeDataImpl();
            copyLikeData(data, likeData);
            result.add(likeData);
        }
        return result;
    }

    public static LikeDataImpl[] toLikeDataImplArray(LikeData[] list) {
        if (list == null) {
            return null;
        }
        LikeDataImpl[] result = new LikeDataImpl[list.length];
        for (int i = 0; i < list.length; i++) {
            result[i] = new LikeDataImpl();
            copyLikeData(list[i], result[i]);
        }
        return result;
    }

    public static void copyLikeDataToImpl(LikeData from, LikeDataImpl to) {
        copyLikeData(from, to);
    }

    public static List<LikeData> copyLikeDataList(List<LikeData> list) {
        List<LikeDataImpl> copies = toLikeDataImplList(list);
        // A List<LikeDataImpl> is not a List<LikeData> in Java generics, so the copies are
        // rewrapped in a new ArrayList.
        return copies == null ? null : new ArrayList<LikeData>(copies);
    }

    public static LikeData[] copyLikeDataArray(LikeData[] list) {
        // Returns the LikeDataImpl[] under the LikeData[] type through array covariance; storing
        // any other LikeData implementation into it throws ArrayStoreException.
        return toLikeDataImplArray(list);
    }

    /** The item's host like type (see resolveHostLikeType), as the text LikePkgManager.getLike looks up. */
    public static String getLikeType(LikeData likeData) {
        return String.valueOf(resolveHostLikeType(likeData));
    }

    public static int resolveHostLikeType(LikeData likeData) {
        int likeType = 0;
        try {
            String likeId = likeData.getLikeId();
            if (likeId == null) return likeType;
            // Takes the text after the first '_' (the whole id when there is none) as a number.
            // Example: id "status_123", user_id 5 and four likes in use give (123 + 5) % 4 = 0,
            // the type of the first in-use like.
            long result = Long.valueOf(likeId.substring(likeId.indexOf("_") + 1));
            int usingCount = LikePkgManager.getUsingLikeCount();
            // Guards the modulo against division by zero; with no likes in use, the bounds check
            // below fails and the type stays 0.
            if (usingCount == 0) usingCount += 1;
            int index = (int) ((result + Variables.user_id) % usingCount);
            if (index < LikePkgManager.getUsingLikeCount()) {
                likeType = LikePkgManager.getUsingLikes().get(index).type;
            }
            // Stores the result on the data as a side effect.
            likeData.setHostLikeType(likeType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return likeType;
    }

}
