/*
 * Declares an empty final class with no members.
 */
package com.meltavex.mobile.android.ui;

public final class RenrenUiUtils {
}
