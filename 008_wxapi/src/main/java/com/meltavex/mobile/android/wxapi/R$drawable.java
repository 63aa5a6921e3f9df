/*
 * Maps drawable resource names to int ids for button backgrounds in several states, share-target
 * icons and selectors, dialog backgrounds, checkbox images and a few feed and location icons. The
 * class holds only public static final int constants, which Java inlines into the classes that
 * read them. Nothing here links a selector id to the normal or pressed images it may use; each is
 * just a separate number.
 */
package com.meltavex.mobile.android.wxapi;

public final class R$drawable {
    /**
     * The 50 values run consecutively in listed order from 2130837504 to 2130837553, so no two
     * drawables share an id.
     */
    public static final int buddy_bg_feed_share_dialog_album_default_frame = 2130837504;
    public static final int buddy_bg_feed_share_dialog_default_frame = 2130837505;
    public static final int buddy_ic_feed_share_dialog_album_icon = 2130837506;
    /**
     * The blue, red and white button groups each take three adjacent ids in normal, pressed,
     * selector order: for example, blue is 2130837507, 2130837508 and 2130837509, and white is
     * 2130837514, 2130837515 and 2130837516.
     */
    public static final int common_btn_blue_normal = 2130837507;
    public static final int common_btn_blue_pressed = 2130837508;
    public static final int common_btn_blue_selector = 2130837509;
    /**
     * common_btn_disabled, 2130837510, falls between the blue and red groups and has no pressed or
     * selector partner.
     */
    public static final int common_btn_disabled = 2130837510;
    public static final int common_btn_red_normal = 2130837511;
    public static final int common_btn_red_pressed = 2130837512;
    public static final int common_btn_red_selector = 2130837513;
    public static final int common_btn_white_normal = 2130837514;
    public static final int common_btn_white_pressed = 2130837515;
    public static final int common_btn_white_selector = 2130837516;
    public static final int common_cancel_button_bg_default = 2130837517;
    public static final int feed_bg_sharearrow_line = 2130837518;
    public static final int feed_btn_video = 2130837519;
    public static final int feed_btn_voice = 2130837520;
    public static final int flash_chat_invit_friend = 2130837521;
    public static final int gallery_video_image_mask_icon = 2130837522;
    public static final int group_ic_position = 2130837523;
    public static final int publisher_icon_place = 2130837524;
    public static final int qq_share = 2130837525;
    public static final int qzone_share = 2130837526;
    public static final int renren_appshare_dialog_returnbtn_bg = 2130837527;
    public static final int renren_appshare_dialog_returnbtn_bg_pressed = 2130837528;
    public static final int renren_appshare_dialog_staybtn_bg = 2130837529;
    public static final int renren_appshare_dialog_staybtn_bg_pressed = 2130837530;
    public static final int renren_dialog_bg = 2130837531;
    public static final int renren_logo_small = 2130837532;
    public static final int renrenwang_small = 2130837533;
    /**
     * The selector comes first, then share_checkbox_selected at 2130837535 and
     * share_checkbox_unselect at 2130837536; the selector's name spells check_box apart, so a
     * search for checkbox alone misses it.
     */
    public static final int share_check_box_icon_selector = 2130837534;
    public static final int share_checkbox_selected = 2130837535;
    public static final int share_checkbox_unselect = 2130837536;
    public static final int share_component_dialog_cancel_bg = 2130837537;
    public static final int share_logo = 2130837538;
    public static final int share_logo_big = 2130837539;
    public static final int share_to_renren_selector = 2130837540;
    public static final int share_to_sina_selector = 2130837541;
    public static final int share_to_wx_pyq_selector = 2130837542;
    public static final int share_to_wx_selector = 2130837543;
    public static final int share_video_wx_icon_80 = 2130837544;
    public static final int third_share_link = 2130837545;
    public static final int v6_0_appshare_to_talk_success = 2130837546;
    public static final int v_8_0_7_share_to_pyq = 2130837547;
    public static final int v_8_0_7_share_to_renren = 2130837548;
    public static final int v_8_0_7_share_to_sina = 2130837549;
    public static final int v_8_0_7_share_to_wx = 2130837550;
    /**
     * The last three selector entries close the run at 2130837551, 2130837552 and 2130837553.
     */
    public static final int vc_0_0_1_renren_appshare_dialog_returnbtn_bg_selector = 2130837551;
    public static final int vc_0_0_1_renren_appshare_dialog_staybtn_bg_selector = 2130837552;
    public static final int vc_0_0_1_renren_dialog_ok_btn_text_selector = 2130837553;
}
