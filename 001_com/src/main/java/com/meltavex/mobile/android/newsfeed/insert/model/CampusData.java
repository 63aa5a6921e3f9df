package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 校园推荐
 */
public class CampusData {
    public long id;
    public long ownerId;
    public String title;
    public String description;
    public String imgUrl;
    public long campusId;
    public long moduleId;
    public long postType;
    public String campusName;
    public long status;
}
