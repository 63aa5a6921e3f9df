/*
 * Models one song parsed from a JSON response. parse fills the public string fields and a list of
 * MusicFile entries, and calculateMemSize, equals and hashCode then work from those fields. parse
 * accepts several response shapes: it reads file data from a "songurl" or "bitrate" key, and reads
 * song details from a nested "songinfo" or "content" object or else from the top level. Identity
 * rests on mId alone. The file list starts empty at construction, parse or setItems can replace
 * it, and addItem appends to whichever list is current.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Music extends BaseObject implements Cloneable {
    public String mAlbumId;
    public String mAlbumNo;
    public String mAlbumTitle;
    public String mArea;
    public String mArtist;
    public String mArtistId;
    public String mCompose;
    public String mCopyType;
    public String mCountry;
    public String mDescription;
    public String mFileDuration;
    public String mId;      //Song id
    public String mLanguage;
    public String mLrcLink;
    public String mLyricist;
    public String mPicBig;
    public String mPicHuge;
    public String mPicPremium;
    public String mPicSmall;
    public String mPublishTime;
    public String mTitle;
    public String mUid;
    public String mVersion;
    public String bitrate;
    /**
     * Filled by parse from the comma-separated "all_rate" value; when that value is empty it holds
     * the single entry "128".
     */
    public ArrayList<String> bitrates;
    public String mAutoId;
    public String mUpdateDate;
    public String mIsNew;
    public String mRank;
    public String mResouceType;
    public String mRelateStatus;
    /**add this field to do log. but it does not parse from the respone data*/
    public long timeStamp = System.currentTimeMillis();

    /**
     * Created empty in the constructor so addItem works before parse; setItems and parse can swap
     * in another list, and addItem then appends to that list.
     */
    private List<MusicFile> mMusicFiles;

    /**
     * timeStamp is already set by its field initializer before this body runs, so the log line
     * shows the creation time.
     */
    public Music() {
        LogUtil.i("BaiduMTJ", "Music() ...timeStamp = " + timeStamp);
        mMusicFiles = new ArrayList<MusicFile>();
    }

    /**
     * Strips em highlight tags from display text. The first alternative matches "<", then any one
     * character, then "em>", so it also covers "</em>". Example: "<em>Love</em> Song" becomes
     * "Love Song". Input that TextUtil.isEmpty reports empty yields null rather than "".
     */
    private String filterEmTag(String songName) {
        if (TextUtil.isEmpty(songName)) {
            return null;
        }
        return songName.replaceAll("(<.em>)|(<em>)|(</em>)", "");
    }

    /**
     * There is no null check on the list, so this needs mMusicFiles to be non-null, which
     * setItems(null) would break.
     */
    public void addItem(MusicFile item) {
        mMusicFiles.add(item);
    }

    /**
     * Estimates size as the summed character counts of most string fields, plus each non-null
     * file's own estimate. mPicPremium, mPicHuge, bitrate, bitrates and timeStamp are not counted.
     * Example: mId "123" and mTitle "Hi", with every other field null and no files, gives 5.
     */
    public long calculateMemSize() {
        long memSize = 0;
        memSize += (mId == null ? 0 : mId.length());
        memSize += (mLrcLink == null ? 0 : mLrcLink.length());
        memSize += (mPicBig == null ? 0 : mPicBig.length());
        memSize += (mPicSmall == null ? 0 : mPicSmall.length());
        memSize += (mUid == null ? 0 : mUid.length());
        memSize += (mTitle == null ? 0 : mTitle.length());
        memSize += (mArtist == null ? 0 : mArtist.length());
        memSize += (mArtistId == null ? 0 : mArtistId.length());
        memSize += (mAlbumId == null ? 0 : mAlbumId.length());
        memSize += (mAlbumNo == null ? 0 : mAlbumNo.length());
        memSize += (mAlbumTitle == null ? 0 : mAlbumTitle.length());
        memSize += (mLanguage == null ? 0 : mLanguage.length());
        memSize += (mCountry == null ? 0 : mCountry.length());
        memSize += (mCompose == null ? 0 : mCompose.length());
        memSize += (mPublishTime == null ? 0 : mPublishTime.length());
        memSize += (mFileDuration == null ? 0 : mFileDuration.length());
        memSize += (mCopyType == null ? 0 : mCopyType.length());
        memSize += (mLyricist == null ? 0 : mLyricist.length());
        memSize += (mArea == null ? 0 : mArea.length());
        memSize += (mVersion == null ? 0 : mVersion.length());
        memSize += (mDescription == null ? 0 : mDescription.length());
        memSize += (mAutoId == null ? 0 : mAutoId.length());
        memSize += (mUpdateDate == null ? 0 : mUpdateDate.length());
        memSize += (mIsNew == null ? 0 : mIsNew.length());
        memSize += (mRank == null ? 0 : mRank.length());
        memSize += (mResouceType == null ? 0 : mResouceType.length());
        memSize += (mRelateStatus == null ? 0 : mRelateStatus.length());
        if (CollectionUtil.isEmpty(mMusicFiles)) {
            return memSize;
        }
        for (MusicFile musicFile : mMusicFiles) {
            if (musicFile != null) {
                memSize += musicFile.calculateMemSize();
            }
        }
        return memSize;
    }

    /**
     * Equality uses only mId. When this object's mId is null the result is false, even when it is
     * compared with itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Music)) {
            return false;
        }
        if (mId == null) {
            return false;
        }
        Music m = (Music) obj;
        return this.mId.equals(m.mId);
    }

    /**
     * Consistent with equals: songs with equal mId strings share a hash, and a null mId hashes to
     * 0.
     */
    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this Music and in
     * calculateMemSize.
     */
    public List<MusicFile> getItems() {
        return mMusicFiles;
    }

    /**
     * Order matters. A "songurl" list is set first, then a "bitrate" array replaces it, while a
     * "bitrate" object is appended to it instead. Only after that does jsonObject switch to a
     * nested "songinfo" or "content" object, so every field below comes from that nested object
     * when one exists.
     */
    @Override
    protected void parse(JSONObject jsonObject) {
        if (jsonObject.has("songurl")) {
            JSONObject audioObject = jsonObject.optJSONObject("songurl");
            JSONArray audioArray = null;
            if (audioObject != null) {
                audioArray = audioObject.optJSONArray("url");
            }
            JSONHelper<MusicFile> jsonHelper = new JSONHelper<MusicFile>();
            setItems(jsonHelper.parseJSONArray(audioArray, new MusicFile()));
        }
        if (jsonObject.has("bitrate")) {
            JSONObject bitrateObject = jsonObject.optJSONObject("bitrate");
            if (bitrateObject == null) {
                JSONArray bitrateArray = jsonObject.optJSONArray("bitrate");
                JSONHelper<MusicFile> jsonHelper = new JSONHelper<MusicFile>();
                setItems(jsonHelper.parseJSONArray(bitrateArray, new MusicFile()));
            } else {
                MusicFile audioFile = new MusicFile();
                audioFile.parse(bitrateObject);
                addItem(audioFile);
            }
        }
        JSONObject songObject = jsonObject.optJSONObject("songinfo");
        if (songObject == null) {
            songObject = jsonObject.optJSONObject("content");
        }
        if (songObject != null) {
            jsonObject = songObject;
        }
        // Each fallback reads the next key only when the earlier result is empty: "song_id" then
        // "songid", and for the artist "artist_name", then "author", then "artist".
        mId = jsonObject.optString("song_id");
        if (TextUtil.isEmpty(mId)) {
            mId = jsonObject.optString("songid");
        }
        mTitle = filterEmTag(jsonObject.optString("title"));
        mArtist = jsonObject.optString("artist_name");
        if (TextUtil.isEmpty(mArtist)) {
            mArtist = jsonObject.optString("author");
        }
        if (TextUtil.isEmpty(mArtist)) {
            mArtist = jsonObject.optString("artist");
        }
        mArtist = filterEmTag(mArtist);
        mUid = jsonObject.optString("ting_uid");
        mArtistId = jsonObject.optString("artist_id");
        mAlbumId = jsonObject.optString("album_id");
        mLrcLink = jsonObject.optString("lrclink");
        mAlbumTitle = filterEmTag(jsonObject.optString("album_title"));
        mLanguage = jsonObject.optString("language");
        mPicBig = jsonObject.optString("pic_big");
        mPicPremium = jsonObject.optString("pic_premium");
        mPicHuge = jsonObject.optString("pic_huge");
        // A missing "pic_big" falls back to "pic_s500".
        if (TextUtil.isEmpty(mPicBig)) {
            mPicBig = jsonObject.optString("pic_s500");
        }

        mPicSmall = jsonObject.optString("pic_small");
        mCountry = jsonObject.optString("country");
        mCompose = jsonObject.optString("compose");
        mLyricist = jsonObject.optString("songwriting");
        mArea = jsonObject.optString("area");
        mPublishTime = jsonObject.optString("publishtime");
        mFileDuration = jsonObject.optString("file_duration");
        mAlbumNo = jsonObject.optString("album_no");
        mVersion = jsonObject.optString("versions");
        if (TextUtil.isEmpty(mVersion)) {
            mVersion = jsonObject.optString("version");
        }
        mDescription = jsonObject.optString("song_desc");
        mCopyType = jsonObject.optString("copy_type");
        mAutoId = jsonObject.optString("auto_id");
        mUpdateDate = jsonObject.optString("update_date");
        mIsNew = jsonObject.optString("is_new");
        mRank = jsonObject.optString("rank_change");
        mResouceType = jsonObject.optString("resource_type");
        mRelateStatus = jsonObject.optString("relate_status");
        // Example: an "all_rate" of "64,128,320" gives bitrates ["64", "128", "320"]. split drops
        // trailing empty pieces, so "128," gives ["128"].
        String allBitrate = jsonObject.optString("all_rate");
        LogUtil.d("music", " bitrates = " + allBitrate);
        if (!TextUtil.isEmpty(allBitrate)) {
            ArrayList<String> list = new ArrayList<String>();
            String allBitrates[] = allBitrate.split(",");
            for (String bitrate : allBitrates) {
                list.add(bitrate);
            }
            bitrates = list;
        } else {
            // Without "all_rate", bitrates still ends up non-empty, with one "128" entry.
            bitrates = new ArrayList<String>();
            bitrates.add("128");
        }

    }

    /**
     * return <code>true</code> if the mId is not null or empty.
     */
    public boolean isValid() {
        return TextUtil.isEmpty(mId) ? false : true;
    }

    /**
     * return <code>true</code> if <code>id</code> is positive.
     */
    public static boolean isValidId(long id) {
        return id <= 0 ? false : true;
    }

    public void setItems(List<MusicFile> musicFiles) {
        mMusicFiles = musicFiles;
    }

    @Override
    public String toString() {
        // Prints mId under the label mSongId and mLyricist under mSongWriting; the file list
        // prints through its own toString.
        return "Music [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
                + ", mSongId=" + mId + ", mLrcLink=" + mLrcLink + ", mPicBig=" + mPicBig
                + ", mPicSmall=" + mPicSmall + ", mUid=" + mUid + ", mTitle=" + mTitle
                + ", mArtist=" + mArtist + ", mArtistId=" + mArtistId + ", mAlbumId=" + mAlbumId
                + ", mAlbumNo=" + mAlbumNo + ", mAlbumTitle=" + mAlbumTitle + ", mLanguage="
                + mLanguage + ", mCountry=" + mCountry + ", mCompose=" + mCompose
                + ", mPublishTime=" + mPublishTime + ", mFileDuration=" + mFileDuration
                + ", mCopyType=" + mCopyType + ", mSongWriting=" + mLyricist + ", mArea=" + mArea
                + ", mVersion=" + mVersion + ", mDescription=" + mDescription + ", mAutoId="
                + mAutoId + ", mUpdateDate=" + mUpdateDate + ", mIsNew=" + mIsNew + ", mRank="
                + mRank + ", mResouceType=" + mResouceType + ", mRelateStatus=" + mRelateStatus
                + ", mMusicFiles=" + mMusicFiles + "]";
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
