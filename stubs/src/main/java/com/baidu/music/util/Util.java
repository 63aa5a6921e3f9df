// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): text checks and the
// parameters of a redirect URL (its query and its fragment) as a Bundle.
package com.baidu.music.util;

import android.net.Uri;
import android.os.Bundle;

public class Util {
    private Util() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        Uri uri = Uri.parse(url);
        addParams(values, uri.getEncodedQuery());
        addParams(values, uri.getEncodedFragment());
        return values;
    }

    private static void addParams(Bundle values, String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            } else if (pair.length() > 0) {
                values.putString(Uri.decode(pair), "");
            }
        }
    }
}
