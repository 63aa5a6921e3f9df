// Stand-in for the Speex codec JNI loader (net.valleto.jni): the codec is native code that does not load under Robolectric.
// Marks the codec initialised once; no native library is loaded here, so the codec's native
// methods stay unlinked.
package net.valleto.jni;

public class Loader {
    private static boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
