/*
 * Holds int identifiers for two array resources, one per name.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$array {
        public static final int contact_syncinfo_title = 2131034112;
        public static final int sound_white_list = 2131034113;
    }
