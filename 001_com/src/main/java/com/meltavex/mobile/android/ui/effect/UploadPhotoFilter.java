/*
 * Holds one photo filter's title, preview bitmap and identifying strings, which the filter list
 * view reads.
 */
package com.meltavex.mobile.android.ui.effect;

import android.graphics.Bitmap;

public class UploadPhotoFilter {
    public String code;
    public String title;
    private String remark;
    public Bitmap bitmap;
    public String path;
    // statistics key of the filter
    public String key;
}
