/*
 * Caches the badge container, thumbnail, badge text and divider of one horizontal stamp cell.
 * StampHorizontalAdapter can then rebind a recycled view without searching it again with
 * findViewById.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 
 * ViewHolder for Stamp.
 * 
 */
public final class PhotoStampLibraryFragment$StampHorizontalViewHolder
{
    
    public PhotoStampLibraryFragment$StampHorizontalViewHolder(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    private PhotoStampLibraryFragment fragment;
    
    public RelativeLayout badgeLayout;
    public AutoAttachRecyclingImageView image;
    public TextView badgeText;
    public View divider;
}
