package com.meltavex.mobile.android.accompanyplay.beans;

/**
 * Holds a user's profile, status flags and counters as public mutable fields, plus nested beans
 * for birth date, wealth level and one more response object. Nothing here computes or checks
 * values; fields keep whatever callers assign.
 */
public class UserInfoBean {

    public int has_right;
    public int AnchorAuthStatus;

    public long currentTime;
    public int vip_level;
    public int user_status;
    public String vip_icon_url;
    public String vip_icon_url_new;
    /**
     * Starts at -1 rather than the int default 0, so an object whose gender was never assigned
     * reads -1.
     */
    public int gender = -1;
    public BirthBean birth;
    public boolean showTask;
    public int vip_stat;
    public int shortvideo_count;
    public int is_star;
    public int totalStar;
    public String headFrameUrl;
    public int is_friend;
    public boolean is_admin;
    public String user_name;
    public String head_decoration;
    public int is_default_head;
    public int has_followed;
    public boolean bindMobile;
    public int follow_status;
    public String head_url;
    public int livevideo_count;
    public boolean show_emotion;
    public String tiny_url;
    public String main_url;
    public String large_url;
    public int liked_shortvideo_count;
    public int sub_count;
    public int user_id;
    public int authStatus;

    public UserWealthLevelMessageBean userWealthLevelMessage;
    public NobilityAndSaleResponseBean nobilityAndSaleResponse;

    /**
     * year is a String while month and day are ints, so callers must parse or compare them
     * differently.
     */
    public static class BirthBean {
        public String year;
        public int month;
        public int day;
    }

    public static class UserWealthLevelMessageBean {

        public int wealthLevel;
        public String url;
        public int rank;
        public int currentWealth;
        public int wealthToNextLevel;
    }

    /**
     * Declares no fields, so an instance carries no data of its own.
     */
    public static class NobilityAndSaleResponseBean {
    }
}
