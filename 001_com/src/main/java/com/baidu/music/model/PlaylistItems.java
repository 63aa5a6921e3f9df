/*
 * Models one playlist entry. parse reads its id, title, tag, two picture links and four numeric
 * fields from a JSON object, and calculateMemSize estimates its size. The setters let callers fill
 * or change any field without parsing.
 */
package com.baidu.music.model;

import com.baidu.utils.TextUtil;

import org.json.JSONObject;

public class PlaylistItems extends BaseObject {
    /**
     * The four int fields stay 0 until parse or a setter assigns them.
     */
    private int mCollectnum;
    private int mHeight;
    private int mListenum;
    private String mListid;
    private String mPic_300;
    private String mPic_w300;
    private String mTag;
    private String mTitle;
    private int mWidth;

    /**
     * For memory optimize.
     */
    public long calculateMemSize() {
        // Each string field counts its characters and each of the four int fields counts 4.
        // Example: listid "12" and title "Rock", with the other strings empty, give 2 + 4 + 4 × 4
        // = 22.
        long memSize = 0;
        memSize += (mListid == null ? 0 : mListid.length());
        memSize += 4;
        memSize += 4;
        memSize += (mTitle == null ? 0 : mTitle.length());
        memSize += (mPic_300 == null ? 0 : mPic_300.length());
        memSize += (mTag == null ? 0 : mTag.length());
        memSize += (mPic_w300 == null ? 0 : mPic_w300.length());
        memSize += 4;
        memSize += 4;
        return memSize;
    }

    public int getCollectnum() {
        return mCollectnum;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getListenum() {
        return mListenum;
    }

    public String getListid() {
        return mListid;
    }

    public String getPic_300() {
        return mPic_300;
    }

    public String getPic_w300() {
        return mPic_w300;
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // Each numeric field is read as a string first: an empty or missing value gives 0, and
        // otherwise Integer.parseInt converts it. A non-numeric value throws NumberFormatException
        // out of parse, and the fields after it keep their previous values.
        mListid = jsonObject.optString("listid");
        mListenum = TextUtil.isEmpty(jsonObject.optString("listenum")) ? 0 : Integer
                .parseInt(jsonObject.optString("listenum"));
        mCollectnum = TextUtil.isEmpty(jsonObject.optString("collectnum")) ? 0 : Integer
                .parseInt(jsonObject.optString("collectnum"));
        mTitle = jsonObject.optString("title");
        mPic_300 = jsonObject.optString("pic_300");
        mTag = jsonObject.optString("tag");
        mPic_w300 = jsonObject.optString("pic_w300");
        mWidth = TextUtil.isEmpty(jsonObject.optString("width")) ? 0 : Integer.parseInt(jsonObject
                .optString("width"));
        mHeight = TextUtil.isEmpty(jsonObject.optString("height")) ? 0 : Integer
                .parseInt(jsonObject.optString("height"));
    }

    public void setCollectnum(int collectnum) {
        mCollectnum = collectnum;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setListenum(int listenum) {
        mListenum = listenum;
    }

    public void setListid(String listid) {
        mListid = listid;
    }

    public void setPic_300(String pic_300) {
        mPic_300 = pic_300;
    }

    public void setPic_w300(String pic_w300) {
        mPic_w300 = pic_w300;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public String toString() {
        // Lists the inherited error fields followed by all nine entry fields.
        return "MusicList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
                + ", mListid=" + mListid + ", mListenum=" + mListenum + ", mCollectnum="
                + mCollectnum + ", mTitle=" + mTitle + ", mPic_300=" + mPic_300 + ", mTag=" + mTag
                + ", mPic_w300=" + mPic_w300 + ", mWidth=" + mWidth + ", mHeight=" + mHeight + "]";
    }

}
