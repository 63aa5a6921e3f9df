/*
 * Maps each dimension resource name to its resource ID. There are 30 entries in all, with package
 * byte 0x7f, type byte 0x06 and entry indices 0x00 through 0x1d in name order.
 */
package com.meltavex.mobile.android.world;

public final class R$dimen {
	/**
	 * Each int is an ID, not a size. The size comes from resolving the ID through Resources, for
	 * example with getDimensionPixelSize, which converts the stored unit to pixels for the current
	 * screen.
	 */
	public static final int common_button_font_big = 0x7f060000;
	public static final int common_button_font_middle = 0x7f060001;
	public static final int common_button_font_small = 0x7f060002;
	public static final int common_button_height_big = 0x7f060003;
	public static final int common_button_height_middle = 0x7f060004;
	public static final int common_button_height_small = 0x7f060005;
	public static final int common_button_radius = 0x7f060006;
	public static final int common_button_width_big = 0x7f060007;
	public static final int common_button_width_middle = 0x7f060008;
	public static final int common_button_width_small = 0x7f060009;
	public static final int common_head_diameter_big = 0x7f06000a;
	public static final int common_head_diameter_middle = 0x7f06000b;
	public static final int common_head_diameter_small = 0x7f06000c;
	public static final int common_head_rect_size = 0x7f06000d;
	public static final int fontsize_12px = 0x7f06000e;
	public static final int fontsize_14px = 0x7f06000f;
	public static final int fontsize_16px = 0x7f060010;
	public static final int groupprofile_head_size = 0x7f060011;
	public static final int see_world_profile_account_name_shadow_radius = 0x7f060012;
	public static final int see_world_profile_account_name_shadow_x = 0x7f060013;
	public static final int see_world_profile_account_name_shadow_y = 0x7f060014;
	public static final int see_world_profile_cover_height = 0x7f060015;
	public static final int see_world_profile_list_item_album_space = 0x7f060016;
	public static final int see_world_profile_list_item_head_photo_size = 0x7f060017;
	public static final int see_world_profile_list_item_header_height = 0x7f060018;
	public static final int see_world_profile_list_item_height = 0x7f060019;
	public static final int see_world_profile_list_item_margin = 0x7f06001a;
	public static final int see_world_profile_switch_margin_bottom = 0x7f06001b;
	public static final int titlebar_height = 0x7f06001c;
	/**
	 * This is the highest entry, 0x1d or 29, so the table holds 30 IDs from 0x7f060000 to
	 * 0x7f06001d. Its pixel value is only known once it is resolved through Resources.
	 */
	public static final int vc_0_0_1_1px = 0x7f06001d;
}
