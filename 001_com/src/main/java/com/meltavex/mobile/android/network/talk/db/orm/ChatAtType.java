/*
 * Three constants with no fields or methods, in the order NO_AT, AT_PART, AT_ALL.
 */
package com.meltavex.mobile.android.network.talk.db.orm;

public enum ChatAtType {
	NO_AT, AT_PART, AT_ALL
}
