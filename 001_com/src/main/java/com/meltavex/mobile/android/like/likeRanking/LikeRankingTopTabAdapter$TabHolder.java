package com.meltavex.mobile.android.like.likeRanking;
