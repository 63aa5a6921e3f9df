package com.meltavex.mobile.android.newsfeed.model;

import com.meltavex.mobile.android.relation.RelationStatus;

public class NewsfeedFriendData {
    public String name;
    public String nickName;
    public String remark;
    public String remarkName;
    public long userId;
    public String headUrl;
    /**
     * Defaults to NO_WATCH so a record built without relation data reads as not following.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public boolean watchable;
    public String mainUrl;
    public String tinyUrl;
    public Boolean isWatching = false;
}
