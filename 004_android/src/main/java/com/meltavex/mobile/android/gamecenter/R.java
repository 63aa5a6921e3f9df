package com.meltavex.mobile.android.gamecenter;

public final class R {
}
