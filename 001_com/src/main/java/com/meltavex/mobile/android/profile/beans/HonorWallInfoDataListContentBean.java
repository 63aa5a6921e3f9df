package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 荣誉墙上的一枚勋章
 */
public class HonorWallInfoDataListContentBean implements Serializable {
    public int id;
    public String name;
    public String iconUrl;
    public String description;
    public boolean got;
}
