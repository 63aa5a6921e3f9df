/*
 * Represents one live-room notice built from a JSON message: sender and room ids, type, colours,
 * repeat settings and an ordered list of content segments. parse reads each field from the
 * JsonObject and turns each noticeContent element into a segment whose colour and size depend on
 * its type. It then lets ConsumeLevelModel read its own fields from the same object. clone makes a
 * shallow copy, so the segment list and consumeLevel stay shared between the copy and the source.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.text.TextUtils;

import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentNoticeData implements Cloneable{
    public long fromId;
    public long playerId;
    public int noticeType;
    public long roomId;
    public String backgroundColor;
    public String sourceName;
    public int userLevel;

    /**
     * parse assigns both circleTime and circleCount from the JSON, so these defaults hold only for
     * instances created directly.
     */
    public long circleTime = 0;
    public int circleCount = 1;
    public List<LiveCommentNoticeDataListItem> noticeContent = new ArrayList<LiveCommentNoticeDataListItem>();

    public boolean hidden = false;

    public int priority = -1;
    public String extendString = "";

    public int redirectType;
    public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();



    public static class LiveCommentNoticeDataListItem{
        public int type; //1 - url, 2 - 默认颜色和字号的文本, 其他 - 自带颜色和字号的文本
        public String url;

        public long userId;

        public String pureContent;
        public String color;

        public int size;
    }

    /**
     * Builds a new instance from a JSON string. The id fields go through Long, so a non-numeric
     * value or one outside long range throws NumberFormatException.
     */
    public static LiveCommentNoticeData parse(String rawMsg){
        JsonObject result = (JsonObject)JsonParser.parse(rawMsg);
        LiveCommentNoticeData data = new LiveCommentNoticeData();
        data.fromId = Long.valueOf(result.getString("fromId")).longValue();
        data.playerId = Long.valueOf(result.getString("playerId")).longValue();
        data.noticeType = (int)result.getNum("noticeType");
        data.redirectType = (int)result.getNum("redirectType");
        // When the numeric read gives 0, the same key is retried as text. For example, "12345"
        // parses to 12345, while an unparseable string prints a stack trace and leaves roomId at
        // 0.
        data.roomId = result.getNum("roomId");
        if (data.roomId == 0) {
            String roomString = result.getString("roomId");
            if (!TextUtils.isEmpty(roomString)) {
                try {
                    data.roomId = Long.parseLong(roomString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        data.extendString = result.getString("extendString");
        data.circleCount = (int)result.getNum("circleCount");
        data.circleTime = (int)result.getNum("circleTime");

        data.userLevel = (int)result.getNum("userLevel");
        data.backgroundColor = result.getString("backgroundColor");
        List<LiveCommentNoticeDataListItem> list = new ArrayList<LiveCommentNoticeData.LiveCommentNoticeDataListItem>();

        JsonArray jsonArray = result.getJsonArray("noticeContent");
        if(jsonArray != null && jsonArray.size() > 0) {
            for(int i=0;i<jsonArray.size();i++){
                JsonObject item = (JsonObject)jsonArray.get(i);
                LiveCommentNoticeDataListItem data_item = new LiveCommentNoticeDataListItem();
                data_item.type = (int)item.getNum("type");
                // userId is read only when the key is present; otherwise it stays 0.
                if(item.containsKey("userId")){
                    data_item.userId = item.getNum("userId");
                }
                // Type 1 keeps only the url. Type 2 fixes white "#FFFFFF" at size 12 and reads
                // only pureContent. Every other type, 3 included, reads color, size and
                // pureContent from the element.
                if(data_item.type==1){
                    data_item.url = item.getString("url");
                }else if(data_item.type == 2){
                    data_item.color = "#FFFFFF";
                    data_item.size = 12;
                    data_item.pureContent = item.getString("pureContent");
                }else if(data_item.type == 3) {
                    data_item.color = item.getString("color");
                    data_item.size = (int)item.getNum("size");
                    data_item.pureContent = item.getString("pureContent");
                }else{
                    data_item.color = item.getString("color");
                    data_item.size = (int)item.getNum("size");
                    data_item.pureContent = item.getString("pureContent");
                }
                list.add(data_item);
            }
        }
        data.parseConsumeLevel(result);

        data.noticeContent.addAll(list);
        return data;
    }

    @Override
    public LiveCommentNoticeData clone() {
        LiveCommentNoticeData livecomment = null;
        try {
            livecomment = (LiveCommentNoticeData)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return livecomment;
    }

    /**
     * Passes the whole top-level notice object to consumeLevel, updating the instance that was
     * created with this object.
     */
    public void parseConsumeLevel(JsonObject result) {
        consumeLevel.updateFrom(result);
    }
}
