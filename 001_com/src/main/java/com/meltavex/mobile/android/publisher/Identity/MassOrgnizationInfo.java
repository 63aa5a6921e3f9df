/*
 * Parcelable record for one account offered as a mass organization admin. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A new field must therefore go into both methods at the same position. Instances
 * travel between screens this way, as parcelable array lists in bundles and result intents.
 */
package com.meltavex.mobile.android.publisher.Identity;

import android.os.Parcel;
import android.os.Parcelable;

public class MassOrgnizationInfo implements Parcelable {
    public long userId;
    public String userName;
    public String headUrl;
    public int orgType;
    public int memberCount;
    public boolean verified;
    public String description;
    public String remark;
    public int status;
    public long createTime;
    public int role;
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(userId);
        out.writeString(userName);
        out.writeString(headUrl);
        out.writeInt(orgType);
        out.writeInt(memberCount);
        out.writeInt(verified?1:0);
        out.writeString(description);
        out.writeString(remark);
        out.writeInt(status);
        out.writeLong(createTime);
        out.writeInt(role);
    }

    /**
     * Required static creator; the framework calls it to rebuild single instances and typed arrays
     * when unparcelling.
     */
    public static final Parcelable.Creator<MassOrgnizationInfo> CREATOR = new Parcelable.Creator<MassOrgnizationInfo>() {
        @Override
        public MassOrgnizationInfo createFromParcel(Parcel in) {
            return new MassOrgnizationInfo(in);
        }

        @Override
        public MassOrgnizationInfo[] newArray(int size) {
            return new MassOrgnizationInfo[size];
        }
    };
    public MassOrgnizationInfo(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
        headUrl = in.readString();
        orgType = in.readInt();
        memberCount = in.readInt();
        verified = in.readByte()==1;
        description = in.readString();
        remark = in.readString();
        status = in.readInt();
        createTime = in.readLong();
        role = in.readInt();
    }
    /**
     * Used where a record is filled field by field, as with the current user's entry built by the
     * selection fragment; fields not set keep Java defaults.
     */
    public MassOrgnizationInfo(){

    }
}
