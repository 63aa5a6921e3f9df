/*
 * A plain data holder for one recommended-friend item. It has no parsing or behaviour of its own;
 * other code fills the public fields and reads them.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.relation.RelationStatus;

import java.util.List;

/**
 * 发现好友item
 */
public class RecommendFriend {
    public long userId;
    public long createTime;
    public long updateTime;
    public String nickname;
    public String city;
    public String signature;

    public int age;
    public String school;
    public String company;
    public int gender;

    /**
     * Starts as SOURCE_TR; the three SOURCE_ constants are the values this field is compared
     * against or set to.
     */
    public String source = "TR";
    public static final String SOURCE_POP_STAR = "POP_STAR";
    public static final String SOURCE_POP = "POP";
    public static final String SOURCE_TR = "TR";

    // 关注状态
    public boolean isFollowed;

    /**
     * Starts as RelationStatus.NO_WATCH until a caller sets a real status.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    public long groupId;
    /**
     * May be null until a caller fills it, and photoCount is kept separately, so the two need not
     * match.
     */
    public List<PhotoInfo> photos;// 照片
    public int photoCount;// 照片数量
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_FRIEND = 2;
    public static final int TYPE_OTHER = 3;
    public int score;
    public String avatarUrl;
    public int commonTagCount;
    public int mutualFriendCount; // 共同好友数量
    /** 状态描述(如"刚刚来过")，有时优先于共同好友数显示 */
    public String stateDesc;
    public int rank;
    public String reason;
    /**
     * Explicitly 0, the same value a long field would get by default.
     */
    public long lastLoginTime = 0;
    public long lastActiveTime; // 最后活跃时间
    public long joinTime; // 加入时间
    /** 个人简介、院系 */
    public String personalInfo;
    public String department;
    /** 最近照片总数 */
    public int allLatestPhotoCount;
    /** 明星、红人认证标志(1 为是) */
    public long starIconFlag;
    public int redHostFlag;
    /** 1: 带照片的一行；其它为默认的一行 */
    public int itemType;

    /**
     * One photo of the user: its URL, the ids of its album and of the photo, and its width and
     * height.
     */
    public static class PhotoInfo {
        public String url;
        public long albumId;
        public long photoId;
        public long width;
        public long height;
    }
}
