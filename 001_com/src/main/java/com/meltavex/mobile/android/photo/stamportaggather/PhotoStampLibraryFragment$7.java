/*
 * Network callback for the banner request. It empties the fragment's banner list and refills it
 * from the response's banner_ad_list array, but only when the request reported no error. It then
 * asks the fragment to refresh the banner view.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoStampLibraryFragment$7 implements INetResponse
{

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error)
    {
        JsonObject json = (JsonObject) response;      
        // Clearing before checking the result means an error or a missing array leaves the list
        // empty rather than holding old banners.
        fragment.bannerData.clear();
        // Banner.
        if (Methods.noError(request, json) && json != null)
        {
            JsonArray bannerData = json.getJsonArray("banner_ad_list");
            
            if (bannerData != null)
            {
                // The JSON array is copied into a typed array of the same size so it can be walked
                // with a for-each. fromJson returns null for a null entry, and that null is still
                // added.
                JsonObject[] bannerArray = new JsonObject[bannerData.size()];
                bannerData.copyInto(bannerArray);
                
                for (JsonObject bd : bannerArray)
                {
                    fragment.bannerData.add(PhotoStampLibraryFragment.StampLibraryBannerData.fromJson(bd));
                }            
            }
        }
        
        PhotoStampLibraryFragment.refreshBannerView(fragment);
    }
    
    PhotoStampLibraryFragment$7(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    private PhotoStampLibraryFragment fragment;

}
