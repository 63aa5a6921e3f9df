package com.meltavex.mobile.android.accompanyplay.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 陪玩者的技能列表。SkillListBean可放入Intent(Parcelable)，其平台大区与标签一并传递。
 */
public class AllPartnerSkillBean {

    public List<SkillListBean> skillList;

    public static class SkillListBean implements Parcelable {

        public int partnerId;
        public int partnerSkillId;
        public int skillType;
        public String skillName;
        public String levelName;
        public String backPictureUrl;
        public String priceType;
        public int price;
        public String scheduleWeek;
        public String scheduleTime;
        public String description;
        public String voiceUrl;
        public int voiceLength;
        public int acceptOrderNo;
        public int acceptStatus;
        public List<AreaListBean> areaList;
        public List<TagListBean> tagList;
        /** 列表里语音是否正在播放，只在本地使用 */
        public boolean isPlay;

        public SkillListBean() {
        }

        protected SkillListBean(Parcel in) {
            partnerId = in.readInt();
            partnerSkillId = in.readInt();
            skillType = in.readInt();
            skillName = in.readString();
            levelName = in.readString();
            backPictureUrl = in.readString();
            priceType = in.readString();
            price = in.readInt();
            scheduleWeek = in.readString();
            scheduleTime = in.readString();
            description = in.readString();
            voiceUrl = in.readString();
            voiceLength = in.readInt();
            acceptOrderNo = in.readInt();
            acceptStatus = in.readInt();
            areaList = in.createTypedArrayList(AreaListBean.CREATOR);
            tagList = in.createTypedArrayList(TagListBean.CREATOR);
            isPlay = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(partnerId);
            dest.writeInt(partnerSkillId);
            dest.writeInt(skillType);
            dest.writeString(skillName);
            dest.writeString(levelName);
            dest.writeString(backPictureUrl);
            dest.writeString(priceType);
            dest.writeInt(price);
            dest.writeString(scheduleWeek);
            dest.writeString(scheduleTime);
            dest.writeString(description);
            dest.writeString(voiceUrl);
            dest.writeInt(voiceLength);
            dest.writeInt(acceptOrderNo);
            dest.writeInt(acceptStatus);
            dest.writeTypedList(areaList);
            dest.writeTypedList(tagList);
            dest.writeByte((byte) (isPlay ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SkillListBean> CREATOR = new Creator<SkillListBean>() {
            @Override
            public SkillListBean createFromParcel(Parcel in) {
                return new SkillListBean(in);
            }

            @Override
            public SkillListBean[] newArray(int size) {
                return new SkillListBean[size];
            }
        };

        public static class AreaListBean implements Parcelable {

            public int areaId;
            public int partnerSkillId;
            public String areaName;

            public AreaListBean() {
            }

            protected AreaListBean(Parcel in) {
                areaId = in.readInt();
                partnerSkillId = in.readInt();
                areaName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(areaId);
                dest.writeInt(partnerSkillId);
                dest.writeString(areaName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AreaListBean> CREATOR = new Creator<AreaListBean>() {
                @Override
                public AreaListBean createFromParcel(Parcel in) {
                    return new AreaListBean(in);
                }

                @Override
                public AreaListBean[] newArray(int size) {
                    return new AreaListBean[size];
                }
            };
        }

        public static class TagListBean implements Parcelable {

            public int id;
            public int partnerSkillId;
            public String tagName;

            public TagListBean() {
            }

            protected TagListBean(Parcel in) {
                id = in.readInt();
                partnerSkillId = in.readInt();
                tagName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(partnerSkillId);
                dest.writeString(tagName);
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
}
