package com.meltavex.mobile.android.lib.chat.bean;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 私信里用到的用户信息: 头像、昵称、认证类型(1 主播, 2 官方), 账号状态(6 封禁), 是否禁言, 魅力与财富等级
 */
public class ChatSessionUserInfo extends BaseResponseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public long userId;
        public String headUrl;
        public String nickname;
        public int verifyType;
        public int status;
        public int disableSpeak;
        public LevelInfo charmLevelInfo;
        public LevelInfo gradeInfo;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public int getStatus() {
            return status;
        }

        public int getDisableSpeak() {
            return disableSpeak;
        }

        public LevelInfo getCharmLevelInfo() {
            return charmLevelInfo;
        }

        public LevelInfo getGradeInfo() {
            return gradeInfo;
        }
    }

    public static class LevelInfo {
        public int level;

        public int getLevel() {
            return level;
        }
    }
}
