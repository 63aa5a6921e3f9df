/*
 * Describes an album and optionally its track list. parse reads album details from a nested
 * "albumInfo" object or, when that is absent, from the top level, then turns any "songlist" array
 * into Music items through JSONHelper. calculateMemSize adds the text lengths, a fixed 4 for the
 * track count and each track's own size estimate.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Album extends BaseObject {

	public String mAlbumId;
	public String mArtistUid;
	
	public String mArtist;
	public String mTitle;

	public String mArtistId;
	public int mMusicCount;
	public String mDescription;
	public String mPublishTime;

	public String mPicSmall;
	public String mPicBig;
	public String mPublisher;
	public String mPic1000;

	public List<Music> mItems;
	
	
    /**
     * Creates the list on first add, so mItems stays null until a track is added or set.
     */
    public void addItem(Music item) {
        if (mItems == null) {
            mItems = new ArrayList<Music>();
        }
        mItems.add(item);
    }

	/**
	 * Character counts of the string fields plus 4 for the int, with each non-null Music adding
	 * its own calculateMemSize; mPic1000 is not counted.
	 */
	@Override
    public long calculateMemSize() {
	    long tSize = 0;
	    tSize += (mAlbumId == null) ? 0 : mAlbumId.length();
	    tSize += (mArtistUid == null) ? 0 : mArtistUid.length();
	    tSize += (mArtist == null) ? 0 : mArtist.length();
	    tSize += (mTitle == null) ? 0 : mTitle.length();
	    tSize += (mArtistId == null) ? 0 : mArtistId.length();
	    tSize += 4;//mMusicCount
	    tSize += (mDescription == null) ? 0 : mDescription.length();
	    tSize += (mPublishTime == null) ? 0 : mPublishTime.length();
	    tSize += (mPicSmall == null) ? 0 : mPicSmall.length();
	    tSize += (mPicBig == null) ? 0 : mPicBig.length();
	    tSize += (mPublisher == null) ? 0 : mPublisher.length();
	    if(!CollectionUtil.isEmpty(mItems))
	    {
	    	for(Music tSong : mItems)
	    	{
	    		if(tSong!=null)
	    			tSize += tSong.calculateMemSize();
	    	}
	    }
	    return tSize;
    }
    
    public List<Music> getItems() {
        return mItems;
    }

    public int getTotalCount() {
        return mMusicCount;
    }
    
	@Override
	protected void parse(JSONObject jsonObject) {
	    // Supports two response shapes: album keys under "albumInfo", or the same keys directly on
	    // the object.
	    JSONObject jsonObjectAlbumInfo = jsonObject.optJSONObject("albumInfo");
	    if(jsonObjectAlbumInfo == null)
	    	jsonObjectAlbumInfo = jsonObject;
	    
	    if(jsonObjectAlbumInfo != null)
	    {
			mAlbumId = jsonObjectAlbumInfo.optString("album_id");
			if(mAlbumId != null)
				mAlbumId = mAlbumId.trim();
			
			mTitle = jsonObjectAlbumInfo.optString("title");
			mArtist = jsonObjectAlbumInfo.optString("author");
			
			// optInt yields 0 when songs_total is missing or not numeric.
			mMusicCount = jsonObjectAlbumInfo.optInt("songs_total");
			
			mPublishTime = jsonObjectAlbumInfo.optString("publishtime");
			mPicSmall = jsonObjectAlbumInfo.optString("pic_small");
			mPicBig = jsonObjectAlbumInfo.optString("pic_big");
			mDescription = jsonObjectAlbumInfo.optString("info");
			mPublisher = jsonObjectAlbumInfo.optString("publishcompany");
			
			// Two separate artist identifiers are kept, one from "artist_ting_uid" and one from
			// "artist_id".
			mArtistUid = jsonObjectAlbumInfo.optString("artist_ting_uid");
			mArtistId = jsonObjectAlbumInfo.optString("artist_id");
			
			mPic1000 = jsonObjectAlbumInfo.optString("pic_s1000");
	    }
		
		// Without a "songlist" key the existing mItems is kept, not cleared.
		if (!jsonObject.has("songlist")) {
			return;
		}
		JSONArray jsonArray = jsonObject.optJSONArray("songlist");
		// Each array element is parsed into a Music copied from the template instance.
		List<Music> musicList = new JSONHelper<Music>().parseJSONArray(jsonArray, new Music());
		setItems(musicList);
	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		// mErrorCode and mErrorDescription come from BaseObject.
		return "Album [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mAlbumId="
				+ mAlbumId + ", mArtistUid=" + mArtistUid + ", mArtist=" + mArtist + ", mTitle=" + mTitle
				+ ", mArtistId=" + mArtistId + ", mMusicCount=" + mMusicCount + ", mDescription=" + mDescription
				+ ", mPublishTime=" + mPublishTime + ", mPicSmall=" + mPicSmall + ", mPicBig=" + mPicBig
				+ ", mPublisher=" + mPublisher + ", mItems=" + mItems + "]";
	}
}
