package com.meltavex.mobile.android.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 默认头像位图(解码一次后共用)
 */
public class DefaultIconUtils {

    private static Bitmap defaultHead;

    public static synchronized Bitmap getDefaultHead() {
        if (defaultHead == null || defaultHead.isRecycled()) {
            defaultHead = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(),
                    R.drawable.common_default_head);
        }
        return defaultHead;
    }

    public static Bitmap getDefaultHeadBitmap() {
        return getDefaultHead();
    }

    public static Bitmap getDefaultHeadIcon() {
        return getDefaultHead();
    }
}
