// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.core.persistent): key-value
// settings kept in an XML file of their own (see TransactionXMLFile), so that they outlive the
// app's own preferences. bVI() edits them; bVH() tells whether the file on disk still holds what
// was read (false when it is gone or was changed by someone else).
package com.ta.utdid2.core.persistent;

import java.util.HashMap;
import java.util.Map;

public class MySharedPreferences {
    final TransactionXMLFile file;
    final String name;
    final Map<String, Object> values;
    long loadedStamp;

    MySharedPreferences(TransactionXMLFile file, String name, Map<String, Object> values, long loadedStamp) {
        this.file = file;
        this.name = name;
        this.values = values;
        this.loadedStamp = loadedStamp;
    }

    public interface MyEditor {
        MyEditor bO(String key, String value);

        MyEditor aa(String key, int value);

        MyEditor y(String key, long value);

        MyEditor j(String key, float value);

        MyEditor I(String key, boolean value);

        MyEditor wy(String key);

        MyEditor bVJ();

        boolean commit();
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<String, Object>(values);
    }

    public synchronized String getString(String key, String def) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : def;
    }

    public synchronized int getInt(String key, int def) {
        Object v = values.get(key);
        return v instanceof Integer ? ((Integer) v).intValue() : def;
    }

    public synchronized long getLong(String key, long def) {
        Object v = values.get(key);
        return v instanceof Long ? ((Long) v).longValue() : def;
    }

    public synchronized float getFloat(String key, float def) {
        Object v = values.get(key);
        return v instanceof Float ? ((Float) v).floatValue() : def;
    }

    public synchronized boolean getBoolean(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? ((Boolean) v).booleanValue() : def;
    }

    /** Whether the file still holds what was read. */
    public synchronized boolean bVH() {
        return file.stampOf(name) == loadedStamp;
    }

    /** An editor; its changes reach the file on commit(). */
    public MyEditor bVI() {
        final Map<String, Object> changes = new HashMap<String, Object>();
        final boolean[] clear = new boolean[1];
        final Object removed = new Object();
        return new MyEditor() {
            public MyEditor bO(String key, String value) { return put(key, value); }
            public MyEditor aa(String key, int value) { return put(key, Integer.valueOf(value)); }
            public MyEditor y(String key, long value) { return put(key, Long.valueOf(value)); }
            public MyEditor j(String key, float value) { return put(key, Float.valueOf(value)); }
            public MyEditor I(String key, boolean value) { return put(key, Boolean.valueOf(value)); }
            public MyEditor wy(String key) { return put(key, removed); }

            public MyEditor bVJ() {
                synchronized (changes) {
                    clear[0] = true;
                    changes.clear();
                }
                return this;
            }

            private MyEditor put(String key, Object value) {
                synchronized (changes) {
                    changes.put(key, value);
                }
                return this;
            }

            public boolean commit() {
                synchronized (MySharedPreferences.this) {
                    synchronized (changes) {
                        if (clear[0]) {
                            values.clear();
                            clear[0] = false;
                        }
                        for (Map.Entry<String, Object> e : changes.entrySet()) {
                            if (e.getValue() == removed || e.getValue() == null) {
                                values.remove(e.getKey());
                            } else {
                                values.put(e.getKey(), e.getValue());
                            }
                        }
                        changes.clear();
                    }
                    long stamp = file.write(name, values);
                    if (stamp < 0) {
                        return false;
                    }
                    loadedStamp = stamp;
                    return true;
                }
            }
        };
    }
}
