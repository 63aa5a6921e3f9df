/*
 * Maps each drawable resource name to an int ID under prefix 0x7f02, from 0x0000 for
 * ad_loading_img to 0x0041 for white_more_icon_normal, one per name in alphabetical order. Layouts
 * and code refer to these IDs, for example when setting an image or background from a resource,
 * and Android resolves each ID to its drawable at run time. The values are compile-time constants,
 * so classes that read them keep their own copies until rebuilt.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$drawable {
        /**
         * Example: 0x7f020000 has type byte 0x02 and entry 0, the first name in alphabetical
         * order.
         */
        public static final int ad_loading_img=0x7f020000;
        public static final int color_progressbar=0x7f020001;
        /**
         * The normal, pressed and selector names for one button sit on consecutive entries 2, 3
         * and 4; the IDs are distinct, so each must be requested by its own name.
         */
        public static final int common_btn_blue_normal=0x7f020002;
        public static final int common_btn_blue_pressed=0x7f020003;
        public static final int common_btn_blue_selector=0x7f020004;
        public static final int common_btn_disabled=0x7f020005;
        public static final int common_btn_green_normal=0x7f020006;
        public static final int common_btn_green_pressed=0x7f020007;
        public static final int common_btn_green_selector=0x7f020008;
        public static final int common_btn_more=0x7f020009;
        public static final int common_cell_single_bg_default=0x7f02000a;
        public static final int common_ic_wuwangluo=0x7f02000b;
        public static final int feed_ic_new=0x7f02000c;
        public static final int game_bg_passdown_xiaoxitixiang=0x7f02000d;
        public static final int game_bg_xiaoxitixiang=0x7f02000e;
        public static final int game_btn_xiaoxitixiang_lidang=0x7f02000f;
        public static final int game_center_bg_wuxiaoxi_new=0x7f020010;
        public static final int game_center_content_bg_blue=0x7f020011;
        public static final int game_center_content_bg_red=0x7f020012;
        public static final int game_center_content_bg_yellow=0x7f020013;
        public static final int game_center_hot_blue=0x7f020014;
        public static final int game_center_hot_red=0x7f020015;
        public static final int game_center_hot_yellow=0x7f020016;
        public static final int game_center_new_blue=0x7f020017;
        public static final int game_center_new_red=0x7f020018;
        public static final int game_center_new_yellow=0x7f020019;
        public static final int game_center_open=0x7f02001a;
        public static final int game_center_open_default=0x7f02001b;
        public static final int game_center_open_pressed=0x7f02001c;
        public static final int game_detail_bg_top=0x7f02001d;
        public static final int game_detail_bottom_bg_default=0x7f02001e;
        /**
         * game_detail_garrery_defaul must be spelled exactly this way in any name-based lookup;
         * only the ID 0x7f02001f links callers to this drawable.
         */
        public static final int game_detail_garrery_defaul=0x7f02001f;
        public static final int game_detail_header_bg_default=0x7f020020;
        public static final int game_detail_notificatin_bg=0x7f020021;
        public static final int game_detail_rank_list_bg_default=0x7f020022;
        public static final int game_detail_top_bg_default_left=0x7f020023;
        public static final int game_detail_top_bg_default_right=0x7f020024;
        public static final int game_detail_top_bg_pressed_left=0x7f020025;
        public static final int game_detail_top_bg_pressed_right=0x7f020026;
        public static final int game_detail_top_bg_selector_left=0x7f020027;
        public static final int game_detail_top_bg_selector_right=0x7f020028;
        public static final int game_empty_view=0x7f020029;
        /**
         * The game_item_ceter_* entries 0x2a to 0x2f keep the spelling ceter, which every
         * reference must match.
         */
        public static final int game_item_ceter_bottom_bg=0x7f02002a;
        public static final int game_item_ceter_middle_bg=0x7f02002b;
        public static final int game_item_ceter_middle_bg_pressed=0x7f02002c;
        public static final int game_item_ceter_middle_bg_selector=0x7f02002d;
        public static final int game_item_ceter_pk_bg=0x7f02002e;
        public static final int game_item_ceter_top_bg=0x7f02002f;
        public static final int game_one_item_bg=0x7f020030;
        public static final int game_top_check_text_selector=0x7f020031;
        public static final int gamecenter_fanye_normal=0x7f020032;
        public static final int gamecenter_fanye_pressdow=0x7f020033;
        public static final int gamecenter_ic_pk=0x7f020034;
        public static final int group_album_ic_image_defaul=0x7f020035;
        public static final int group_bg_album_image=0x7f020036;
        public static final int hot_groups_gallery_radio_normal=0x7f020037;
        public static final int hot_groups_gallery_radio_selected=0x7f020038;
        public static final int listview_null_selector=0x7f020039;
        public static final int lua_ui_button=0x7f02003a;
        public static final int lua_ui_progress_layout=0x7f02003b;
        public static final int newsfeed_message_icon=0x7f02003c;
        public static final int newsfeed_message_tip_bg=0x7f02003d;
        public static final int profile_ic_prompt=0x7f02003e;
        /**
         * Names starting vc_0_0_1_ sort after profile_ic_prompt because v follows p, so they take
         * entries 0x3f and 0x40.
         */
        public static final int vc_0_0_1_friends_content_game_new_arrow=0x7f02003f;
        public static final int vc_0_0_1_game_center_default_head=0x7f020040;
        /**
         * Last entry 0x41 = 65, giving 66 drawable IDs numbered 0 to 65.
         */
        public static final int white_more_icon_normal=0x7f020041;
    }
