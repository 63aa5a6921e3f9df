package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 荣誉墙的一组勋章
 */
public class HonorWallInfoDataListBean implements Serializable {
    public String title;
    public ArrayList<HonorWallInfoDataListContentBean> list;
}
