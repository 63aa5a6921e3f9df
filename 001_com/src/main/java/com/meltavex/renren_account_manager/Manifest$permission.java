/*
 * Holds two permission name strings as private static fields, assigned once by the static
 * initializer when the class loads.
 */
package com.meltavex.renren_account_manager;

public final class Manifest$permission {

    /** 添加授权帐号权限 */
    private static String addAccountPermission;
    /**
     * Permission name for publishing shares.
     */
    private static String publishSharePermission;

    static {
        addAccountPermission = "com.meltavex.mobile.android.permission.PERMISSION_ADD_ACCOUNT";
        publishSharePermission = "com.meltavex.mobile.android.permission.PERMISSION_PUBLISH_SHARE";
    }
}
