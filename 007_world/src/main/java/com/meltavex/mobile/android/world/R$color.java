/*
 * Maps each color resource name in this package to its integer resource ID, which callers hand to
 * the Android resource system to get the actual color or color state list. Every value has the
 * form 0xPPTTEEEE: package byte 0x7f, then type byte 0x05, which all 81 entries here share, then a
 * 16-bit entry index. Nothing here holds a color value itself.
 */
package com.meltavex.mobile.android.world;

/**
 * Holds only static final int fields, so each reference is a compile-time constant that javac
 * copies into the calling class. Code built against an older table keeps the older numbers until
 * it is recompiled.
 */
public final class R$color {
	/**
	 * Apart from the two selectors, indices run upward from 0x0000 in name order, so black is
	 * entry 0 and write, at 0x4e, is entry 78. IDs can move when an entry is added or removed, so
	 * they should not be stored across builds.
	 */
	public static final int black = 0x7f050000;
	public static final int black_trans_60 = 0x7f050001;
	public static final int blue_dark = 0x7f050002;
	public static final int blue_dark_pressed = 0x7f050003;
	public static final int blue_light = 0x7f050004;
	public static final int blue_light_pressed = 0x7f050005;
	public static final int common_cell_bg_pressed_color = 0x7f050006;
	/**
	 * The two selector entries break the name order. They take 0x4f and 0x50, after write, instead
	 * of sitting between common_cell_bg_pressed_color and common_home_page_backgound, so
	 * neighbouring names need not have neighbouring IDs.
	 */
	public static final int common_font_black_selector = 0x7f05004f;
	public static final int common_font_white_selector = 0x7f050050;
	public static final int common_home_page_backgound = 0x7f050007;
	public static final int default_bg = 0x7f050008;
	public static final int default_theme_text_color = 0x7f050009;
	public static final int discover_relationship_menubg_color = 0x7f05000a;
	public static final int doodle_white = 0x7f05000b;
	public static final int feed_to_talk_share_dialog_desec_text = 0x7f05000c;
	public static final int font_black_17 = 0x7f05000d;
	public static final int font_black_17_pressed = 0x7f05000e;
	public static final int font_black_28 = 0x7f05000f;
	public static final int font_black_50 = 0x7f050010;
	public static final int font_grey_64 = 0x7f050011;
	public static final int font_grey_84 = 0x7f050012;
	public static final int font_grey_a0 = 0x7f050013;
	public static final int font_grey_c8 = 0x7f050014;
	public static final int font_grey_ca = 0x7f050015;
	public static final int font_grey_cb_pressed = 0x7f050016;
	public static final int fourty_percent_alpha_black = 0x7f050017;
	public static final int friends_common_list_item_bg = 0x7f050018;
	public static final int friends_common_list_item_content_color = 0x7f050019;
	public static final int friends_common_list_item_divider_color = 0x7f05001a;
	public static final int friends_common_page_list_item_content_color = 0x7f05001b;
	public static final int friends_common_page_list_item_name_color = 0x7f05001c;
	public static final int friends_common_tag_bg = 0x7f05001d;
	public static final int friends_common_tag_layout_bg_bottom_line = 0x7f05001e;
	public static final int friends_common_tag_text = 0x7f05001f;
	public static final int friends_content_text_color = 0x7f050020;
	public static final int friends_search_edit_text_color = 0x7f050021;
	public static final int friends_search_friend_transparent_bg = 0x7f050022;
	public static final int gold = 0x7f050023;
	public static final int gold_pressed = 0x7f050024;
	public static final int gray = 0x7f050025;
	public static final int gray_white = 0x7f050026;
	public static final int green = 0x7f050027;
	public static final int green_pressed = 0x7f050028;
	public static final int grey_78 = 0x7f050029;
	public static final int grey_78_pressed = 0x7f05002a;
	public static final int grey_c8 = 0x7f05002b;
	public static final int grey_cf = 0x7f05002c;
	public static final int grey_d2 = 0x7f05002d;
	public static final int grey_d2_pressed = 0x7f05002e;
	public static final int grey_dark = 0x7f05002f;
	public static final int grey_dark_pressed = 0x7f050030;
	public static final int grey_e4 = 0x7f050031;
	public static final int grey_f2 = 0x7f050032;
	public static final int list_item_default_bg = 0x7f050033;
	public static final int newsfeed_divider_color = 0x7f050034;
	public static final int nodefault_theme_text_color = 0x7f050035;
	public static final int purple = 0x7f050036;
	public static final int purple_pressed = 0x7f050037;
	public static final int red = 0x7f050038;
	public static final int red_pressed = 0x7f050039;
	public static final int see_the_world_feed_item_divider_color = 0x7f05003a;
	public static final int see_the_world_my_accounts_text = 0x7f05003b;
	public static final int see_world_feed_item_bg_color = 0x7f05003c;
	public static final int see_world_profile_account_name_shadow = 0x7f05003d;
	public static final int see_world_profile_pinned_day = 0x7f05003e;
	public static final int see_world_profile_pinned_month_week = 0x7f05003f;
	public static final int subscribe_account_list_footer_link_text_color = 0x7f050040;
	public static final int subscribe_account_list_footer_text_color = 0x7f050041;
	public static final int subscribe_service_account_text_color_unseleted = 0x7f050042;
	public static final int subscribe_service_btn_bg_color = 0x7f050043;
	public static final int subscribe_service_change_cursor_bg = 0x7f050044;
	public static final int transparent = 0x7f050045;
	public static final int twenty_percent_alpha_black = 0x7f050046;
	public static final int vc_0_0_1_newsfeed_border_color = 0x7f050047;
	public static final int vc_0_0_1_profile_border = 0x7f050048;
	/**
	 * Worked example: 0x7f050049 splits into package 0x7f, type 0x05 and entry 0x0049, which is
	 * 73. The int is an ID, so passing it where an ARGB color is expected would paint the color
	 * those bits encode instead of the resource's color.
	 */
	public static final int white = 0x7f050049;
	public static final int white_pressed = 0x7f05004a;
	public static final int world_headview_text_color = 0x7f05004b;
	public static final int world_img_default_bg = 0x7f05004c;
	public static final int world_message_item_bg_color = 0x7f05004d;
	public static final int write = 0x7f05004e;
}
