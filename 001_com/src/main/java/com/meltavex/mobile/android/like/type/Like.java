/*
 * Holds one like picture: its type, owning package id, remote and local image paths, raw egg
 * content, parsed painted eggs and a load status. Likes are ordered by type and painted eggs by
 * number, and the parser relies on both orders when it sorts. Equality and hash use type, package
 * id and picture URL, and parcelling carries only those three fields.
 */
package com.meltavex.mobile.android.like.type;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Like implements Comparable<Like>, Parcelable {
    public int type;
    public int pkgId;
    public String picUrl;
    public String localPath;
    public String content;
    public List<PaintedEgg> paintedEggs = new ArrayList<>();
    /**
     * Starts UNLOADED, and the loader switches it to LOADED once the image file exists at
     * localPath.
     */
    public LoadStatus status = LoadStatus.UNLOADED;

    public Like() {
    }

    @Override
    public int compareTo(Like another) {
        // Orders by type alone, so two likes from different packages with the same type compare as
        // 0. Comparing instead of subtracting keeps extreme ints from overflowing.
        return (this.type < another.type) ? -1 : ((this.type == another.type) ? 0 : 1);
    }

    public static class PaintedEgg implements Comparable<PaintedEgg> {
        public int num;
        public String str;
        public String localPath;

        @Override
        public int compareTo(PaintedEgg another) {
            return (this.num < another.num) ? -1 : ((this.num == another.num) ? 0 : 1);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (!(o instanceof PaintedEgg)) return false;

            PaintedEgg egg = (PaintedEgg) o;

            // Two eggs match when number and URL string agree. localPath is ignored, so an egg
            // whose file was fetched still equals its unfetched copy.
            if (num != egg.num) return false;
            return str != null ? str.equals(egg.str) : egg.str == null;

        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + num;
            result = 31 * result + (str != null ? str.hashCode() : 0);
            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Like)) return false;

        Like like = (Like) o;

        if (type != like.type) return false;
        if (pkgId != like.pkgId) return false;
        return picUrl != null ? picUrl.equals(like.picUrl) : like.picUrl == null;

    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + type;
        result = 31 * result + pkgId;
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "hash:" + hashCode() + "|type:" + type + "|pkgId:" + pkgId;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Content, localPath and eggs are not
     * carried, so a rebuilt Like has null content, an empty egg list and status UNLOADED.
     */
    protected Like(Parcel in) {
        type = in.readInt();
        pkgId = in.readInt();
        picUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(pkgId);
        dest.writeString(picUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
