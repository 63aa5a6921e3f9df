/*
 * Identifies the app that started an activity for a result. It finds the calling package's first
 * signing certificate through PackageManager, hashes it with SHA-1, and returns the hash as Base64
 * text from the package's own encoder. If there is no caller, the package is unknown or SHA-1 is
 * unavailable, it logs the problem and returns null.
 */
package com.meltavex.platform.sso.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ValidateUtil {
        private static final String LOG_TAG = "ValidateUtil";
        public static final String PROXY_AUTH_KEY = "RenRen-ProxyAuth";
        /*
         * 获取调用者的包名的签名SHA1，用于校验
         */
        public static String getSignatureSha1(Activity activity) {
                try {
                        PackageManager pm = activity.getPackageManager();
                        // getCallingActivity is set only when this activity was started with
                        // startActivityForResult; otherwise there is no caller to check.
                        if (activity.getCallingActivity() == null) {
                                Log.e(LOG_TAG, "Obtain calling activity is null!");
                                return null;
                        }
                        String callingPackageName = activity.getCallingActivity().getPackageName();
                        if (callingPackageName == null)
                                Log.e(LOG_TAG, "Obtain package name is null!");
                        PackageInfo callingPackageInfo = pm.getPackageInfo(callingPackageName,
                                        PackageManager.GET_SIGNATURES);
                        try {
                                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                                // Only the first signature is hashed. Its 20-byte digest, 160
                                // bits, encodes to 28 characters: 26 full sextets, one 4-bit
                                // remainder and one '=' because 160 % 3 is 1.
                                sha1.update(callingPackageInfo.signatures[0].toByteArray());
                                byte[] digest = sha1.digest();
                                // Convert to raw bytes to Base64
                                return Base64.encode(digest);
                        } catch (NoSuchAlgorithmException e) {
                                Log.e(LOG_TAG, "没有SHA-1算法. It is evidently missing from this system.");
                        }
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, "得不到调用者的签名");
                }
                return null;
        }
}
