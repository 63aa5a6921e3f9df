/*
 * Holds one recommended photo with its image URLs and sizes, album and owner ids and names, text
 * fields and attached audio. Nothing is set here, so references stay null and counts zero until a
 * caller fills them.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

import com.meltavex.mobile.android.music.ugc.model.AudioModel;

public class RecPhoto {
    public long photoId;                // photo id
    public String thumbUrl;             // 缩略图
    public String photoUrl;             // 图片地址
    public long width;                  // 宽
    public long height;                 // 高
    public long albumId;                // album id
    public long ownerId;                // owner id
    public long duration;               // duration
    public String tag;                  // tag
    public String ownerName;            // owner name
    public String photoDescription;     // photo description
    public String title;                // title
    public String location;             // location
    public AudioModel music;            // music
    public long userId;
    public String userName;
    /**
     * Independent of music; nothing in this class keeps the two AudioModel fields in step.
     */
    public AudioModel audioModel;
    public String albumName;
    public String largeUrl;
    public long largeWidth;
    public long largeHeight;
    public long imageCount;
    public String albumUrl;
    public String albumDescription;
}
