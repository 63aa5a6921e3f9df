/*
 * Holds Android color resource ids as public static final int constants, one per named color, in a
 * final class with no methods. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it. A changed value therefore reaches those callers only after they
 * are recompiled.
 */
package com.meltavex.mobile.android.wxapi;

public final class R$color {
    /**
     * The 49 values form one unbroken run in listed order: black is 2130968576 and white_pressed,
     * 48 entries later, is 2130968576 + 48 = 2130968624, so no two colors share an id.
     */
    public static final int black = 2130968576;
    public static final int blue_dark = 2130968577;
    /**
     * Each _pressed entry sits directly after its base color and is one higher, as blue_dark
     * 2130968577 and blue_dark_pressed 2130968578 show.
     */
    public static final int blue_dark_pressed = 2130968578;
    public static final int blue_light = 2130968579;
    public static final int blue_light_pressed = 2130968580;
    public static final int common_white_button_bg_border = 2130968581;
    public static final int common_white_button_bg_default_solid = 2130968582;
    public static final int feed_to_talk_share_dialog_default_frame = 2130968583;
    public static final int feed_to_talk_share_dialog_desec_text = 2130968584;
    public static final int feed_to_talk_share_dialog_origin_divider = 2130968585;
    public static final int feed_to_talk_share_dialog_sub_title = 2130968586;
    public static final int feed_to_talk_text_color_3 = 2130968587;
    public static final int font_black_17 = 2130968588;
    public static final int font_black_17_pressed = 2130968589;
    public static final int font_black_28 = 2130968590;
    public static final int font_black_50 = 2130968591;
    public static final int font_grey_64 = 2130968592;
    public static final int font_grey_84 = 2130968593;
    public static final int font_grey_a0 = 2130968594;
    public static final int font_grey_c8 = 2130968595;
    public static final int font_grey_ca = 2130968596;
    public static final int font_grey_cb_pressed = 2130968597;
    public static final int gold = 2130968598;
    public static final int gold_pressed = 2130968599;
    public static final int green = 2130968600;
    public static final int green_pressed = 2130968601;
    public static final int grey_78 = 2130968602;
    public static final int grey_78_pressed = 2130968603;
    public static final int grey_c8 = 2130968604;
    public static final int grey_cf = 2130968605;
    public static final int grey_d2 = 2130968606;
    public static final int grey_d2_pressed = 2130968607;
    public static final int grey_dark = 2130968608;
    public static final int grey_dark_pressed = 2130968609;
    public static final int grey_e4 = 2130968610;
    public static final int grey_f2 = 2130968611;
    /**
     * No value here equals one in the dimen, drawable, id, layout, string or style holders,
     * because each holder's run of values lies in its own separate range.
     */
    public static final int half_black_transparent = 2130968612;
    public static final int purple = 2130968613;
    public static final int purple_pressed = 2130968614;
    public static final int red = 2130968615;
    public static final int red_pressed = 2130968616;
    public static final int renren_dialog_bg_shadow = 2130968617;
    public static final int renren_dialog_bg_shadow_pressed = 2130968618;
    public static final int renren_dialog_btn_ok_text = 2130968619;
    public static final int renren_dialog_btn_text_pressed = 2130968620;
    public static final int share_image_text = 2130968621;
    public static final int transparent = 2130968622;
    public static final int white = 2130968623;
    public static final int white_pressed = 2130968624;
}
