/*
 * Maps each layout resource name to the resource ID that LayoutInflater.inflate or
 * Activity.setContentView takes to build a view tree from it. There are 26 entries, with package
 * byte 0x7f, type byte 0x03 and indices 0x00 to 0x19 in name order.
 */
package com.meltavex.mobile.android.world;

public final class R$layout {
	/**
	 * This is entry 0, 0x7f030000. A layout ID is not a view ID, so passing it to findViewById
	 * searches for a view carrying that number.
	 */
	public static final int account_subscribe_type_list_item_layout = 0x7f030000;
	public static final int dex_account_subscribe_public_list_item_layout = 0x7f030001;
	public static final int friends_common_tag_layout = 0x7f030002;
	public static final int public_accounts_list = 0x7f030003;
	public static final int public_accounts_list_item_ly = 0x7f030004;
	public static final int recomend_subscribe_account_adapter_item_layout = 0x7f030005;
	public static final int recommend_subscribe_account_fragment_layout = 0x7f030006;
	public static final int search_public_account_empty_view = 0x7f030007;
	public static final int search_public_account_layout = 0x7f030008;
	public static final int see_the_world_fragment = 0x7f030009;
	public static final int see_the_world_headview = 0x7f03000a;
	public static final int see_world_feed_item_account_header = 0x7f03000b;
	public static final int see_world_profile_list_item = 0x7f03000c;
	public static final int see_world_profile_list_item_album = 0x7f03000d;
	public static final int see_world_profile_list_item_blog = 0x7f03000e;
	public static final int see_world_profile_list_item_header = 0x7f03000f;
	public static final int see_world_profile_list_item_video = 0x7f030010;
	public static final int see_world_profile_pager_first = 0x7f030011;
	public static final int see_world_profile_pager_second = 0x7f030012;
	public static final int subscribe_account_list_footer = 0x7f030013;
	public static final int v4_5_6_load_progressbar = 0x7f030014;
	public static final int vc_0_0_1_fake_search_edit_layout = 0x7f030015;
	public static final int vc_0_0_1_friends_page_discovery_layout = 0x7f030016;
	public static final int world_banner_layout = 0x7f030017;
	public static final int world_feed_empty_view_layout = 0x7f030018;
	/**
	 * This is the last entry, 0x19 or 25, giving 26 IDs counted from zero.
	 */
	public static final int world_message_item = 0x7f030019;
}
