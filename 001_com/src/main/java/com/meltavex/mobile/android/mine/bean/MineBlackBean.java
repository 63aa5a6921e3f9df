package com.meltavex.mobile.android.mine.bean;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

import java.util.List;

/**
 * 黑名单接口的返回(MineNetUtils.fetchBlackList)：一页被拉黑的用户
 */
@Keep
public class MineBlackBean extends BaseResponseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public List<BlackerListBean> blackerList;

        public List<BlackerListBean> getBlackerList() {
            return blackerList;
        }

        /** 一个被拉黑的用户 */
        @Keep
        public static class BlackerListBean {
            public long userId;
            public String userName;
            public String userHeadUrl;
            // 是否是vj或者闪耀之星
            public boolean vj;
            // 用户等级
            public int userLevel;
        }
    }
}
