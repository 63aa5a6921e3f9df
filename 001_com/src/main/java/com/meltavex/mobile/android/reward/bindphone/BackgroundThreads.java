/*
 * Process-wide singleton that shares the current location loader, contact loader and location
 * provider between callers; clear drops all three.
 */
package com.meltavex.mobile.android.reward.bindphone;

import com.meltavex.mobile.android.lbs.BaseLocationImpl;

public enum BackgroundThreads {

    INSTANCE;

    static final String IS_ALLOW_UPLOAD_CONTACT = "is_allow_upload_contact";
    static final int ALLOW_UPLOAD_CONTACT = 1;
    static final int DONOT_ALLOW_UPLOAD_CONTACT = 0;
    public LocationLoader mLocationLoader;
    public ContactLoader mContactLoader;
    public BaseLocationImpl mLocation;

    private BackgroundThreads() {
    }

    /**
     * Only nulls the references; a loader that has already started keeps running.
     */
    public final void clear() {
        mLocationLoader = null;
        mContactLoader = null;
        mLocation = null;
    }
}
