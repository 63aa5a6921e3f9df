/*
 * Holds one user's entry in a like list and passes it between Android components as a Parcelable.
 */
package com.meltavex.mobile.android.like;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeUser implements Parcelable {
    public String name;
    public long userId;
    public String headUrl;
    public int status;
    public int count;
    public String extraText;
    public long likeTime;
    public long createTime;
    public long uid;
    public String iconUrl;
    public long sourceId;
    public long ownerId;
    public int likeCount;
    /** 游戏得分(游戏排行) */
    public int score;

    /**
     * Empty constructor for filling the public fields directly.
     */
    public LikeUser() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.userId);
        dest.writeString(this.headUrl);
        dest.writeInt(this.status);
        dest.writeInt(this.count);
        dest.writeString(this.extraText);
        dest.writeLong(this.likeTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.uid);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.sourceId);
        dest.writeLong(this.ownerId);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.score);
    }

    protected LikeUser(Parcel in) {
        this.name = in.readString();
        this.userId = in.readLong();
        this.headUrl = in.readString();
        this.status = in.readInt();
        this.count = in.readInt();
        this.extraText = in.readString();
        this.likeTime = in.readLong();
        this.createTime = in.readLong();
        this.uid = in.readLong();
        this.iconUrl = in.readString();
        this.sourceId = in.readLong();
        this.ownerId = in.readLong();
        this.likeCount = in.readInt();
        this.score = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild a LikeUser from a Parcel and to create typed
     * arrays.
     */
    public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>() {
        @Override
        public LikeUser createFromParcel(Parcel source) {
            return new LikeUser(source);
        }

        @Override
        public LikeUser[] newArray(int size) {
            return new LikeUser[size];
        }
    };
}
