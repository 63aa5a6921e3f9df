/*
 * Maps dimension resource names to Android resource IDs of the form 0x7f08EEEE, where 0x08 is the
 * type byte every entry shares and EEEE is the entry index. As compile-time constants, the values
 * are copied into every class that reads them, so those classes must be recompiled to see a
 * change.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$dimen {
    /**
     * Indices start at 0x0000 here and rise by one per line to 0x001d (29) at
     * vc_0_0_1_newsfeed_border_width, so there are 30 dimension entries.
     */
    public static final int common_button_font_big=0x7f080000;
    public static final int common_button_font_middle=0x7f080001;
    public static final int common_button_font_small=0x7f080002;
    public static final int common_button_height_big=0x7f080003;
    public static final int common_button_height_middle=0x7f080004;
    public static final int common_button_height_small=0x7f080005;
    public static final int common_button_radius=0x7f080006;
    public static final int common_button_width_big=0x7f080007;
    public static final int common_button_width_middle=0x7f080008;
    public static final int common_button_width_small=0x7f080009;
    public static final int common_filter_btn_height=0x7f08000a;
    public static final int common_head_diameter_big=0x7f08000b;
    public static final int common_head_diameter_middle=0x7f08000c;
    public static final int common_head_diameter_small=0x7f08000d;
    public static final int common_head_rect_size=0x7f08000e;
    public static final int fontsize_12px=0x7f08000f;
    public static final int fontsize_13px=0x7f080010;
    public static final int fontsize_14px=0x7f080011;
    public static final int fontsize_15px=0x7f080012;
    public static final int fontsize_16px=0x7f080013;
    public static final int fontsize_17px=0x7f080014;
    public static final int fontsize_18px=0x7f080015;
    public static final int group_info_item_height=0x7f080016;
    public static final int group_members_manager_bt_height=0x7f080017;
    public static final int group_setting_item_height=0x7f080018;
    public static final int group_setting_item_lefttext_padding=0x7f080019;
    public static final int group_setting_item_righticon_marginpadding=0x7f08001a;
    public static final int large_image_size=0x7f08001b;
    public static final int vc_0_0_1_1px=0x7f08001c;
    public static final int vc_0_0_1_newsfeed_border_width=0x7f08001d;

    /**
     * Calls only Object's constructor; all members are static, so instances hold nothing.
     */
    public R$dimen() {
        super();
    }
}
