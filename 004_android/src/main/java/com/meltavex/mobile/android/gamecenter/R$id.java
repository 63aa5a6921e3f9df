/*
 * Maps each view ID name to an int under prefix 0x7f09, which code passes to calls such as
 * findViewById to reach the matching view; findViewById returns null when the current hierarchy
 * has no view with that ID. Unlike the other resource types here, the entry numbers are not in
 * name order: the fields are listed alphabetically while their low bits follow a different
 * sequence. The 108 names share the range 0x00 to 0x6b, which holds exactly 108 values.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$id {
        /**
         * action_settings has the highest entry, 0x6b = 107, though it sorts first by name, so a
         * field's position in this list says nothing about its number.
         */
        public static final int action_settings=0x7f09006b;
        /**
         * banner (0x60) and game_center_banner (0x28) are separate IDs; a view carrying one is not
         * found by asking for the other.
         */
        public static final int banner=0x7f090060;
        public static final int cancel_button=0x7f090023;
        public static final int center=0x7f090053;
        public static final int computer_to_phone_notification_slipbtn=0x7f090067;
        public static final int daily_hotspot_cover_index_view=0x7f090001;
        public static final int data_container=0x7f09000c;
        public static final int expandable_game_center_list_view=0x7f090029;
        public static final int friend_icon=0x7f090011;
        public static final int friend_name=0x7f090012;
        public static final int game_bar=0x7f09004b;
        /**
         * game_center_adv_pagger holds entry 0, the lowest in the range, though it sits in the
         * middle of the list.
         */
        public static final int game_center_adv_pagger=0x7f090000;
        public static final int game_center_banner=0x7f090028;
        public static final int game_center_content=0x7f09005f;
        public static final int game_center_deivider=0x7f090008;
        public static final int game_center_mygame_pagger=0x7f09000a;
        public static final int game_des=0x7f090021;
        public static final int game_detail_bg=0x7f090051;
        public static final int game_detail_show=0x7f09004a;
        public static final int game_enter_button=0x7f09005c;
        /**
         * game_frinds must be referenced with exactly this spelling; asking for any other ID gives
         * null or a different view.
         */
        public static final int game_frinds=0x7f090037;
        public static final int game_icon=0x7f09001a;
        public static final int game_image=0x7f09004d;
        public static final int game_inc=0x7f090035;
        public static final int game_inc_layout=0x7f090015;
        public static final int game_inc_new=0x7f09005d;
        public static final int game_introduction=0x7f090030;
        public static final int game_introduction_content=0x7f090032;
        public static final int game_list=0x7f09001b;
        public static final int game_msg_title=0x7f090038;
        public static final int game_name=0x7f09001f;
        public static final int game_new=0x7f090020;
        public static final int game_notification_item_game_head=0x7f090063;
        public static final int game_notification_item_game_name=0x7f090064;
        public static final int game_notification_slipbtn_avoid_disturb=0x7f090065;
        public static final int game_notification_text0=0x7f090066;
        /**
         * game_notification_text1 is 0x69 while text2 is 0x68, so the numbers run opposite to the
         * name suffixes; never derive one ID from another by adding 1.
         */
        public static final int game_notification_text1=0x7f090069;
        public static final int game_notification_text2=0x7f090068;
        public static final int game_open=0x7f09004e;
        public static final int game_pk=0x7f09001e;
        public static final int game_play=0x7f09001d;
        public static final int game_size=0x7f090031;
        public static final int game_text=0x7f09001c;
        public static final int game_time=0x7f09005e;
        public static final int game_web_content=0x7f090050;
        /**
         * get_agin is the only name for entry 0x43; lookups must use this spelling.
         */
        public static final int get_agin=0x7f090043;
        public static final int gift_code=0x7f090041;
        public static final int gift_content=0x7f090046;
        public static final int gift_content_server=0x7f090047;
        public static final int gift_copy=0x7f090044;
        public static final int gift_image=0x7f090045;
        public static final int gift_layout=0x7f09003f;
        public static final int gift_method=0x7f090048;
        public static final int gift_method_server=0x7f090049;
        public static final int gift_name=0x7f090040;
        public static final int grades=0x7f090013;
        public static final int group_view=0x7f090061;
        /**
         * imageView, linearLayout, listView and textView keep camel case, unlike most names here;
         * lookups are case-sensitive, so imageView and imageview would be different names.
         */
        public static final int imageView=0x7f09003d;
        public static final int image_hot_or_new=0x7f090059;
        public static final int img_ad=0x7f09000f;
        public static final int img_nodata=0x7f09000d;
        public static final int index_view=0x7f09000b;
        public static final int layoutBg=0x7f09002b;
        public static final int layout_content=0x7f090033;
        public static final int layout_content_2=0x7f090058;
        public static final int layout_nodata=0x7f09003a;
        public static final int layout_top_download=0x7f090034;
        public static final int line_bottom=0x7f090057;
        public static final int line_top=0x7f090052;
        public static final int linearLayout=0x7f09004f;
        public static final int listView=0x7f09003b;
        public static final int ll_container=0x7f09002f;
        public static final int load_progressbar=0x7f090042;
        public static final int main_layout=0x7f090022;
        public static final int message_notice=0x7f090004;
        public static final int message_notice_layout=0x7f090003;
        /**
         * mian_layout (0x19) and main_layout (0x22) are different names with different IDs;
         * passing one where the other is meant finds a different view or none.
         */
        public static final int mian_layout=0x7f090019;
        public static final int mygame_container=0x7f090009;
        public static final int mygame_content=0x7f090007;
        public static final int mygame_content_view=0x7f090014;
        public static final int mygame_inc=0x7f090016;
        public static final int mygame_layout=0x7f090005;
        public static final int mygame_name=0x7f090018;
        public static final int mygame_title=0x7f090006;
        public static final int news_content=0x7f090054;
        public static final int news_data=0x7f090055;
        public static final int news_layout=0x7f090002;
        public static final int news_list_divider=0x7f090056;
        public static final int no_error_layout=0x7f09003c;
        public static final int profile_layout=0x7f09004c;
        public static final int progressBar=0x7f090027;
        public static final int progress_layout=0x7f090025;
        public static final int progress_text=0x7f090026;
        public static final int pullDownListView=0x7f09002a;
        public static final int rank=0x7f090010;
        public static final int red_point=0x7f090017;
        public static final int set_notification_game_list=0x7f09006a;
        public static final int tab_layout=0x7f09002c;
        public static final int tab_left=0x7f09002d;
        public static final int tab_right=0x7f09002e;
        public static final int tabfragment_container=0x7f090039;
        public static final int textView=0x7f09003e;
        public static final int title_arror=0x7f090062;
        public static final int txt_download=0x7f090036;
        public static final int txt_nodata=0x7f09000e;
        public static final int txt_open=0x7f09005b;
        public static final int txt_open_layout=0x7f09005a;
        /**
         * Last field by name, update_content at 0x24; the list ends here with 108 names.
         */
        public static final int update_content=0x7f090024;
    }
