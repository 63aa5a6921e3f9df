/*
 * Builds the URL that reports clicks and impressions for a newsfeed item, taking the primary log
 * URL before the secondary one and adding platform and user parameters.
 */
package com.meltavex.mobile.android.log;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Variables;

import java.net.MalformedURLException;
import java.net.URL;

public class CPCLogBuilder {
    
    /** 
     * 构造用以提交点击数及展现数的URL。
     * @return 用以点击数及展现数的URL，如果没有则返回空。
     */
    public static URL buildUrl(NewsfeedItem item) {
        String rawUrl = null;
        if(item.hasPrimaryLogUrl()) {
            rawUrl = item.getPrimaryLogUrl();
        }else if(item.hasSecondaryLogUrl()) {
            rawUrl = item.getSecondaryLogUrl();
        } else {
            return null;
        }
        String platformRefStr = "&platformref=3G";
        String uidStr = "&uid=";
        // The suffix is appended as is, so the raw URL must already hold a query; a raw URL ending
        // in ?a=1 with user_id 42 becomes ?a=1&platformref=3G&uid=42.
        String logUrlString = rawUrl.concat(platformRefStr + uidStr + Variables.user_id);
        URL url = null;
        try {
            // A MalformedURLException is swallowed and url stays null, so callers get the same
            // null as for an item with no log URL.
            url = new URL(logUrlString);
        } catch (MalformedURLException e) {
        }
        return url;
    }
}
