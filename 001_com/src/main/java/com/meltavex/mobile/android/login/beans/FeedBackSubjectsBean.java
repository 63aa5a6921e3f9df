package com.meltavex.mobile.android.login.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

import java.util.List;

/**
 * 反馈问题分类接口的返回
 */
@Keep
public class FeedBackSubjectsBean extends BaseResponseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public List<FeedBackSubjectsDataInfoBean> subjects;

        public List<FeedBackSubjectsDataInfoBean> getSubjects() {
            return subjects;
        }
    }
}
