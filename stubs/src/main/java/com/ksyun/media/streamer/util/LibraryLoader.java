// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Loads no native library: the stand-in pipeline needs none.
package com.ksyun.media.streamer.util;

public class LibraryLoader {
    private static boolean loaded;

    public static synchronized void load() {
        loaded = true;
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }
}
