/*
 * One photo of a group album, passed between components as a Parcelable. fillFromJson maps a
 * server photo object onto the fields, and writeToParcel and the private Parcel constructor must
 * keep the same field order, with groupId last, or each later field is read from the wrong bytes.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.utils.json.JsonObject;

public class AlbumInfo implements Parcelable {

	private long timeStamp;
	public long groupId;		//群组id
	public int photoId;
	public int albumId;
	public int ownerId;
	public String tinyUrl = "";
	public String mainUrl = "";
	public String largeUrl = "";
	public int commentCount;	//评论数
	public String caption;		//照片标题
	public LikeDataImpl likeData;	//喜欢列表
	
	/** A photo of the group album albumId of group groupId (the photo fields are set after). */
	public AlbumInfo(long groupId, int albumId) {
		super();
		this.groupId = groupId;
		this.albumId = albumId;
	}

	public AlbumInfo() {
		super();
	}
	
	private void fillFromJson(JsonObject jsonObject, long timeStamp) {
		this.timeStamp = timeStamp;
		photoId =(int) jsonObject.getNum("photo_id");
		albumId =(int)  jsonObject.getNum("album_id");
		ownerId =(int)  jsonObject.getNum("owner_id");
		tinyUrl = jsonObject.getString("tiny_url");
		mainUrl = jsonObject.getString("main_url");
		largeUrl =jsonObject.getString("large_url");
		commentCount =(int)  jsonObject.getNum("comment_count");
		caption =jsonObject.getString("caption");
		// HTML markup is stripped from the caption through Html.fromHtml, and a missing caption
		// becomes an empty string rather than null.
		caption = caption != null ? Html.fromHtml(caption).toString() : "";
		// Parsed after ownerId is set, because ownerId is handed to the like parser.
		likeData=LikeJsonParser.parseLikeData(jsonObject.getJsonObject("like"), ownerId);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timeStamp);
		dest.writeInt(photoId);
		dest.writeInt(albumId);
		dest.writeInt(ownerId);
		dest.writeString(tinyUrl);
		dest.writeString(mainUrl);
		dest.writeString(largeUrl);
		dest.writeInt(commentCount);
		dest.writeString(caption);
		// likeData may be null; writeParcelable and readParcelable carry a null value, and the
		// read result is cast back to LikeDataImpl.
		dest.writeParcelable(likeData, flags);
		dest.writeLong(groupId);
	}
	
	public static final Parcelable.Creator<AlbumInfo> CREATOR = new AlbumInfo$1();
	
	private AlbumInfo(Parcel source) {
		timeStamp = source.readLong();
		photoId = source.readInt();
		albumId = source.readInt();
		ownerId = source.readInt();
		tinyUrl = source.readString();
		mainUrl = source.readString();
		largeUrl = source.readString();
		commentCount=source.readInt();
		caption = source.readString();
		likeData=(LikeDataImpl) source.readParcelable(getClass().getClassLoader());
		groupId = source.readLong();
	}

	AlbumInfo(Parcel source, byte b) {
		this(source);
	}
	
	@Override
	public String toString() {
		// Fields are joined without separators, so albumId 5, photo 7 and owner 9 print as
		// albumId:5photoID:7ownerID:9.
		return "albumId:" + albumId + "photoID:" + photoId + "ownerID:" + ownerId;
	}
	
	private void setLike(LikeData like){
		// The field's type is LikeDataImpl, so any LikeData is wrapped in a new LikeDataImpl
		// before it is stored.
		this.likeData=new LikeDataImpl(like);
	}
	
	private LikeData getLike(){
		return likeData;
	}
}
