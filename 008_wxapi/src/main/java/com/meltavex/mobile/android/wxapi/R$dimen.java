/*
 * Lists dimension resource ids as int constants in a final holder with no behavior. The entries
 * cover common button sizes, fonts and radius, head sizes, share dialog margins, photo, album and
 * video sizes, and one font size. Being compile-time constants, the values are inlined by Java
 * into the classes that read them.
 */
package com.meltavex.mobile.android.wxapi;

public final class R$dimen {
    /**
     * The 32 values run one by one in listed order from 2131034112 to 2131034143, so each name has
     * its own id; the last, fontsize_12px, is 2131034112 + 31.
     */
    public static final int common_button_font_big = 2131034112;
    public static final int common_button_font_middle = 2131034113;
    public static final int common_button_font_small = 2131034114;
    public static final int common_button_height_big = 2131034115;
    public static final int common_button_height_middle = 2131034116;
    public static final int common_button_height_small = 2131034117;
    public static final int common_button_radius = 2131034118;
    public static final int common_button_width_big = 2131034119;
    public static final int common_button_width_middle = 2131034120;
    public static final int common_button_width_small = 2131034121;
    public static final int common_head_diameter_big = 2131034122;
    public static final int common_head_diameter_middle = 2131034123;
    public static final int common_head_diameter_small = 2131034124;
    public static final int common_head_rect_size = 2131034125;
    /**
     * The feed_to_talk entries continue the same run: feed_to_talk_dialog_height is the fifteenth
     * value, 2131034112 + 14 = 2131034126.
     */
    public static final int feed_to_talk_dialog_height = 2131034126;
    public static final int feed_to_talk_share_dialog_album_photo_height = 2131034127;
    public static final int feed_to_talk_share_dialog_album_photo_width = 2131034128;
    public static final int feed_to_talk_share_dialog_bottom_margin = 2131034129;
    /**
     * bottom_margin_2 is a separate id one above bottom_margin, not another name for the same
     * value.
     */
    public static final int feed_to_talk_share_dialog_bottom_margin_2 = 2131034130;
    public static final int feed_to_talk_share_dialog_left_margin = 2131034131;
    public static final int feed_to_talk_share_dialog_photo_height = 2131034132;
    public static final int feed_to_talk_share_dialog_photo_more_height = 2131034133;
    public static final int feed_to_talk_share_dialog_photo_more_width = 2131034134;
    public static final int feed_to_talk_share_dialog_photo_one_height = 2131034135;
    public static final int feed_to_talk_share_dialog_photo_one_width = 2131034136;
    public static final int feed_to_talk_share_dialog_photo_width = 2131034137;
    public static final int feed_to_talk_share_dialog_right_margin = 2131034138;
    public static final int feed_to_talk_share_dialog_top_margin = 2131034139;
    public static final int feed_to_talk_share_dialog_video_btn_height = 2131034140;
    public static final int feed_to_talk_share_dialog_video_btn_width = 2131034141;
    public static final int feed_to_talk_share_dialog_width = 2131034142;
    public static final int fontsize_12px = 2131034143;
}
