/*
 * Data for one photo in a stamp or tag collection: owner and photo ids, the source url and size,
 * like state, and a derived thumbnail url.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.text.TextUtils;

import com.meltavex.mobile.android.like.LikeDataImpl;

public class StampOrTagGatherImage {
  private static final String THUMBNAIL_SUFFIX = "/p/m2w300hq85lt_";
  public LikeDataImpl likeData = new LikeDataImpl();
  long uid;
  long photoId;
  String url;
  int width;
  int height;

  /**
   * Inserts THUMBNAIL_SUFFIX before the last path segment: "a/b/c.jpg" becomes "a/b" +
   * THUMBNAIL_SUFFIX + "c.jpg". A null or empty url gives "".
   */
  public String getThumbnailUrl() {
    String result = "";
    if (!TextUtils.isEmpty(url)) {
      int index = url.lastIndexOf('/');
      String prefix = url.substring(0, index);
      result = prefix + THUMBNAIL_SUFFIX + url.substring(index + 1, url.length());
      return result;
    }
    return result;
  }
}
