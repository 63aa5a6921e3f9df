package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态里的视频: 播放地址、封面、时长(秒)和尺寸
 */
public class VideoItem implements Parcelable {
    public String url;
    public String thumbnail;
    public long duration;
    public int width;
    public int height;

    public VideoItem() {
    }

    protected VideoItem(Parcel in) {
        url = in.readString();
        thumbnail = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Parcel 构造方法一致
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
