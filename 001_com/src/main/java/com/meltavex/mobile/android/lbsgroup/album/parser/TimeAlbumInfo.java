/*
 * Parcelable group of album photos under one title and date, with the album and group ids.
 * writeToParcel and the private constructor move the fields in the same order, with the photo list
 * written through writeList.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimeAlbumInfo implements Parcelable {
	private long timeStamp;
	public int albumId;
	/** 所属群组id */
	public long groupId;
	private String title = "";
	private String date = "";
	private int count;
	
	/**
	 *相片信息 
	 */
	private List<AlbumInfo> albums = new ArrayList<AlbumInfo>();

	public TimeAlbumInfo() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timeStamp);
		dest.writeInt(albumId);
		dest.writeString(title);
		dest.writeString(date);
		// count is not written, so after a round trip through a Parcel it is 0.
		dest.writeList(albums);
		dest.writeLong(groupId);
	}
	
	public static final Parcelable.Creator<TimeAlbumInfo> CREATOR = new TimeAlbumInfo$1();
	
	private TimeAlbumInfo(Parcel source) {
		timeStamp = source.readLong();
		albumId = source.readInt();
		title = source.readString();
		date = source.readString();
		// readArrayList replaces the initial empty list and uses this class's loader to rebuild
		// each AlbumInfo element.
		albums = source.readArrayList(TimeAlbumInfo.class.getClassLoader());
		groupId = source.readLong();
	}

	TimeAlbumInfo(Parcel source, byte b) {
		this(source);
	}
}
