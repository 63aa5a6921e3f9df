/*
 * Gives 15 style resources consecutive int ids, 2131165184 to 2131165198, in listed order, as
 * inlined compile-time constants.
 */
package com.meltavex.mobile.android.wxapi;

public final class R$style {
    public static final int ProgressDialog = 2131165184;
    public static final int feed_to_talk_dialog_style = 2131165185;
    public static final int feed_to_talk_share_dialog_album_photo_size = 2131165186;
    public static final int feed_to_talk_share_dialog_content_text = 2131165187;
    public static final int feed_to_talk_share_dialog_left_right_margin = 2131165188;
    public static final int feed_to_talk_share_dialog_photo_more_size = 2131165189;
    public static final int feed_to_talk_share_dialog_photo_one_size = 2131165190;
    /**
     * Style names share parts with the dimen entries but not their values: this style is
     * 2131165191, while the dimen feed_to_talk_share_dialog_photo_height is 2131034132.
     */
    public static final int feed_to_talk_share_dialog_photo_size = 2131165191;
    public static final int feed_to_talk_share_dialog_sub_title = 2131165192;
    public static final int feed_to_talk_share_dialog_top_bottom_margin = 2131165193;
    public static final int feed_to_talk_share_dialog_video_btn_size = 2131165194;
    /**
     * progressBar, 2131165195, and ProgressDialog, 2131165184, differ only in case and suffix and
     * are distinct ids.
     */
    public static final int progressBar = 2131165195;
    public static final int renren_dialog_cancel_btn_text = 2131165196;
    public static final int renren_dialog_ok_btn_text = 2131165197;
    public static final int renren_dialog_title_text = 2131165198;
}
