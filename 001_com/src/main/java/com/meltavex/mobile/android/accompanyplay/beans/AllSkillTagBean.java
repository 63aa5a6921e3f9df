package com.meltavex.mobile.android.accompanyplay.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 某技能可选的全部标签。TagListBean可放入Intent(Parcelable)，isCheck为本地选中状态。
 */
public class AllSkillTagBean {

    public List<TagListBean> tagList;

    public static class TagListBean implements Parcelable {

        public int id;
        public int partnerSkillId;
        public String tagName;
        public boolean isCheck;

        public TagListBean() {
        }

        protected TagListBean(Parcel in) {
            id = in.readInt();
            partnerSkillId = in.readInt();
            tagName = in.readString();
            isCheck = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(partnerSkillId);
            dest.writeString(tagName);
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
            @Override
            public TagListBean createFromParcel(Parcel in) {
                return new TagListBean(in);
            }

            @Override
            public TagListBean[] newArray(int size) {
                return new TagListBean[size];
            }
        };
    }
}
