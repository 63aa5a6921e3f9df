/*
 * Maps view ID names to integer resource IDs of type 0x0a under package 0x7f; these are the values
 * Android uses for views declared with an android:id. Fields are listed by name, not by value, so
 * the entry indices jump around. The lowest, 0x0000, belongs to group_info_members_grid and the
 * highest, 0x0051, to lbggroup_filter_all. Each is a compile-time constant, so callers hold copies
 * of the numbers rather than references to these fields.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$id {
    /**
     * Worked example: cover is 0x7f0a001c, which gives type 0x0a and entry index 28, even though
     * it heads the list.
     */
    public static final int cover=0x7f0a001c;
    public static final int first_line_layout=0x7f0a003f;
    public static final int freshman_group_invit_friends_layout=0x7f0a0046;
    public static final int freshman_group_profile_chat_backgroud_layout=0x7f0a0049;
    public static final int freshman_group_profile_chatcontentclear_layout=0x7f0a004a;
    public static final int freshman_group_profile_notice_checkbox=0x7f0a0048;
    public static final int freshman_group_profile_push_layout=0x7f0a0047;
    public static final int freshman_group_profile_report_arrow=0x7f0a004d;
    public static final int freshman_group_profile_report_layout=0x7f0a004b;
    public static final int freshman_group_profile_report_text=0x7f0a004c;
    public static final int freshman_group_profile_transfer_btn=0x7f0a004e;
    public static final int group_head_img=0x7f0a0015;
    public static final int group_info_address=0x7f0a000f;
    public static final int group_info_address_separator=0x7f0a000c;
    public static final int group_info_address_txt=0x7f0a000e;
    public static final int group_info_back_button=0x7f0a002a;
    public static final int group_info_bottom_line=0x7f0a002f;
    public static final int group_info_create_time=0x7f0a0012;
    public static final int group_info_edit_button=0x7f0a002b;
    public static final int group_info_edit_intro=0x7f0a0019;
    public static final int group_info_edit_main=0x7f0a0014;
    public static final int group_info_edit_name=0x7f0a0017;
    public static final int group_info_group_address=0x7f0a000d;
    public static final int group_info_group_create_time=0x7f0a0011;
    public static final int group_info_group_id=0x7f0a0009;
    public static final int group_info_group_intro=0x7f0a0022;
    public static final int group_info_id=0x7f0a000b;
    public static final int group_info_id_txt=0x7f0a000a;
    public static final int group_info_intro=0x7f0a001a;
    public static final int group_info_intro_address_separator=0x7f0a0010;
    public static final int group_info_introduce_separator=0x7f0a0021;
    public static final int group_info_list=0x7f0a0028;
    public static final int group_info_members=0x7f0a0001;
    public static final int group_info_members_count=0x7f0a0003;
    public static final int group_info_members_go=0x7f0a0002;
    /**
     * Index 0x0000 sits here, midway through the list. Position in this file says nothing about
     * the numeric order of the IDs.
     */
    public static final int group_info_members_grid=0x7f0a0000;
    public static final int group_info_members_gridview=0x7f0a0004;
    public static final int group_info_name=0x7f0a0018;
    public static final int group_info_owner=0x7f0a0005;
    public static final int group_info_owner_img=0x7f0a0007;
    public static final int group_info_owner_name=0x7f0a0008;
    public static final int group_info_owner_txt=0x7f0a0006;
    public static final int group_info_setting=0x7f0a0032;
    public static final int group_info_setting_icon=0x7f0a0031;
    public static final int group_level_icon=0x7f0a001f;
    public static final int group_name=0x7f0a001e;
    public static final int group_vip_icon=0x7f0a0020;
    public static final int headphoto_layout=0x7f0a003c;
    public static final int img_item=0x7f0a0013;
    public static final int item_divider=0x7f0a0034;
    /**
     * The three lbggroup filter IDs hold the top three indices. Listed in name order they count
     * down: all is 0x51, female 0x50 and male 0x4f.
     */
    public static final int lbggroup_filter_all=0x7f0a0051;
    public static final int lbggroup_filter_female=0x7f0a0050;
    public static final int lbggroup_filter_male=0x7f0a004f;
    public static final int lbsgroup_cover_photo_more=0x7f0a0024;
    public static final int lbsgroup_cover_photo_more_img=0x7f0a0026;
    public static final int lbsgroup_cover_photo_more_text=0x7f0a0025;
    public static final int lbsgroup_go_setting_layout=0x7f0a0030;
    public static final int lbsgroup_groupinfo_bottom_bts_layout=0x7f0a0029;
    public static final int lbsgroup_join_group=0x7f0a002e;
    public static final int lbsgroup_join_group_icon=0x7f0a002d;
    public static final int lbsgroup_join_group_layout=0x7f0a002c;
    public static final int lbsgroup_qrcode_img=0x7f0a001d;
    public static final int lr_txt=0x7f0a0037;
    public static final int lr_txt_img_layout=0x7f0a0036;
    public static final int margin_for_no_cover_photo=0x7f0a0027;
    public static final int profile_loading_view=0x7f0a0023;
    public static final int pulldown_footer_divider=0x7f0a0038;
    public static final int pulldown_footer_layout=0x7f0a0039;
    public static final int pulldown_footer_loading=0x7f0a003b;
    public static final int pulldown_footer_text=0x7f0a003a;
    public static final int textSeparator=0x7f0a0035;
    public static final int tip=0x7f0a0033;
    public static final int tip_group_intro_extra=0x7f0a001b;
    public static final int v6_0_freshman_member_group_manager=0x7f0a0045;
    public static final int v6_0_freshman_member_group_manager_container=0x7f0a0044;
    public static final int v6_0_freshman_member_item_gender=0x7f0a0041;
    public static final int v6_0_freshman_member_item_head_img=0x7f0a003d;
    public static final int v6_0_freshman_member_item_manage_btn=0x7f0a003e;
    public static final int v6_0_freshman_member_item_name=0x7f0a0040;
    public static final int v6_0_freshman_member_item_school=0x7f0a0042;
    public static final int v6_0_freshman_members_list_view=0x7f0a0043;
    /**
     * Appended after the alphabetical run with index 0x16 (22). It fills the gap between
     * group_head_img at 0x15 and group_info_edit_name at 0x17.
     */
    public static final int lbsgroup_groupinfo_cover_photo_grid_view=0x7f0a0016;

    /**
     * Calls only Object's constructor; all members are static constants, so instances carry no
     * state.
     */
    public R$id() {
        super();
    }
}
