/*
 * Maps layout resource names to IDs with type byte 0x03 under package 0x7f. Indices run from
 * 0x0000 at group_info to 0x0011 at vc_0_0_1_newsfeed_sort, one per line in declaration order, so
 * there are 18 layouts.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$layout {
    public static final int group_info=0x7f030000;
    public static final int group_info_album_grid_item=0x7f030001;
    public static final int group_info_cover_photo_item=0x7f030002;
    public static final int group_info_edit=0x7f030003;
    public static final int group_info_header=0x7f030004;
    public static final int group_info_item_separator=0x7f030005;
    public static final int group_info_main=0x7f030006;
    public static final int group_info_member_grid_item=0x7f030007;
    public static final int group_member_item_tip=0x7f030008;
    public static final int group_member_item_title=0x7f030009;
    public static final int group_members_bottom_margin=0x7f03000a;
    public static final int lr_txt_img_layout=0x7f03000b;
    public static final int pulldown_footer=0x7f03000c;
    public static final int pulldown_listview_emptyview=0x7f03000d;
    public static final int v6_0_freshman_member_item=0x7f03000e;
    public static final int v6_0_freshman_members=0x7f03000f;
    public static final int vc_0_0_1_lbs_group_profile_setting=0x7f030010;
    public static final int vc_0_0_1_newsfeed_sort=0x7f030011;

    /**
     * Only Object's constructor runs; every field is a static constant, so an instance holds no
     * data.
     */
    public R$layout() {
        super();
    }
}
