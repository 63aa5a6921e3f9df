/*
 * Lists thirty string resource identifiers, numbered upward by one from 2131230720 to 2131230749
 * in name order. A constant is an id, not the text. The text comes from Resources.getString or a
 * Context method given this int, and it is picked from the app's string resources for the current
 * locale.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$string {
        /**
         * The order goes by character code, so upper-case names sort before lower-case ones. That
         * is why PhotoNew_java_6 and PhotoNew_java_7 take the two lowest values, 2131230720 and
         * 2131230721, ahead of app_name at 2131230722.
         */
        public static final int PhotoNew_java_6 = 2131230720;
        public static final int PhotoNew_java_7 = 2131230721;
        public static final int app_name = 2131230722;
        public static final int barcode_decoding = 2131230723;
        public static final int cancel = 2131230724;
        public static final int capture_error_prompt = 2131230725;
        public static final int capture_head_title = 2131230726;
        public static final int confirm = 2131230727;
        public static final int contents_text = 2131230728;
        public static final int dialog_positive = 2131230729;
        public static final int gallery_sd_moved = 2131230730;
        public static final int groupchat_iqerror_toast = 2131230731;
        public static final int intent_donot_support = 2131230732;
        public static final int msg_default_status = 2131230733;
        public static final int msg_encode_barcode_failed = 2131230734;
        public static final int msg_encode_contents_failed = 2131230735;
        public static final int my_bar_code = 2131230736;
        public static final int my_barcode_description = 2131230737;
        public static final int network_exception = 2131230738;
        public static final int public_account_barcode_description = 2131230739;
        public static final int public_account_renrenwall = 2131230740;
        public static final int result_copy = 2131230741;
        public static final int result_failed_why = 2131230742;
        public static final int result_open = 2131230743;
        public static final int scanning_barcode_group = 2131230744;
        public static final int share_failed = 2131230745;
        public static final int share_success = 2131230746;
        public static final int someone_bar_code = 2131230747;
        public static final int v5_9_gif_too_large = 2131230748;
        public static final int v6_0_freshman_profile_group_barcode = 2131230749;
    }
