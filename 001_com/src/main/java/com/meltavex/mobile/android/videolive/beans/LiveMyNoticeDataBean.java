package com.meltavex.mobile.android.videolive.beans;

import androidx.annotation.Keep;

/**
 * 我发布的一条直播预告: 标题、开播时间; state 3 为已取消
 */
@Keep
public class LiveMyNoticeDataBean {
    public long id;
    public String title;
    public long startTime;
    public int state;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
