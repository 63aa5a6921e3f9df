/*
 * Click handler for a banner page. It first cancels the fragment's pending auto-scroll, then
 * records an "Ad" operation log. If the banner has a link URL, it opens that URL in a web view. If
 * the link is empty, it opens PhotoStampOrTagGatherFragment with the banner's id and name and the
 * value 2.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

class PhotoStampLibraryFragment$StampLibraryBannerAdapter$1 implements View.OnClickListener
{
    PhotoStampLibraryFragment$StampLibraryBannerAdapter$1(
            PhotoStampLibraryFragment.StampLibraryBannerAdapter adapter, Object data)
    {
        this.adapter = adapter;
        // The banner is held as Object and cast to the banner data type at each use.
        this.data = data;
    }
    
    @Override
    public void onClick(View v)
    {
        this.adapter.fragment.autoScrollHandler.removeCallbacks(this.adapter.fragment.autoScrollTask);
        
        OpLog.create("Ad").commit();
        
        // A non-empty link takes priority; only an empty or null link falls through to the gather
        // screen.
        if (!TextUtils.isEmpty(((PhotoStampLibraryFragment.StampLibraryBannerData) this.data).linkUrl))
        {
            BaseWebViewFragment.open(this.adapter.fragment.getActivity(), null,
                    ((PhotoStampLibraryFragment.StampLibraryBannerData) this.data).linkUrl);
        } else
        {
            PhotoStampOrTagGatherFragment.start(this.adapter.fragment.getActivity(),
                    ((PhotoStampLibraryFragment.StampLibraryBannerData) this.data).normalId, ((PhotoStampLibraryFragment.StampLibraryBannerData) this.data).name
                    , 2);
        }
        
    }

    private PhotoStampLibraryFragment.StampLibraryBannerAdapter adapter;
    private Object data;

}
