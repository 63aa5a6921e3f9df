/*
 * Describes a local image file for the image loader. It returns the path given when it was built,
 * reports that it is not remote, gives size 0 and returns the fixed type code 4 for every
 * instance.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.img.ImageLoader;

public class FileRequest extends ImageLoader.Request {
    private String filePath;

    /**
     * Private constructor, so only code inside this class can create instances.
     */
    private FileRequest(String str) {
        this.filePath = str;
    }

    @Override // com.meltavex.mobile.android.img.ImageLoader.Request
    public final String getPath() {
        return this.filePath;
    }

    @Override // com.meltavex.mobile.android.img.ImageLoader.Request
    public final boolean isRemote() {
        return false;
    }

    @Override // com.meltavex.mobile.android.img.ImageLoader.Request
    public final int getSize() {
        return 0;
    }

    @Override // com.meltavex.mobile.android.img.ImageLoader.Request
    public final int type() {
        return 4;
    }
}
