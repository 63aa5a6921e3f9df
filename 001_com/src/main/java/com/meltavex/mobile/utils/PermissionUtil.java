package com.meltavex.mobile.utils;

/**
 * The permission helper of the base library, under the name this app's screens import.
 */
public class PermissionUtil extends com.obvadex.renren.android.lib.base.utils.PermissionUtil {
}
