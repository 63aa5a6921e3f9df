// Stand-in for the FaceUnity Nama SDK's wrapper (com.faceunity.wrapper): its tracking and rendering are native code that does not load under Robolectric.
// Keeps the items created from packages and their parameters; no face is tracked (fuIsTracking
// answers 0) and rendering hands the input texture back unchanged.
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {
    private static final Map<Integer, Map<String, Object>> items = new HashMap<Integer, Map<String, Object>>();
    private static int nextHandle = 1;
    private static boolean setup;

    public static synchronized int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        setup = v3data != null && authdata != null;
        return setup ? 1 : 0;
    }

    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        if (!setup || data == null || data.length == 0)
            return 0;
        int handle = nextHandle++;
        items.put(handle, new HashMap<String, Object>());
        return handle;
    }

    public static synchronized void fuDestroyItem(int item) {
        items.remove(item);
    }

    public static synchronized int fuItemSetParam(int item, String name, double value) {
        Map<String, Object> params = items.get(item);
        if (params == null)
            return 0;
        params.put(name, value);
        return 1;
    }

    public static synchronized int fuItemSetParam(int item, String name, String value) {
        Map<String, Object> params = items.get(item);
        if (params == null)
            return 0;
        params.put(name, value);
        return 1;
    }

    public static synchronized double fuItemGetParam(int item, String name) {
        Map<String, Object> params = items.get(item);
        Object v = params == null ? null : params.get(name);
        return v instanceof Double ? (Double) v : 0d;
    }

    public static synchronized int fuIsTracking() {
        return 0;
    }

    public static synchronized int fuDualInputToTexture(byte[] img, int texIn, int flags, int w, int h, int frameId, int[] itemHandles) {
        return texIn;
    }

    /** The GL context is gone: every item goes with it. */
    public static synchronized void fuOnDeviceLost() {
        items.clear();
    }
}
