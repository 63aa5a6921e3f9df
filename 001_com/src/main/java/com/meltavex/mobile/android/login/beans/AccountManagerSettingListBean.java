package com.meltavex.mobile.android.login.beans;

import androidx.annotation.Keep;

/**
 * 账号管理页的一行设置: 图标和名称
 */
@Keep
public class AccountManagerSettingListBean {

    private int icon;
    private String name;

    public AccountManagerSettingListBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
