/*
 * Parcelable description of a classic group album: its id, owning group, owner, name, description,
 * cover and thumbnail URLs and photo counts. Its only constructors read from a Parcel, so
 * instances come through CREATOR; writeToParcel and the private constructor must list the fields
 * in the same order.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassicAlbumInfo implements Parcelable {
	private long timeStamp;
	public int albumId;
	/** 所属群组id */
	public long groupId;
	private int photoCount;
	private int ownerId;
	private String name = "";
	private String description = "";
	private String coverUrl = "";
	private String thumbUrl = "";
	private int totalCount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timeStamp);
		dest.writeInt(albumId);
		dest.writeInt(photoCount);
		dest.writeInt(ownerId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(coverUrl);
		dest.writeString(thumbUrl);
		dest.writeInt(totalCount);
		// groupId is written last and read last; new fields need matching positions on both sides.
		dest.writeLong(groupId);
	}
	
	public static final Parcelable.Creator<ClassicAlbumInfo> CREATOR = new ClassicAlbumInfo$1();
	
	private ClassicAlbumInfo(Parcel source) {
		timeStamp = source.readLong();
		albumId = source.readInt();
		photoCount = source.readInt();
		ownerId = source.readInt();
		name = source.readString();
		description = source.readString();
		coverUrl = source.readString();
		thumbUrl = source.readString();
		totalCount = source.readInt();
		groupId = source.readLong();
	}

	ClassicAlbumInfo(Parcel source, byte b) {
		this(source);
	}
}
