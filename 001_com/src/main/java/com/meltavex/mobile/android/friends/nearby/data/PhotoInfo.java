/*
 * Plain holder for one album preview photo that NearbyUserData.parseNearbyUser fills.
 */
package com.meltavex.mobile.android.friends.nearby.data;

public class PhotoInfo {
    /**
     * 照片所属相册id
     */
    public long albumId;
    
    /**
     * 照片id
     */
    public long photoId;
    
    /**
     * 照片的url
     */
    public String url;
}
