package com.meltavex.mobile.android.video;
