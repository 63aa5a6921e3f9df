package com.meltavex.mobile.android.plugin.barcode;

public final class R {
}
