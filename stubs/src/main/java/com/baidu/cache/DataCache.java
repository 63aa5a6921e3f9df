// Stand-in for a missing part of the Baidu music SDK (com.baidu.cache): the cache of answers from
// the music service. Each cacheable answer is kept as its text with an expiry time (validtime in
// milliseconds from now) in memory and in a file of the app's cache folder; getCachedData answers
// the text while it is valid.
package com.baidu.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DataCache {
    private static DataCache instance;
    private final File dir;
    private final Map<String, Object[]> memory = new HashMap<String, Object[]>();

    private DataCache(Context context) {
        dir = new File(context.getCacheDir(), "baidu_music_data");
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void put(String key, Cacheable value, long validtime) {
        if (key == null || value == null || validtime <= 0 || !value.isCacheable()) {
            return;
        }
        String data = value.buildCacheData();
        long expires = System.currentTimeMillis() + validtime;
        memory.put(key, new Object[]{data, Long.valueOf(expires)});
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            try {
                out.writeLong(expires);
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            fileOf(key).delete(); // the memory copy still serves
        }
    }

    /** The cached text of the key while it is valid, else null. */
    public synchronized String getCachedData(String key) {
        Object[] entry = memory.get(key);
        if (entry == null) {
            entry = readFile(key);
        }
        if (entry == null || ((Long) entry[1]).longValue() < System.currentTimeMillis()) {
            memory.remove(key);
            fileOf(key).delete();
            return null;
        }
        memory.put(key, entry);
        return (String) entry[0];
    }

    public synchronized void clearCache() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    private Object[] readFile(String key) {
        File f = fileOf(key);
        if (!f.isFile()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(f));
            try {
                long expires = in.readLong();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new Object[]{buf.toString("UTF-8"), Long.valueOf(expires)};
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
