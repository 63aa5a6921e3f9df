/*
 * Holds one recommended-friend entry: the user id, head image, name, description, mutual count,
 * relation status and flags, with checked starting false.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.relation.RelationStatus;

/**
 * 猜你认识的人 单个model
 */
public class ProfileRecommendFriendDataModel {

    public long userId;
    public String headUrl;
    public String userName;
    public String description;
    public int mutualCount;
    public RelationStatus relationStatus;
    public boolean verified;
    public boolean recommended;
    public boolean hidden;
    public boolean checked = false;
}
