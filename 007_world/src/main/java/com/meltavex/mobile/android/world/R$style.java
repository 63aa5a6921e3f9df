/*
 * Maps each style and theme name to its resource ID, which Context.setTheme or a Dialog
 * constructor that takes a theme ID resolves to a set of attribute values. The 29 entries share
 * package byte 0x7f and type byte 0x08, with indices 0x00 to 0x1c.
 */
package com.meltavex.mobile.android.world;

public final class R$style {
	/**
	 * Names are ordered by character code, so names starting with a capital come first:
	 * CustomDialog is 0x00 and SeeWorldProfileListItemTitle is 0x01, ahead of applicationTheme at
	 * 0x02. Likewise searchFriendActivityAnimation at 0x1a precedes search_friend_theme at 0x1b,
	 * because F sorts before the underscore.
	 */
	public static final int CustomDialog = 0x7f080000;
	public static final int SeeWorldProfileListItemTitle = 0x7f080001;
	public static final int applicationTheme = 0x7f080002;
	public static final int common_big_button = 0x7f080003;
	public static final int common_blue_big_button = 0x7f080004;
	public static final int common_blue_button = 0x7f080005;
	public static final int common_blue_middle_button = 0x7f080006;
	public static final int common_blue_small_button = 0x7f080007;
	public static final int common_button = 0x7f080008;
	public static final int common_green_big_button = 0x7f080009;
	public static final int common_green_button = 0x7f08000a;
	public static final int common_green_middle_button = 0x7f08000b;
	public static final int common_green_small_button = 0x7f08000c;
	public static final int common_middle_button = 0x7f08000d;
	public static final int common_small_button = 0x7f08000e;
	public static final int common_white_big_button = 0x7f08000f;
	public static final int common_white_button = 0x7f080010;
	public static final int common_white_middle_button = 0x7f080011;
	public static final int common_white_small_button = 0x7f080012;
	public static final int dialog_style = 0x7f080013;
	public static final int friends_common_tag_text = 0x7f080014;
	public static final int friends_search_fake_edit_text = 0x7f080015;
	public static final int lbsgroup_home_apply_join = 0x7f080016;
	public static final int mySpinnerStyle = 0x7f080017;
	public static final int progressBar = 0x7f080018;
	public static final int refresh_progressBar = 0x7f080019;
	public static final int searchFriendActivityAnimation = 0x7f08001a;
	public static final int search_friend_theme = 0x7f08001b;
	public static final int world_message_text = 0x7f08001c;
}
