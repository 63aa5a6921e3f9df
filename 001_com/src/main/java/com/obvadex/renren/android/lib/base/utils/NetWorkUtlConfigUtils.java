/*
 * Classifies the configured base API URL as a debug or mc2 environment by substring checks, behind
 * a lazily created singleton.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.text.TextUtils;

public class NetWorkUtlConfigUtils {

    private static NetWorkUtlConfigUtils mNetWorkUtlConfigUtils;

    private NetWorkUtlConfigUtils() {
    }

    public static NetWorkUtlConfigUtils getInstance() {
        if (mNetWorkUtlConfigUtils == null) {
            synchronized (NetWorkUtlConfigUtils.class) {
                if (mNetWorkUtlConfigUtils == null) {
                    mNetWorkUtlConfigUtils = new NetWorkUtlConfigUtils();
                }
            }
        }
        return mNetWorkUtlConfigUtils;
    }

    public boolean isDebug() {
        // An empty or null URL counts as debug. Otherwise debug means the URL contains "test" but
        // not "mc2", so a URL with both returns false.
        if (TextUtils.isEmpty(ProviderUtils.getInstance().mConfigProvider.getBaseApiUrl())) {
            return true;
        }
        if (ProviderUtils.getInstance().mConfigProvider.getBaseApiUrl().contains("test")) {
            if (ProviderUtils.getInstance().mConfigProvider.getBaseApiUrl().contains("mc2")) {
                return false;
            }
            return true;
        }

        return false;
    }

    public boolean isMc2() {
        // Needs a non-null URL, because unlike isDebug this method makes no empty check before
        // calling contains.
        if (ProviderUtils.getInstance().mConfigProvider.getBaseApiUrl().contains("mc2")) {
            return true;
        }
        return false;
    }
}
