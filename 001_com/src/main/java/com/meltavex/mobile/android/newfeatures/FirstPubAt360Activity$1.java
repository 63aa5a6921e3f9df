package com.meltavex.mobile.android.newfeatures;
