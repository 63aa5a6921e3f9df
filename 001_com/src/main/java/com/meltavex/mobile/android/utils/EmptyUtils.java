/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.meltavex.mobile.android.utils;

public final class EmptyUtils {
}
