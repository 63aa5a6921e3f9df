/*
 * Defines the numeric type codes that news and push messages carry, groups them into lookup
 * arrays, and turns a news item into the text shown for it. The boolean checks each do a linear
 * scan of one array or compare against fixed values. getNewsContent builds the visible line:
 * getTitleContent joins the sender names and appends the action text from getSuffix, which
 * switches on the item's type and reads string resources through the application's static context,
 * so that context must be ready before any text is built. The mutable static counters, screen flag
 * and id vectors are state shared with callers; none of the methods here read or write them.
 */
package com.meltavex.mobile.android.news;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class NewsConstant {
    /**
     * Used as the log tag when getSuffix logs the comment it resolved.
     */
    public static final String TAG = "NewsConstant";

    /** 新消息轮询的间隔级别; 回到桌面时重置为1(最快) */
    public static int delayLevel = 1;

    /**
     * Source-type values are matched exactly and case-sensitively: isLBSNewsSourceType accepts
     * only these three, and the LBS_GROUP_LIKE branch of getSuffix maps "doing" to status wording
     * and both photo values to photo wording.
     */
    public static final String SOURCE_TYPE_DOING = "doing";
    public static final String SOURCE_TYPE_SINGLE_PHOTO = "singlePhoto";
    public static final String SOURCE_TYPE_MULTI_PHOTO = "multiPhoto";

    /**
     * Each code is compared against NewsItem.type; every code used as a case label in getSuffix
     * must stay distinct, or the switch will not compile.
     */
    public static final int GOSSIP_REPLY = 15;
    public static final int STATUS_REPLY = 16;
    public static final int BLOG_COMMENT = 17;
    public static final int PHOTO_COMMENT = 18;
    public static final int ALBUM_COMMENT = 19;
    public static final int MESSAGE = 24;
    public static final int MESSAGE_REPLY = 25;
    public static final int AT_PHOTO_REPLY = 170;
    public static final int AT_ALBUM_REPLY = 171;
    public static final int GREET = 1088;// 有人问候你了
    public static final int PAGE_GOSSIP_REPLY = 26;
    public static final int PAGE_BLOG_COMMENT = 27;
    public static final int PAGE_PHOTO_COMMENT = 28;
    public static final int BE_FRIEND_REQUEST = 256;
    public static final int CHECKIN_REPLY = 129;
    public static final int COMMENT_SHARE_BLOG = 95;

    public static final int LBS_GROUP_COMMENT = 1031;
    public static final int LBS_GROUP_LIKE = 1032;                                      // 点赞 群组

    public static final int LBS_GROUP_NEWS_BY_SYSTEM = 663;
    public static final int LBS_GROUP_NEWS_BY_USER = 661;
    public static final int LIVE_VIDEO_BY_SHARED_COMMENT = 1107;                                    // 好友分享Live视频回复

    /**
     * These two codes appear only in THIRD_PUSH_ARRAY; getSuffix has no case for them, so their
     * action text falls through to the empty default.
     */
    public static final int SHARE_COMMENT_TERMINAL = 58;

    public static final int SHARE_COMMENT_LIST = 59;

    /**
     * The 1000xx share-comment codes feed both THIRD_PUSH_ARRAY and getSuffix; the plain and page
     * variants render as colon plus comment, while the AT_ variants render only the at-text.
     */
    public static final int SHARE_BLOG_COMMENT = 100001;
    public static final int SHARE_ALBUM_COMMENT = 100002;
    public static final int SHARE_PHOTO_COMMENT = 100003;
    public static final int SHARE_LINK_COMMENT = 100004;
    public static final int SHARE_VIDEO_COMMENT = 100005;
    public static final int PAGE_SHARE_BLOG_COMMENT = 100006;
    public static final int PAGE_SHARE_ALBUM_COMMENT = 100007;
    public static final int PAGE_SHARE_PHOTO_COMMENT = 100008;
    public static final int PAGE_SHARE_LINK_COMMENT = 100009;
    public static final int PAGE_SHARE_VIDEO_COMMENT = 100010;
    public static final int AT_SHARE_BLOG_COMMENT = 100011;
    public static final int AT_SHARE_ALBUM_COMMENT = 100012;
    public static final int AT_SHARE_PHOTO_COMMENT = 100013;
    public static final int AT_SHARE_LINK_COMMENT = 100014;
    public static final int AT_SHARE_VIDEO_COMMENT = 100015;
    public static final int AT_PAGE_SHARE_BLOG_COMMENT = 100016;
    public static final int AT_PAGE_SHARE_ALBUM_COMMENT = 100017;
    public static final int AT_PAGE_SHARE_PHOTO_COMMENT = 100018;
    public static final int AT_PAGE_SHARE_LINK_COMMENT = 100019;
    public static final int AT_PAGE_SHARE_VIDEO_COMMENT = 100020;
    public static final int AT_PAGE_SHARE_BUSINESS_CARD_COMMENT = 100032;

    /**
     * The account codes split by wording in getSuffix: the *_COMMENT ones get colon plus comment,
     * the AT and *_AT ones get only the at-text.
     */
    public static final int ACCOUNT_BLOG_COMMENT = 1054;
    public static final int AT_ACCOUNT_BLOG = 1055;                         //AT帐号博客
    public static final int ACCOUNT_ALBUM_AT = 1056;
    public static final int ACCOUNT_ALBUM_COMMENT = 1057;
    public static final int ACCOUNT_PHOTO_AT = 1058;
    public static final int ACCOUNT_PHOTO_COMMENT = 1059;
    public static final int SHARE_GROUP_COMMENT = 100060;                   //群组分享的博客
    public static final int AT_SHARE_GROUP_COMMENT = 100026;

    public static final int AT_SHARE_CAMPUS_POST_COMMENT = 100027;          //校内人人动态
    public static final int AT_SHARE_CAMPUS_PHOTO_COMMENT = 100028;         //校内人人照片
    public static final int AT_SHARE_LIVE_VIDEO = 100033;                   //直播视频
    public static final int AT_SHORT_VIDEO = 1050;                    //短视频
    public static final int SHORT_VIDEO_COMMENT = 1052;                    //短视频评论

    public static final int AT_CHECKIN = 216;                               // doing 中签到
    public static final int AT_STATUS = 173;
    public static final int AT_STATUS_REPLY = 175;
    public static final int AT_STATUS_REPLY_REALTIME = 196;                 //大厅实时推送
    public static final int AT_PHOTO_REPLY_REALTIME = 197;                  //大厅实时推送
    public static final int EVALUATIN_REPLY = 166;
    public static final int PAGE_STATUS_COMMENT_REPLY = 142;
    public static final int ALSO_REPLY_STATUS = 541;
    public static final int AT_BLOG_REPLY = 172;
    public static final int SHARE_LIST_AT = 168;
    public static final int SHARE_ZHONGDUAN_AT = 167;
    public static final int SHARE_BLOG_AT = 169;
    public static final int VOICE_STATUS_REPLY = 501;
    public static final int AT_VOICE_STATUS_REPLY = 502;                    //语心情
    public static final int AT_PLACE_COMMENT = 217;                         //lbs地点状态
    public static final int AT_VOICE_STATUS = 537;
    public static final int ADDRESS_LIST_RECOMMEND = 581;
    public static final int PHOTO_UPLOAD_TAG_AT = 543;

    public static final int SHARE_CAMPUS_POST_COMMENT = 100100;             //校内动态
    public static final int SHARE_CAMPUS_PHOTO_COMMENT = 100101;            //校内照片

    public static final int SHORT_VIDEO_SEND_GIFT = 1116;                     //短视频赠送礼物

    //点赞提醒各种
    public static final int LIKE_ALBUM = 300001;                                 // 点赞 相册
    /**
     * The 3000xx like codes are members of LIKE_TYPE_ARRAY, so isRegisteredType accepts them; each
     * has its own resource noun in getSuffix except LIKE_LIVE_VIDEO, which is built from prefix
     * and sufix.
     */
    public static final int LIKE_PHOTO = 300002;                                 // 点赞 照片
    public static final int LIKE_BLOG = 300003;                                 // 点赞 日志
    public static final int LIKE_VIDEO = 300004;                                // 点赞 视频
    public static final int LIKE_STATUS = 300006;                                // 点赞 状态
    public static final int LIKE_SHORT_VIDEO = 300066;                            // 点赞 短视频
    public static final int LIKE_LIVE_VIDEO = 300070;                             // 点赞 直播视频

    /**
     * The 4000xx and 4001xx share-like codes, apart from LIKE_SHARE_LIVE_VIDEO, all produce one
     * shared "like share" wording in getSuffix regardless of what was shared.
     */
    public static final int LIKE_SHARE_CHECKIN_SS = 400151;                           // 点赞 雷达分享（看看）
    public static final int LIKE_SHARE_CAMPUS_PHOTO = 400156;                            //点赞校内分享--照片
    public static final int LIKE_SHARE_CAMPUS_POST = 400155;                              //点赞校内分享--状态
    public static final int LIKE_SHARE_LIVE_VIDEO = 400158;                               // 点赞 直播视频分享
    public static final int LIKE_SHARE_VIDEO = 400010;                                   // 点赞 分享视频
    public static final int LIKE_SHARE_STATUS = 400701;                                   // 点赞 分享状态
    public static final int LIKE_SHARE_LINK = 400006;                                      // 点赞 分享link
    public static final int LIKE_SHARE_BLOG = 400001;                                   // 点赞 分享日志
    public static final int LIKE_SHARE_PHOTO = 400002;                                   // 点赞 分享照片
    public static final int LIKE_SHARE_PAGE_BLOG = 400020;                               // 点赞 公共主页分享 日志
    public static final int LIKE_SHARE_PAGE_LINK = 400021;                               // 点赞 公共主页分享 link
    public static final int LIKE_SHARE_PAGE_VIDEO = 400023;                               // 点赞 公共主页分享 视频
    public static final int LIKE_SHARE_PAGE_PHOTO = 400022;                               // 点赞 公共主页分享 照片
    public static final int LIKE_SHARE_PAGE_ALBUM = 400136;                               // 点赞 公共主页分享 相册
    public static final int LIKE_SHARE_ALBUM = 400008;                               // 点赞 分享相册
    public static final int LIKE_POST = 300501;                                     // 点赞 校内状态
    public static final int LIKE_PHOTO_POST = 300502;                                  // 点赞 校内照片

    /**
     * Comments on content that someone else shared; none of these are in a lookup array, and
     * getSuffix renders them as prefix + owner name + sufix + colon + comment text.
     */
    public static final int BLOG_BY_SHARED_COMMENT = 100501;
    public static final int PHOTO_BY_SHARED_COMMENT = 100502;
    public static final int ALBUM_BY_SHARED_COMMENT = 100503;
    public static final int VIDEO_BY_SHARED_COMMENT = 100504;
    public static final int LINK_BY_SHARED_COMMENT = 100505;
    public static final int POST_BY_SHARED_COMMENT = 100506;
    public static final int CAMPUS_PHOTO_BY_SHARED_COMMENT = 100507;

    /**
     * These five codes make up REWARD_TYPE, so isRewardType and isRegisteredType accept them.
     */
    public static final int REWARD_PHOTO_NEWS = 1099;                             //打赏新鲜事照片
    public static final int REWARD_BLOG_NEWS = 1100;                                 //打赏新鲜事日志
    public static final int REWARD_PHOTOS_NEWS = 1102;                             //打赏新鲜事相册
    public static final int REWARD_VEDIO_NEWS = 1103;                             //打赏新鲜事视频
    public static final int REWARD_LIVE_VEDIO_NEWS = 1108;                       //打赏新鲜事直播视频

    /**
     * The recall codes sit in NOTIFY_TYPE_ARRAY, so isNotifyType is true for them, and getSuffix
     * renders them like ordinary comments (colon plus comment).
     */
    public static final int RECALL_ALBLUM_PUSH = 1092;                            //相册召回 有套装推送
    public static final int RECALL_ALBLUM_NO_PUSH = 1093;                        //相册召回 无套装推送
    public static final int RECALL_PHOTO_PUSH = 1094;                             //照片召回 有套装推送
    public static final int RECALL_PHOTO_NO_PUSH = 1095;                         //照片召回 无套装推送
    public static final int RECALL_BLOG_PUSH = 1096;                                 //日志召回 有套装推送
    public static final int RECALL_BLOG_NO_PUSH = 1097;                             //日志召回 无套装推送

    /**
     * getSuffix renders this type as data.sufix alone, with no connector or comment.
     */
    public static final int RECEIVE_WATCHED = 1089;                                 //谁看过我

    /**
     * The gift codes are not in ascending order by name: photo 1109, album 1110, video 1111. Their
     * text is built from inline literals plus gift_count and gift_name rather than from resources.
     */
    public static final int SEND_GIFT_TO_PHOTO = 1109;                             //送礼物给照片
    public static final int SEND_GIFT_TO_VIDEO = 1111;                             //送礼物给视频
    public static final int SEND_GIFT_TO_ALBLUM = 1110;                         //送礼物给相册

    /**
     * Read by isNotifyType, and through it by isNotifyNews and isRegisteredType; for example, 541
     * is listed, so all three return true for it.
     */
    public static final int[] NOTIFY_TYPE_ARRAY = new int[]{
            ALSO_REPLY_STATUS, RECALL_ALBLUM_PUSH, RECALL_ALBLUM_NO_PUSH,
            RECALL_BLOG_PUSH, RECALL_BLOG_NO_PUSH, RECALL_PHOTO_PUSH, RECALL_PHOTO_NO_PUSH
    };

    /**
     * Read by isLikeType; order does not matter because the scan returns on the first match.
     * Besides the 300000-plus codes, the array also holds LBS_GROUP_LIKE (1032).
     */
    public static final int[] LIKE_TYPE_ARRAY = new int[]{
            LIKE_ALBUM, LIKE_SHARE_ALBUM, LIKE_PHOTO, LIKE_SHARE_PHOTO, LIKE_BLOG, LIKE_SHARE_BLOG, LIKE_VIDEO,
            LIKE_SHARE_VIDEO, LIKE_STATUS, LIKE_SHARE_STATUS, LIKE_SHARE_LINK, LIKE_SHARE_PAGE_BLOG, LIKE_SHARE_PAGE_LINK,
            LIKE_SHARE_PAGE_VIDEO, LIKE_SHARE_PAGE_PHOTO, LIKE_SHARE_PAGE_ALBUM, LIKE_SHARE_CHECKIN_SS, LIKE_SHORT_VIDEO,
            LIKE_SHARE_CAMPUS_POST, LIKE_SHARE_CAMPUS_PHOTO, LIKE_POST, LIKE_PHOTO_POST, LBS_GROUP_LIKE, LIKE_LIVE_VIDEO, LIKE_SHARE_LIVE_VIDEO
    };

    /**
     * Read by isNewsType. Entries fall into an item group and a share group; order and repetition
     * do not change the answer because contains stops at the first match.
     */
    public static final int[] THIRD_PUSH_ARRAY = new int[]{
            // 新鲜事
            PHOTO_COMMENT, ALBUM_COMMENT, AT_PHOTO_REPLY, AT_ALBUM_REPLY, AT_PHOTO_REPLY_REALTIME,
            BLOG_COMMENT, AT_SHORT_VIDEO, RECEIVE_WATCHED, BE_FRIEND_REQUEST, STATUS_REPLY, SEND_GIFT_TO_PHOTO, SEND_GIFT_TO_VIDEO, SEND_GIFT_TO_ALBLUM,
            AT_BLOG_REPLY, PAGE_GOSSIP_REPLY, PAGE_BLOG_COMMENT, PAGE_PHOTO_COMMENT, AT_STATUS_REPLY_REALTIME,
            // 分享
            SHARE_ZHONGDUAN_AT, SHARE_LIST_AT, SHARE_BLOG_AT, COMMENT_SHARE_BLOG, SHARE_COMMENT_TERMINAL, SHARE_COMMENT_LIST,
            SHARE_BLOG_COMMENT, AT_SHARE_BLOG_COMMENT, AT_SHARE_ALBUM_COMMENT, AT_SHARE_PHOTO_COMMENT,
            AT_SHARE_LINK_COMMENT, AT_SHARE_VIDEO_COMMENT, AT_PAGE_SHARE_BLOG_COMMENT, AT_PAGE_SHARE_ALBUM_COMMENT,
            AT_PAGE_SHARE_PHOTO_COMMENT, AT_PAGE_SHARE_LINK_COMMENT, AT_PAGE_SHARE_VIDEO_COMMENT,
            SHARE_GROUP_COMMENT, AT_SHARE_GROUP_COMMENT, AT_PAGE_SHARE_BUSINESS_CARD_COMMENT, AT_SHARE_LIVE_VIDEO,
            SHARE_ALBUM_COMMENT, SHARE_PHOTO_COMMENT, SHARE_LINK_COMMENT, SHARE_VIDEO_COMMENT,
            PAGE_SHARE_BLOG_COMMENT, PAGE_SHARE_BLOG_COMMENT, PAGE_SHARE_ALBUM_COMMENT, PAGE_SHARE_PHOTO_COMMENT,
            PAGE_SHARE_LINK_COMMENT, PAGE_SHARE_VIDEO_COMMENT, SHARE_CAMPUS_POST_COMMENT, SHARE_CAMPUS_PHOTO_COMMENT,
            SHARE_GROUP_COMMENT
    };

    /**
     * Read by isSpecialAttentionType. Apart from AT_VOICE_STATUS_REPLY (502), the entries are bare
     * literals with no named constant in this class, so changing them means editing this array
     * directly.
     */
    public static final int[] THIRD_PUSH_SPECIAL_ATTENTION_ARRAY = new int[]{
            AT_VOICE_STATUS_REPLY, 709, 104, 102, 103, 107, 110, 601, 2003, 2009, 1011, 2004, 701
    };

    /**
     * Read by isRewardType; its membership is identical to the five REWARD_* constants above.
     */
    public static final int[] REWARD_TYPE = new int[]{REWARD_PHOTO_NEWS, REWARD_BLOG_NEWS, REWARD_PHOTOS_NEWS, REWARD_VEDIO_NEWS, REWARD_LIVE_VEDIO_NEWS};

    public static int PUSH_SLEEP_TIMES = 1;                                                //推送频率

    public static boolean SCREENSTATUS = true;                                                //屏幕状态

    /**
     * Vector synchronizes each single call, so separate add or remove calls from different threads
     * do not corrupt the list; a check followed by an add still needs outside locking to act as
     * one step.
     */
    public static Vector<Integer> newsNotificationList = new Vector<Integer>();

    public static Vector<Integer> friendsRequestNotificationList = new Vector<Integer>();

    public static Vector<Integer> lbsgroupSysNotificationList = new Vector<Integer>();

    public static Vector<Integer> rewardNotificationList = new Vector<Integer>();

    /** 轮询新鲜事的倒计时(分钟): 降到 1 时发请求并按前后台、亮屏重设 */
    public static int pollInterval = 1;

    /** 已显示的消息通知id, 进入消息页时统一取消 */
    public static Vector<Integer> notificationIds = new Vector<Integer>();

    /**
     * Linear scan returning on the first equal element. An empty array yields false, and a null
     * array throws NullPointerException from the for-each loop.
     */
    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type)
                return true;
        }
        return false;
    }

    /** 第三方推送里属于消息(新鲜事)的类型 */
    public static boolean isNewsType(int type) {
        // Example: 18 (PHOTO_COMMENT) is listed, so the result is true; 300001 is not, so the
        // result is false even though it is a like type.
        return contains(THIRD_PUSH_ARRAY, type);
    }

    /** 第三方推送里属于特别关注的类型 */
    public static boolean isSpecialAttentionType(int type) {
        // Membership only; the listed numbers carry no other meaning inside this class.
        return contains(THIRD_PUSH_SPECIAL_ATTENTION_ARRAY, type);
    }

    /** 不保存的类型(错误消息) */
    public static boolean isFilteredType(int type) {
        // Delegates to isErrorMsg, so 300000 is the only type this returns true for.
        return isErrorMsg(type);
    }

    /** 300000 以上的类型中客户端能显示的: 点赞、通知、悬赏 */
    public static boolean isRegisteredType(int type) {
        // Examples: 300001 passes isLikeType and 1099 passes isRewardType, so both give true;
        // 300000 is in no array, so it gives false.
        return isLikeType(type) || isNotifyType(type) || isRewardType(type);
    }

    /** 群组消息(1031、1032)的来源类型是否有效 */
    public static boolean isValidSourceType(String sourceType) {
        // Null or empty input yields false; otherwise this is true only for the three exact
        // source-type strings.
        return isLBSNewsSourceType(sourceType);
    }

    /** 消息描述中名字之后的动作文字 */
    public static String getActionText(int type, NewsItem item) {
        // A null item yields an empty string; otherwise the wording comes entirely from getSuffix,
        // which chooses it from item.type.
        if (item == null)
            return "";
        return getSuffix(item);
    }

    /** 消息的显示内容(名字 + 动作) */
    public static String getNewsContent(NewsItem data) {
        // Returning early on a null or empty userName keeps getTitleContent from calling split on
        // a null name.
        if (data == null || TextUtils.isEmpty(data.userName))
            return "";
        return getTitleContent(data);
    }


    public static boolean isRewardType(int type) {
        boolean isReward = false;
        // Scans REWARD_TYPE and returns true on the first match; if nothing matches, the flag is
        // still false when returned.
        for (int rewardType : REWARD_TYPE) {
            if (type == rewardType)
                return true;
        }
        return isReward;
    }

    public static boolean isErrorMsg(int type) {
        // 300000 marks an error message; isFilteredType depends on this single value.
        return type == 300000;
    }


    /**
     * newsstatus 推送里的类别是否属于通知(存在 NotifyDAO 里)
     */
    public static boolean isNotifyNews(int category) {
        // True only for the seven NOTIFY_TYPE_ARRAY codes.
        return isNotifyType(category);
    }

    /**
     * newsstatus 推送里的类别是否属于好友请求(存在 NewsFriendDAO 里)
     */
    public static boolean isFriendNews(int category) {
        // Example: 256 or 581 gives true; every other category gives false.
        return category == BE_FRIEND_REQUEST || category == ADDRESS_LIST_RECOMMEND;
    }

    /**
     * 判断是否通知类型
     */
    public static boolean isNotifyType(int type) {
        boolean isNotifyType = false;
        // Scans NOTIFY_TYPE_ARRAY and returns on the first match, falling back to the initial
        // false.
        for (int notifyType : NOTIFY_TYPE_ARRAY) {
            if (type == notifyType)
                return true;
        }
        return isNotifyType;
    }


    /**
     * 判断是否点赞类型
     */
    public static boolean isLikeType(int type) {
        boolean isLikeType = false;
        // Scans LIKE_TYPE_ARRAY the same way; for example, 300066 returns true and 300005 returns
        // false.
        for (int likeType : LIKE_TYPE_ARRAY) {
            if (type == likeType)
                return true;
        }
        return isLikeType;
    }

    /**
     * 判断是否LBS群组新鲜事的来源类型
     */
    public static boolean isLBSNewsSourceType(String sourceType) {
        // The emptiness check runs before equals, so a null argument returns false instead of
        // throwing.
        if (TextUtils.isEmpty(sourceType))
            return false;
        return sourceType.equals(SOURCE_TYPE_DOING) || sourceType.equals(SOURCE_TYPE_SINGLE_PHOTO)
                || sourceType.equals(SOURCE_TYPE_MULTI_PHOTO);
    }


    /**
     * Builds the action text that follows the names. Every string resource is fetched on every
     * call, so the application context must be initialized before any caller reaches this method.
     */
    public static String getSuffix(NewsItem data) {
        String connector = RenrenApplication.getContext().getResources().getString(R.string.news_constant_connector_colon);
        String at = RenrenApplication.getContext().getResources().getString(R.string.news_constant_at);
        String like_content_1 = RenrenApplication.getContext().getResources().getString(R.string.news_constant_give_you_like);
        String like_content_2 = RenrenApplication.getContext().getResources().getString(R.string.news_constant_like);
        String reward = RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward);
        // A null item returns an empty string after the resources have already been loaded.
        if (data == null)
            return "";
        String comment = "";
        int likeCount = data.likeCount;
        int type = data.type;
        // A like count of 0 is shown as 1, so likeCount 0 on LIKE_PHOTO produces "...1...";
        // negative counts pass through unchanged.
        if (data.likeCount == 0)
            likeCount = 1;
        NewsSource newsSource = data.newsSource;
        // With no source the comment stays empty; a source whose comment is null gives a single
        // space, so the concatenations below never contain the text "null" from the comment.
        if (newsSource != null) {
            comment = newsSource.getCommentContent();
            if (comment == null)
                comment = " ";
        }
        Methods.logInfo(TAG, "comment : " + comment);
        switch (type) {
            case BE_FRIEND_REQUEST:
                return RenrenApplication.getContext().getResources().getString(R.string.news_constant_be_friend_request);
            // Example: prefix "A", ownerName "B", sufix "C" and comment "hi" give "ABC" +
            // connector + "hi".
            case ALSO_REPLY_STATUS:
            case BLOG_BY_SHARED_COMMENT:
            case PHOTO_BY_SHARED_COMMENT:
            case ALBUM_BY_SHARED_COMMENT:
            case VIDEO_BY_SHARED_COMMENT:
            case LINK_BY_SHARED_COMMENT:
            case POST_BY_SHARED_COMMENT:
            case CAMPUS_PHOTO_BY_SHARED_COMMENT:
                return data.prefix + data.ownerName + data.sufix + connector + comment;
            // Only prefix and sufix are used here; the comment text is not shown.
            case PHOTO_UPLOAD_TAG_AT:
                return data.prefix + data.sufix;
            // Yields the connector followed by the comment; when the item has no source, the
            // comment is empty and only the connector remains.
            case SHARE_GROUP_COMMENT:
            case GOSSIP_REPLY:
            case PAGE_GOSSIP_REPLY:
            case STATUS_REPLY:
            case VOICE_STATUS_REPLY:
            case PAGE_STATUS_COMMENT_REPLY:
            case EVALUATIN_REPLY:
            case CHECKIN_REPLY:
            case LBS_GROUP_COMMENT:
            case SHORT_VIDEO_COMMENT:
            case ACCOUNT_BLOG_COMMENT:
            case ACCOUNT_ALBUM_COMMENT:
            case ACCOUNT_PHOTO_COMMENT:
            case SHARE_BLOG_COMMENT:
            case BLOG_COMMENT:
            case PAGE_BLOG_COMMENT:
            case SHARE_ALBUM_COMMENT:
            case ALBUM_COMMENT:
            case SHARE_PHOTO_COMMENT:
            case SHARE_LINK_COMMENT:
            case SHARE_VIDEO_COMMENT:
            case PAGE_SHARE_BLOG_COMMENT:
            case PAGE_SHARE_ALBUM_COMMENT:
            case PAGE_SHARE_PHOTO_COMMENT:
            case PAGE_SHARE_VIDEO_COMMENT:
            case PAGE_SHARE_LINK_COMMENT:
            case PHOTO_COMMENT:
            case PAGE_PHOTO_COMMENT:
            case RECALL_ALBLUM_PUSH:
            case RECALL_ALBLUM_NO_PUSH:
            case RECALL_PHOTO_PUSH:
            case RECALL_PHOTO_NO_PUSH:
            case RECALL_BLOG_PUSH:
            case RECALL_BLOG_NO_PUSH:
                return connector + comment;
            // The @-mention types all produce the same fixed at-string and show no comment text.
            case AT_STATUS_REPLY_REALTIME:
            case AT_PHOTO_REPLY_REALTIME:
            case AT_CHECKIN:
            case AT_PLACE_COMMENT:
            case AT_STATUS_REPLY:
            case AT_ACCOUNT_BLOG:
            case ACCOUNT_ALBUM_AT:
            case ACCOUNT_PHOTO_AT:
            case AT_VOICE_STATUS:
            case AT_ALBUM_REPLY:
            case AT_PHOTO_REPLY:
            case AT_BLOG_REPLY:
            case AT_STATUS:
            case AT_VOICE_STATUS_REPLY:
            case AT_SHORT_VIDEO:
            case AT_SHARE_BLOG_COMMENT:
            case AT_SHARE_ALBUM_COMMENT:
            case AT_SHARE_PHOTO_COMMENT:
            case AT_SHARE_LINK_COMMENT:
            case AT_SHARE_VIDEO_COMMENT:
            case AT_PAGE_SHARE_BLOG_COMMENT:
            case AT_PAGE_SHARE_ALBUM_COMMENT:
            case AT_PAGE_SHARE_PHOTO_COMMENT:
            case AT_PAGE_SHARE_LINK_COMMENT:
            case AT_PAGE_SHARE_VIDEO_COMMENT:
            case AT_PAGE_SHARE_BUSINESS_CARD_COMMENT:
            case AT_SHARE_GROUP_COMMENT:
            case AT_SHARE_CAMPUS_POST_COMMENT:
            case AT_SHARE_CAMPUS_PHOTO_COMMENT:
            case AT_SHARE_LIVE_VIDEO:
                return at;
            //赠送礼物
            case SEND_GIFT_TO_PHOTO:
                return "给你的照片赠送了" + data.gift_count + "个" + data.gift_name;
            case SEND_GIFT_TO_VIDEO:
                return "给你的短视频赠送了" + data.gift_count + "个" + data.gift_name;
            case SEND_GIFT_TO_ALBLUM:
                return "给你的相册赠送了" + data.gift_count + "个" + data.gift_name;
            // Returns the source's comment content as is, with no connector and without the space
            // substitution applied above.
            case SHORT_VIDEO_SEND_GIFT:
                return data.newsSource.getCommentContent();
            // Each like string is like_content_1, then the object noun, then likeCount (already
            // raised from 0 to 1), then like_content_2.
            case LIKE_ALBUM:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_album) + likeCount + like_content_2;
            case LIKE_PHOTO:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_photo) + likeCount + like_content_2;
            case LIKE_BLOG:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_blog) + likeCount + like_content_2;
            case LIKE_VIDEO:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_video) + likeCount + like_content_2;
            case LIKE_STATUS:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_status) + likeCount + like_content_2;
            case LIKE_SHORT_VIDEO:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_short_video) + likeCount + like_content_2;
            // All of these share-like types map to the one shared-like noun, so they read the same
            // to the user.
            case LIKE_SHARE_ALBUM:
            case LIKE_SHARE_BLOG:
            case LIKE_SHARE_CHECKIN_SS:
            case LIKE_SHARE_CAMPUS_POST:
            case LIKE_SHARE_CAMPUS_PHOTO:
            case LIKE_SHARE_PHOTO:
            case LIKE_SHARE_PAGE_ALBUM:
            case LIKE_SHARE_PAGE_BLOG:
            case LIKE_SHARE_PAGE_LINK:
            case LIKE_SHARE_PAGE_PHOTO:
            case LIKE_SHARE_PAGE_VIDEO:
            case LIKE_SHARE_LINK:
            case LIKE_SHARE_STATUS:
            case LIKE_SHARE_VIDEO:
                return like_content_1 + RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_share) + likeCount + like_content_2;
            // Any source type other than the three known strings, including a null or empty one,
            // gives an empty string.
            case LBS_GROUP_LIKE: {
                // 按来源类型区分群组点赞的是状态还是照片
                String sourceType = data.sourceType;
                if (!TextUtils.isEmpty(sourceType)) {
                    if (sourceType.equals(SOURCE_TYPE_DOING))
                        return RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_lbs_status);
                    if (sourceType.equals(SOURCE_TYPE_MULTI_PHOTO) || sourceType.equals(SOURCE_TYPE_SINGLE_PHOTO))
                        return RenrenApplication.getContext().getResources().getString(R.string.news_constant_like_lbs_photo);
                }
                return "";
            }
            // REWARD_PHOTOS_NEWS below reuses the same photo resource as this case, so the two
            // read the same.
            case REWARD_PHOTO_NEWS:
                return reward + RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward_photo);
            case REWARD_BLOG_NEWS:
                return reward + RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward_blog);
            case REWARD_PHOTOS_NEWS:
                return reward + RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward_photo);
            case REWARD_VEDIO_NEWS:
                return reward + RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward_vedio);
            case REWARD_LIVE_VEDIO_NEWS:
                return reward + RenrenApplication.getContext().getResources().getString(R.string.news_constant_reward_live_vedio);
            // Returns the bare comment: empty when the item has no source, a single space when the
            // source's comment is null.
            case LIVE_VIDEO_BY_SHARED_COMMENT: {
                return comment;
            }
            case RECEIVE_WATCHED:
                return data.sufix;
            // This case reads data.likeCount directly rather than the adjusted local, so a count
            // of 0 is shown as 0 here.
            case LIKE_LIVE_VIDEO:
            case LIKE_SHARE_LIVE_VIDEO:
                return data.prefix + data.likeCount + data.sufix;
            // Types with no case, such as GREET, MESSAGE or the LBS group news codes, produce no
            // action text.
            default:
                return "";
        }
    }

    /**
     * Requires a non-null item with a non-null userName; getNewsContent checks both before calling
     * this.
     */
    public static String getTitleContent(NewsItem data) {
        String suffix = getSuffix(data);
        Methods.log(null, "-->sample.dev", "suffix : " + suffix);
        int userCount = data.userCount;
        // String.split drops trailing empty fields, so "A," gives one name and the empty string
        // gives [""].
        String[] nameList = data.userName.split(",");
        Methods.log(null, "-->sample.dev", "newsItem.userName : " + data.userName);
        String content_1 = "";
        // The bound i < 1 limits the loop to at most one pass, and only when there are two or more
        // names. Together with the next line, at most the first and last names are shown: "A,B,C"
        // gives "A,C", and "A" gives "A".
        for (int i = 0; i < nameList.length - 1 && i < 1; i++) {
            content_1 += nameList[i] + ",";
        }
        content_1 += nameList[nameList.length - 1];
        // userCount comes from the item, not from the number of split names. A count above 2
        // appends the two resource strings around it; for example, 3 gives "A,C" + text1 + "3" +
        // text2 before the suffix.
        if (userCount > 2) {
            content_1 += RenrenApplication.getContext().getResources().getString(R.string.NewsListAdapter_java_1) + userCount
                    + RenrenApplication.getContext().getResources().getString(R.string.NewsListAdapter_java_2);
        } else {
            content_1 += " ";
        }
        content_1 = content_1 + suffix;
        return content_1;
    }

    /**
     * Lists every name, unlike getTitleContent, and appends no action text. data and data.userName
     * must be non-null; split never returns null.
     */
    public static String getNameList(NewsItem data) {
        int userCount = data.userCount;
        String[] nameList = data.userName.split(",");
        if (nameList == null) {
            return "";
        }
        String content_1 = "";
        // Rejoins the names with commas and no trailing comma; "A,,B" keeps its empty middle field
        // and comes out as "A,,B".
        for (int i = 0; i < nameList.length; i++) {
            if (i == 0) {
                content_1 += nameList[i];
            } else {
                content_1 += "," + nameList[i];
            }
        }
        // The count text appears only above 3 here, against above 2 in getTitleContent: "A,B,C,D"
        // with userCount 4 gives the names + text1 + "4" + text2, while userCount 3 gives the
        // names plus a space.
        if (userCount > 3) {
            content_1 += RenrenApplication.getContext().getResources().getString(R.string.NewsListAdapter_java_1) + userCount
                    + RenrenApplication.getContext().getResources().getString(R.string.NewsListAdapter_java_2);
        } else {
            content_1 += " ";
        }
        return content_1;
    }

    /**
     * Applies the same rule as getSuffix: empty for a null item or a missing source, and a single
     * space when the source's comment is null.
     */
    public static String getCommentContent(NewsItem mData) {
        String comment = "";
        if (mData == null)
            return "";
        NewsSource newsSource = mData.newsSource;
        if (newsSource != null) {
            comment = newsSource.getCommentContent();
            if (comment == null)
                comment = " ";
        }
        return comment;
    }
}
