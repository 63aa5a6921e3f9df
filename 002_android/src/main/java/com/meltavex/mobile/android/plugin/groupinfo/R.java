package com.meltavex.mobile.android.plugin.groupinfo;

public final class R {
}
