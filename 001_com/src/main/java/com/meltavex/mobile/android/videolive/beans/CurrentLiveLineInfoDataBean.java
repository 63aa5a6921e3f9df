package com.meltavex.mobile.android.videolive.beans;

import androidx.annotation.Keep;

/**
 * 当前的连线: 连线 id、发起时间(毫秒), 发起者与被邀请者
 */
@Keep
public class CurrentLiveLineInfoDataBean {
    public long lineId;
    public long createTime;
    public UserInfo initiator;
    public UserInfo invitee;

    public long getLineId() {
        return lineId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getInitiator() {
        return initiator;
    }

    public UserInfo getInvitee() {
        return invitee;
    }

    /** 连线的一方: 主播 id、昵称、头像、性别(1 男, 2 女)、等级 */
    @Keep
    public static class UserInfo {
        public long userId;
        public String nickname;
        public String headUrl;
        public int gender;
        public int level;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getGender() {
            return gender;
        }

        public int getLevel() {
            return level;
        }
    }
}
