/*
 * Responds to the out-of-memory broadcast that ImageManager registers it for by asking the
 * manager's memory cache to trim itself; the file cache is not touched.
 */
package com.baidu.music.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.util.LogUtil;

class OutOfMemoryReceiver extends BroadcastReceiver {
    final ImageManager imageManager;

    OutOfMemoryReceiver(ImageManager manager) {
        super();
        imageManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("ImageManager", "OutOfMemoryBroadcastReceiver :onReceive");
        if (imageManager.mCache != null) {
            imageManager.mCache.trim();
        }
    }
}
