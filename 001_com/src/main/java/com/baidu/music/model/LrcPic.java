// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.model): LrcPic, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 歌词搜索结果的一条: 歌名、歌手和歌词文件地址
 */
public class LrcPic extends BaseObject {

    private String mTitle;
    private String mArtist;
    private String mLrclink;

    public String getLrclink() {
        return mLrclink;
    }

    @Override
    public long calculateMemSize() {
        long size = 0;
        size += mTitle == null ? 0 : mTitle.length();
        size += mArtist == null ? 0 : mArtist.length();
        size += mLrclink == null ? 0 : mLrclink.length();
        return size;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        mTitle = jsonObject.optString("title");
        mArtist = jsonObject.optString("author");
        mLrclink = jsonObject.optString("lrclink");
    }
}
