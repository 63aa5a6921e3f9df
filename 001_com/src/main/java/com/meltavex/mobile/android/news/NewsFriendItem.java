/*
 * Holds one entry of a friends-news list: user and news identifiers, display text, a time,
 * selection and processing flags, an item type, a view type and a relation status. The TYPE_
 * constants supply values for the item type. An item's identity is the pair of newsId and userId.
 * equals and hashCode use only those two fields, so items can be de-duplicated in sets or maps.
 * Both ids must be set before an item is hashed or compared.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.relation.RelationStatus;

public class NewsFriendItem {
    public final String TAG = "NewsFriendItem";
    public static final String FRIEND_REQUEST = "新的朋友";
    public static final String MYBE_KNOW_PERSON = "可能认识的人";

    private String headUrl;
    /**
     * Boxed, so it can be left unset; hashCode unboxes it, so an item whose userId is null throws
     * when hashed.
     */
    private Long userId;
    private String userName;
    /**
     * Boxed, while its accessors use primitive long, so getNewsId and getNotificationId throw
     * NullPointerException if it was never set.
     */
    private Long newsId;
    private String title;
    private Long shareCount;
    private String desc;
    private String recommendType;
    private int mode = 0;
    private int type;
    private long time;
    private boolean isProcessRequest = false;
    private boolean isSelected = false;
    private String content;
    private int mViewType = 0;
    /**
     * Stored as a string that defaults to "0", and read and written through setRedStar and
     * getRedStar.
     */
    private String starStatus = "0";
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_APPLY = 3;
    public int zhuBo = 0;
    /**
     * Defaults to NO_WATCH until a caller changes it; it is public, mutable and not part of
     * equality.
     */
    public RelationStatus mRelationStatus = RelationStatus.NO_WATCH;

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public long getNewsId() {
        return newsId;
    }

    /**
     * 好友请求的消息提醒以其 newsId 作为通知 id
     */
    public long getNotificationId() {
        return getNewsId();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareCount(Long shareCount) {
        this.shareCount = shareCount;
    }

    public Long getShareCount() {
        return shareCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setRecommendType(String type) {
        this.recommendType = type;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
    
    
    public void setRedStar(String starStatus) {
        this.starStatus = starStatus;
    }

    
    public String getRedStar() {
        return starStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setProcessRequest(boolean processRequest) {
        this.isProcessRequest = processRequest;
    }

    public boolean isProcessRequest() {
        return isProcessRequest;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int type) {
        mViewType = type;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Unboxes userId and truncates it to int. For example, userId 5 and newsId 7 give 31*17+5
        // = 532, then 31*532+7 = 16499.
        result = 31 * result+(int)(long)userId;
        // The long sum is cast to int only at the end, which drops high bits; ids that differ only
        // above 32 bits can hash alike, and equals still tells them apart.
        result = (int)(31*result+newsId);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NewsFriendItem) {
            NewsFriendItem o = (NewsFriendItem) object;
            // Compares both ids by value with Long.equals; a null id on the other item throws,
            // while a null id on this item only fails the check.
            if (o.newsId.equals(this.newsId) && o.userId.equals(this.userId)) {
                return true;
            }
            return false;
        }
        // Null and objects of any other type are never equal to an item.
        return false;
    }

    @Override
    public String toString() {
        // Lists only the identity fields and the name, for logging.
        return "userId: " + userId + ", newsId: " + newsId + ", userName: " + userName;
    }
}
