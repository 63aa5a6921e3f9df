/*
 * Maps drawable resource names to Android resource IDs. Every value shares the 0x7f package byte
 * and the 0x02 type byte, and the low 16 bits give the entry index. Because the fields are static
 * final int constants, javac inlines each value into the classes that read it. A changed value
 * therefore takes effect only in code recompiled against this class. Apart from these constants,
 * the class holds only a constructor.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$drawable {
    /**
     * Entry index 0: account_head_bg_loading is 0x7f020000. Each following line adds one, up to
     * 0x39 (57) at the last field, which gives 58 drawables.
     */
    public static final int account_head_bg_loading=0x7f020000;
    public static final int bg_align_bottom=0x7f020001;
    public static final int common_btn_back=0x7f020002;
    public static final int common_btn_blue_normal=0x7f020003;
    public static final int common_btn_blue_pressed=0x7f020004;
    /**
     * Selector names such as common_btn_blue_selector sit at 0x05, next to their normal and
     * pressed entries at 0x03 and 0x04. The IDs alone do not tie these three together; each must
     * be referenced by its own field.
     */
    public static final int common_btn_blue_selector=0x7f020005;
    public static final int common_btn_disabled=0x7f020006;
    public static final int common_btn_erweima_gray=0x7f020007;
    public static final int common_btn_red_normal=0x7f020008;
    public static final int common_btn_red_pressed=0x7f020009;
    public static final int common_btn_red_selector=0x7f02000a;
    public static final int common_cell_or_list_item_right_arrow=0x7f02000b;
    public static final int common_cell_single_bg_default_2015=0x7f02000c;
    public static final int common_cell_single_bg_pressed_2015=0x7f02000d;
    public static final int common_cell_single_bg_selector_2015=0x7f02000e;
    public static final int common_default_head=0x7f02000f;
    public static final int common_filter_popup_btn_bg=0x7f020010;
    public static final int common_filter_popup_btn_bg_pressed=0x7f020011;
    public static final int common_filter_popup_btn_layout_bg=0x7f020012;
    public static final int common_ic_wuhaoyou_tuijian=0x7f020013;
    public static final int discover_relationship_all1=0x7f020014;
    public static final int discover_relationship_all2=0x7f020015;
    public static final int discover_relationship_female1=0x7f020016;
    public static final int discover_relationship_female2=0x7f020017;
    public static final int discover_relationship_male1=0x7f020018;
    public static final int discover_relationship_male2=0x7f020019;
    public static final int friends_list_item_bg_selector=0x7f02001a;
    public static final int goup_info_edit_backgroud=0x7f02001b;
    public static final int group_album_ic_image_defaul=0x7f02001c;
    public static final int group_head_default=0x7f02001d;
    public static final int group_info_add_icon=0x7f02001e;
    public static final int group_info_cover_image=0x7f02001f;
    public static final int group_vip_icon=0x7f020020;
    public static final int icon_add_group_cover_photo=0x7f020021;
    public static final int icon_apply_to_join=0x7f020022;
    public static final int icon_down_arrow_for_group_info=0x7f020023;
    public static final int icon_lbsgroup_manager=0x7f020024;
    public static final int icon_lbsgroup_setting=0x7f020025;
    public static final int icon_to_chat=0x7f020026;
    public static final int icon_up_arrow_for_group_info=0x7f020027;
    public static final int lbs_group_info_boder=0x7f020028;
    public static final int newslist_default_head=0x7f020029;
    public static final int poup_filter_selector=0x7f02002a;
    public static final int poup_filter_selector_nodefault=0x7f02002b;
    public static final int profile_cover_default=0x7f02002c;
    public static final int school_filter_menuitem_color_selector=0x7f02002d;
    public static final int schoolmate_filter=0x7f02002e;
    public static final int schoolmate_filter_all_selector=0x7f02002f;
    public static final int schoolmate_filter_female_selector=0x7f020030;
    public static final int schoolmate_filter_male_selector=0x7f020031;
    public static final int schoolmate_filter_nodefault=0x7f020032;
    public static final int schoolmate_filter_pressed=0x7f020033;
    public static final int v5_9_session_separator_line=0x7f020034;
    /**
     * The female and male member drawables take adjacent indices 0x35 and 0x36 but are independent
     * constants, so choosing between them means naming the field.
     */
    public static final int v6_0_freshman_group_member_female=0x7f020035;
    public static final int v6_0_freshman_group_member_male=0x7f020036;
    public static final int vc_0_0_1_friends_list_group_item_arrow_expand=0x7f020037;
    public static final int vc_0_0_1_profile_h_menu_press=0x7f020038;
    public static final int vc_0_0_1_profile_h_menu_press_selector=0x7f020039;

    /**
     * Calls only Object's constructor; every field is static, so an instance has no data of its
     * own.
     */
    public R$drawable() {
        super();
    }
}
