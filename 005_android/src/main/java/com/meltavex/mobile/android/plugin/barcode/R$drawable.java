/*
 * Gives every drawable resource an int identifier, ordered by name, with values rising by one from
 * 2130837504 to 2130837528, so the 25 names map to 25 distinct ids. Code can hand these to View or
 * Resources methods that take a drawable id.
 */
package com.meltavex.mobile.android.plugin.barcode;

/**
 * Each value is one more than the one above and the names are alphabetical, so inserting a name
 * while keeping that pattern would shift every later value. A raw number saved elsewhere, say
 * 2130837524 for test_encode_background, would then name a different drawable, whereas the
 * constant follows the change.
 */
public final class R$drawable {
        public static final int album_imagebutton = 2130837504;
        public static final int barcode_close = 2130837505;
        public static final int barcode_close_pressed = 2130837506;
        public static final int barcode_scanner_frame_bg = 2130837507;
        public static final int barcode_share_feed = 2130837508;
        public static final int common_back_selector = 2130837509;
        public static final int common_btn_blue_normal = 2130837510;
        public static final int common_btn_blue_pressed = 2130837511;
        public static final int common_btn_blue_selector = 2130837512;
        public static final int common_btn_disabled = 2130837513;
        public static final int common_btn_green_normal = 2130837514;
        public static final int common_btn_green_pressed = 2130837515;
        public static final int common_btn_green_selector = 2130837516;
        public static final int common_cell_single_bg_default = 2130837517;
        public static final int common_default_head = 2130837518;
        public static final int diy_barcode_image_default = 2130837519;
        public static final int diy_barcode_templet_default_bg = 2130837520;
        public static final int diy_barcode_templet_selected_bg = 2130837521;
        public static final int group_ic_group_number = 2130837522;
        public static final int my_barcode_default = 2130837523;
        public static final int test_encode_background = 2130837524;
        public static final int v5_0_1_news_default_head = 2130837525;
        public static final int v5_9_3_my_barcode_card_bg = 2130837526;
        public static final int v5_9_3_my_barcode_save = 2130837527;
        public static final int vc_0_0_1_capture_scan_middle = 2130837528;
    }
