/*
 * Banner pager adapter built on BannerViewPagerAdapter. It loads each banner's image URL into the
 * page's image view and attaches the tap handler. The tap handler is attached only when
 * getRealCount() is exactly 1, so with two or more banners no click listener is set by this class.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.content.Context;

import com.meltavex.mobile.android.view.BannerViewPagerAdapter;

public class PhotoStampLibraryFragment$StampLibraryBannerAdapter extends BannerViewPagerAdapter
{
    public PhotoStampLibraryFragment$StampLibraryBannerAdapter(PhotoStampLibraryFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public final void bindBannerImage(final Object data, BannerViewPagerAdapter.BannerHolder holder)
    {
        // The bound data is cast to the banner data type, so every item passed in must be one.
        holder.imageView.loadImage(((PhotoStampLibraryFragment$StampLibraryBannerData) data).imageUrl);
    }

    @Override
    public final void bindBannerClick(Object data, BannerViewPagerAdapter.BannerHolder holder)
    {
        if (this.getRealCount() == 1)
        {
            holder.imageView.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryBannerAdapter$1(this, data));
        }
    }
    
    /**
     * The tap handler reaches autoScrollHandler and the activity through this reference.
     */
    final PhotoStampLibraryFragment fragment;
}
