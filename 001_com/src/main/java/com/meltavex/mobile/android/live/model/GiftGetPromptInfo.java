/*
 * Holds the payload of a prompt about a received gift or ticket, parsed from JSON and passed
 * between Android components as a Parcelable. pariseJson accepts an object only when its "result"
 * is 1, and pariseJsonArray gathers the accepted ones into a list. writeToParcel and the Parcel
 * constructor mirror each other field by field.
 */
package com.meltavex.mobile.android.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class GiftGetPromptInfo implements Parcelable {
    public int ticketFromType = 0;
    public int giftId = 0;
    public String giftName = "";
    public int count = 0;
    public long expiredTime = 0;
    public String url = "";
    public int ticketType = 0;
    public String actUrl = "";
    public int result = 0;
    public String resultMsg = "";

    /**
     * Private, so instances come only from pariseJson or the Parcel constructor.
     */
    private GiftGetPromptInfo() {}

    /**
     * Returns null for a null object or for any result other than 1; an object with no "result"
     * counts as 0 and is rejected. Every other field keeps its default (0 or an empty string)
     * unless its key is present.
     */
    public static GiftGetPromptInfo pariseJson(JsonObject jsonObject) {

        GiftGetPromptInfo ret = new GiftGetPromptInfo();
        if (jsonObject == null) {
            return null;
        }
        int result = 0;
        if (jsonObject.containsKey("result")) {
            // Numbers are read as long and narrowed to int; only expiredTime keeps the full long.
            result = (int) jsonObject.getNum("result");
            ret.result = result;
        }
        if (result != 1) {
            return null;
        }
        if (jsonObject.containsKey("ticketFromType")) {
            ret.ticketFromType = (int) jsonObject.getNum("ticketFromType");
        }
        if (jsonObject.containsKey("giftId")) {
            ret.giftId = (int) jsonObject.getNum("giftId");
        }
        if (jsonObject.containsKey("giftName")) {
            ret.giftName = jsonObject.getString("giftName");
        }
        if (jsonObject.containsKey("count")) {
            ret.count = (int) jsonObject.getNum("count");
        }
        if (jsonObject.containsKey("expiredTime")) {
            ret.expiredTime =  jsonObject.getNum("expiredTime");
        }
        if (jsonObject.containsKey("url")) {
            ret.url = jsonObject.getString("url");
        }
        if (jsonObject.containsKey("ticketType")) {
            ret.ticketType = (int) jsonObject.getNum("ticketType");
        }
        if (jsonObject.containsKey("actUrl")) {
            ret.actUrl = jsonObject.getString("actUrl");
        }
        if (jsonObject.containsKey("resultMsg")) {
            ret.resultMsg = jsonObject.getString("resultMsg");
        }
        return ret;
    }

    /**
     * Never returns null: a null array gives an empty list, and null or rejected elements are
     * skipped. For example, [{"result":1},{"result":0}] yields one item.
     */
    public static ArrayList<GiftGetPromptInfo> pariseJsonArray(JsonArray jsonArray) {

        ArrayList<GiftGetPromptInfo> list = new ArrayList<GiftGetPromptInfo>();

        if (jsonArray != null) {
            for(int i = 0; i < jsonArray.size(); i++) {
                GiftGetPromptInfo item = pariseJson((JsonObject) jsonArray.get(i));
                if (item != null && item.result == 1) {
                    list.add(item);
                }
            }
        }

        return list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; a new
        // field has to go in at the same position in both.
        dest.writeInt(this.ticketFromType);
        dest.writeInt(this.giftId);
        dest.writeString(this.giftName);
        dest.writeInt(this.count);
        dest.writeLong(this.expiredTime);
        dest.writeString(this.url);
        dest.writeInt(this.ticketType);
        dest.writeString(this.actUrl);
        dest.writeInt(this.result);
        dest.writeString(this.resultMsg);
    }

    protected GiftGetPromptInfo(Parcel in) {
        this.ticketFromType = in.readInt();
        this.giftId = in.readInt();
        this.giftName = in.readString();
        this.count = in.readInt();
        this.expiredTime = in.readLong();
        this.url = in.readString();
        this.ticketType = in.readInt();
        this.actUrl = in.readString();
        this.result = in.readInt();
        this.resultMsg = in.readString();
    }

    /**
     * Parcelable requires this so that Android can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<GiftGetPromptInfo> CREATOR = new Creator<GiftGetPromptInfo>() {
        @Override
        public GiftGetPromptInfo createFromParcel(Parcel source) {
            return new GiftGetPromptInfo(source);
        }

        @Override
        public GiftGetPromptInfo[] newArray(int size) {
            return new GiftGetPromptInfo[size];
        }
    };
}
