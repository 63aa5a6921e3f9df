/*
 * Holds a list of per-partner online status entries as public mutable fields, with no logic.
 */
package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

public class OnlineStatusBean {

    public List<OnlineStatusListBean> onlineStatusList;

    public static class OnlineStatusListBean {
        public int partnerId;
        public String onlineStatus;
        public int iconStatus;
    }
}
