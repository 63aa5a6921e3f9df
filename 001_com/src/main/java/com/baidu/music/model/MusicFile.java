/*
 * Holds one audio file entry of a song. parse fills it from a JSON object and calculateMemSize
 * estimates its size; Music builds these from its "songurl" and "bitrate" data.
 */
package com.baidu.music.model;

import org.json.JSONObject;

public class MusicFile extends BaseObject {
    
    public String mFileBitrate;
    public String mFileLink;
    public String mFileExt;
    public String mIsUditionUrl;
    public String mFileSize;
    public String mFileDuration;
    public String mPreload;
    public String mShowLink;
    
    /**
     * Sums the character counts of all eight string fields, counting null as 0. Example: after
     * parse with only "file_bitrate" "128" and "file_extension" "mp3" present, the other fields
     * are "" and the result is 6.
     */
    public long calculateMemSize() {
        long memSize = 0;
        memSize += (mFileBitrate == null ? 0 : mFileBitrate.length());
        memSize += (mFileLink == null ? 0 : mFileLink.length());
        memSize += (mFileExt == null ? 0 : mFileExt.length());
        memSize += (mIsUditionUrl == null ? 0 : mIsUditionUrl.length());
        memSize += (mFileSize == null ? 0 : mFileSize.length());
        memSize += (mFileDuration == null ? 0 : mFileDuration.length());
        memSize += (mPreload == null ? 0 : mPreload.length());
        memSize += (mShowLink == null ? 0 : mShowLink.length());
        
        return memSize;
    }

    /**
     * Each field comes from exactly one key, with no fallback, and nothing here checks that the
     * link or size is present or well formed.
     */
    @Override
    protected void parse(JSONObject jsonObject) {
        // Missing keys become "", not null.
        mFileBitrate = jsonObject.optString("file_bitrate");
        mFileLink = jsonObject.optString("file_link");
        mFileExt = jsonObject.optString("file_extension");
        mFileSize = jsonObject.optString("file_size");
        mFileDuration = jsonObject.optString("file_duration");
        mIsUditionUrl = jsonObject.optString("is_udition_url");
        mPreload = jsonObject.optString("preload");
        mShowLink = jsonObject.optString("show_link");
    }

    @Override
    public String toString() {
        return "AudioFile [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
                + ", mFileBitrate=" + mFileBitrate + ", mFileLink=" + mFileLink + ", mFileExt="
                + mFileExt + ", mIsUditionUrl=" + mIsUditionUrl + ", mFileSize=" + mFileSize
                + ", mFileDuration=" + mFileDuration + ", mPreload=" + mPreload 
                + ", mShowLink=" + mShowLink + "]";
    }
}
