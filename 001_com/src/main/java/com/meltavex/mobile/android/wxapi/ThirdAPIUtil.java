/*
 * Returns a new ThirdAPI on each call and ignores the context, so WeChat state is not shared
 * between instances.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;

public class ThirdAPIUtil {
    public static IThirdAPI create(Context context) {
        return new ThirdAPI();
    }
}
