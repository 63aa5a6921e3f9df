/*
 * Builds a small user record from one JSON object. parseData returns null for null input.
 * Otherwise it takes userId from redPersonId and reads the name and head URL. isRedPerson is set
 * only when userRedAndVipInfoResponse exists and has red_host_flag 6.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.utils.json.JsonObject;

public class NewPlayer {
    public String userName;
    public String headUrl;
    public int userId;
    
    public static NewPlayer parseData(JsonObject object){
        if(null == object){
            return null;
        }
        NewPlayer newPlayer = new NewPlayer();
        newPlayer.userId = (int) object.getNum("redPersonId");
        newPlayer.userName = object.getString("name");
        newPlayer.headUrl = object.getString("headUrl");
        JsonObject redAndVipInfo = object.getJsonObject("userRedAndVipInfoResponse");
        newPlayer.isRedPerson = redAndVipInfo != null && redAndVipInfo.getNum("red_host_flag") == 6;
        return newPlayer;
    }
    /** 红主播标识 */
    public boolean isRedPerson;
}
