// Stand-in for the missing part of the Baidu map SDK (com.baidu.mapapi): the map's storage - a
// folder in the app's files for the engine's cache, made when the manager starts.
package com.baidu.mapapi;

import android.content.Context;

import java.io.File;

public class s {
    private static final s INSTANCE = new s();
    private File dir;

    private s() {
    }

    public static s a() {
        return INSTANCE;
    }

    public synchronized void a(Context context) {
        File d = new File(context.getFilesDir(), "BaiduMapSDK");
        if (!d.isDirectory() && !d.mkdirs()) {
            throw new IllegalStateException("cannot make " + d);
        }
        dir = d;
    }

    public synchronized File getDir() {
        return dir;
    }
}
