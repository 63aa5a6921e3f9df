/*
 * Holds watch-history rows for a sectioned list and parses them from a JsonArray. The class is a
 * SectionEntity whose items are InfoList values, and its constructor only forwards the header flag
 * and text to that base class. getModel walks the array and builds one InfoList per element. It
 * hands the nested head object to getHeadModel and the nested liveRoom object to getLiveRoom. Both
 * helpers return null for a null input, so a row without those objects keeps null there.
 */
package com.meltavex.mobile.android.profile.shortVideo.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryBean extends SectionEntity<WatchHistoryBean.InfoList> {
    public List<InfoList> infoList;

    public WatchHistoryBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


    public static class InfoList {
        public int playerId;
        public int living;
        public String name;
        /**
         * Defaults to false and is not set by getModel, so every parsed row starts unchecked.
         */
        public boolean isCheckd = false;
        public long upTime;
        public HeadBean head;
        public LiveRoomBean liveRoom;

        public static class HeadBean {

            public String large_url;
            public String main_url;
            public String tiny_url;
        }
        /**
         * getLiveRoom fills only live_room_id and player_id; every other field of a parsed
         * LiveRoomBean keeps its Java default.
         */
        public static class LiveRoomBean {

            public String new_live_host_tag;
            public String text;
            public String ip;
            public String link;
            public int player_id;
            public String headFrameUrl;
            public long start_time;
            public int has_request;
            public int transcode_status;
            public int user_relation;
            public String name;
            public String video_unique_id;
            public int live_room_id;
            public String activity_id;
            public long end_time;
            public long remote_current_time;
            public int live_state;
            public int duration;
            public String cover_img_url;
            public String user_unique_id;
            public int cover_img_width;
            public int cover_img_height;
            public int viewer_total_count;
            public String head_url;
            public int viewer_count;
            public int like_total_count;
            public String lbs_json;
            public int like_count;
            public String live_city;
            public int gag_state;
            public int share_count;
            public int comment_count;
            public String collegeName;
            public int starCount;
            public int isBirthday;
            public int dayChampion;
            public int channelType;
            public int tagId;
            public int playerType;
            public int sourceState;
            public String title;
        }
    }


    private static InfoList.HeadBean getHeadModel(JsonObject jsonObject) {
        InfoList.HeadBean headBean = null;
        if (jsonObject != null) {
            headBean = new InfoList.HeadBean();
            headBean.large_url = jsonObject.getString("large_url");
            headBean.main_url = jsonObject.getString("main_url");
            headBean.tiny_url = jsonObject.getString("tiny_url");
        }
        return headBean;
    }

    private static InfoList.LiveRoomBean getLiveRoom(JsonObject jsonObject) {
        InfoList.LiveRoomBean liveRoomBean = null;
        if (jsonObject != null) {
            liveRoomBean = new InfoList.LiveRoomBean();
            // getNum results are narrowed with an int cast here, while upTime in getModel takes
            // the value without a cast.
            liveRoomBean.live_room_id = (int) jsonObject.getNum("live_room_id");
            liveRoomBean.player_id = (int) jsonObject.getNum("player_id");
        }
        return liveRoomBean;
    }

    /**
     * Returns null for a null array and an empty list for an empty one, so callers can tell
     * missing data from no rows. Each element is cast to JsonObject, so a non-object element
     * throws ClassCastException.
     */
    public static List<InfoList> getModel(JsonArray result) {
        List<InfoList> infoLists = null;
        if (result != null) {
            infoLists = new ArrayList<>();
            if (result.size() > 0) {
                int Isize = result.size();
                // Isize is read once before the loop, and rows are appended in array order.
                for (int i = 0; i < Isize; i++) {
                    JsonObject jsonObject = (JsonObject) result.get(i);
                    InfoList infoList = new InfoList();
                    infoList.playerId = (int) jsonObject.getNum("playerId");
                    infoList.living = (int) jsonObject.getNum("living");
                    infoList.name = jsonObject.getString("name");
                    infoList.upTime = jsonObject.getNum("upTime");
                    // The getJsonObject result goes straight to the helper, which turns null into
                    // a null head; liveRoom on the next line works the same way.
                    infoList.head = getHeadModel(jsonObject.getJsonObject("head"));
                    infoList.liveRoom = getLiveRoom(jsonObject.getJsonObject("liveRoom"));
                    infoLists.add(infoList);
                }
            }
        }
        return infoLists;
    }
}
