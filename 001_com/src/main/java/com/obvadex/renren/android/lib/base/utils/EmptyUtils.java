/*
 * Declares an empty final class with no fields or methods.
 */
package com.obvadex.renren.android.lib.base.utils;

public final class EmptyUtils {
}
