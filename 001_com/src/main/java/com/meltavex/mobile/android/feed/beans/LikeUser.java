/*
 * Describes one user in a like list: uid, icon url, like details and a lazily created publisher,
 * all parceled in one fixed order. createMe builds an entry for the logged-in user.
 */
package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvadex.renren.android.lib.base.managers.UserManager;

public class LikeUser implements Parcelable {
    public long uid;
    public String icon_url;

    public long liked_id;
    public long liked_status;
    public long liked_time;
    public int liked_type;

    private Publisher publisher;

    public LikeUser() {
    }

    /**
     * Creates and stores an empty Publisher on first access, so callers never get null and the
     * created object is parceled afterwards.
     */
    public Publisher getPublisher(){
        if (publisher == null){
            publisher = new Publisher();
        }
        return publisher;
    }

    /**
     * Fills only icon_url and uid from the current user info. The liked fields and publisher keep
     * their defaults.
     */
    public static LikeUser createMe(){
        LikeUser likeUser = new LikeUser();
        likeUser.icon_url = UserManager.INSTANCE.getUserInfo().head_url;
        likeUser.uid = UserManager.INSTANCE.getUserInfo().uid;
        return likeUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field by field. A publisher that was never accessed
        // is written as null and read back as null.
        dest.writeLong(uid);
        dest.writeString(icon_url);
        dest.writeLong(liked_id);
        dest.writeLong(liked_status);
        dest.writeLong(liked_time);
        dest.writeInt(liked_type);
        dest.writeParcelable(publisher, flags);
    }

    protected LikeUser(Parcel in) {
        uid = in.readLong();
        icon_url = in.readString();
        liked_id = in.readLong();
        liked_status = in.readLong();
        liked_time = in.readLong();
        liked_type = in.readInt();
        publisher = in.readParcelable(Publisher.class.getClassLoader());
    }

    public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>() {
        @Override
        public LikeUser createFromParcel(Parcel in) {
            return new LikeUser(in);
        }

        @Override
        public LikeUser[] newArray(int size) {
            return new LikeUser[size];
        }
    };
}
