/*
 * Maps string resource names to integer IDs of the form 0x7f09EEEE, where 0x09 is the string type
 * byte and EEEE is the entry index. The names are listed alphabetically except at the end, where
 * the index order breaks: yes takes 0x56 while the two entries after it take 0x54 and 0x55. As
 * static final int constants, the values are inlined by javac into every reader. Renumbering here
 * has no effect on classes that are not recompiled.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$string {
    /**
     * Worked example: app_name is 0x7f090000, which gives package 0x7f, type 0x09 and entry 0.
     * Indices then climb by one per line up to 0x53 at v6_0_freshman_profile_quit_group_text.
     */
    public static final int app_name=0x7f090000;
    public static final int cancel=0x7f090001;
    public static final int chat_quicksetting_not_in_group_notice=0x7f090002;
    public static final int group_info_title_edit=0x7f090003;
    public static final int group_setting_title=0x7f090004;
    public static final int groupchat_iqerror_toast=0x7f090005;
    public static final int groupchat_setting_clearhistory_txt=0x7f090006;
    public static final int groupchat_setting_report_cheat=0x7f090007;
    public static final int groupchat_setting_report_illegal=0x7f090008;
    public static final int groupchat_setting_report_pornographic=0x7f090009;
    public static final int groupchat_setting_report_sensitive=0x7f09000a;
    public static final int groupchat_setting_report_txt=0x7f09000b;
    /**
     * The array IDs hold an entry with this same name at 0x7f060000. The differing type bytes,
     * 0x09 and 0x06, keep the two IDs distinct, so code must take the field from the class
     * matching the resource type it wants.
     */
    public static final int groupprofile_groupid_longclick_items=0x7f09000c;
    public static final int lbs_dismiss_group_note=0x7f09000d;
    public static final int lbs_gourp_freezed=0x7f09000e;
    public static final int lbs_group_dismiss_group=0x7f09000f;
    public static final int lbs_group_dismiss_group_success=0x7f090010;
    public static final int lbs_group_exit_success=0x7f090011;
    public static final int lbs_message_note_setting=0x7f090012;
    public static final int lbsgroup_create_private_introduce_exceed=0x7f090013;
    public static final int lbsgroup_fill_profile_name_introduce_null=0x7f090014;
    public static final int lbsgroup_groupinfo_address=0x7f090015;
    public static final int lbsgroup_groupinfo_create_time=0x7f090016;
    public static final int lbsgroup_groupinfo_edit_cancel_save=0x7f090017;
    public static final int lbsgroup_groupinfo_edit_confirm_save=0x7f090018;
    public static final int lbsgroup_groupinfo_edit_empty_name=0x7f090019;
    public static final int lbsgroup_groupinfo_edit_tip_change_head_image=0x7f09001a;
    public static final int lbsgroup_groupinfo_edit_tip_save=0x7f09001b;
    public static final int lbsgroup_groupinfo_group_name=0x7f09001c;
    public static final int lbsgroup_groupinfo_groupid=0x7f09001d;
    public static final int lbsgroup_groupinfo_intro=0x7f09001e;
    public static final int lbsgroup_groupinfo_member=0x7f09001f;
    public static final int lbsgroup_groupinfo_profile=0x7f090020;
    public static final int lbsgroup_groupinfo_title=0x7f090021;
    public static final int lbsgroup_groupinfo_upload_photo_fail=0x7f090022;
    public static final int lbsgroup_groupprofile_assigngroup=0x7f090023;
    public static final int lbsgroup_groupprofile_clearchatcontent=0x7f090024;
    public static final int lbsgroup_groupprofile_clearchatcontent_success=0x7f090025;
    public static final int lbsgroup_groupprofile_clearflashchatcontent=0x7f090026;
    public static final int lbsgroup_groupprofile_confirm_remove_member_msg=0x7f090027;
    public static final int lbsgroup_groupprofile_group_manager=0x7f090028;
    public static final int lbsgroup_groupprofile_group_manager_title=0x7f090029;
    public static final int lbsgroup_groupprofile_groupmember=0x7f09002a;
    public static final int lbsgroup_groupprofile_invitefriends_dialogbt_cancel=0x7f09002b;
    public static final int lbsgroup_groupprofile_invitefriends_dialogbt_comfirm=0x7f09002c;
    public static final int lbsgroup_groupprofile_invitefriends_dialogtips=0x7f09002d;
    public static final int lbsgroup_groupprofile_invitefriends_dialogtips_assignfail=0x7f09002e;
    public static final int lbsgroup_groupprofile_invitefriends_dialogtips_assignsuccess=0x7f09002f;
    public static final int lbsgroup_groupprofile_invitfriends=0x7f090030;
    public static final int lbsgroup_groupprofile_manager=0x7f090031;
    public static final int lbsgroup_groupprofile_no_manager=0x7f090032;
    public static final int lbsgroup_groupprofile_no_member=0x7f090033;
    public static final int lbsgroup_groupprofile_remove_mamagers_msg=0x7f090034;
    public static final int lbsgroup_groupprofile_remove_member_fail_msg=0x7f090035;
    public static final int lbsgroup_groupprofile_remove_member_msg=0x7f090036;
    public static final int lbsgroup_groupprofile_set_mamagers_msg=0x7f090037;
    public static final int lbsgroup_groupprofile_set_managers_full_msg=0x7f090038;
    public static final int lbsgroup_info_private_introduce_hint=0x7f090039;
    public static final int lbsgroup_owner=0x7f09003a;
    public static final int lbsgroup_profile_checkmore_txt=0x7f09003b;
    public static final int lbsgroup_profile_checkmore_txt_shrink=0x7f09003c;
    public static final int lbsgroup_sys_msg_item_btn_goto_chat=0x7f09003d;
    public static final int load_more_item_layout_1=0x7f09003e;
    public static final int nearby_info_topbar_filter=0x7f09003f;
    public static final int network_exception=0x7f090040;
    public static final int news_message_manger_name=0x7f090041;
    public static final int news_tittle_complete=0x7f090042;
    public static final int news_tittle_edit=0x7f090043;
    public static final int no_content=0x7f090044;
    public static final int settings_select_bg=0x7f090045;
    public static final int v6_0_3_lbsgroup_join_group_btn=0x7f090046;
    public static final int v6_0_freshman_group_info_edit_success=0x7f090047;
    public static final int v6_0_freshman_group_introduce_edit_word_less=0x7f090048;
    public static final int v6_0_freshman_group_name_edit_word_less=0x7f090049;
    public static final int v6_0_freshman_members_check_all=0x7f09004a;
    public static final int v6_0_freshman_members_check_only_female=0x7f09004b;
    public static final int v6_0_freshman_members_check_only_male=0x7f09004c;
    public static final int v6_0_freshman_members_not_include_boys=0x7f09004d;
    public static final int v6_0_freshman_members_not_include_girls=0x7f09004e;
    public static final int v6_0_freshman_members_title_all=0x7f09004f;
    public static final int v6_0_freshman_members_title_female=0x7f090050;
    public static final int v6_0_freshman_members_title_male=0x7f090051;
    public static final int v6_0_freshman_profile_quit_btn_text=0x7f090052;
    public static final int v6_0_freshman_profile_quit_group_text=0x7f090053;
    /**
     * Index 0x56 (86) is the highest string index, yet it is declared before 0x54 and 0x55. The
     * field order has no bearing on the values.
     */
    public static final int yes=0x7f090056;
    /**
     * Indices 0x54 and 0x55 fill the gap left between 0x53 above and yes at 0x56.
     */
    public static final int v6_1_0_lbsgroup_create_fill_profile_introduce_hint=0x7f090054;
    public static final int v6_1_0_lbsgroup_create_fill_profile_name_hint=0x7f090055;

    /**
     * Calls only Object's constructor; every field is static, so an instance has nothing to hold.
     */
    public R$string() {
        super();
    }
}
