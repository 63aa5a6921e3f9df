/*
 * A plain record of one download task, holding file and track metadata, byte progress, status
 * values and the thread handling the task. Fields are public and are set by the constructors, by
 * update, or directly by other code; the getters only return them. The full constructor fills the
 * fields it takes. update refreshes an existing entry's metadata and progress without touching its
 * URL fields, music id or bitrate.
 */
package com.baidu.music.model;

import com.baidu.music.download.DownloadThread;

/**
 * A entry to record the download informations
 */
public class DownloadEntry {

    public int mId;
    public String mUrl;
    public String mUrlDigest;
    public String mTrackTitle;
    public String mArtist;
    public String mAlbum;
    public String mArtistAvatar;
    public String mLyricUrl;
    public long mMusicId;
    public String mMusicVersion;
    public String bitrate;
    public String mFileName;
    public String mSavePath;
    public String mSaveName;
    public String mPostFix;
    public long mAddedTime;
    public long mLastMod;
    public int mVisibility;
    public int mUserAction;
    public int mDownloadStatus;
    public long mTotalBytes;
    public long mCurrentBytes;
    public boolean mMediaScanned;
    /**
     * Neither the constructor nor update assigns this, so it keeps its initial value until it is
     * set directly.
     */
    public int mNotifiedStatus = 700;
    public boolean mIsLossless;
    public boolean mIsHD;
    // 下载文件的全路径
    public String mData;
    public Music mMusic;

    // 下载任务管理
    public volatile boolean mHasActiveThread = false;
    /**
     * The volatile flag declared above makes a write from one thread visible to other threads
     * without locking; this thread reference is a plain field.
     */
    public DownloadThread mDownloadThread = null;

    // 下载队列中，该任务是正在等待还是正在运行
    public boolean isPending = false, isRunning = false;

    // 是否已经存在该任务
    public boolean isExist;

    /**
     * Leaves every field at its default or declared initial value, for callers that fill the
     * fields directly.
     */
    public DownloadEntry() {

    }

    public DownloadEntry(int id, String url, String urlDigest,
	    String title, String artist, String album, String singerImgSrc, String lyricSrc,
	    String savePath, String fileName, String saveName, String postfix, long addedTime,
	    long lastMod, int visibility, int control, int status, long totalBytes,
	    long currentBytes, boolean mediaScanned, long musicId, String version) {
	this.mId = id;
	this.mUrl = url;
	this.mUrlDigest = urlDigest;
	this.mTrackTitle = title;
	this.mArtist = artist;
	this.mAlbum = album;
	this.mArtistAvatar = singerImgSrc;
	this.mLyricUrl = lyricSrc;
	this.mSavePath = savePath;
	this.mFileName = fileName;
	this.mSaveName = saveName;
	this.mPostFix = postfix;
	this.mLastMod = lastMod;
	this.mAddedTime = addedTime;
	this.mVisibility = visibility;
	// The control argument goes into mUserAction and status into mDownloadStatus.
	this.mUserAction = control;
	this.mDownloadStatus = status;
	this.mTotalBytes = totalBytes;
	this.mCurrentBytes = currentBytes;
	this.mMediaScanned = mediaScanned;
	this.mMusicId = musicId;
	// The last argument, version, is stored in bitrate, so getBitrate returns it while
	// mMusicVersion and getMusicVersion stay null.
	this.bitrate = version;
    }

    public String getAlbum() {
	return mAlbum;
    }

    public String getArtist() {
	return mArtist;
    }

    public String getArtistAvatar(){
	return mArtistAvatar;
    }
    public String getBitrate() {
	return bitrate;
    }

    public long getCurrentBytes() {
	return mCurrentBytes;
    }
    
    public int getDownloadStatus() {
	return mDownloadStatus;
    }

    public String getFileName() {
	return mFileName;
    }
    
    /**
     * Returns mData, which neither the constructor nor update assigns, so it is null until other
     * code sets it.
     */
    public String getFullPath() {
	return mData;
    }
    
    public String getLyricUrl() {
	return mLyricUrl;
    }

    public long getMusicId() {
	return mMusicId;
    }

    public String getMusicVersion() {
	return mMusicVersion;
    }

    public String getPostFix() {
	return mPostFix;
    }

    public String getSavePath() {
	return mSavePath;
    }

    public long getTotalBytes() {
	return mTotalBytes;
    }

    public String getTrackTitle() {
	return mTrackTitle;
    }

    public boolean isHD() {
	return mIsHD;
    }

    public boolean isLossless() {
	return mIsLossless;
    }

    @Override
    public String toString() {
	// Some labels differ from the field names: mArtistAvatar prints as mSingerImg, mUserAction as
	// mControl, mDownloadStatus as mStatus, mMusicId as mSongId and mMusicVersion as mSongVersion.
	return "DownloadInfo [mId="
		+ mId
		+ ", mUrl="
		+ mUrl
		+ ", mUrlDigest="
		+ mUrlDigest
		+ ", mTrackTitle="
		+ mTrackTitle
		+ ", mAlbum="
		+ mAlbum
		+ ", mArtist="
		+ mArtist
		+ ", mSingerImg="
		+ mArtistAvatar
		+ ", mLyricUrl="
		+ mLyricUrl
		+ ", mFileName="
		+ mFileName
		+ ", mSavePath="
		+ mSavePath
		+ ", mSaveName="
		+ mSaveName
		+ ", mPostFix="
		+ mPostFix
		+ ", isExist="
		+ isExist
		+ ", mAddedTime="
		+ mAddedTime
		+ ", mLastMod="
		+ mLastMod
		+ ", mVisibility="
		+ mVisibility
		+ ", mControl="
		+ mUserAction
		+ ", mStatus="
		+ mDownloadStatus
		+ ", mTotalBytes="
		+ mTotalBytes
		+ ", mCurrentBytes="
		+ mCurrentBytes
		+ ", mMediaScanned="
		+ mMediaScanned
		+ ", mHasActiveThread="
		+ mHasActiveThread
		+ ", mData="
		+ mData
		+ ", mSongId="
		+ mMusicId
		+ ", mSongVersion="
		+ mMusicVersion
		+ ", mDownloadThread="
		+ mDownloadThread
		+ "]";
    }

    public void update(int id, String url, String urlDigest, String title, String artist,
	    String album, String singerImgSrc, String lyricSrc, String savePath, String fileName,
	    String saveName, String postfix, long addedTime, long lastMod, int visibility,
	    int control, int status, long totalBytes, long currentBytes, boolean mediaScanned,
	    long musicId) {
	// mUrl, mUrlDigest and mMusicId keep their current values even though url, urlDigest and
	// musicId are passed in. mData, bitrate, the lossless and HD flags, the queue flags and the
	// thread fields are also left as they are.
	this.mId = id;
	this.mTrackTitle = title;
	this.mArtist = artist;
	this.mAlbum = album;
	this.mArtistAvatar = singerImgSrc;
	this.mLyricUrl = lyricSrc;
	this.mSavePath = savePath;
	this.mFileName = fileName;
	this.mSaveName = saveName;
	this.mPostFix = postfix;
	this.mLastMod = lastMod;
	this.mAddedTime = addedTime;
	this.mVisibility = visibility;
	this.mUserAction = control;
	this.mDownloadStatus = status;
	this.mTotalBytes = totalBytes;
	this.mCurrentBytes = currentBytes;
	this.mMediaScanned = mediaScanned;

    }
}
