/*
 * Maps each dimension resource name to an int ID under prefix 0x7f04, numbered 0x0000 through
 * 0x0013 in name order, one per name. Code passes these IDs to Android dimension lookups, and
 * since they are compile-time constants, every reader keeps its own copy.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int common_button_font_big=0x7f040001;
        public static final int common_button_font_middle=0x7f040002;
        public static final int common_button_font_small=0x7f040003;
        public static final int common_button_height_big=0x7f040004;
        public static final int common_button_height_middle=0x7f040005;
        public static final int common_button_height_small=0x7f040006;
        public static final int common_button_radius=0x7f040007;
        public static final int common_button_width_big=0x7f040008;
        public static final int common_button_width_middle=0x7f040009;
        public static final int common_button_width_small=0x7f04000a;
        public static final int common_head_diameter_big=0x7f04000b;
        public static final int common_head_diameter_middle=0x7f04000c;
        public static final int common_head_diameter_small=0x7f04000d;
        public static final int common_head_rect_size=0x7f04000e;
        /**
         * fontsize_12px is entry 0x0f = 15; the five fontsize entries run 15 to 19 in name order.
         */
        public static final int fontsize_12px=0x7f04000f;
        public static final int fontsize_13px=0x7f040010;
        public static final int fontsize_14px=0x7f040011;
        public static final int fontsize_15px=0x7f040012;
        public static final int fontsize_16px=0x7f040013;
    }
