/*
 * Data holder for one group in the horizontal section: the group's own display details plus a
 * sub-list of HorizontalStampItem entries. StampHorizontalAdapter finds a model by its group index
 * in the fragment's horizontalModels and shows its unreadCount on the strip's last cell.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.util.List;

class PhotoStampLibraryFragment$HorizontalStampModel
{

    private PhotoStampLibraryFragment$HorizontalStampModel(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    PhotoStampLibraryFragment$HorizontalStampModel(PhotoStampLibraryFragment fragment, byte unused)
    {
        this(fragment);
    }

    private PhotoStampLibraryFragment fragment;
    
    // TOP. GENERAL.
    boolean selected;

    int type;
    String name;
    String description;
    String coverUrl;
    Stamp stamp;
    
    int unreadCount = 0; // for displaying bubble.
    
    // SUB-LIST.
    List<PhotoStampLibraryFragment$HorizontalStampItem> items;
    
    String subtitle;
    
    int sortOrder;

}
