/*
 * Describes one scrolling room notice and how to build it from a JSON string. parseFromJson reads
 * the header fields, then turns each entry of the "noticeContent" array into a
 * LiveNoticeDataListItem, which is either an image URL or a styled text run. clone gives the show
 * manager separate queue copies that share the item list but each has its own isConsumed flag.
 */
package com.meltavex.mobile.android.live.giftShow;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeData implements Cloneable {

    public int noticeType;
    public int redirectType;
    public long fromId;
    public long playerId;
    public long roomId;
    public String h5Url;
    public String extendString = "";
    /**
     * Number of copies the show manager puts in its queue; parseFromJson overwrites the default 1
     * with the server value.
     */
    public int circleCount = 1;
    public long circleTime = 0;
    public boolean isConsumed = false;
    public List<LiveNoticeDataListItem> noticeItems = new ArrayList<LiveNoticeDataListItem>();
    public int specialType = -1;

    public static LiveNoticeData parseFromJson(String jsonString){
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        LiveNoticeData data = new LiveNoticeData();
        data.noticeType = (int) object.getNum("noticeType");
        data.redirectType =  (int) object.getNum("redirectType");
        data.circleCount =  (int) object.getNum("circleCount");
        data.h5Url = object.getString("h5Url");
        // The four numbers are parsed in order inside one try. If one fails, for example a missing
        // "fromId" that makes Long.parseLong throw, then fromId, playerId and roomId all stay 0,
        // while circleTime keeps any value already read.
        try{
            data.circleTime=object.getNum("circleTime");
            data.fromId = Long.parseLong(object.getString("fromId"));
            data.playerId = Long.parseLong(object.getString("playerId"));
            data.roomId = Long.parseLong(object.getString("roomId"));
        }catch(NumberFormatException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        data.extendString = object.getString("extendString");
        data.isConsumed = false;


        List<LiveNoticeDataListItem> items = new ArrayList<LiveNoticeDataListItem>();
        JsonArray jsonArray = object.getJsonArray("noticeContent");
        if(jsonArray != null && jsonArray.size() > 0){
            for(int i = 0 ; i < jsonArray.size(); i++) {
                JsonObject itemObject = (JsonObject)jsonArray.get(i);
                LiveNoticeDataListItem liveNoticeDataListItem = new LiveNoticeDataListItem();
                liveNoticeDataListItem.itemType = (int)itemObject.getNum("type");
                // Type 1 carries only an image URL. Type 2 is fixed white text at size 12. Type 3
                // and every other type take color and size from the JSON.
                if(liveNoticeDataListItem.itemType == 1){
                    liveNoticeDataListItem.url = itemObject.getString("url");
                }else if(liveNoticeDataListItem.itemType == 2){
                    liveNoticeDataListItem.color = "#FFFFFF";
                    liveNoticeDataListItem.size = 12;
                    liveNoticeDataListItem.pureContent = itemObject.getString("pureContent");
                }else if(liveNoticeDataListItem.itemType == 3){
                    // Type 3 also marks the whole notice through specialType; without such an item
                    // it stays -1.
                    data.specialType = liveNoticeDataListItem.itemType;
                    liveNoticeDataListItem.color = itemObject.getString("color");
                    liveNoticeDataListItem.size = (int) itemObject.getNum("size");
                    liveNoticeDataListItem.pureContent = itemObject.getString("pureContent");
                }else {
                    liveNoticeDataListItem.color = itemObject.getString("color");
                    liveNoticeDataListItem.size = (int) itemObject.getNum("size");
                    liveNoticeDataListItem.pureContent = itemObject.getString("pureContent");
                }
                items.add(liveNoticeDataListItem);
            }
        }
        data.noticeItems.addAll(items);
        return data;
    }

    @Override
    public LiveNoticeData clone(){
        try {
            // Object.clone makes a shallow copy: primitives such as isConsumed are separate per
            // copy, but noticeItems and the strings are shared.
            LiveNoticeData data = (LiveNoticeData) super.clone();
            return data;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class LiveNoticeDataListItem {
        public int itemType;
        public String color;
        public int size;
        public String pureContent;
        public String url;
    }
}
