package com.meltavex.mobile.android.network.talk.db;

/**
 * A contact is a person or a public account. Stored by name.
 */
public enum ContactType {
    COMMON_CONTACT, PUBLIC_ACCOUNT
}
