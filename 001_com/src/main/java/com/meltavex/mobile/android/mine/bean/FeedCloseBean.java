package com.meltavex.mobile.android.mine.bean;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

import java.util.List;

/**
 * 屏蔽列表接口的返回(MineNetUtils.fetchShieldList)：一页被屏蔽新鲜事的用户
 */
@Keep
public class FeedCloseBean extends BaseResponseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** 一个被屏蔽的用户 */
        @Keep
        public static class ListBean {
            private long user_id;
            private String nick_name;
            private String head_url;
            // 是否是vj或者闪耀之星
            private boolean vj;
            // 用户等级
            private int userLevel;

            public long getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHead_url() {
                return head_url;
            }

            public boolean isVj() {
                return vj;
            }

            public int getUserLevel() {
                return userLevel;
            }
        }
    }
}
