/*
 * Holds HTTP and socket settings as two Integer-keyed maps, each instance seeded from its
 * subclass's static defaults. Values are read by key through getValue, and the public constructor
 * produces pure defaults.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConnectionArgs {

    public HttpArgs httpArgs;
    public SocketArgs socketArgs;

    private ConnectionArgs(HttpArgs h) {
        this(h, new SocketArgs());
    }

    private ConnectionArgs(HttpArgs h, SocketArgs s) {
        httpArgs = h;
        socketArgs = s;
    }

    private ConnectionArgs(SocketArgs s) {
        this(new HttpArgs(), s);
    }

    public ConnectionArgs() {
        httpArgs = new HttpArgs();
        socketArgs = new SocketArgs();
    }

    /**
     * Copies a default only when its key is absent, so explicit entries win: a map of {0=5} with
     * defaults {0=20, 1=-1} becomes {0=5, 1=-1}.
     */
    private static <K, V> void mergeDefaults(HashMap<K, V> map,
            HashMap<K, V> defaults) {

        for (Iterator<Map.Entry<K, V>> i = defaults.entrySet().iterator(); i
                .hasNext();) {

            Map.Entry<K, V> entry = i.next();
            if (!map.containsKey(entry.getKey())) {

                map.put(entry.getKey(), entry.getValue());
            }
        }
    }

    abstract static class AbstractArgs<K, V> {

    	private HashMap<K, V> values;

    	protected abstract HashMap<K, V> defaultValues();

    	/**
    	 * defaultValues is called from this base constructor before any subclass instance field is
    	 * set; this works because both subclasses return static maps. putAll copies the entries,
    	 * so putValue never changes the shared defaults.
    	 */
    	public AbstractArgs() {
    		values = new HashMap<K, V>();
    		values.putAll(defaultValues());
    	}

    	private AbstractArgs(Map.Entry<K, V>... entrys) {
    		values = new HashMap<K, V>();
    		for (Map.Entry<K, V> e : entrys) {
    			values.put(e.getKey(), e.getValue());
    		}
    		ConnectionArgs.mergeDefaults(values, defaultValues());
    	}

    	/**
    	 * Returns null for a key that has no entry.
    	 */
    	public final V getValue(K key) {
    		return values.get(key);
    	}

    	/**
    	 * Unlike getValue, this returns the fallback only for an absent key; a key present with a
    	 * null value still returns null.
    	 */
    	@SuppressWarnings("unused")
    	private V getOrDefaultValue(K key, V defaultValue) {

    		return values.containsKey(key) ? values.get(key) : defaultValue;
    	}

    	@SuppressWarnings("unused")
    	private synchronized void putValue(K key, V value) {

    		values.put(key, value);
    	}

    }

    /**
     * Keys by field name: timeout 0, retries 1, backoff 2, max backoff 3.
     */
    public static class HttpArgs extends AbstractArgs<Integer, Integer> {

        private static int sKeyRetries = 1;
        private static int sKeyBackoff = 2;
        private static int sKeyMaxBackoff = 3;
        private static int sKeyTimeout = 0;

        private static HashMap<Integer, Integer> sDefaultValues = new HashMap<Integer, Integer>() {
            {
                put(sKeyTimeout, 20);
                put(sKeyRetries, -1);
                put(sKeyBackoff, 75000);
                put(sKeyMaxBackoff, 10000);
            }
        };

        @Override
        protected final HashMap<Integer, Integer> defaultValues() {

            return sDefaultValues;
        }
    }

    /**
     * Key 1, sKeyTimeout, defaults to 30000, and key 0, sKeyUnused, defaults to 360000 (six
     * minutes in milliseconds).
     */
    public static class SocketArgs extends AbstractArgs<Integer, Integer> {

        private static int sKeyTimeout = 1;
        private static int sKeyUnused = 0;

        private static HashMap<Integer, Integer> sDefaultValues = new HashMap<Integer, Integer>() {

            {
                put(sKeyUnused, (int) TimeUnit.MINUTES.toMillis(6));
                put(sKeyTimeout, (int) TimeUnit.SECONDS.toMillis(30));
            }
        };

        @Override
        protected final HashMap<Integer, Integer> defaultValues() {

            return sDefaultValues;
        }
    }
}
