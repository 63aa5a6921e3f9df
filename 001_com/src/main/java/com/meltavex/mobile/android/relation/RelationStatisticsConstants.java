/*
 * Fixed string tags, mostly named for the screen or module in their comments. The private
 * constructor means they are used only as static fields, and matching is by exact, case-sensitive
 * string.
 */
package com.meltavex.mobile.android.relation;

public class RelationStatisticsConstants {
  private RelationStatisticsConstants() {}

  public static final String LIVE_BIND_FEED = "3G_ANDROID_LIVEABINDFEED";
  // 个人页
  public static final String PROFILE_RECOMMEND = "3G_ANDROID_PROFILERECOMMEND";
  // 在线明星
  public static final String ONLINE_STAR = "3G_ANDROID_ONLINESTAR";
  public static final String FAVORITE_GIFT_DETAIL = "3G_ANDROID_FAVORITEGIFTDETAIL";
  public static final String LIVE_NEW_ANCHOR = "3G_ANDROID_LIVENEWANCHOR";
  /**
   * Holds the same value as LIVE_NEW_ANCHOR, so comparing values cannot tell the two apart.
   */
  public static final String LIVE_NEW_ANCHOR_ALT = "3G_ANDROID_LIVENEWANCHOR";
  public static final String SHARE_RANK = "3G_ANDROID_SHARERANK";
  public static final String LIVE_FOR_NOTICE = "3G_ANDROID_LIVEFORENOTICE";
  
  public static final String MSG = "3G_ANDROID_MSG";
  /**
   * Differs from ADDRESS_BOOK by its MSG part and numeric suffix, so each must be matched
   * separately.
   */
  public static final String MSG_ADDRESS_BOOK = "3G_ANDROID_MSG_ADDRESSBOOK_581";
  
  // 个人页
  public static final String PROFILE = "3G_ANDROID_PROFILE";
  // 个人页
  public static final String PROFILE_ACTION = "3G_ANDROID_PROFILEACTION";
  public static final String NEWS_FEED = "3G_ANDROID_NEWSFEED";
  // 好友推荐
  public static final String NEWS_FEED_REC_FRIEND = "3G_ANDROID_NEWSFEEDRECFRIEND";
  // Feed明星模块
  public static final String FEED_STAR = "3G_ANDROID_FEED_STAR";
  // 手机通讯录
  public static final String ADDRESS_BOOK = "3G_ANDROID_ADDRESSBOOK";
  // Search(搜索)
  public static final String SEARCH = "3G_ANDROID_SEARCH";
  // 近场问卷
  public static final String NEAR_FIELD_QUEST_ADD_FRIEND = "3G_ANDROID_NEARFIELDQUEST_addFriend";
  public static final String SAME_SCHOOLMATE = "3G_ANDROID_SAMESCHOOLMATE";

  // 引导页相关
  public static final String GUIDE_FIRST_PAGE= "3G_ANDROID_GUIDEFIRSTPAGE";
  /**
   * These two lack the 3G_ANDROID_ prefix that every other value here has, so a check for that
   * prefix would not match them.
   */
  public static final String REGISTER_RCD ="RCD_REGISTER";
  public static final String GUIDE_TASK_RCD ="RCD_GUIDE_TASK";

  public static final String NEW_FRIEND = "3G_ANDROID_NEWFRIEND";
  // 可能认识的人
  public static final String PYMK = "3G_ANDROID_PYMK";
  public static final String DISC_CONTENT_TERMINAL_MENU = "3G_ANDROID_DISCCONTENT_TERMINALMENU";
  // 发现 - 人脉
  public static final String DISC_RELATION = "3G_ANDROID_DISCRELATION";
  public static final String MAY_KNOWN = "3G_ANDROID_MAYKNOWN";
  /**
   * Both search values extend SEARCH with an underscore suffix, so a value starting with SEARCH's
   * string is not necessarily SEARCH itself.
   */
  public static final String SEARCH_RECOMMEND = "3G_ANDROID_SEARCH_RECOMMEND";
  // Search(搜索) - 搜索结果页
  public static final String SEARCH_RESULT = "3G_ANDROID_SEARCH_RESULT";

  public static final String HOT_STAR = "3G_ANDROID_HOTSTAR";

  // 附近的人
  public static final String NEARBY_USER = "3G_ANDROID_NEARBYUSER";
  // 直播聚合页
  public static final String LIVE_AGGREGATE = "3G_ANDROID_LIVEAGGREGATE";
  /**
   * Apart from the LIVE_NEW_ANCHOR pair, each value in this class is unique, including these last
   * two.
   */
  public static final String VISITOR_PAGE = "3G_ANDROID_VISITORPAGE";
  public static final String PERSONAL_CARD = "3G_ANDROID_PERSONALCARD";
}
