/*
 * Turns a members response object into a list of member records. Entries in member_list that are
 * not JSON objects are skipped, and a missing key leaves the list empty.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class GroupMembersForAtFriendsFragment$FreshmanMembersResponseData {
	ArrayList<FreshmanMembersData> members;
	/**
	 * The constructor is private, so instances come only from parse, and members is never null.
	 */
	private GroupMembersForAtFriendsFragment$FreshmanMembersResponseData(){
		members = new ArrayList<FreshmanMembersData>();
		
	}
	
	public static GroupMembersForAtFriendsFragment$FreshmanMembersResponseData parse(JsonObject jsonObject){
		GroupMembersForAtFriendsFragment$FreshmanMembersResponseData data = new GroupMembersForAtFriendsFragment$FreshmanMembersResponseData();
		if(jsonObject.containsKey("member_list")){
            data.members = new ArrayList<FreshmanMembersData>();
            JsonArray jsonArray = jsonObject.getJsonArray("member_list");
            for (int i=0; i<jsonArray.size();i++) {
                // Each object entry is converted by FreshmanMembersData.fromJson, keeping the
                // array order.
                if(jsonArray.get(i)instanceof JsonObject){
                    data.members.add(FreshmanMembersData.fromJson((JsonObject)jsonArray.get(i)));
                }
            }
        }
		return data;
	}
}
