/*
 * Maps each drawable resource name in this package to its resource ID. Callers pass that handle to
 * Resources, or to view methods such as setImageResource and setBackgroundResource, to get the
 * image, shape or state list behind it. All 69 values share package byte 0x7f and type byte 0x02,
 * and their entry indices run from 0x00 to 0x44 in the name order below.
 */
package com.meltavex.mobile.android.world;

/**
 * Every member is a static final int constant, so the Java compiler inlines each use into the
 * class that uses it. The values must be rebuilt together with the code that reads them, and they
 * should not be written to storage or sent elsewhere, because entries may be renumbered.
 */
public final class R$drawable {
	/**
	 * Entry 0, 0x7f020000, splits into package 0x7f, type 0x02 and index 0x0000. A drawable ID and
	 * a color ID with the same index, such as black at 0x7f050000, are different resources because
	 * their type bytes differ.
	 */
	public static final int account_head_bg_loading = 0x7f020000;
	public static final int chat_titlebar_setting_nodefault = 0x7f020001;
	public static final int chat_titlebar_setting_normal = 0x7f020002;
	public static final int chat_titlebar_setting_pressed = 0x7f020003;
	public static final int chat_titlebar_setting_pressed_nodefault = 0x7f020004;
	public static final int chat_titlebar_setting_selector = 0x7f020005;
	public static final int chat_titlebar_setting_selector_nodefault = 0x7f020006;
	public static final int common_btn_blue_normal = 0x7f020007;
	public static final int common_btn_blue_pressed = 0x7f020008;
	public static final int common_btn_blue_selector = 0x7f020009;
	public static final int common_btn_disabled = 0x7f02000a;
	public static final int common_btn_green_normal = 0x7f02000b;
	public static final int common_btn_green_pressed = 0x7f02000c;
	public static final int common_btn_green_selector = 0x7f02000d;
	public static final int common_btn_white_normal = 0x7f02000e;
	public static final int common_btn_white_pressed = 0x7f02000f;
	public static final int common_btn_white_selector = 0x7f020010;
	public static final int common_cell_or_list_item_right_arrow = 0x7f020011;
	public static final int common_cell_single_bg_default = 0x7f020012;
	public static final int common_default_head = 0x7f020013;
	public static final int common_ic_wugonggongzhuye = 0x7f020014;
	public static final int common_ic_wuwangluo = 0x7f020015;
	public static final int common_no_search_result = 0x7f020016;
	public static final int common_world_message_item_bg = 0x7f020017;
	public static final int feed_btn_video = 0x7f020018;
	public static final int feed_ic_new = 0x7f020019;
	public static final int find_triangle = 0x7f02001a;
	public static final int friends_common_tag_layout_bg = 0x7f02001b;
	public static final int friends_list_item_bg_selector = 0x7f02001c;
	public static final int friends_public_account_icon = 0x7f02001d;
	public static final int group_head_default = 0x7f02001e;
	public static final int group_ic_intro = 0x7f02001f;
	public static final int hot_groups_gallery_radio_normal = 0x7f020020;
	public static final int hot_groups_gallery_radio_selected = 0x7f020021;
	public static final int myrelation_search_background = 0x7f020022;
	public static final int myrelation_search_friend = 0x7f020023;
	public static final int newsfeed_insert_dot_current = 0x7f020024;
	public static final int newsfeed_insert_dot_other = 0x7f020025;
	public static final int profile_2015_profile_back_icon = 0x7f020026;
	public static final int profile_ic_loading = 0x7f020027;
	public static final int profile_indicator_black = 0x7f020028;
	public static final int profile_indicator_white = 0x7f020029;
	/**
	 * This is index 0x2a, or 42. IDs here are plain ints with no type tag, so passing a string or
	 * layout ID where a drawable is expected still compiles, and the mix-up only shows when the ID
	 * is resolved at run time.
	 */
	public static final int progress_bar_anim = 0x7f02002a;
	public static final int public_accout_add = 0x7f02002b;
	public static final int recommend_subscribe_accout_type_list_bg = 0x7f02002c;
	public static final int refresh_progress_bar_background = 0x7f02002d;
	public static final int see_world_add_icon = 0x7f02002e;
	public static final int see_world_head_background = 0x7f02002f;
	public static final int see_world_hot_bg = 0x7f020030;
	public static final int see_world_read_mode_normal = 0x7f020031;
	public static final int see_world_read_mode_select = 0x7f020032;
	public static final int see_world_subscribe_mode_normal = 0x7f020033;
	public static final int see_world_subscribe_mode_select = 0x7f020034;
	public static final int see_world_subscribe_profile_background_default = 0x7f020035;
	public static final int v5_0_1_newsfeed_divider = 0x7f020036;
	public static final int word_tips = 0x7f020037;
	public static final int world_add_btn_bg = 0x7f020038;
	public static final int world_head_bg = 0x7f020039;
	public static final int world_img_default_bg = 0x7f02003a;
	public static final int world_img_load_failed = 0x7f02003b;
	public static final int world_message_default_bg = 0x7f02003c;
	public static final int world_message_item_cover_default = 0x7f02003d;
	public static final int world_message_item_cover_selected = 0x7f02003e;
	public static final int world_message_item_shadow_cover_selector = 0x7f02003f;
	public static final int world_no_content = 0x7f020040;
	public static final int world_read_mode_tab_seletor = 0x7f020041;
	public static final int world_search_page_icon = 0x7f020042;
	public static final int world_service_head = 0x7f020043;
	/**
	 * This is the last entry, index 0x44 or 68, which together with index 0 gives the 69 IDs of
	 * this table.
	 */
	public static final int world_subscribe_mode_tab_seletor = 0x7f020044;
}
