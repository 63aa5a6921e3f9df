/*
 * Maps each string resource name to an int ID under prefix 0x7f07, entries 0x0000 to 0x001a in
 * alphabetical order. Code passes these IDs to Android string lookups such as getString, which
 * return the text for the current locale; the constants themselves hold no text.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$string {
        /**
         * action_settings here (0x7f070000) and the view ID of the same name (0x7f09006b) are
         * different constants; the type byte 0x07 versus 0x09 keeps them apart.
         */
        public static final int action_settings=0x7f070000;
        public static final int app_msg_setting_success=0x7f070001;
        public static final int app_name=0x7f070002;
        /**
         * feed_dialog_cancle must be spelled exactly this way in any lookup by name.
         */
        public static final int feed_dialog_cancle=0x7f070003;
        public static final int gallery_sd_moved=0x7f070004;
        public static final int game_center_open_game=0x7f070005;
        public static final int game_computer_to_phone=0x7f070006;
        public static final int game_manger=0x7f070007;
        public static final int game_notification_text_0=0x7f070008;
        public static final int game_notification_text_1=0x7f070009;
        public static final int game_notification_text_2=0x7f07000a;
        public static final int lbsgroup_groupprofile_invitefriends_dialogbt_cancel=0x7f07000b;
        public static final int network_exception=0x7f07000c;
        public static final int no_content=0x7f07000d;
        public static final int sound57_canceltext=0x7f07000e;
        public static final int vc_0_0_1_game_center=0x7f07000f;
        public static final int vc_0_0_1_game_center_activitie=0x7f070010;
        public static final int vc_0_0_1_game_center_games_download=0x7f070011;
        public static final int vc_0_0_1_game_center_games_install=0x7f070012;
        public static final int vc_0_0_1_game_center_games_uninstall=0x7f070013;
        public static final int vc_0_0_1_game_center_more_game=0x7f070014;
        public static final int vc_0_0_1_game_center_news_count=0x7f070015;
        public static final int vc_0_0_1_game_download_continue=0x7f070016;
        public static final int vc_0_0_1_game_introduction=0x7f070017;
        public static final int vc_0_0_1_game_open=0x7f070018;
        public static final int vc_0_0_1_game_size=0x7f070019;
        /**
         * Last entry 0x1a = 26, so there are 27 string IDs.
         */
        public static final int vc_0_0_1_game_will_online=0x7f07001a;
    }
