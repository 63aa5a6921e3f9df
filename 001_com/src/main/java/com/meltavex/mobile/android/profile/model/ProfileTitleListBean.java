/*
 * Plain data holder for profile title/medal entries: a count and result code, one current entry,
 * and a list of entries. Each entry carries display image URLs, a start/end time window and state
 * fields.
 */
package com.meltavex.mobile.android.profile.model;

import java.util.List;

public class ProfileTitleListBean {

    public int count;
    public int result;
    public ProfileTitleBean liveActivityMedalInfo;
    public List<ProfileTitleBean> liveActivityMedalInfoList;

    /**
     * A non-static inner class, so every instance is tied to an enclosing ProfileTitleListBean.
     */
    public class ProfileTitleBean {
        public int id;
        public String name;
        public String showUrl;
        public String iosGif;     //        ios 动态展示图片
        public String androidGif; //        android动态展示图片
        public int onlineState;
        public long startTime;
        public long endTime;
        public int currentUse;
        public String medalBackUrl; //   徽章的展示背景图
    }
}
