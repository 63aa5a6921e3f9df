/*
 * Maps each style and theme name to an int ID under prefix 0x7f05, entries 0x0000 to 0x0018. The
 * three capitalized names come first, ahead of the lowercase ones, as in a case-sensitive sort
 * where uppercase letters precede lowercase.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int RenrenConceptDialog=0x7f050002;
        /**
         * The common_*_button styles take consecutive entries 3 through 14; each color and size
         * combination has its own ID.
         */
        public static final int common_big_button=0x7f050003;
        public static final int common_blue_big_button=0x7f050004;
        public static final int common_blue_button=0x7f050005;
        public static final int common_blue_middle_button=0x7f050006;
        public static final int common_blue_small_button=0x7f050007;
        public static final int common_button=0x7f050008;
        public static final int common_green_big_button=0x7f050009;
        public static final int common_green_button=0x7f05000a;
        public static final int common_green_middle_button=0x7f05000b;
        public static final int common_green_small_button=0x7f05000c;
        public static final int common_middle_button=0x7f05000d;
        public static final int common_small_button=0x7f05000e;
        public static final int game_top_check=0x7f05000f;
        public static final int lbsgroup_28color_13px=0x7f050010;
        public static final int lbsgroup_28color_16px=0x7f050011;
        public static final int lbsgroup_50color_12px=0x7f050012;
        public static final int lbsgroup_50color_14px=0x7f050013;
        public static final int lbsgroup_50color_15px=0x7f050014;
        public static final int lbsgroup_50color_16px=0x7f050015;
        public static final int lbsgroup_78color_12px=0x7f050016;
        public static final int lbsgroup_78color_14px=0x7f050017;
        /**
         * Last entry 0x18 = 24, giving 25 style IDs.
         */
        public static final int progressbarStyle_Horizontal_Red=0x7f050018;
    }
