// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): an image to share, as JPEG bytes or
// a file path, at most 10 MB.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private static final int MAX_BYTES = 10 * 1024 * 1024;
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public int type() {
        return TYPE_IMAGE;
    }

    public boolean checkArgs() {
        if (imageData != null && imageData.length > 0) {
            return imageData.length <= MAX_BYTES;
        }
        if (imagePath != null && imagePath.length() > 0) {
            File f = new File(imagePath);
            return f.isFile() && f.length() <= MAX_BYTES;
        }
        return false;
    }
}
