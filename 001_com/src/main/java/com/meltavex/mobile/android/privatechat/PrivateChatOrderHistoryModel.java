/*
 * Holds one month of the host's order statistics, built from a JSON object by fromJson. The
 * history list reads only the public year, month, successNum, usefulTime and profit fields.
 */
package com.meltavex.mobile.android.privatechat;

import com.meltavex.mobile.utils.json.JsonObject;

public class PrivateChatOrderHistoryModel {
    private int acceptRate;
    public String profit;
    public long successNum;
    public long usefulTime;
    private int allNum = 0;
    private int id = 0;
    private long userId = 0;
    public int year = 0;
    public int month = 0;

    /**
     * Returns null for a null object. Numbers come from getNum, and year and month are narrowed to
     * int. The useful time is read from the key "userfulTime".
     */
    public static PrivateChatOrderHistoryModel fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PrivateChatOrderHistoryModel privateChatOrderHistoryModel = new PrivateChatOrderHistoryModel();
        jsonObject.getNum("id");
        jsonObject.getNum("userId");
        privateChatOrderHistoryModel.successNum = jsonObject.getNum("successNum");
        privateChatOrderHistoryModel.usefulTime = jsonObject.getNum("userfulTime");
        jsonObject.getNum("allNum");
        jsonObject.getNum("acceptRate");
        privateChatOrderHistoryModel.year = (int) jsonObject.getNum("year");
        privateChatOrderHistoryModel.month = (int) jsonObject.getNum("month");
        privateChatOrderHistoryModel.profit = jsonObject.getString("profit");
        return privateChatOrderHistoryModel;
    }
}
