package com.meltavex.mobile.android.wxapi;

public final class R {
}
