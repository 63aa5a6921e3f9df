package com.meltavex.mobile.android.network.talk.db;

/**
 * Whether the user keeps a group among the common ones (relationtype "1") or not ("0").
 */
public enum CommonGroupFlag {
    COMMON, UNCOMMON
}
