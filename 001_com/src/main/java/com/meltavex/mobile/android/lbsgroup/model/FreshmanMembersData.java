/*
 * Holds one member of a freshman group, built from a JSON object by fromJson, which parse simply
 * calls. All fields are public and filled in a single pass. Optional keys that are absent leave
 * their field at its default. role is copied from identity at the end.
 */
package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 *
 * {
 "user_id": ...,
 "user_head_url": "...",
 "user_name": "..."
 "user_gender": 0,
 "university_name":"同济大学"
 "institution_name" ：“广告学院”
 "is_group_admin":1,"join_time":145681756}，
 "is_my_friend":1,
 }
 */
public class FreshmanMembersData {

    private static int invalidValue = -1;

    public long id;
    public String headUrl;
    public String name;
    /**
     * The -1 default stays whenever the JSON has no user_gender key.
     */
    public int gender = -1;
    public String school;// 大学
    public String department;// 学院
    public int isGroupAdmin;// 是否是新生群管理员
    private String joinTime;// 加入时间
    public int isMyFriend;// 是否是好友
    private long groupId;// 新生群id
    /**
     * 身份
     */
    public int identity;
    /**
     * 身份(同identity): 1 群主, 2 管理员, 其他为成员
     */
    public int role;

    public static FreshmanMembersData fromJson(JsonObject json) {
        FreshmanMembersData data = new FreshmanMembersData();
        // user_id, user_head_url and user_name are read without a containsKey check, unlike every
        // optional key after them.
        data.id = json.getNum("user_id");
        data.headUrl = json.getString("user_head_url");
        data.name = json.getString("user_name");
        if (json.containsKey("group_id")) {
            json.getNum("group_id");
        }
        if (json.containsKey("user_gender")) {
            // getNum returns a long, and the cast narrows it to int, as for is_group_admin,
            // is_my_friend and identity below.
            data.gender = (int) json.getNum("user_gender");
        }

        if (json.containsKey("university_name")) {
            data.school = json.getString("university_name");
        }

        if (json.containsKey("institution_name")) {
            data.department = json.getString("institution_name");
        }

        if (json.containsKey("is_group_admin")) {
            data.isGroupAdmin = (int) json.getNum("is_group_admin");
        }

        if (json.containsKey("join_time")) {
            json.getString("join_time");
        }

        if (json.containsKey("is_my_friend")) {
            data.isMyFriend = (int) json.getNum("is_my_friend");
        }

        if (json.containsKey("identity")) {
            data.identity = (int) json.getNum("identity");
        }
        // role always mirrors identity, so both are 0 when the identity key is absent.
        data.role = data.identity;
        return data;
    }

    /** Same as fromJson. */
    public static FreshmanMembersData parse(JsonObject json) {
        return fromJson(json);
    }
}
