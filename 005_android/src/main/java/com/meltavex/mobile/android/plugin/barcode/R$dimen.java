/*
 * Names five dimension resource identifiers, whose values run from 2130968576 to 2130968580 in the
 * same order as the names.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$dimen {
        public static final int barcode_scan_frame_top_offset = 2130968576;
        public static final int barcode_scan_frame_view_width = 2130968577;
        public static final int barcode_scan_text_top_offset = 2130968578;
        public static final int barcode_scan_title_height = 2130968579;
        public static final int fontsize_14px = 2130968580;
    }
