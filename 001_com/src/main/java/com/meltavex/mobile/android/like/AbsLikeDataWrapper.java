/*
 * Implements LikeData by forwarding each call to a wrapped base object, so subclasses override
 * only what they change. While base is null, setters do nothing and getters return 0, false or
 * null. The exceptions are setOwnerId and getOwnerId, which call base unguarded and so throw a
 * NullPointerException. base is set by the public constructor or by setBase; the protected
 * constructor leaves it null.
 */
package com.meltavex.mobile.android.like;

import java.util.List;

/**
 * LikeData's default methods, such as getSummary, getSourceId and setLiked, aren't overridden
 * here, so they run on the wrapper and reach base through the forwarding methods below.
 */
public class AbsLikeDataWrapper implements LikeData {

    private LikeData base;

    /**
     * For subclasses that attach the delegate later with setBase.
     */
    protected AbsLikeDataWrapper() {
    }

    public AbsLikeDataWrapper(LikeData base) {
        this.base = base;
    }

    @Override
    public void addLikeUsers(List<LikeUser> users) {
        if (base != null) {
            base.addLikeUsers(users);
        }
    }

    @Override
    public int getTotalCount() {
        if (base == null) {
            return 0;
        }
        return base.getTotalCount();
    }

    public LikeData getBase() {
        return base;
    }

    @Override
    public void setTotalCount(int totalCount) {
        if (base != null) {
            base.setTotalCount(totalCount);
        }
    }

    @Override
    public String getLikeId() {
        if (base == null) {
            return null;
        }
        return base.getLikeId();
    }

    @Override
    public void setHostLikeType(int likeType) {
        if (base != null) {
            base.setHostLikeType(likeType);
        }
    }

    @Override
    public void setLikeExtra(String likeExtra) {
        if (base != null) {
            base.setLikeExtra(likeExtra);
        }
    }

    @Override
    public String getLikeExtra() {
        if (base == null) {
            return null;
        }
        return base.getLikeExtra();
    }

    /**
     * Replaces the delegate, so later calls reach the new object; null makes the guarded methods
     * fall back to their defaults.
     */
    public void setBase(LikeData base) {
        this.base = base;
    }

    @Override
    public void setLiked2(boolean isLiked2) {
        if (base != null) {
            base.setLiked2(isLiked2);
        }
    }

    @Override
    public int getHostLikeType() {
        if (base != null) {
            return base.getHostLikeType();
        }
        return 0;
    }

    @Override
    public int getHostLikeCount() {
        if (base != null) {
            return base.getHostLikeCount();
        }
        return 0;
    }

    @Override
    public boolean isLiked() {
        if (base == null) {
            return false;
        }
        return base.isLiked();
    }

    @Override
    public void setLikeCount(int likeCount) {
        if (base != null) {
            base.setLikeCount(likeCount);
        }
    }

    @Override
    public void setOwnerId(long ownerId) {
        base.setOwnerId(ownerId);
    }

    @Override
    public int getLikeCount() {
        if (base != null) {
            return base.getLikeCount();
        }
        return 0;
    }

    @Override
    public List<LikeUser> getLikeUsers() {
        if (base == null) {
            return null;
        }
        return base.getLikeUsers();
    }

    @Override
    public long getOwnerId() {
        return base.getOwnerId();
    }

    @Override
    public void setLikeId(String likeId) {
        if (base != null) {
            base.setLikeId(likeId);
        }
    }

    @Override
    public void setHostLiked(boolean liked) {
        if (base != null) {
            base.setHostLiked(liked);
        }
    }

    @Override
    public void setHostLikeCount(int hostLikeCount) {
        if (base != null) {
            base.setHostLikeCount(hostLikeCount);
        }
    }
}
