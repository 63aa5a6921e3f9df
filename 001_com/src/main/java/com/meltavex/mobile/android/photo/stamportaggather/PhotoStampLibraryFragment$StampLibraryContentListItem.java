/*
 * One row of the stamp grid, holding the stamps for its left, centre and right cells;
 * StampLibraryAdapter reads one such row per list position.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

public class PhotoStampLibraryFragment$StampLibraryContentListItem
{
    public PhotoStampLibraryFragment$StampLibraryContentListItem(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    private PhotoStampLibraryFragment fragment;
    
    Stamp left;
    Stamp center;
    Stamp right;
}
