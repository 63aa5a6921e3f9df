/*
 * Plain data holder for one stamp shown in a horizontal strip; StampHorizontalAdapter reads its
 * imageUrl to load the cell's thumbnail.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

class PhotoStampLibraryFragment$HorizontalStampItem
{

    private PhotoStampLibraryFragment$HorizontalStampItem(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Package-visible constructor that only forwards to the private one; the byte argument is
     * ignored.
     */
    PhotoStampLibraryFragment$HorizontalStampItem(PhotoStampLibraryFragment fragment, byte unused)
    {
        this(fragment);
    }

    private PhotoStampLibraryFragment fragment;
    int mType;
    String mName;
    int mImageWidth;
    int mImageHeight;
    long id;
    String imageUrl;
    int order;
    long startTime;
    long endTime;

}
