/*
 * Photo or album data for a model, serialized through JSONModel. The constructors funnel into the
 * seven-argument one, which also takes the big width and height from the first photo.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

public class XiangPhotoInfo extends JSONModel {
	public XiangPhotoInfo(String []urls) {
		// Only urls is set, so serialization writes just the urls key; every other field is null
		// or at its default of 0.
		this(urls,null,null,0,null,null, null);
	}
	/** No photo ids (local photos not yet uploaded). */
	public XiangPhotoInfo(String []urls, String albumName, long albumId,
			String description, int[] widths, int[] heights) {
		this(urls, null, albumName, albumId, description, widths, heights);
	}
	public XiangPhotoInfo(String []urls , long []pids ,String albumName, long albumId,
			String description,int[] widths, int[] heights) {
		this.mUrls = urls;
		this.mAlbumName = albumName;
		this.mAlbumId = albumId;
		this.mDescription = description;
		this.mPids = pids;
		this.mWidths=widths;
		this.mHeights=heights;
		
		// Example: widths {640, 320} and heights {480, 240} give 640 by 480. Missing or empty
		// arrays give 0, which is then left out of the JSON.
		if(widths!=null&& heights!=null && widths.length>0&& heights.length>0){
			mBigWidth=widths[0];
			mBigHeight=heights[0];
		}else{
			mBigWidth=0;
			mBigHeight=0;
		}
	}
	/** A shared album: photo count and album type instead of photo sizes. */
	public XiangPhotoInfo(String []urls , long []pids ,String albumName, long albumId,
			String description, int photoCount, int albumType) {
		// Null sizes here leave big_widths, big_heights, big_width and big_height out of the JSON.
		this(urls, pids, albumName, albumId, description, null, null);
		this.mPhotoCount = photoCount;
		this.mAlbumType = albumType;
	}
	@JsonKey("urls")
	public String[] mUrls;
	@JsonKey("pids")
	public long[] mPids;
	
	@JsonKey("album_name")
	public String mAlbumName;
	@JsonKey("album_id")
	@JsonDefaultValue(0)
	public long   mAlbumId;
	@JsonKey("description")
	public String mDescription;
	@JsonKey("photo_count")
	@JsonDefaultValue(0)
	public int    mPhotoCount;
	@JsonKey("album_type")
	@JsonDefaultValue(0)
	public int    mAlbumType;
	@JsonKey("big_widths")
	public int[] mWidths;
	
	@JsonKey("big_heights")
	public int[] mHeights;
	
	@JsonKey("big_width")
	@JsonDefaultValue(0)
	public int mBigWidth;

	@JsonKey("big_height")
	@JsonDefaultValue(0)
	public int mBigHeight;
}
