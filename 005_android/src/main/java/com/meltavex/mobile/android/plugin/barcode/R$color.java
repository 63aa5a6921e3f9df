/*
 * Lists the colour resource identifiers that code and layouts can pass to the Android Resources
 * API to get a colour int. The eleven values run upward by one from 2131099648 to 2131099658, one
 * per name, in alphabetical order.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$color {
        public static final int barcode_title_bg = 2131099648;
        public static final int common_cell_bg_border = 2131099649;
        public static final int common_cell_bg_shadow = 2131099650;
        public static final int common_cell_bg_solid = 2131099651;
        public static final int result_image_border = 2131099652;
        public static final int result_points = 2131099653;
        public static final int transparent = 2131099654;
        public static final int v5_0_1_light = 2131099655;
        public static final int v5_0_1_light_gray = 2131099656;
        public static final int viewfinder_mask = 2131099657;
        public static final int white = 2131099658;
    }
