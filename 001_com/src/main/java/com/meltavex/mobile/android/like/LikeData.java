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

    void setHostLiked(boolean isHostLike);

    void setHostLikeCount(int likeCount);
}
