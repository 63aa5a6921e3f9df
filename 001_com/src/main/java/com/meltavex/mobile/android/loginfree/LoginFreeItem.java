/*
 * Holds one user as LoginFreeFactory parses it: id, name, avatar URL, phone number, type, an
 * optional photo list and friend-relation state. It implements AddFriendState, and some fields are
 * plain public fields set directly by the factory or by callers.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.contact.AddFriendState;
import com.meltavex.mobile.android.relation.RelationStatus;

import java.util.List;

public class LoginFreeItem implements AddFriendState {
    /**
     * Stays 0 unless setUserId is called.
     */
    private long userId = 0;
    private String userName;
    public String renrenName;
    private String headUrl;
    private String phoneNumber;
    private String type;
    public int allLatestPhotoCount;
    /**
     * null unless the JSON carried photo_list, so callers must tell a missing list from an empty
     * one.
     */
    public List<PhotoInfo> photoList;

    private boolean hasVerifiedPhone;
    private boolean isSelected;
    public int friendFlag = 0;
    /**
     * Starts as RelationStatus.NO_WATCH, just as friendFlag starts at 0.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /** 来源页: LoginFreeFactory.createFromJson(obj, page) 记下的 */
    public int page;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One photo, filled by LoginFreeFactory from the keys id, album_id and img_main.
     */
    public static class PhotoInfo{
        public long photoId;
        public long albumId;
        public String imageUrl;
    }
}
