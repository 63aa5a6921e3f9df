package com.meltavex.mobile.android.profile.ProfileHeader;

import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

public class HeaderDataHelper {
    /**
     * Passes the model's uid and the response to ServiceProvider.getHeaderPhotos unchanged.
     */
    public void requestPhotoList(INetResponse response, ProfileModel profileModel){
        ServiceProvider.getHeaderPhotos(profileModel.uid,response);
    }
}
