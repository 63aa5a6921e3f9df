/*
 * Caches the three image cells, the two vertical dividers between them and the bottom divider of
 * one grid row. StampLibraryAdapter can then rebind a recycled row without repeating findViewById
 * lookups.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 
 * ViewHolder for Stamp.
 * 
 */
public final class PhotoStampLibraryFragment$StampLibraryViewHolder
{
    
    public PhotoStampLibraryFragment$StampLibraryViewHolder(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    private PhotoStampLibraryFragment fragment;

    public AutoAttachRecyclingImageView imageLeft;
    public AutoAttachRecyclingImageView imageCenter;
    public AutoAttachRecyclingImageView imageRight;
    public View dividerLeft;
    public View dividerRight;
    public View divider;
}
