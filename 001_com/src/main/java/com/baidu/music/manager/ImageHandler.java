// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): ImageHandler, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把 ImageLoadJob 载入的图片交给登记在 ImageManager.callbacks 中的回调(按图片摘要取出并移除)
 */
public class ImageHandler extends Handler {

    public ImageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String url = bundle.getString("url");
        String digest = bundle.getString("image_digest");
        Image image = bundle.getParcelable("image");
        if (digest == null) {
            return;
        }
        ImageManager.IImageLoadCallback callback = ImageManager.callbacks.remove(digest);
        if (callback != null) {
            callback.onLoad(url, image);
        }
    }
}
