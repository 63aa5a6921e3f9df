package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 资料卡上的一个标识图标
 */
public class CommonUserIconInfo implements Serializable {
    public String iconUrl;
}
