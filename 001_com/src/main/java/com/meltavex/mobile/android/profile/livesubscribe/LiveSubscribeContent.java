package com.meltavex.mobile.android.profile.livesubscribe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条直播预约：时间、标题、封面，在发布页、预览框和分享框之间传递
 */
public class LiveSubscribeContent implements Parcelable {

    public int dayIndex;
    public int timeValue;
    public String dayLabel;
    public String hour;
    public String minute;
    public String timeDescription;
    public String imageUrl;
    public String imagePath;
    public String title;
    public String userName;
    public boolean isMale = true;

    public LiveSubscribeContent() {
    }

    protected LiveSubscribeContent(Parcel in) {
        dayIndex = in.readInt();
        timeValue = in.readInt();
        dayLabel = in.readString();
        hour = in.readString();
        minute = in.readString();
        timeDescription = in.readString();
        imageUrl = in.readString();
        imagePath = in.readString();
        title = in.readString();
        userName = in.readString();
        isMale = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayIndex);
        dest.writeInt(timeValue);
        dest.writeString(dayLabel);
        dest.writeString(hour);
        dest.writeString(minute);
        dest.writeString(timeDescription);
        dest.writeString(imageUrl);
        dest.writeString(imagePath);
        dest.writeString(title);
        dest.writeString(userName);
        dest.writeInt(isMale ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSubscribeContent> CREATOR = new Creator<LiveSubscribeContent>() {
        @Override
        public LiveSubscribeContent createFromParcel(Parcel in) {
            return new LiveSubscribeContent(in);
        }

        @Override
        public LiveSubscribeContent[] newArray(int size) {
            return new LiveSubscribeContent[size];
        }
    };
}
