/*
 * Holds an artist's profile read from a JSON object: two identifiers, name, region, four avatar
 * sizes, totals and personal details. The 1000-pixel picture comes from "pic_s1000" or, when
 * empty, "avatar_s1000". calculateMemSize sums character lengths of the string fields as a rough
 * size.
 */
package com.baidu.music.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class Artist extends BaseObject {

	/**
	 * Read from "ting_uid"; mArtistId below comes from the separate "artist_id" key.
	 */
	public String mUid;
	public String mName;
	public String mArea;
	public String mCountry;

	public String mAvatarBig;
	public String mAvatarMiddle;
	public String mAvatarSmall;
	public String mAvatarMini;

	public String mArtistId;
	public String mCompany;
	/**
	 * Album and song totals are kept as the JSON text, not as numbers.
	 */
	public String mAlbumCount;
	public String mMusicCount;

	public String mConstellation; // 星座
	public String mBirthday; // 生日
	public String mIntro; // 简介
	public String mHeight; // 身高
	public String mWeight; // 体重
	public String mBloodType; // 血型
	public String mPic1000;// 1000

	@Override
    public long calculateMemSize() {
	    long tSize = 0;
	    tSize += (mUid == null) ? 0 : mUid.length();
	    tSize += (mName == null) ? 0 : mName.length();
	    tSize += (mArea == null) ? 0 : mArea.length();
	    tSize += (mCountry == null) ? 0 : mCountry.length();
	    tSize += (mArtistId == null) ? 0 : mArtistId.length();
	    tSize += (mAvatarBig == null) ? 0 : mAvatarBig.length();
	    tSize += (mAvatarMiddle == null) ? 0 : mAvatarMiddle.length();
	    tSize += (mAvatarSmall == null) ? 0 : mAvatarSmall.length();
	    tSize += (mAvatarMini == null) ? 0 : mAvatarMini.length();
	    tSize += (mCompany == null) ? 0 : mCompany.length();
	    tSize += (mAlbumCount == null) ? 0 : mAlbumCount.length();
	    tSize += (mMusicCount == null) ? 0 : mMusicCount.length();
	    tSize += (mBirthday == null) ? 0 : mBirthday.length();
	    tSize += (mCompany == null) ? 0 : mCompany.length();
	    tSize += (mConstellation == null) ? 0 : mConstellation.length();
	    tSize += (mIntro == null) ? 0 : mIntro.length();
	    tSize += (mHeight == null) ? 0 : mHeight.length();
	    tSize += (mWeight == null) ? 0 : mWeight.length();
	    tSize += (mBloodType == null) ? 0 : mBloodType.length();
	    
	    return tSize;
    }
    
	@Override
	protected void parse(JSONObject jsonObject) {
		// optString turns any missing key into "", so fields set here are empty rather than null.
		mUid = jsonObject.optString("ting_uid");
		mName = jsonObject.optString("name");
		mMusicCount = jsonObject.optString("songs_total");
		mAlbumCount = jsonObject.optString("albums_total");

		mAvatarBig = jsonObject.optString("avatar_big");
		mAvatarMiddle = jsonObject.optString("avatar_middle");
		mAvatarSmall = jsonObject.optString("avatar_small");
		mAvatarMini = jsonObject.optString("avatar_mini");
		
		mArtistId = jsonObject.optString("artist_id");
		mArea = jsonObject.optString("area");
		mCountry = jsonObject.optString("country");
		mCompany = jsonObject.optString("company");
		mAlbumCount = jsonObject.optString("albums_total");
		mConstellation = jsonObject.optString("constellation");
		mBirthday = jsonObject.optString("birth");
		mIntro = jsonObject.optString("intro");
		// Height and weight are read from "stature" and "weight" and kept as text.
		mHeight = jsonObject.optString("stature");
		mWeight = jsonObject.optString("weight");
		mBloodType = jsonObject.optString("bloodtype");
		mPic1000 = jsonObject.optString("pic_s1000");
		// TextUtils.isEmpty treats both null and "" as empty, so a missing pic_s1000 also triggers
		// the fallback key.
		if(TextUtils.isEmpty(mPic1000))
			mPic1000 = jsonObject.optString("avatar_s1000");
	}

	@Override
	public String toString() {
		return "Artist [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mUid=" + mUid
				+ ", mName=" + mName + ", mArea=" + mArea + ", mCountry=" + mCountry + ", mAvatarBig=" + mAvatarBig
				+ ", mAvatarMiddle=" + mAvatarMiddle + ", mAvatarSmall=" + mAvatarSmall + ", mAvatarMini="
				+ mAvatarMini + ", mCompany=" + mCompany + ", mAlbumCount=" + mAlbumCount + ", mMusicCount="
				+ mMusicCount + ", mBirth=" + mBirthday + ", mConstellation=" + mConstellation + ", mIntro=" + mIntro
				+ ", mHeight=" + mHeight + ", mWeight=" + mWeight + ", mBloodType=" + mBloodType + ", mArtistId="
				+ mArtistId + "]";
	}
}
