package com.meltavex.mobile.android.live.recorder;
