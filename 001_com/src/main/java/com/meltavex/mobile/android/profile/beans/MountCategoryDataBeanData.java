package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 座驾商城的一个分类
 */
public class MountCategoryDataBeanData implements Serializable {
    public int id;
    public String name;
}
