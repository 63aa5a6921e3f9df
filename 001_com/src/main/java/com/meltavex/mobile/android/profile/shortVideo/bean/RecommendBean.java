/*
 * Plain data holder with public fields and no behavior. It has a top-level history number and a
 * list of room entries. Each entry carries room, video and counter fields, plus nested holders for
 * VIP flags, image URLs, like details with a per-user list, and wealth-level data. Nothing here
 * parses or fills the fields, so every value is whatever its writer assigns, and unset fields keep
 * Java defaults (0, false, null).
 */
package com.meltavex.mobile.android.profile.shortVideo.bean;

import java.util.List;

public class RecommendBean {

    public int history;
    /**
     * Has no initializer, so it stays null until assigned; code walking the room entries must
     * check for null before iterating.
     */
    public List<RoomInfoListBean> roomInfoList;

    /**
     * Static nested class, so instances can be built without an enclosing RecommendBean; the same
     * holds for each nested holder below.
     */
    public static class RoomInfoListBean {

        public int starCount;
        public int dayChampion;
        public int isBirthday;
        public UserRedAndVipInfoResponseBean userRedAndVipInfoResponse;
        public String new_live_host_tag;
        public int live_room_id;
        public int user_relation;
        public String user_unique_id;
        /**
         * end_time, start_time and remote_current_time are declared long, unlike the int counters,
         * so they can hold values beyond the int range.
         */
        public long end_time;
        public int viewer_count;
        public String ip;
        public int channelType;
        public int like_total_count;
        public String headFrameUrl;
        public String title;
        public int like_count;
        public LikeBean like;
        public int gag_state;
        public String name;
        public int sourceState;
        public String lbs_json;
        public int tagId;
        public String activity_id;
        public String play_url;
        public int viewer_total_count;
        public int share_count;
        public int cover_img_height;
        public int duration;
        public String text;
        public int player_id;
        public String head_url;
        public int transcode_status;
        public int cover_img_width;
        public UserUrlsBean userUrls;
        public String link;
        public int comment_count;
        public String live_city;
        public long remote_current_time;
        public long start_time;
        public int live_state;
        public String video_unique_id;
        public String cover_img_url;
        public int playerType;
        public String collegeName;
        public int has_request;

        public UserWealthLevelMessageBean userWealthLevelMessage;

        public static class UserRedAndVipInfoResponseBean {
            public int red_host_flag;
            public int star_icon_flag;
            public String vip_icon_url_new;
            public String vip_head_icon_url;
            public int vip_level;
            public String vip_icon_url;
        }

        public static class UserUrlsBean {
            public String head_url;
            public String large_url;
            public String main_url;
            public String tiny_url;
        }

        public static class LikeBean {

            public int total_count;
            public int host_like_count;
            public int host_like_type;
            public String gid;
            public int like_count;
            public int is_like;
            /**
             * Like roomInfoList, this list defaults to null rather than to an empty list.
             */
            public List<LikeUserBean> like_user;

            public static class LikeUserBean {

                public String img;
                public int liked_count;
                public int liked_type;
                public String liked_type_url;
                public String name;
                public int uid;
            }
        }

        public static class UserWealthLevelMessageBean {
            public String url;
            public int wealthLevel;
            public int currentWealth;
            public int wealthToNextLevel;
            public int rank;
        }
    }



}
