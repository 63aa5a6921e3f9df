package com.obvadex.renren.android.lib.base.views.photoview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片在列表中显示的位置与大小(屏幕坐标), 供大图浏览做进出动画
 */
public class ViewLocationInfo implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public ViewLocationInfo() {
    }

    protected ViewLocationInfo(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViewLocationInfo> CREATOR = new Creator<ViewLocationInfo>() {
        @Override
        public ViewLocationInfo createFromParcel(Parcel in) {
            return new ViewLocationInfo(in);
        }

        @Override
        public ViewLocationInfo[] newArray(int size) {
            return new ViewLocationInfo[size];
        }
    };
}
