package com.obvadex.renren.android.lib.camera.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 相册选取的本地图片/视频: path 原文件, editPath 裁剪/编辑后的文件
 */
public class LocalMediaInfoBean implements Parcelable, Serializable {

    public String path;
    public String editPath;
    public MediaType mMediaType = MediaType.IMAGE;

    public LocalMediaInfoBean() {
    }

    protected LocalMediaInfoBean(Parcel in) {
        path = in.readString();
        editPath = in.readString();
        int type = in.readInt();
        mMediaType = type < 0 ? null : MediaType.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(editPath);
        dest.writeInt(mMediaType == null ? -1 : mMediaType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMediaInfoBean> CREATOR = new Creator<LocalMediaInfoBean>() {
        @Override
        public LocalMediaInfoBean createFromParcel(Parcel in) {
            return new LocalMediaInfoBean(in);
        }

        @Override
        public LocalMediaInfoBean[] newArray(int size) {
            return new LocalMediaInfoBean[size];
        }
    };
}
