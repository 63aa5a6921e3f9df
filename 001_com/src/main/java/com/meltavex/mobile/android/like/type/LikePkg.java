/*
 * Models a like package: server flags and limits, its likes, and a load percent that observers
 * watch while images download. updateLoadPercent recomputes the percent from the likes' statuses
 * and notifies observers only when it changes. Percent access is synchronized, while both lists
 * are copy-on-write, so iteration walks a snapshot even as items are added. Parcelling writes the
 * scalar fields and the likes, but not the observers.
 */
package com.meltavex.mobile.android.like.type;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LikePkg implements Parcelable {
    public static final int STATE_ERROR = -1;
    public static final int STATE_CANCELED = -2;
    public static final int STATE_DEFAULT = 1;
    public int pkgId;
    public boolean isOnline;
    public boolean isLimitCount;
    public int limitCountTotal;
    public int limitCountLeft;
    public int ratio;
    public boolean isVipOnly;
    public int vipLevel;
    public boolean inUse;
    public String name;
    public String thumbUrl;
    public String bannerUrl;
    public String author;
    public String description;
    public boolean isShowInBanner;

    private int loadPercent = 0;
    /**
     * Iteration in updateLoadPercent walks a snapshot of this list, so concurrent adds do not
     * throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<Like> likes = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<LikePkgObserver> observers = new CopyOnWriteArrayList<>();

    private void notifyObservers(LikePkg pkg) {
        for (LikePkgObserver o : observers) {
            // Each observer runs on the caller's thread, which in updateLoadPercent still holds
            // this package's lock.
            o.onPkgUpdated(pkg);
        }
    }

    public void addObserver(LikePkgObserver observer) {
        observers.add(observer);
    }

    public List<LikePkgObserver> getObservers() {
        // Returns the live list, not a copy, so changes made through it affect notification.
        return observers;
    }

    public boolean removeObserver(LikePkgObserver observer) {
        return observers.remove(observer);
    }

    public synchronized void setLoadPercent(int loadPercent) {
        this.loadPercent = loadPercent;
    }

    public synchronized int getLoadPercent() {
        return loadPercent;
    }

    public synchronized void updateLoadPercent() {
        int total = likes.size();
        int got = 0;
        for (Like like : likes) {
            if (like.status == LoadStatus.LOADED) {
                got++;
            }
        }
        // The share of LOADED likes, truncated: 2 of 3 gives 66. With no likes, 0/0 in float is
        // NaN, which casts to 0.
        int newPercent = (int) ((float) got / total * 100);
        // Observers hear only about changes, so repeated updates with the same count stay silent.
        if (loadPercent != newPercent) {
            loadPercent = newPercent;
            notifyObservers(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof LikePkg)) return false;

        LikePkg like = (LikePkg) o;

        if (pkgId != like.pkgId) return false;
        if (isOnline != like.isOnline) return false;
        // Equality covers id, online flag and the likes in order, compared with Like.equals. The
        // load percent and other fields are ignored, and hashCode uses the same three fields.
        return likes != null ? likes.equals(like.likes) : like.likes == null;

    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + pkgId;
        result = 31 * result + (isOnline ? 1 : 0);
        result = 31 * result + (likes != null ? likes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "hash:" + hashCode() +
                "|id:" + pkgId +
                "|onLine:" + isOnline +
                "|limitCount:" + isLimitCount +
                "|limitCountTotal:" + limitCountTotal +
                "|limitCountLeft:" + limitCountLeft +
                "|ration:" + ratio +
                "|vipOnly:" + isVipOnly +
                "|vipLevel:" + vipLevel +
                "|inUse:" + inUse +
                "|likes:" + likes;
    }

    public LikePkg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkgId);
        dest.writeInt(isOnline ? 1 : 0);
        dest.writeInt(isLimitCount ? 1 : 0);
        dest.writeInt(limitCountTotal);
        dest.writeInt(limitCountLeft);
        dest.writeInt(ratio);
        dest.writeInt(isVipOnly ? 1 : 0);
        dest.writeInt(vipLevel);
        // The write order must match the Parcel constructor field by field, so a new field has to
        // go at the same position in both.
        dest.writeInt(loadPercent);
        dest.writeInt(inUse ? 1 : 0);
        dest.writeString(name);
        dest.writeString(thumbUrl);
        dest.writeString(bannerUrl);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeInt(isShowInBanner ? 1 : 0);
        dest.writeTypedList(likes);
    }

    protected LikePkg(Parcel in) {
        pkgId = in.readInt();
        isOnline = in.readInt() == 1;
        isLimitCount = in.readInt() == 1;
        limitCountTotal = in.readInt();
        limitCountLeft = in.readInt();
        ratio = in.readInt();
        isVipOnly = in.readInt() == 1;
        vipLevel = in.readInt();
        loadPercent = in.readInt();
        inUse = in.readInt() == 1;
        name = in.readString();
        thumbUrl = in.readString();
        bannerUrl = in.readString();
        author = in.readString();
        description = in.readString();
        isShowInBanner = in.readInt() == 1;
        // Likes are rebuilt with Like.CREATOR, which restores only type, pkgId and picUrl. They
        // arrive UNLOADED while loadPercent keeps the value that was sent, and observers start
        // empty.
        in.readTypedList(likes, Like.CREATOR);
    }

    public static final Parcelable.Creator<LikePkg> CREATOR = new Parcelable.Creator<LikePkg>() {
        @Override
        public LikePkg createFromParcel(Parcel in) {
            return new LikePkg(in);
        }

        @Override
        public LikePkg[] newArray(int size) {
            return new LikePkg[size];
        }
    };
}
