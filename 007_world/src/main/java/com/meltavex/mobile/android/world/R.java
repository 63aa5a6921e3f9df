package com.meltavex.mobile.android.world;

public final class R {
}
