package com.meltavex.mobile.android.like;

import java.util.List;

/**
 * Like state of one item: counts, liked flags, id, owner and liker list. Read and written by the
 * wrapper classes and the click listener.
 */
public interface LikeData {


    void addLikeUsers(List<LikeUser> likeUsers);

    /** Names of the loaded likers, joined by "、" (empty when none are loaded). */
    default String getSummary() {
        StringBuilder summary = new StringBuilder();
        List<LikeUser> users = getLikeUsers();
        if (users != null) {
            for (LikeUser user : users) {
                if (user == null || user.name == null) {
                    continue;
                }
                if (summary.length() > 0) {
                    summary.append("、");
                }
                summary.append(user.name);
            }
        }
        return summary.toString();
    }

    int getTotalCount();

    void setTotalCount(int totalCount);

    String getLikeId();

    void setHostLikeType(int likeType);

    void setLiked2(boolean liked2);

    int getHostLikeType();

    int getHostLikeCount();

    boolean isLiked();

    void setLikeCount(int likeCount);

    void setOwnerId(long ownerId);

    int getLikeCount();

    List<LikeUser> getLikeUsers();

    long getOwnerId();

    void setLikeId(String likeId);

    /** Same as setLikeId: the like id, "<kind>_<source id>". */
    default void setGid(String gid) {
        setLikeId(gid);
    }

    void setHostLiked(boolean isHostLike);

    /** Extra data the server sends with the like state, handed back with like requests. */
    void setLikeExtra(String likeExtra);

    String getLikeExtra();

    /** Same as setLiked2. */
    default void setLiked(boolean liked) {
        setLiked2(liked);
    }

    /** Same as setHostLikeType. */
    default void setLikeType(int likeType) {
        setHostLikeType(likeType);
    }

    void setHostLikeCount(int likeCount);

    /** Id of the liked item: the part of the like id after its first "_" ("blog_123" gives 123), 0 when it is no number. */
    default long getSourceId() {
        String likeId = getLikeId();
        if (likeId == null) {
            return 0;
        }
        try {
            return Long.parseLong(likeId.substring(likeId.indexOf('_') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
