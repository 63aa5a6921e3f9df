package com.meltavex.mobile.android.newsfeed.model;

import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoTagItem implements Serializable {
    public boolean tagEnabled = false;
    public ArrayList<AtTag> atTags;
    public ArrayList<CommentTag> commentTags;
    public int tagCount;

    /**
     * Each name gets a leading space and the first one is then dropped, so tags A and B give "A
     * B". A null list yields "".
     */
    public String joinAtTagNames() {
        if (atTags != null) {
            StringBuilder sb = new StringBuilder();
            for (AtTag at : atTags) {
                sb.append(" " + at.targetName);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            return sb.toString();
        }
        return "";
    }
}
