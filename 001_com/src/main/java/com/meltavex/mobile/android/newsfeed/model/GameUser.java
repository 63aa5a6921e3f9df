/*
 * One player's game record: ids, display name, head image URL, score, and creation and update
 * times.
 */
package com.meltavex.mobile.android.newsfeed.model;

import java.io.Serializable;

public class GameUser implements Serializable {

    public long        groupId;

    public long        user_id;

    public int         score;

    public String        user_name;

    public String        head_url;

    public long        createTime;

    public long        updateTime;
}
