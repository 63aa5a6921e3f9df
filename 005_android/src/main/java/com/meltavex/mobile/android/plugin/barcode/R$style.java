/*
 * Names three style resource identifiers, usable where a style or theme id is expected.
 */
package com.meltavex.mobile.android.plugin.barcode;

public final class R$style {
        public static final int AppBaseTheme = 2131296256;
        public static final int RenrenConceptDialog = 2131296257;
        public static final int progressBar = 2131296258;
    }
