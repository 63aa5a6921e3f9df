/*
 * Holds three custom permission names as private static strings, each under this app package's
 * permission prefix.
 */
package com.meltavex.mobile.android;

public final class Manifest$permission {
    private static String mipushReceivePermission = "com.meltavex.mobile.android.permission.MIPUSH_RECEIVE";
    private static String publishSharePermission = "com.meltavex.mobile.android.permission.PERMISSION_PUBLISH_SHARE";
    private static String addAccountPermission = "com.meltavex.mobile.android.permission.PERMISSION_ADD_ACCOUNT";
}
