/*
 * Maps one lyric search hit from a JSON object, taking "song", "singer" and "lrclink" into the
 * title, artist and link; calculateMemSize adds the three string lengths, counting null as 0.
 */
package com.baidu.music.model;

import org.json.JSONObject;

public class LyricLink extends BaseObject {

    public String mTitle;
    public String mArtist;
    public String mLyricLink;

    @Override
    public long calculateMemSize() {
        long size = 0;
        size += ((mTitle == null) ? 0 : mTitle.length());
        size += ((mArtist == null) ? 0 : mArtist.length());
        size += ((mLyricLink == null) ? 0 : mLyricLink.length());
        return size;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        mTitle = jsonObject.optString("song");
        mArtist = jsonObject.optString("singer");
        mLyricLink = jsonObject.optString("lrclink");

    }

}
