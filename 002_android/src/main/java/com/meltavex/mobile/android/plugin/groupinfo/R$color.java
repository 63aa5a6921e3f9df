/*
 * Maps each color resource name to a 32-bit Android resource ID in the 0xPPTTEEEE form. 0x7f is
 * the package byte for an app's own resources, 0x07 is the type byte every entry here shares, and
 * the low 16 bits give the entry index. Each field is a static final int set from a constant, so
 * javac copies its value into every class that reads it. Changing a value here therefore takes
 * effect only in code recompiled against it. The class holds no state and no methods besides a
 * constructor.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$color {
    /**
     * Worked example: black is 0x7f070000, which gives package 0x7f, type 0x07 and entry index 0.
     * The indices then rise by one per line through 0x004a at white_pressed.
     */
    public static final int black=0x7f070000;
    public static final int blue_dark=0x7f070001;
    public static final int blue_dark_pressed=0x7f070002;
    public static final int blue_light=0x7f070003;
    public static final int blue_light_pressed=0x7f070004;
    public static final int campus_message_listview_divider=0x7f070005;
    public static final int common_btn_list_style_2_default_border=0x7f070006;
    public static final int common_btn_list_style_2_default_text=0x7f070007;
    public static final int common_btn_list_style_disable_border=0x7f070008;
    public static final int common_btn_page_style_1_default_border=0x7f070009;
    public static final int common_btn_page_style_disable_border=0x7f07000a;
    public static final int common_button_bg_diable_solid=0x7f07000b;
    public static final int common_button_text_white=0x7f07000c;
    public static final int common_cell_bg_solid=0x7f07000d;
    public static final int common_cell_dividing_line=0x7f07000e;
    public static final int common_edit_text_text_hint=0x7f07000f;
    public static final int common_filter_popup_btn_bg_pressed=0x7f070010;
    public static final int common_filter_popup_transparent=0x7f070011;
    public static final int common_home_page_backgound=0x7f070012;
    public static final int common_red_button_bg_default_solid=0x7f070013;
    public static final int common_red_button_bg_press_solid=0x7f070014;
    public static final int discover_relationship_menuitem_color=0x7f070015;
    public static final int discover_relationship_menuitem_color_pressed=0x7f070016;
    public static final int five_percent_alpha_black=0x7f070017;
    public static final int font_black_17=0x7f070018;
    public static final int font_black_17_pressed=0x7f070019;
    public static final int font_black_28=0x7f07001a;
    public static final int font_black_50=0x7f07001b;
    public static final int font_grey_64=0x7f07001c;
    public static final int font_grey_84=0x7f07001d;
    public static final int font_grey_a0=0x7f07001e;
    public static final int font_grey_c8=0x7f07001f;
    public static final int font_grey_ca=0x7f070020;
    public static final int font_grey_cb_pressed=0x7f070021;
    public static final int friends_common_list_item_bg=0x7f070022;
    public static final int friends_common_list_item_bg_pressed=0x7f070023;
    /**
     * Names like gold and gold_pressed are separate entries with adjacent indices, 0x24 and 0x25.
     * Nothing in the IDs links a base color to its pressed variant, so renaming one leaves the
     * other untouched.
     */
    public static final int gold=0x7f070024;
    public static final int gold_pressed=0x7f070025;
    public static final int gray_160=0x7f070026;
    public static final int green=0x7f070027;
    public static final int green_pressed=0x7f070028;
    public static final int grey_78=0x7f070029;
    public static final int grey_78_pressed=0x7f07002a;
    public static final int grey_c8=0x7f07002b;
    public static final int grey_cf=0x7f07002c;
    public static final int grey_d2=0x7f07002d;
    public static final int grey_d2_pressed=0x7f07002e;
    public static final int grey_dark=0x7f07002f;
    public static final int grey_dark_pressed=0x7f070030;
    public static final int grey_e4=0x7f070031;
    public static final int grey_f2=0x7f070032;
    public static final int group_info_apply_to_join_font_color=0x7f070033;
    public static final int group_info_content_color=0x7f070034;
    public static final int group_info_edit_tip_chg_img_color=0x7f070035;
    public static final int group_info_go_setting_font_color=0x7f070036;
    public static final int group_info_group_header_border_color=0x7f070037;
    public static final int group_info_group_name_color=0x7f070038;
    public static final int group_info_text_color=0x7f070039;
    public static final int lbsgroup_group_member_item_school_fontcolor=0x7f07003a;
    public static final int lbsgroup_group_member_manager_fontcolor=0x7f07003b;
    public static final int lbsgroup_info_bottom_bg=0x7f07003c;
    public static final int purple=0x7f07003d;
    public static final int purple_pressed=0x7f07003e;
    public static final int red=0x7f07003f;
    public static final int red_pressed=0x7f070040;
    public static final int schoolmate_schoolname_divider=0x7f070041;
    public static final int session_friend_name_color=0x7f070042;
    public static final int transparent=0x7f070043;
    public static final int v5_0_1_light_gray=0x7f070044;
    public static final int v_5_6_record_info_textcolor=0x7f070045;
    public static final int vc_0_0_1_newsfeed_item_comment_background=0x7f070046;
    public static final int vc_0_0_1_profile_border=0x7f070047;
    public static final int vote_backgroud_color=0x7f070048;
    public static final int white=0x7f070049;
    public static final int white_pressed=0x7f07004a;
    /**
     * Breaks the alphabetical run of names above yet takes the next index, 0x4b (75). The index
     * order here follows declaration order, not name order.
     */
    public static final int common_font_white_selector=0x7f07004b;

    /**
     * Calls only Object's constructor; an instance carries nothing, since every field is static.
     */
    public R$color() {
        super();
    }
}
