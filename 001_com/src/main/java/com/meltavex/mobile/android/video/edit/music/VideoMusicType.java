/*
 * Pairs a music category id with its display name.
 */
package com.meltavex.mobile.android.video.edit.music;

class VideoMusicType {
    int typeId;
    String typeName;
    VideoMusicType(int id, String name) {
        this.typeId = id;
        this.typeName = name;
    }
}
