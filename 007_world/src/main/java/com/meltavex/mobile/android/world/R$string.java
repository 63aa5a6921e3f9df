/*
 * Maps each string resource name to the ID that Context.getString or TextView.setText(int)
 * resolves to text, choosing the variant for the current locale and configuration. The 49 entries
 * share package byte 0x7f and type byte 0x07, with indices 0x00 to 0x30 in name order.
 */
package com.meltavex.mobile.android.world;

public final class R$string {
	/**
	 * This is entry 0. The int is not the text itself, so appending it to a String shows the
	 * number, for example 2131165184 for 0x7f070000, instead of the resolved words.
	 */
	public static final int app_name = 0x7f070000;
	public static final int common_no_network = 0x7f070001;
	public static final int network_exception = 0x7f070002;
	public static final int newsfeed_back = 0x7f070003;
	public static final int no_content = 0x7f070004;
	public static final int profile_add_account_net_status = 0x7f070005;
	public static final int profile_delete_focuse_account_success = 0x7f070006;
	public static final int profile_quite_account_fail = 0x7f070007;
	public static final int public_account_focus_cancel_service_fail = 0x7f070008;
	public static final int public_account_focus_cancel_service_success = 0x7f070009;
	public static final int public_account_focus_cancel_subscribe_fail = 0x7f07000a;
	public static final int public_account_focus_cancel_subscribe_success = 0x7f07000b;
	public static final int public_account_service = 0x7f07000c;
	public static final int public_account_subscribe = 0x7f07000d;
	public static final int search_btn = 0x7f07000e;
	public static final int search_chat_hint = 0x7f07000f;
	/**
	 * The prefix and subfix names sit at adjacent indices 0x10 and 0x11, and the lbs group pair
	 * sits at 0x13 and 0x14. How callers combine them with other text is decided outside this
	 * table.
	 */
	public static final int search_friend_empty_text_prefix = 0x7f070010;
	public static final int search_friend_empty_text_subfix = 0x7f070011;
	public static final int search_friend_is_searching = 0x7f070012;
	public static final int search_friend_no_lbs_group_result_prefix = 0x7f070013;
	public static final int search_friend_no_lbs_group_result_subfix = 0x7f070014;
	public static final int see_world_account_service = 0x7f070015;
	public static final int see_world_account_service_add = 0x7f070016;
	public static final int see_world_account_subscribe = 0x7f070017;
	public static final int see_world_account_subscribe_add = 0x7f070018;
	public static final int see_world_account_subscribe_hint = 0x7f070019;
	public static final int see_world_focus = 0x7f07001a;
	public static final int see_world_focus_fail = 0x7f07001b;
	public static final int see_world_focus_success = 0x7f07001c;
	public static final int see_world_has_focus = 0x7f07001d;
	public static final int see_world_has_subscribed = 0x7f07001e;
	public static final int see_world_home_page_add_text = 0x7f07001f;
	public static final int see_world_mcs_interface_fail = 0x7f070020;
	public static final int see_world_my_service_accounts = 0x7f070021;
	public static final int see_world_profile_list_empty = 0x7f070022;
	public static final int see_world_profile_list_reach_bottom = 0x7f070023;
	public static final int see_world_subscribe = 0x7f070024;
	public static final int see_world_subscribe_fail = 0x7f070025;
	public static final int see_world_subscribe_repeat = 0x7f070026;
	public static final int see_world_subscribe_success = 0x7f070027;
	public static final int see_world_text_preview = 0x7f070028;
	public static final int service_add_account_link = 0x7f070029;
	public static final int subscribe_add_account_link = 0x7f07002a;
	public static final int subscribe_footer_no_more = 0x7f07002b;
	public static final int subscribe_no_content_by_tab = 0x7f07002c;
	public static final int vc_0_0_1_search_friend_hint = 0x7f07002d;
	public static final int world_feed_item_btn_default_text = 0x7f07002e;
	public static final int world_no_content_text = 0x7f07002f;
	/**
	 * This is the last entry, 0x30 or 48, giving 49 strings counted from zero.
	 */
	public static final int world_tab_fragment_title = 0x7f070030;
}
