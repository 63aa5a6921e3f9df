/*
 * Holds one recommended user or friend, and parseList turns each element of a JSON list into an
 * instance. parseList fills only user_id, user_name, head_url, reason and personal_info, and marks
 * every parsed entry checked. The group, location, school and birthday fields keep their default
 * values.
 */
package com.meltavex.mobile.android.loginB.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomendAndFriendsInfo implements Serializable {
    private String description;
    private long groupId;
    private long groupOwnerId;
    private String groupDescription;
    private int groupMemberCount;
    private int groupMaxMemberCount;
    private String groupTags;
    private int groupType;
    private String groupLocation;
    private String distance;
    private int gender;
    private int type;
    private String birthdayYear;
    private String birthdayMonth;
    private String birthdayDay;
    private String schoolInfo;
    private String groupHeadUrl;
    private String groupName;
    private String groupNumber;
    private String groupOwnerName;
    private double latitude;
    private double longitude;
    private String school;
    /**
     * False for a newly constructed instance; parseList sets it to true for each entry it builds.
     */
    public boolean isChecked = false;
    public long user_id;
    public String reason;
    public String user_name;
    public String head_url;
    public String personalInfo;


    public static ArrayList<RecomendAndFriendsInfo> parseList(JsonArray jsonlist) {
        // A null array gives null rather than an empty list, so callers must check for null. An
        // empty array gives an empty list.
        if (jsonlist == null) {
            return null;
        }
        ArrayList<RecomendAndFriendsInfo> list = new ArrayList<RecomendAndFriendsInfo>();
        // The loop walks an array sized by jsonlist.size() and builds one instance per element, in
        // order.
        JsonObject[] array = new JsonObject[jsonlist.size()];
        jsonlist.copyInto(array);
        for (JsonObject json : array) {
            // 开始解析
            RecomendAndFriendsInfo p = new RecomendAndFriendsInfo();
            // The numeric user_id from getNum is stored in the long field.
            p.user_id = json.getNum("user_id");// 用户id
            p.user_name = json.getString("user_name");// 姓名
            p.head_url = json.getString("head_url"); // 用户小头像
            json.getString("gender");// 性别
            json.getString("school");// 大学名
            p.reason = json.getString("reason");// 推荐原因
            json.getString("birthday_year");
            json.getString("birthday_month");
            json.getString("birthday_day");
            p.personalInfo = json.getString("personal_info");
            p.isChecked = true;
            list.add(p);
        }
        return list;
    }

    /**
     * 解析带学校信息的用户列表
     */
    private static ArrayList<RecomendAndFriendsInfo> parseListWithSchool(JsonArray jsonlist) {
        if (jsonlist == null) {
            return null;
        }
        ArrayList<RecomendAndFriendsInfo> list = new ArrayList<RecomendAndFriendsInfo>();
        JsonObject[] array = new JsonObject[jsonlist.size()];
        jsonlist.copyInto(array);
        for (JsonObject json : array) {
            // 开始解析
            RecomendAndFriendsInfo p = new RecomendAndFriendsInfo();
            p.user_id = json.getNum("user_id");// 用户id
            p.user_name = json.getString("user_name");// 姓名
            p.head_url = json.getString("head_url"); // 用户头像
            json.getString("school_info"); // 学校名称

            list.add(p);
        }
        return list;
    }
}
