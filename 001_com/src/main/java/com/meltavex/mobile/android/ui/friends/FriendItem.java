package com.meltavex.mobile.android.ui.friends;

/**
 * A row of FriendsAdapter. type: 0 friend, 1 page, 2 friend request, 3 recommended user, 4
 * invitee, 5 request to answer, 6 user to add. userId is NO_VALUE for someone without an account.
 */
public class FriendItem {

    private long id;
    private long userId;
    private String name;
    private int type;
    private String remark;
    private String nickname;
    private boolean whisperAllowed;
    private String gender;
    private long followerCount;
    private String message = "";
    private boolean handled;
    private boolean followed;
    private String typeName;
    private String avatarUrl;

    public FriendItem(long id, long userId, String name, int type) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isWhisperAllowed() {
        return whisperAllowed;
    }

    public void setWhisperAllowed(boolean whisperAllowed) {
        this.whisperAllowed = whisperAllowed;
    }

    /**
     * "男生", "女生" or null when unknown.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Followers of a page, or friends in common for a request.
     */
    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * The text sent with a friend request; never null.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /**
     * Whether a request was already accepted or ignored.
     */
    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
