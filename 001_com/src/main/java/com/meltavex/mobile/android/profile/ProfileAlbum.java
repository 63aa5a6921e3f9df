/*
 * Serializable holder of one album's fields with no behaviour of its own. Every field is public
 * and is read and written directly by callers.
 */
package com.meltavex.mobile.android.profile;

import java.io.Serializable;

public class ProfileAlbum implements Serializable {
    public long uid;
    public long id;
    public String name;
    public String description;
    public int photoCount;
    public int size;
    public long createTime;
    public int type;
    public String thumbnailUrl;
    public String coverUrl;
    public int sortOrder;
    public int visible;
    public String location;
    public long lastUpdateTime;
    public String shareUrl;

}
