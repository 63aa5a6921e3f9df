package com.meltavex.mobile.android.world;
