/*
 * Serializable bean for one user in a private chat invite list. It holds the avatar URL, uid,
 * nickname, consume level, gender, VIP logo URL and a selection flag, each with a getter and
 * setter.
 */
package com.meltavex.mobile.android.gsonbean;

import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;

import java.io.Serializable;

public class PrivateChatInvitedUserBean implements Serializable{

    private String headImgUrl;
    private long uid;
    private String nikename;
    /**
     * A non-transient field, so ConsumeLevelModel must also be serializable for Java serialization
     * of this bean to succeed.
     */
    private ConsumeLevelModel userStarLevelInfoMessage;
    /**
     * Defaults to true, so a new bean counts as selected until setSeleted(false) is called.
     */
    private boolean isSeleted = true;//是否为选中状态
    private int gender;

    private String vipLogoUrl;

    public int getGender() {
        return gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNikename() {
        return nikename;
    }

    public long getUid() {
        return uid;
    }

    public ConsumeLevelModel getUserStarLevelInfoMessage() {
        return userStarLevelInfoMessage;
    }

    public String getVipLogoUrl() {
        return vipLogoUrl;
    }

    /**
     * The getter and setSeleted both read and write the same isSeleted field, so toggling the
     * selection goes only through them.
     */
    public boolean isSeleted() {
        return isSeleted;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserStarLevelInfoMessage(ConsumeLevelModel userStarLevelInfoMessage) {
        this.userStarLevelInfoMessage = userStarLevelInfoMessage;
    }

    public void setVipLogoUrl(String vipLogoUrl) {
        this.vipLogoUrl = vipLogoUrl;
    }
}
