/*
 * Integer codes the adapter compares with item.type. TYPE_SECTION_HEADER also marks header rows as
 * the view id.
 */
package com.meltavex.mobile.android.lookaround;

/**
 * look around feed item type
 */
public class LookAroundFeedItemType {
    public static final int TYPE_BLOG = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_ALBUM = 8;
    public static final int TYPE_VIDEO = 10;
    public static final int TYPE_OTHER = 5;
    public static final int TYPE_SECTION_HEADER=6;
}
