/*
 * Holds two permission name strings as private constants in a nested permission class.
 */
package com.meltavex.downloadprovider;

public final class Manifest {

	public static final class permission {
		private static String PUBLISH_SHARE_PERMISSION = "com.meltavex.mobile.android.permission.PERMISSION_PUBLISH_SHARE";
		private static String ADD_ACCOUNT_PERMISSION = "com.meltavex.mobile.android.permission.PERMISSION_ADD_ACCOUNT";
	}

}
