/*
 * Holds one photo's ids, pixel size, image addresses, tags and on-screen location, and passes them
 * between Android components as a Parcelable. Identity rests on id alone: equals and hashCode both
 * ignore every other field, so two items with the same id but different urls count as equal in
 * lists and hash sets. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. The nested PhotoTag follows the same pattern and travels inside the item as a typed list.
 */
package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvadex.renren.android.lib.base.views.photoview.ViewLocationInfo;

import java.util.List;

/**
 * Photo
 */

public class PhotoItem implements Parcelable {
    /**
     * The only field that equals and hashCode use.
     */
    public long id;
    public long authorId;
    public long ugcId;

    public int width;
    public int height;

    public String thumbnail;
    public String url ;

    public List<PhotoTag> tags;

    /**
     * Written with writeParcelable, so it may be null and still round-trip.
     */
    public ViewLocationInfo viewInfo;  // view location info

    public PhotoItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof PhotoItem)) {
            return false;
        }

        // Only id is compared, so items with different urls or sizes are still equal when their
        // ids match.
        if (((PhotoItem) obj).id != id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, matching equals
        // because it uses only id; for example id 0x100000001 gives high half 1 and a low word of
        // 1, and the result is 0.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * is gif
     */
    public boolean isGif() {
        // Checks the extension without regard to case, so "a.GIF" is true, while a null or empty
        // url is false and "a.gif?x=1" is false because the string does not end in ".gif".
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
    }

    /**
     * tag
     */
    public static class PhotoTag implements Parcelable {
        public int type;
        /**
         * 左边的位置
         */
        public int left;
        /**
         * top的位置
         */
        public int top;
        public String content;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the PhotoTag(Parcel) constructor below, or the
            // fields are read back shifted.
            dest.writeInt(this.type);
            dest.writeInt(this.left);
            dest.writeInt(this.top);
            dest.writeString(this.content);
        }

        public PhotoTag() {
        }

        /**
         * Reads in the same order writeToParcel writes: type, left, top, content.
         */
        protected PhotoTag(Parcel in) {
            this.type = in.readInt();
            this.left = in.readInt();
            this.top = in.readInt();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PhotoTag> CREATOR = new Creator<PhotoTag>() {
            @Override
            public PhotoTag createFromParcel(Parcel source) {
                return new PhotoTag(source);
            }

            @Override
            public PhotoTag[] newArray(int size) {
                return new PhotoTag[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the PhotoItem(Parcel) constructor field by field.
        dest.writeLong(this.id);
        dest.writeLong(this.authorId);
        dest.writeLong(this.ugcId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbnail);
        dest.writeString(this.url);
        // A null tag list is written as a marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.viewInfo, flags);
    }

    protected PhotoItem(Parcel in) {
        this.id = in.readLong();
        this.authorId = in.readLong();
        this.ugcId = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbnail = in.readString();
        this.url = in.readString();
        this.tags = in.createTypedArrayList(PhotoTag.CREATOR);
        // Uses ViewLocationInfo's class loader so the stored parcelable class can be resolved when
        // it is read back.
        this.viewInfo = in.readParcelable(ViewLocationInfo.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this static field to rebuild items and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
