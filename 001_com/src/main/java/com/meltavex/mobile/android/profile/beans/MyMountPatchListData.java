package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 用户拥有的一种座驾碎片
 */
public class MyMountPatchListData implements Serializable {
    public int chipId;
    public String chipName;
    public String carName;
    public String carShowUrl;
    public int exchangeCount;
    public int totalCount;
}
