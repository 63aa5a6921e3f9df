// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Measures named spans of time: startByTag marks the start, endByTag records the time since.
package com.lecloud.test.usetime;

import java.util.LinkedHashMap;
import java.util.Map;

public class UseTimeResult {
    private static final Map<String, Long> starts = new LinkedHashMap<String, Long>();
    private static final Map<String, Long> results = new LinkedHashMap<String, Long>();

    public static synchronized void startByTag(String tag) {
        starts.put(tag, System.currentTimeMillis());
    }

    public static synchronized void endByTag(String tag) {
        Long start = starts.remove(tag);
        if (start != null)
            results.put(tag, System.currentTimeMillis() - start);
    }

    public static synchronized Long getResult(String tag) {
        return results.get(tag);
    }

    public static synchronized void clear() {
        starts.clear();
        results.clear();
    }
}
