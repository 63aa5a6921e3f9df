package com.meltavex.mobile.android.friends.nearby.data;

import java.util.ArrayList;

/**
 * Holds a user's profile fields, with the status and the school list as nested response objects.
 */
public class ProfileInfoResponseData {
    private int userId;

    private String headUrl;

    private String userName;

    private int gender;

    private ArrayList<NewPhotoResponseData> photos;

    private ProfileInfoStatusResponseData statusInfo;

    private boolean visible;

    private ProfileSchoolListResponseData schoolList;

    private static int defaultFlag = -1;

}
