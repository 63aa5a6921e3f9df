/*
 * Holds one item's like state (its like id, counts, the viewer's liked flag, owner, host like
 * count and type, liker list and an extra string) as plain fields behind the LikeData getters and
 * setters, and carries that state across Android Parcels. An instance starts empty, is copied from
 * any other LikeData through LikeHelper.copyLikeData, or is rebuilt from a Parcel through CREATOR.
 */
package com.meltavex.mobile.android.like;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LikeDataImpl implements LikeData, Parcelable {
    private String gid;
    private int likeCount;
    private boolean liked;
    private long ownerId;
    private int totalCount;
    private int hostLikeCount;
    private int hostLikeType;
    /**
     * Kept by reference: addLikeUsers stores the caller's list and getLikeUsers hands back that
     * same list, so a change made through either side shows in both. It is null until set.
     */
    private List<LikeUser> likeUsers;
    private String likeExtra;

    public LikeDataImpl() {

    }

    /**
     * Copies all nine values from data; when data is a LikeDataImpl the two objects share one user
     * list, since the list is assigned and not duplicated.
     */
    public LikeDataImpl(LikeData data) {
        LikeHelper.copyLikeData(data, this);
    }

    @Override
    public void setLikeId(String likeId) {
       this.gid = likeId;
    }

    @Override
    public String getLikeId() {
        return gid;
    }

    /**
     * The numeric source id at the end of the like id ("status_123" gives 123); 0 when there is
     * no like id or it ends in no number.
     */
    public long getGid() {
        if (gid == null) {
            return 0;
        }
        // lastIndexOf finds the final '_'; with none it returns -1, so start becomes 0 and the
        // whole id is parsed, e.g. "42" gives 42.
        int start = gid.lastIndexOf('_') + 1;
        try {
            return Long.parseLong(gid.substring(start));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Same as setLikeId: the like id, "<kind>_<source id>". */
    public void setGid(String gid) {
        setLikeId(gid);
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLiked2(boolean liked) {
        this.liked = liked;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public long getOwnerId() {
        return ownerId;
    }


    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setHostLikeCount(int hostLikeCount) {
        this.hostLikeCount = hostLikeCount;
    }

    @Override
    public int getHostLikeCount() {
        return hostLikeCount;
    }

    @Override
    public void setHostLikeType(int hostLikeType) {
        this.hostLikeType = hostLikeType;
    }

    @Override
    public int getHostLikeType() {
        return hostLikeType;
    }

    /**
     * Writes the same liked field as setLiked2, so for this class the two setters have the same
     * effect.
     */
    @Override
    public void setHostLiked(boolean hostLiked) {
        this.liked=hostLiked;
    }

    @Override
    public void addLikeUsers(List<LikeUser> likeUsers) {
        this.likeUsers = likeUsers;
    }

    @Override
    public List<LikeUser> getLikeUsers() {
        return likeUsers;
    }

    @Override
    public void setLikeExtra(String likeExtra) {
        this.likeExtra = likeExtra;
    }

    @Override
    public String getLikeExtra() {
        return likeExtra;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; changing one without the other shifts every later value. liked goes out as a
        // single byte, 1 or 0.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.gid);
        dest.writeLong(this.ownerId);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.hostLikeCount);
        dest.writeInt(this.hostLikeType);
        // A null list is written as a -1 length marker, which createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.likeUsers);
        dest.writeString(this.likeExtra);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any nonzero byte counts as liked.
     */
    protected LikeDataImpl(Parcel in) {
        this.liked = in.readByte() != 0;
        this.gid = in.readString();
        this.ownerId = in.readLong();
        this.totalCount = in.readInt();
        this.likeCount = in.readInt();
        this.hostLikeCount = in.readInt();
        this.hostLikeType = in.readInt();
        this.likeUsers = in.createTypedArrayList(LikeUser.CREATOR);
        this.likeExtra = in.readString();
    }

    /**
     * Lets Android recreate LikeDataImpl objects and arrays from Parcels, as Parcelable requires a
     * static CREATOR field.
     */
    public static final Parcelable.Creator<LikeDataImpl> CREATOR = new Parcelable.Creator<LikeDataImpl>() {
        @Override
        public LikeDataImpl createFromParcel(Parcel source) {
            return new LikeDataImpl(source);
        }

        @Override
        public LikeDataImpl[] newArray(int size) {
            return new LikeDataImpl[size];
        }
    };
}
