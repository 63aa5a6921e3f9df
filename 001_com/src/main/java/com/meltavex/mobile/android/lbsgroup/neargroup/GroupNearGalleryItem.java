package com.meltavex.mobile.android.lbsgroup.neargroup;

/**
 * Only groupId, groupName and headUrl can be read back from this class.
 */
public class GroupNearGalleryItem {

    private String groupName;
    private String headUrl;
    private long groupId;

    private String firstText;
    private String secondText;

    private int firstCount;
    private int secondCount;
    private int thirdCount;

    private String groupNumber;

    /**
     * Accessors are final, so subclasses cannot change how these fields are set or returned.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public final long getGroupId(){
        return this.groupId;
    }
    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public final String getGroupName(){
        return this.groupName;
    }
    public final String getHeadUrl(){
        return this.headUrl;
    }
    // The value is not stored.
    public final void setFirstText(String text) {
    }
    // The value is not stored.
    public final void setSecondText(String text) {
    }
    // The value is not stored.
    public final void setThirdText(String text) {
    }
    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    // The value is not stored.
    public final void setFirstCount(int count) {
    }
    // The value is not stored.
    public final void setSecondCount(int count) {
    }
    // The value is not stored.
    public final void setThirdCount(int count) {
    }
}
