/*
 * Lists the tables of one database, chosen by the "id" argument. onCreate fills the static
 * currentNames with a fixed name array for that index. onViewCreated then binds the list through a
 * DBAdapter, and a click handler opens ShowDBFragment for the tapped table. Indexes 0 to 4 follow
 * the order of DBFragment's list and of DBOperation.createHelper. So 0 is account.db, 1
 * oplogcache.db, 2 the per-user renren db, 3 report_info and 4 the per-user talk db. Because
 * currentNames is static, it always holds the names from whichever instance ran onCreate last.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class DBDataInquireFragment extends BaseFragment {
  private ScrollOverListView listView;
  /**
   * Database index taken from the arguments and passed on to ShowDBFragment as "id".
   */
  int mPosition = 0;
  /**
   * Filled in onCreate; DBAdapter copies it for display, and DBDataInquireFragment$1 reads it by
   * click position.
   */
  static List<String> currentNames = new ArrayList<String>();
  /**
   * The table names are fixed in these arrays, one array per database index, and are not read from
   * the database.
   */
  private static String[] accountTables = { "account", "emonticons", "like_type" };
  private static String[] oplogTables = { "sqlite_sequence", "oplog_item" };
  private static String[] renrenTables = { "at_freq_friends", "errorMessage", "favoritefriends",
                                          "favorites", "friends", "greet", "home", "like", "like_pkg", "messages", 
                                          "mini_publisher_draft", "new_push_item", "new_temporary_reward_news_item",
                                          "news", "news_birthday", "news_friend", "news_friend_uid", "newsfeed_new",
                                          "notify_news_item", "pages", "pic", "picture_stamp", "profile_userhead", "pullUpdateTime",
                                          "queue_group_item", "queue_image_data_item", "queue_share_item", "queue_share_link_item",
                                          "queue_sound_photo_item", "queue_status_forward_item", "queue_status_set_item", 
                                          "queue_video_item", "queueu_add_blog_item", "readVoiceStatus", 
                                          "reward_news_item", "sqlite_sequence", "stamp_json", "statistics",  "subscribe_account", 
                                          "video_chat_item","video_path_item" };
  private static String[] appMonitorTables = { "AppCenterStatus", "AppDownloadWaitWifiList", "NewsfeedAfterAppStatus", "NewsfeedAppStatus",
                                              "ReportList", "sqlite_sequence"};
  private static String[] talkTables = { "android_metadata", "chat_background", "contact", "group_sys_msg", "history", "lbsgroup_sys_msg",
                                          "nearby_group", "nearby_poi", "poi_group", "public_account", "recommend_chat_background", "room",
                                          "room_contact", "session", "sqlite_sequence"};
  /**
   * Appends in array order, so a table's list position equals its array index. For example,
   * renrenTables[3], "favorites", lands at position 3.
   */
  private static void addTables(String[] subTables) {
    for (int i = 0; i < subTables.length; i++) {
      currentNames.add(subTables[i]);
    }
  }
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The "id" argument must be present; unboxing a missing value throws NullPointerException.
    this.mPosition = (Integer) this.args.get("id");
    // Cleared first so names from a previously viewed database do not remain.
    currentNames.clear();
    String[] subTables;
    switch (this.mPosition) {
    case 0:
      subTables = accountTables;
      break;
    case 1:
      subTables = oplogTables;
      break;
    case 2:
      subTables = renrenTables;
      break;
    case 3:
      subTables = appMonitorTables;
      break;
    case 4:
      // Case 4 adds and returns directly; the result is the same as going through the addTables
      // call after the switch.
      addTables(talkTables);
      return;
    default:
      // Any other index leaves the list empty, so the screen shows no rows.
      return;
    }
    addTables(subTables);
  }
  @Override
  protected View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.scroll_over_list_layout, null);
    return root;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle("查询数据库");
    listView = (ScrollOverListView) view.findViewById(R.id.simple_list);
    listView.setHideHeader();
    // Built only after onCreate has filled currentNames, so the copy holds this database's tables.
    listView.setAdapter(new DBAdapter(getActivity(), currentNames));
    listView.setOnItemClickListener(new DBDataInquireFragment$1(this));
  }
}
