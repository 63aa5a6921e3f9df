/*
 * Holds one gift entry parsed from JSON and carries it between Android components as a Parcelable.
 * parseFromJson filters as well as parses: it returns null for entries that are not active or are
 * outside their time window, so callers receive only usable gifts. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, since a Parcel is
 * read back sequentially.
 */
package com.meltavex.mobile.android.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.utils.json.JsonObject;

public class SecretGift implements Parcelable {
    public int id;
    public String name;
    public String giftTinyPicUrl;     //礼物图标
    public String androidActUrl;                    //礼物效果androi
    public String iosActUrl;
    public String androidBoxActUrl;
    public String iosBoxActUrl;
    public int price;
    public int star;                                        //收礼加星数
    /**
     * Only status 1 passes parseFromJson, so every instance built there holds 1 here.
     */
    public int status;                                   //礼物状态            1表示有效
    /**
     * When this is 2, startTime and endTime bound a window in epoch milliseconds, because they are
     * compared with System.currentTimeMillis().
     */
    public int limitType;                             //类型                      2表示限时有效
    public long startTime;
    public long endTime;
    public long updateTime;
    public long createTime;
    public int reservedX;                          //保留字段
    public int reservedZ;                          //保留字段
    public int reservedU;                          //保留字段
    public String playUrl;
    public long showSecond;
    public int isNewGift;
    public String picUrl;
    public int hasBackground;
    public int vipGift;
    public String giftIcon;
    /**
     * Android uses CREATOR to rebuild instances from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<SecretGift> CREATOR = new Creator<SecretGift>() {
        @Override
        public SecretGift createFromParcel(Parcel source) {
            return new SecretGift(source);
        }

        @Override
        public SecretGift[] newArray(int size) {
            return new SecretGift[size];
        }
    };


    /**
     * This constructor is private, leaving parseFromJson and the Parcel constructor as the ways to
     * build an instance.
     */
    private SecretGift() {}

    public static SecretGift parseFromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // The filter fields are read first so that rejected entries return before any other key is
        // read.
        int status = (int) jsonObject.getNum("status");
        int limitType = (int) jsonObject.getNum("limitType");
        long startTime = jsonObject.getNum("startTime");
        long endTime = jsonObject.getNum("endTime");
        if (status != 1) {
            return null;
        }
        if (limitType == 2) { // 限时有效
            long curTime = System.currentTimeMillis();
            // The window is inclusive at both ends: with startTime 1000 and endTime 2000, a
            // curTime of 2000 keeps the gift and 2001 returns null.
            if (curTime < startTime || curTime > endTime) { // 非可用状态，直接返回
                return null;
            }
        }
        SecretGift secretGift = new SecretGift();
        secretGift.id = (int) jsonObject.getNum("id");
        secretGift.name = jsonObject.getString("name");
        secretGift.giftTinyPicUrl = jsonObject.getString("giftTinyPicUrl");
        secretGift.androidActUrl = jsonObject.getString("androidActUrl");
        secretGift.androidBoxActUrl = jsonObject.getString("androidBoxActUrl");
        secretGift.iosActUrl = jsonObject.getString("iosActUrl");
        secretGift.iosBoxActUrl = jsonObject.getString("iosBoxActUrl");
        secretGift.price = (int) jsonObject.getNum("price");
        secretGift.star = (int) jsonObject.getNum("star");
        secretGift.status = status;
        secretGift.limitType = limitType;
        secretGift.startTime = startTime;
        secretGift.endTime = endTime;
        secretGift.updateTime = jsonObject.getNum("updateTime");
        secretGift.createTime = jsonObject.getNum("createTime");
        secretGift.playUrl = jsonObject.getString("playUrl");
        secretGift.showSecond = jsonObject.getNum("showSecond");
        secretGift.isNewGift = (int) jsonObject.getNum("isNewGift");
        secretGift.picUrl = jsonObject.getString("picUrl");
        // hasBackground is read only when its key is present, so a missing key leaves the default
        // 0.
        if (jsonObject.containsKey("hasBackground")) {
            secretGift.hasBackground = (int) jsonObject.getNum("hasBackground");
        }
        secretGift.vipGift = (int) jsonObject.getNum("vipGift");
        secretGift.giftIcon = jsonObject.getString("giftIcon");
        return secretGift;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. A new field
        // has to be inserted at the same position in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.giftTinyPicUrl);
        dest.writeString(this.androidActUrl);
        dest.writeString(this.androidBoxActUrl);
        dest.writeString(this.iosActUrl);
        dest.writeString(this.iosBoxActUrl);
        dest.writeInt(this.price);
        dest.writeInt(this.star);
        dest.writeInt(this.status);
        dest.writeInt(this.limitType);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.playUrl);
        dest.writeLong(this.showSecond);
        dest.writeInt(this.isNewGift);
        dest.writeString(this.picUrl);
        dest.writeInt(this.hasBackground);
        dest.writeInt(this.vipGift);
        dest.writeString(this.giftIcon);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected SecretGift(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.giftTinyPicUrl = in.readString();
        this.androidActUrl = in.readString();
        this.androidBoxActUrl = in.readString();
        this.iosActUrl = in.readString();
        this.iosBoxActUrl = in.readString();
        this.price = in.readInt();
        this.star = in.readInt();
        this.status = in.readInt();
        this.limitType = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.playUrl = in.readString();
        this.showSecond = in.readLong();
        this.isNewGift = in.readInt();
        this.picUrl = in.readString();
        this.hasBackground = in.readInt();
        this.vipGift = in.readInt();
        this.giftIcon = in.readString();
    }

}
