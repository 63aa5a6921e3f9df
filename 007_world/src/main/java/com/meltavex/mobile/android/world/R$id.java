/*
 * Maps each view ID name to the integer that findViewById and similar lookups compare against a
 * view's id. All 104 values share package byte 0x7f and type byte 0x09, with entry indices 0x00 to
 * 0x67. Unlike the other tables here, the indices do not follow name order, so account_type_tv is
 * 0x00 while above_cover_left is 0x56.
 */
package com.meltavex.mobile.android.world;

/**
 * findViewById returns null when no view in the searched tree carries the ID. A name in this table
 * only proves the ID exists, not that any given layout contains a view with it.
 */
public final class R$id {
	/**
	 * The left and right names form two runs of ten. layout_left to new_account_notify_left take
	 * 0x54 to 0x5d, and the matching right names take 0x5e to 0x67, so each right ID is its left
	 * ID plus 10; for example cover_left is 0x55 and cover_right is 0x5f. Nothing here depends on
	 * that offset, so look each one up by name.
	 */
	public static final int above_cover_left = 0x7f090056;
	public static final int above_cover_right = 0x7f090060;
	public static final int account = 0x7f090035;
	public static final int account_type_tv = 0x7f090000;
	public static final int add_account_btn_left = 0x7f09005c;
	public static final int add_account_btn_right = 0x7f090066;
	public static final int add_account_ly_left = 0x7f09005b;
	public static final int add_account_ly_right = 0x7f090065;
	public static final int album = 0x7f090038;
	public static final int blog = 0x7f090036;
	public static final int bottom_line = 0x7f09002a;
	public static final int bottom_space = 0x7f090039;
	public static final int content = 0x7f090040;
	public static final int cover_left = 0x7f090055;
	public static final int cover_right = 0x7f09005f;
	/**
	 * date_day, date_month and date_week are 0x42, 0x43 and 0x44, directly after content at 0x40
	 * and head_photo at 0x41.
	 */
	public static final int date_day = 0x7f090042;
	public static final int date_month = 0x7f090043;
	public static final int date_week = 0x7f090044;
	public static final int divider = 0x7f090034;
	/**
	 * empty_view_img, empty_view_layout and empty_view_tv sit at 0x52, 0x51 and 0x53. The layout
	 * name has the lowest index even though it does not sort first.
	 */
	public static final int empty_view_img = 0x7f090052;
	public static final int empty_view_layout = 0x7f090051;
	public static final int empty_view_tv = 0x7f090053;
	public static final int friends_common_tag_icon = 0x7f090009;
	public static final int friends_common_tag_text = 0x7f09000a;
	public static final int head_left = 0x7f090057;
	public static final int head_photo = 0x7f090041;
	public static final int head_right = 0x7f090061;
	public static final int header = 0x7f090031;
	public static final int hot_feed_icon = 0x7f09002d;
	public static final int hot_feed_subscribe_btn = 0x7f090030;
	public static final int item_space = 0x7f090032;
	public static final int layout_left = 0x7f090054;
	public static final int layout_right = 0x7f09005e;
	public static final int lbsgroup_info_layout = 0x7f090049;
	public static final int load_progressbar = 0x7f09004d;
	public static final int loading_view = 0x7f090046;
	public static final int new_account_notify_left = 0x7f09005d;
	public static final int new_account_notify_right = 0x7f090067;
	public static final int page_discovery_list_view = 0x7f090016;
	public static final int page_discovery_type_list = 0x7f090015;
	/**
	 * photo1 to photo4 take the consecutive indices 0x3c to 0x3f, one past photo_container at
	 * 0x3b. Code that reached photoN by adding N minus 1 to photo1 would depend on that run
	 * staying unbroken, which nothing in this table guarantees.
	 */
	public static final int photo1 = 0x7f09003c;
	public static final int photo2 = 0x7f09003d;
	public static final int photo3 = 0x7f09003e;
	public static final int photo4 = 0x7f09003f;
	public static final int photo_container = 0x7f09003b;
	public static final int public_account_apply_help = 0x7f09001a;
	public static final int public_account_btn_account_service = 0x7f09000d;
	public static final int public_account_btn_account_subscribe = 0x7f09000e;
	public static final int public_account_item_arrow = 0x7f090006;
	public static final int public_account_item_divider = 0x7f090008;
	public static final int public_account_item_head = 0x7f090002;
	public static final int public_account_item_icon = 0x7f090004;
	public static final int public_account_item_introduction = 0x7f090005;
	public static final int public_account_item_name = 0x7f090003;
	public static final int public_accounts_list_btn_container = 0x7f09000c;
	public static final int public_accounts_list_dot_container = 0x7f09000b;
	public static final int public_accounts_list_item_add = 0x7f090013;
	public static final int public_accounts_list_item_fuck_machao = 0x7f090011;
	public static final int public_accounts_list_item_head = 0x7f090012;
	public static final int public_accounts_list_item_name_tv = 0x7f090014;
	public static final int public_accounts_list_view_pager = 0x7f090010;
	public static final int right_line = 0x7f090007;
	public static final int search_friend_cancel_btn = 0x7f09001d;
	public static final int search_friend_content_layout = 0x7f090021;
	public static final int search_friend_edit_text = 0x7f09001c;
	public static final int search_friend_from_net_layout = 0x7f09001e;
	public static final int search_friend_from_net_text_view = 0x7f090020;
	public static final int search_friend_from_net_view = 0x7f09001f;
	public static final int search_friend_list_view = 0x7f090025;
	public static final int search_friend_transparent_layout = 0x7f090022;
	public static final int search_friend_transparent_text_view = 0x7f090024;
	public static final int search_friend_transparent_view = 0x7f090023;
	public static final int search_layout_edit_text = 0x7f09004e;
	public static final int search_public_account_empty_icon = 0x7f090018;
	public static final int search_public_account_empty_text = 0x7f090019;
	public static final int search_public_account_empty_view = 0x7f090017;
	public static final int search_public_account_tv = 0x7f09001b;
	public static final int see_world_account_subscribe_describe = 0x7f09004a;
	public static final int see_world_feed_item_account_header = 0x7f09002e;
	public static final int see_world_feed_item_account_name = 0x7f09002f;
	public static final int see_world_profile_head_border = 0x7f090047;
	public static final int see_world_profile_head_img = 0x7f090048;
	public static final int see_world_profile_head_layout = 0x7f090045;
	public static final int see_world_spread_dot_index = 0x7f090029;
	public static final int see_world_spread_layout = 0x7f090027;
	public static final int see_world_spread_viewpager = 0x7f090028;
	public static final int service_account_name_left = 0x7f090059;
	public static final int service_account_name_right = 0x7f090063;
	public static final int service_head_left = 0x7f090058;
	public static final int service_head_right = 0x7f090062;
	public static final int subscribe_account_apply_help = 0x7f09004c;
	public static final int subscribe_account_footer = 0x7f09004b;
	public static final int subscribe_service_account_sursor = 0x7f09000f;
	public static final int title = 0x7f09003a;
	public static final int title_left = 0x7f09005a;
	public static final int title_right = 0x7f090064;
	public static final int top = 0x7f090033;
	public static final int type_item_arrow = 0x7f090001;
	public static final int video = 0x7f090037;
	public static final int world_banner_imageview = 0x7f09004f;
	public static final int world_banner_title = 0x7f090050;
	public static final int world_pullDownListView = 0x7f090026;
	public static final int world_tab_btn_read_mod = 0x7f09002b;
	/**
	 * The top of the range, 0x67, belongs to new_account_notify_right, while
	 * world_tab_btn_subscribe, last by name, is only 0x2c.
	 */
	public static final int world_tab_btn_subscribe = 0x7f09002c;
}
