/*
 * Holds int codes and the strings that go with them for newsfeed events; there is no logic here,
 * only constants. Most entries come in groups, usually a type id, a second int, and an ACTION or
 * KEY string, though some groups are three ints and some are pairs. As interface fields they are
 * implicitly public, static and final. The ints and strings are compile-time constants, so the
 * compiler copies their values into every class that uses them, and those classes must be rebuilt
 * after a value changes.
 */
package com.meltavex.mobile.android.newsfeed;

/**
 * 这里都是一些feedtype常量定议
 */
public interface NewsfeedType {

    /**
     * The PHOTO_, ALBUM_ and COMMENT_ groups follow one pattern: a type id, a _TO_TALK_ id, and an
     * action string made of the package name followed by the constant's own name.
     */
    final static int PHOTO_FEED_TYPE_ID = 1113;
    final static int PHOTO_FEED_TO_TALK_ID = 9004;
    final static String PHOTO_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.PHOTO_FEED_TO_TALK_ACTION";

    final static int ALBUM_FEED_TYPE_ID = 117;
    final static int ALBUM_FEED_TO_TALK_ID = 9005;
    final static String ALBUM_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.ALBUM_FEED_TO_TALK_ACTION";

    final static int COMMENT_FEED_TYPE_ID = 1705;
    final static int COMMENT_FEED_TO_TALK_ID = 9006;
    final static String COMMENT_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.COMMENT_FEED_TO_TALK_ACTION";

    final static int INNER_WEB_SHARE_TYPE_ID = 1703;
    final static int INNER_WEB_SHARE_TO_TALK_ID = 9007;
    /**
     * The value spells INNERWEB without the underscore that the constant name has. Code matching
     * this action must use the value, not a string rebuilt from the name.
     */
    final static String INNER_WEB_SHARE_TO_TALK_ACTION = "com.meltavex.mobile.android.INNERWEB_SHARE_TO_TALK_ACTION";

    final static int TALK_TOPIC_FEED_TYPE_ID = 1704;
    final static int TALK_TOPIC_FEED_ID = 157;
    final static String TALK_TOPIC_FEED_ACTION = "com.meltavex.mobile.android.TALK_TOPIC_FEED_ACTION";

    final static int TALK_FEED_TYPE_ID = 1209;
    final static int TALK_FEED_TO_TALK_ID = 9008;
    final static String TALK_FEED_ID_KEY = "TALK_FEED_ID";

    final static int TALK_FEED_SESSION_TYPE_ID = 1213;
    final static int TALK_FEED_SESSION_ID = 9009;
    final static String TALK_FEED_SESSION_KEY = "TALK_FEED_SESSION";

    final static int UPDATE_VOICE_ACTION_TYPE_ID = 1222;
    final static int UPDATE_VOICE_ACTION_ID = 9011;
    /**
     * Unlike the package-prefixed actions, this value is the bare name. Strings are matched
     * exactly, so the prefixed form and this one are never equal.
     */
    final static String UPDATE_FEED_VOICE_COUNT_ACTION = "UPDATE_FEED_VOICE_COUNT_ACTION";

    final static int UPDATA_VOICE_COUNT_TYPE_ID = 1221;
    final static int UPDATA_VOICE_COUNT_ID = 1620;
    /**
     * The constant name spells UPDATA while its value reads UPDATE_FEED_VOICE_COUNT; lookups go by
     * the value.
     */
    final static String UPDATA_FEED_VOICE_COUNT_KEY = "UPDATE_FEED_VOICE_COUNT";

    /**
     * The FEED_CODE_ and FEED_TYPE_ names embed their own values, so changing a number without
     * renaming leaves the name stating a different number. Through the COLLECTION group, the
     * groups alternate between an ACTION string and a matching _ID_KEY string.
     */
    final static int FEED_CODE_411 = 411;
    final static int FEED_CODE_1621 = 1621;
    final static String DELETE_PROFILE_VISITOR_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_VISITOR";

    final static int FEED_CODE_8197 = 8197;
    final static int FEED_CODE_1622 = 1622;
    final static String DELETE_PROFILE_VISITOR_ID_KEY = "DELETE_PROFILE_VISITOR_ID";

    final static int FEED_CODE_1215 = 1215;
    final static int FEED_CODE_1623 = 1623;
    final static String DELETE_PROFILE_STATUS_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_STATUS";

    final static int FEED_CODE_102 = 102;
    final static int FEED_CODE_1624 = 1624;
    final static String DELETE_PROFILE_STATUS_ID_KEY = "DELETE_PROFILE_STATUS_ID";

    final static int FEED_CODE_103 = 103;
    final static int FEED_CODE_8201 = 8201;
    final static String DELETE_PROFILE_ALBUM_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_ALBUM";

    final static int FEED_CODE_104 = 104;
    final static int FEED_CODE_3901 = 3901;
    final static String DELETE_PROFILE_ALBUM_ID_KEY = "DELETE_PROFILE_ALBUM_ID";

    final static int FEED_CODE_107 = 107;
    final static int FEED_CODE_3902 = 3902;
    final static String DELETE_PROFILE_BLOG_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_BLOG";

    final static int FEED_CODE_126 = 126;
    final static int FEED_CODE_3904 = 3904;
    final static String DELETE_PROFILE_BLOG_ID_KEY = "DELETE_PROFILE_BLOG_ID";

    final static int FEED_CODE_110 = 110;
    final static int FEED_CODE_3906 = 3906;
    final static String DELETE_PROFILE_GOSSIP_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP";

    final static int FEED_CODE_150 = 150;
    final static int FEED_CODE_3905 = 3905;
    final static String DELETE_PROFILE_GOSSIP_ID_KEY = "DELETE_PROFILE_GOSSIP_ID";

    final static int FEED_CODE_501 = 501;
    final static int FEED_CODE_8030 = 8030;
    final static String DELETE_PROFILE_SHARE_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_SHARE";

    final static int FEED_CODE_2015 = 2015;
    final static int FEED_CODE_3908 = 3908;
    final static String DELETE_PROFILE_SHARE_ID_KEY = "DELETE_PROFILE_SHARE_ID";

    final static int FEED_CODE_502 = 502;
    final static int FEED_CODE_3909 = 3909;
    final static String DELETE_PROFILE_COLLECTION_ACTION = "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";

    final static int FEED_CODE_2008 = 2008;
    final static int FEED_CODE_8120 = 8120;
    final static String DELETE_PROFILE_COLLECTION_ID_KEY = "DELETE_PROFILE_COLLECTION_ID";

    final static int FEED_CODE_601 = 601;
    final static int FEED_CODE_8031 = 8031;
    /**
     * REFRESH_PROFILE_GOSSIP_ACTION has no matching _ID_KEY, unlike the DELETE_PROFILE_ groups
     * above.
     */
    final static String REFRESH_PROFILE_GOSSIP_ACTION = "com.meltavex.mobile.android.REFRESH_PROFILE_GOSSIP";

    /** refresh profile */
    final static int REFRESH_PROFILE_TYPE_ID = 2012;
    final static int REFRESH_PROFILE_ID = 8024;
    final static int REFRESH_PROFILE_FLAG = 0;

    /**
     * These eight groups are three ints each with no string. As the values stand, no int in this
     * interface equals another, so a new code equal to an existing one could not be told apart
     * from it wherever codes are compared.
     */
    final static int FEED_TYPE_701 = 701;
    final static int FEED_TYPE_8025 = 8025;
    final static int FEED_TYPE_2055 = 2055;

    final static int FEED_CODE_708 = 708;
    final static int FEED_CODE_8026 = 8026;
    final static int FEED_CODE_2056 = 2056;

    final static int FEED_CODE_709 = 709;
    final static int FEED_CODE_1011 = 1011;
    final static int FEED_CODE_2057 = 2057;

    final static int FEED_CODE_2013 = 2013;
    final static int FEED_CODE_2904 = 2904;
    final static int FEED_CODE_2058 = 2058;

    final static int FEED_CODE_1101 = 1101;
    final static int FEED_CODE_2907 = 2907;
    final static int FEED_CODE_2060 = 2060;

    final static int FEED_CODE_1104 = 1104;
    final static int FEED_CODE_6002 = 6002;
    final static int FEED_CODE_2061 = 2061;

    final static int FEED_CODE_2002 = 2002;
    final static int FEED_CODE_3910 = 3910;
    final static int FEED_CODE_2062 = 2062;

    final static int FEED_CODE_504 = 504;
    final static int FEED_CODE_3912 = 3912;
    final static int FEED_CODE_2063 = 2063;

    final static int FEED_CODE_2003 = 2003;
    final static int FEED_CODE_1411 = 1411;

    /**
     * Unlike the other action strings, this value has no package prefix and uses mixed case; it is
     * matched exactly as written.
     */
    final static String LBS_GROUP_PROFILE_REFRESH_ACTION_TAG = "LbsGroupProfileFragment_refresh_action_tag";

    final static int FEED_CODE_2004 = 2004;
    final static String PID_KEY = "PID";

    /**
     * The MINI_, FEED_TO_TALK, PAGE_, MISSED_ and LBS_ groups use consecutive type ids 4001 to
     * 4005. Their talk ids are 8020 for MINI_ and 9000 to 9003 for the rest, and every action is
     * the package name followed by the constant's name.
     */
    final static int MINI_FEED_TYPE_ID = 4001;
    final static int MINI_FEED_TO_TALK_ID = 8020;
    final static String MINI_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION";

    final static int FEED_TO_TALK_TYPE_ID = 4002;
    final static int FEED_TO_TALK_ID = 9000;
    final static String FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.FEED_TO_TALK_ACTION";

    final static int PAGE_FEED_TYPE_ID = 4003;
    final static int PAGE_FEED_TO_TALK_ID=9001;
    final static String PAGE_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.PAGE_FEED_TO_TALK_ACTION";

    final static int MISSED_FEED_TYPE_ID = 4004;
    final static int MISSED_FEED_TO_TALK_ID = 9002;
    final static String MISSED_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.MISSED_FEED_TO_TALK_ACTION";

    final static int LBS_FEED_TYPE_ID = 4005;
    final static int LBS_FEED_TO_TALK_ID = 9003;
    final static String LBS_FEED_TO_TALK_ACTION = "com.meltavex.mobile.android.LBS_FEED_TO_TALK_ACTION";
    
    /** 删除单个newsfeed单元的时候*/
    final static int DELETE_FEED_CODE = 2005;
    final static String DELETE_FEED_ACTION = "com.meltavex.mobile.android.DELETE_FEED_ACTION";
    /** 删除短小视频*/
    final static int DELETE_SHORT_VIDEO_CODE = 2006;
    /**
     * The value ends in DELETE_SHORT_VIDEO, without the _ACTION suffix that the constant name
     * carries.
     */
    final static String DELETE_SHORT_VIDEO_ACTION = "com.meltavex.mobile.android.DELETE_SHORT_VIDEO";
    
    final static int DELETE_FEED_ID_CODE = 2009;
    final static String DELETE_FEED_ID_KEY = "DELETE_FEED_ID";
    
    /*更新newsfeed*/
    final static int UPDATE_FEED_CODE = 2032;
    final static String UPDATE_FEED_ACTION = "com.meltavex.mobile.android.UPDATE_FEED_ACTION";
    
    /**
     * From here to the end, each int code is followed by the key or action string it goes with.
     */
    final static int REFRESH_FEED_CODE = 2035;
    final static String REFRESH_FEED_ACTION = "com.meltavex.mobile.android.REFRESH_FEED_ACTION";
    final static int UPDATE_FEED_ID_CODE = 2036;
    final static String UPDATE_FEED_ID_KEY = "UPDATE_FEED_ID";
    final static int UPDATE_FEED_COMMENT_CONTENT_CODE = 2038;
    final static String UPDATE_FEED_COMMENT_CONTENT_KEY = "UPDATE_FEED_COMMENT_CONTENT";
    final static int UPDATE_FEED_TIME_CODE = 8906;
    final static String UPDATE_FEED_TIME_KEY = "UPDATE_FEED_TIME";
    final static int UPDATE_FEED_COMMENT_COUNT_CODE = 8001;
    final static String UPDATE_FEED_COMMENT_COUNT_KEY = "UPDATE_FEED_COMMENT_COUNT";
    final static int UPDATE_FEED_SHARE_COUNT_CODE = 8002;
    final static String UPDATE_FEED_SHARE_COUNT_KEY = "UPDATE_FEED_SHARE_COUNT";
    final static int CHANGE_FEED_COMMENT_COUNT_CODE = 8003;
    final static String CHANGE_FEED_COMMENT_COUNT_KEY = "CHANGE_FEED_COMMENT_COUNT";
        final static int TALK_FEED_BLOG_TERMINAL_CODE = 8004;
    final static String TALK_FEED_BLOG_TERMINAL_ACTION = "com.meltavex.mobile.android.TALK_FEED_BLOG_TERMINAL_ACTION";
}
