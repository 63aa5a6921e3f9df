/*
 * Holds one tag's details plus its accumulated live rooms, filled from a server response by
 * parseFrom. Each call overwrites the tag fields and takes the host fields from the first member.
 * It then either replaces or extends liveList, depending on isRefreshing.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveDiyTagItem   {
	public int tagId;//话题id
	public String title;
	public boolean subscribed;//被订阅
	public String description;
	public String coverUrl;
	public int roomCount;//话题下直播的总数
	public String headUrl;
	public String hostName;
	public long hostUserId;
	//直播列表
	public List<LiveDataItem> liveList = new ArrayList<LiveDataItem>();
	
	/**
	 * Returns null for a null response and otherwise this same object. The response must contain
	 * diyTagInfo with tagInfo and a non-empty members array.
	 */
	public LiveDiyTagItem parseFrom(JsonObject server,boolean isRefreshing){
		if (server == null) {
			return null;
			
		} else {
			JsonObject diyTagInfo = server.getJsonObject("diyTagInfo");
			JsonObject tagInfo = diyTagInfo.getJsonObject("tagInfo");
			this.tagId= (int) tagInfo.getNum("id");
			this.title= tagInfo.getString("title");
			this.subscribed= tagInfo.getBool("subscribed");
			this.description= tagInfo.getString("description");
			this.coverUrl= tagInfo.getString("coverImgUrl");
			this.roomCount = (int) tagInfo.getNum("roomCount");
			JsonArray members = diyTagInfo.getJsonArray("members");
			// Only the first member is read; it supplies the host id, name and avatar shown in the
			// header.
			JsonObject aMember = (JsonObject) members.get(0);
		  	this.hostUserId  =aMember.getNum("userId");
		  	this.hostName =aMember.getString("name");
		  	this.headUrl = aMember.getString("headUrl");
		  	
			// A refresh clears earlier pages. Without it, rooms are appended, so a second page of
			// 20 makes the list 40 long.
			if (isRefreshing) {
				liveList.clear();
			}
			// A response without liveroomInfoList leaves liveList as it is, which is empty after a
			// refresh.
			if(server.containsKey("liveroomInfoList")){
				JsonArray liveroomInfoList = server.getJsonArray("liveroomInfoList");
				for(int i=0,size = liveroomInfoList.size();i<size;i++){
					LiveDataItem liveItem = LiveDataItem.fromJson((JsonObject) liveroomInfoList.get(i));
					liveList.add(liveItem);
				}
			}
		}
		return this;
	}
}
