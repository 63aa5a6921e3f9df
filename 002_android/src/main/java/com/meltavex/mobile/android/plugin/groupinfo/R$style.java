/*
 * Maps style resource names to IDs with type byte 0x05 under package 0x7f. Indices run from 0x0000
 * at AppBaseTheme to 0x0014 (20) at vc_0_0_1_newsfeed_popup, rising one per line, and javac
 * inlines each constant into the classes that use it.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$style {
    public static final int AppBaseTheme=0x7f050000;
    public static final int AppTheme=0x7f050001;
    public static final int RenrenConceptDialog=0x7f050002;
    public static final int common_big_button=0x7f050003;
    public static final int common_blue_big_button=0x7f050004;
    public static final int common_blue_button=0x7f050005;
    public static final int common_blue_middle_button=0x7f050006;
    public static final int common_blue_small_button=0x7f050007;
    public static final int common_button=0x7f050008;
    public static final int common_middle_button=0x7f050009;
    public static final int common_red_big_button=0x7f05000a;
    public static final int common_red_button=0x7f05000b;
    public static final int common_red_middle_button=0x7f05000c;
    public static final int common_red_small_button=0x7f05000d;
    public static final int common_small_button=0x7f05000e;
    public static final int groupfeed_activity_btn_detail=0x7f05000f;
    public static final int groupinfo_item_key=0x7f050010;
    public static final int groupinfo_item_value=0x7f050011;
    public static final int lbsgroup_28color_16px=0x7f050012;
    public static final int vc_0_0_1_newsfeed_load_more_text=0x7f050013;
    public static final int vc_0_0_1_newsfeed_popup=0x7f050014;

    /**
     * Runs Object's constructor and nothing else, since every member here is static.
     */
    public R$style() {
        super();
    }
}
