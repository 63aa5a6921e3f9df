/*
 * Models a group vote with its items and voter names, filled from a server JSON object by fromJson
 * and turned into a GroupVote node by toGroupVote. fromJson appends VoteItemInfo entries to
 * voteItems and user names to voterNames without clearing either list. Calling it twice on one
 * instance therefore repeats every item and name. getState and setState fold isOver and isVote
 * into a single number. The class and its item type both implement Serializable.
 */
package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteInfo implements Serializable{

    /**
     * Set only by fromJson and sent as a string by toGroupVote.
     */
    private long voteId;//	投票ID
    private long groupId;//	群ID
    public long creatorId;//	投票创始人ID
    public String creatorName;//	投票创始人名称
    public String title;//	标题
    private String content;//	投票内容
    public String createTime;//	投票创建时间
    public String endTime;//	投票结束时间
    public int userCount;//	参与投票人数
    public boolean isAllowAddItem;//	是否允许添加投票项
    /**
     * Filled in server array order, so index 0 is the first item in vote_item_list.
     */
    public List<VoteItemInfo> voteItems = new ArrayList<>();//	投票项列表
    public boolean isOver;//	投票是否已经结束
    public String headUrl;//	创建投票用户头像
    private int voteType;//	投票种类
    public boolean isVote;//	当前用户是否已投票
    private List<String> voterNames = new ArrayList<>();//	投票人列表
    /**
     * fromJson overwrites this unconditionally from max_vote_count, so the default of 1 only
     * survives on an instance that was never parsed.
     */
    public int maxVoteCount = 1;//最多可以选多少投票
    public long expiredTime;//过期时间

    /** 投票状态：0 进行中未投, 1 已投, 2 已结束 */
    public int getState() {
        // isOver is checked first, so a finished vote reports 2 even when isVote is true;
        // otherwise it returns 1 if the user voted and 0 if not.
        if (isOver) {
            return 2;
        }
        return isVote ? 1 : 0;
    }

    public void setState(int state) {
        // Any state other than 2 clears isOver, and isVote changes only for 0 or 1: setState(2)
        // keeps the previous isVote, while setState(5) just clears isOver.
        isOver = state == 2;
        if (state == 1) {
            isVote = true;
        } else if (state == 0) {
            isVote = false;
        }
    }

    /**
     * 设置投票项目
     */
    private void parseVoteItems(JsonArray jsonArray){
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
        JsonObject[] jsonItemArray = new JsonObject[jsonArray.size()];
        // copyInto fills the array that was pre-sized to jsonArray.size(), so every element can
        // then be walked as a JsonObject.
        jsonArray.copyInto(jsonItemArray);

        // Builds one VoteItemInfo per element, mapping item_id, item_vote_id, text and
        // voting_count, and appends it to voteItems in array order.
        for (JsonObject parseObject : jsonItemArray) {
            VoteItemInfo item = new VoteItemInfo();
            item.itemId = parseObject.getNum("item_id");
            item.voteId = parseObject.getNum("item_vote_id");
            item.content = parseObject.getString("text");
            item.votingCount = (int)parseObject.getNum("voting_count");
            double per_Voting = parseObject.getNumDouble("per_Voting");
            int index = (int)parseObject.getNum("index");
            long creat_id = parseObject.getNum("creat_id");
            String item_creator_name = parseObject.getString("item_creator_name");
            String item_creatre_time = parseObject.getString("item_creatre_time");
            String link = parseObject.getString("link");
            String pic_url = parseObject.getString("pic_url");
            String attach = parseObject.getString("attach");

            JsonArray voter_list = parseObject.getJsonArray("voter_list");
            // A null or empty voter_list adds no names; otherwise each entry's user_name goes into
            // the item's voters in order.
            if(null != voter_list && voter_list.size() > 0){
                JsonObject[] voter_list_array = new JsonObject[voter_list.size()];
                voter_list.copyInto(voter_list_array);
                for (JsonObject voter_list_item : voter_list_array) {
                    String user_name = voter_list_item.getString("user_name");
                    item.voters.add(user_name);
                }
            }
            voteItems.add(item);
        }
    }

    /**
     * Appends each element's user_name to voterNames, keeping any names already there.
     */
    private void parseVoterNames(JsonArray jsonArray){
        JsonObject[] jsonItemArray = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonItemArray);
        for(JsonObject voter : jsonItemArray){
            String user_name = voter.getString("user_name");
            voterNames.add(user_name);
        }
    }

    /**
     * Converts ids and counts to strings for the GroupVote node. voteItems must hold at least two
     * entries, because get(0) and get(1) throw IndexOutOfBoundsException on a shorter list. Only
     * the first two item texts are copied, while voteItemCount carries the full size, so four
     * items give "4".
     */
    public final GroupVote toGroupVote(){
        GroupVote groupVote = new GroupVote();
        groupVote.voteId = String.valueOf(voteId);
        groupVote.title = title;
        groupVote.creatorId = String.valueOf(creatorId);
        groupVote.creatorName = creatorName;
        groupVote.groupId = String.valueOf(groupId);
        groupVote.voteItem1 = voteItems.get(0).content;
        groupVote.voteItem2 = voteItems.get(1).content;
        groupVote.voteItemCount = String.valueOf(voteItems.size());
        groupVote.votedCount = String.valueOf(userCount);

        return groupVote;
    }

    /**
     * Reads the scalar vote fields first, then vote_item_list, then is_over, head_url and is_vote,
     * then user_list and the two trailing numbers; list fields are appended to, never replaced.
     */
    public final void fromJson(JsonObject jsonObject){
        voteId = jsonObject.getNum("vote_id");
        groupId = jsonObject.getNum("group_id");
        creatorId = jsonObject.getNum("creator_id");
        creatorName = jsonObject.getString("creator_name");
        title = jsonObject.getString("title");
        jsonObject.getString("content");
        createTime = jsonObject.getString("creat_time");
        endTime = jsonObject.getString("end_time");
        // The long from getNum is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
        userCount = (int)jsonObject.getNum("user_count");
        isAllowAddItem = jsonObject.getBool("is_allow_additem");

        /*
        "vote_item_list":[{"item_id":...,
        "item_vote_id":...,
        "text":"...","voting_count":5,"per_Voting":6684.0,"index":1,"creat_id":...,"item_creator_name":"...","item_creatre_time":"...","link":"","pic_url":"...","voter_list":[],"attach":""},
        ...],
        */
        JsonArray voteItemListArray = jsonObject.getJsonArray("vote_item_list");
        // A missing vote_item_list leaves voteItems untouched; each element present is mapped the
        // same way as in parseVoteItems.
        if(null != voteItemListArray){
            JsonObject[] voteItemListJSONObjects = new JsonObject[voteItemListArray.size()];
            voteItemListArray.copyInto(voteItemListJSONObjects);
            for (JsonObject parseObject : voteItemListJSONObjects) {
                VoteItemInfo item = new VoteItemInfo();
                item.itemId = parseObject.getNum("item_id");
                item.voteId = parseObject.getNum("item_vote_id");
                item.content = parseObject.getString("text");
                item.votingCount = (int)parseObject.getNum("voting_count");
                double per_Voting = parseObject.getNumDouble("per_Voting");
                int index = (int)parseObject.getNum("index");
                long creat_id = parseObject.getNum("creat_id");
                String item_creator_name = parseObject.getString("item_creator_name");
                String item_creatre_time = parseObject.getString("item_creatre_time");
                String link = parseObject.getString("link");
                String pic_url = parseObject.getString("pic_url");
                String attach = parseObject.getString("attach");

                JsonArray voter_list = parseObject.getJsonArray("voter_list");
                // Voter names are added only when voter_list exists and has at least one entry.
                if(null != voter_list && voter_list.size() > 0){
                    JsonObject[] voter_list_array = new JsonObject[voter_list.size()];
                    voter_list.copyInto(voter_list_array);
                    for (JsonObject voter_list_item : voter_list_array) {
                        String user_name = voter_list_item.getString("user_name");
                        item.voters.add(user_name);
                    }
                }
                voteItems.add(item);
            }
        }

        isOver = jsonObject.getBool("is_over");
        headUrl = jsonObject.getString("head_url");
        jsonObject.getNum("vote_type");
        isVote = jsonObject.getBool("is_vote");

        JsonArray voter_array = jsonObject.getJsonArray("user_list");
        // A missing user_list leaves voterNames as it was; otherwise each entry's user_name is
        // appended.
        if(null != voter_array){
            JsonObject[] voter_array_objects = new JsonObject[voter_array.size()];
            voter_array.copyInto(voter_array_objects);
            for (JsonObject parseObject : voter_array_objects) {
                String user_name = parseObject.getString("user_name");
                voterNames.add(user_name);
            }
        }
        // expiredTime is kept as the raw long from expired_time, with no conversion.
        maxVoteCount = (int)jsonObject.getNum("max_vote_count");
        expiredTime = jsonObject.getNum("expired_time");
    }

}
