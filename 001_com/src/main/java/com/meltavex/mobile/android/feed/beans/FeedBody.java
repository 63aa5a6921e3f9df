/*
 * Holds a post's title, content, single image, link, image list and video, and writes and reads
 * them as a Parcelable in one fixed order. Title and content read as empty strings when unset. The
 * image list and video are created on first access.
 */
package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedBody implements Parcelable {
    private String title;
    private String content;

    public String head_image;  // 单图表示

    public String link;

    private List<PhotoItem> images;

    private VideoItem video;

    /**
     * The created list is stored, so items added by callers persist and get parceled.
     */
    public List<PhotoItem> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public String getTitle() {
        // Returns "" for a missing title so callers can use the result without a null check.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Always returns a VideoItem; a post without a video gets an empty one that is then kept and
     * parceled.
     */
    public VideoItem getVideo() {
        if (video == null) {
            video = new VideoItem();
        }
        return video;
    }

    public FeedBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor. Null title or content stay null through
        // the round trip, and only the getters turn them into "".
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(head_image);
        dest.writeString(link);
        dest.writeTypedList(images);
        dest.writeParcelable(video, flags);
    }

    protected FeedBody(Parcel in) {
        title = in.readString();
        content = in.readString();
        head_image = in.readString();
        link = in.readString();
        images = in.createTypedArrayList(PhotoItem.CREATOR);
        video = in.readParcelable(VideoItem.class.getClassLoader());
    }

    public static final Creator<FeedBody> CREATOR = new Creator<FeedBody>() {
        @Override
        public FeedBody createFromParcel(Parcel in) {
            return new FeedBody(in);
        }

        @Override
        public FeedBody[] newArray(int size) {
            return new FeedBody[size];
        }
    };
}
