package com.obvadex.renren.android.lib.base.dbs.beans;

import androidx.annotation.Keep;

/**
 * 搜索用户的历史输入, 存在 ObjectBox 的搜索历史 box 里, 同一输入只存一条; time 为最近一次搜索的时间
 */
@Keep
public class SearchUserEntryBean {
    private String inputContext;
    private long time;

    public SearchUserEntryBean(String inputContext, long time) {
        this.inputContext = inputContext;
        this.time = time;
    }

    public String getInputContext() {
        return inputContext;
    }

    public long getTime() {
        return time;
    }
}
