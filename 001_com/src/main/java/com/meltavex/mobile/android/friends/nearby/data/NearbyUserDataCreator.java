/*
 * Rebuilds NearbyUserData from a Parcel by reading fields in the order
 * NearbyUserData.writeToParcel writes them, and supplies typed arrays for Parcel's array handling.
 * The two lists are read with the application context's class loader so their elements can be
 * restored.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

final class NearbyUserDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Any change to this sequence has to be mirrored in writeToParcel, or every later field
        // reads the wrong bytes.
        NearbyUserData data = new NearbyUserData();
        data.id = source.readLong();
        data.headUrl = source.readString();
        data.name = source.readString();
        data.gender = source.readInt();
        data.age = source.readInt();
        data.school = source.readString();
        data.commonCount = source.readInt();
        data.weight = source.readDouble();
        data.type = source.readString();
        data.distance = source.readString();
        data.starIconFlag = source.readLong();
        data.time = source.readLong();
        data.studentClass = source.readString();
        data.home = source.readString();
        data.birthMonth = source.readInt();
        data.birthDay =  source.readInt();
        // Fresh lists are created first because readList appends into the list it is given rather
        // than creating one.
        data.commonIds = new ArrayList<Integer>();
        source.readList(data.commonIds, RenrenApplication.getContext().getClassLoader());
        data.tags = new ArrayList<JsonObject>();
        source.readList(data.tags, RenrenApplication.getContext().getClassLoader());
        
        //红人标志
        data.redHostFlag = source.readInt();
        return data;
    }

    
    @Override
    public final Object[] newArray(int size) {
        // Returns a NearbyUserData array so callers get the concrete element type.
        return new NearbyUserData[size];

    }
    
    /**
     * Reads the same field sequence as createFromParcel.
     */
    private static NearbyUserData readUser(Parcel source){
    	NearbyUserData data = new NearbyUserData();
        data.id = source.readLong();
        data.headUrl = source.readString();
        data.name = source.readString();
        data.gender = source.readInt();
        data.age = source.readInt();
        data.school = source.readString();
        data.commonCount = source.readInt();
        data.weight = source.readDouble();
        data.type = source.readString();
        data.distance = source.readString();
        data.starIconFlag = source.readLong();
        data.time = source.readLong();
        data.studentClass = source.readString();
        data.home = source.readString();
        data.birthMonth = source.readInt();
        data.birthDay =  source.readInt();
        data.commonIds = new ArrayList<Integer>();
        source.readList(data.commonIds, RenrenApplication.getContext().getClassLoader());
        data.tags = new ArrayList<JsonObject>();
        source.readList(data.tags, RenrenApplication.getContext().getClassLoader());
        
        //红人标志
        data.redHostFlag = source.readInt();
        return data;
    }

    
    /**
     * Builds the same typed array as newArray.
     */
    private static NearbyUserData[] createUserArray(int size){
    	return new NearbyUserData[size];
    }
}
