/*
 * Names six layout resource identifiers, numbered upward by one from 2130903040 in the same order
 * as their names. Each is the int an inflate or setContentView call would be given.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$layout {
        public static final int base_barcode_layout = 2130903040;
        public static final int diy_barcode_layout = 2130903041;
        public static final int diy_barcode_templet_item_layout = 2130903042;
        public static final int public_account_barcode_layout = 2130903043;
        public static final int test_local_encode_layout = 2130903044;
        public static final int vc_0_0_1_qrcode_capture_layout = 2130903045;
    }
