/*
 * Holds one option of a group vote. fromJson fills its id, parent vote id, text and vote count,
 * and adds the user names found in voter_list. VoteInfo builds these objects and collects them in
 * its voteItems list. Like VoteInfo, it implements Serializable.
 */
package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteItemInfo implements Serializable {

    public long itemId;//	投票项ID
    public long voteId;//	对应投票ID
    /**
     * Starts as an empty string, but fromJson replaces it with whatever getString returns for the
     * text key.
     */
    public String content = "";//	投票项内容
    public int votingCount;//	投票人数
    private double percentVoting;//	投票人比例
    public int type;//	投票类型
    public boolean selected;//	是否已选择
    private int index;//选项序号
    private long creatorId;//创建者ID
    private String creatorName;//创建者名称
    private String createTime;//创建时间
    private String link; // 链接
    private String picUrl; //图片链接
    private String remark; // 选项备注
    private String attach; // 外链

    /**
     * fromJson and VoteInfo's parsers append to this list, and nothing in this class clears it.
     */
    public ArrayList<String> voters = new ArrayList<>();

    /**
     * 转换函数
     */
    public final void fromJson(JsonObject jsonObject){
        /*
        {"item_id":...,
        "item_vote_id":...,
        "text":"...",
        "voting_count":5,
        "per_Voting":6684.0,
        "index":1,"creat_id":...,
        "item_creator_name":"...",
        "item_creatre_time":"...",
        "link":"",
        "pic_url":"...",
        "voter_list":[],
        "attach":""}
      */
        itemId = jsonObject.getNum("item_id");
        voteId = jsonObject.getNum("item_vote_id");
        content = jsonObject.getString("text");
        // voting_count is read as a long and narrowed to int by the cast.
        votingCount = (int)jsonObject.getNum("voting_count");
        double per_Voting = jsonObject.getNumDouble("per_Voting");
        int index = (int)jsonObject.getNum("index");
        long creat_id = jsonObject.getNum("creat_id");
        String item_creator_name = jsonObject.getString("item_creator_name");
        String item_creatre_time = jsonObject.getString("item_creatre_time");
        String link = jsonObject.getString("link");
        String pic_url = jsonObject.getString("pic_url");
        String attach = jsonObject.getString("attach");

        JsonArray voter_list = jsonObject.getJsonArray("voter_list");
        // A null or empty voter_list adds nothing. Calling fromJson again on the same object
        // appends the same names a second time, because voters is never reset.
        if(null != voter_list && voter_list.size() > 0){
            JsonObject[] voter_list_array = new JsonObject[voter_list.size()];
            voter_list.copyInto(voter_list_array);
            for (JsonObject parseObject : voter_list_array) {
                String user_name = parseObject.getString("user_name");
                voters.add(user_name);
            }
        }
    }

}
