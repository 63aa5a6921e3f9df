/*
 * Holds one user entry: id, name, avatar URL, relationship code, like count and a flag. fromJson
 * copies each from a JSON key, and the field defaults apply until it is called.
 */
package com.meltavex.mobile.android.reward.like;

import com.meltavex.mobile.utils.json.JsonObject;

public class RewardLikeItem {

    public long uid;
    public String userName = "";
    public String headUrl = "";
    public int relationship = 0;
    public String likeCount = "0";
    public boolean hasRequestedB = false;

    public void fromJson(JsonObject jsonObject){
        this.uid = jsonObject.getNum("uid");
        this.userName = jsonObject.getString("name");
        this.headUrl = jsonObject.getString("headUrl");
        // The count is read as a number and kept as its decimal text.
        this.likeCount = String.valueOf(jsonObject.getNum("count"));
        this.hasRequestedB = jsonObject.getBool("ahasRequestB");
        this.relationship = (int) jsonObject.getNum("relationship");
    }
}
