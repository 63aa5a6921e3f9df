package com.meltavex.mobile.android.newsfeed.video;

import java.lang.reflect.Array;

/**
 * Map from long keys to objects, kept as two parallel arrays sorted by key for binary search.
 * Removal only marks a slot with DELETED, and gc() compacts later. Index-based methods run gc()
 * first so their indices count live entries only.
 */
public class SparseLong<E> implements Cloneable {
    /**
     * Compared by identity and distinct from null, so null can be stored as a value.
     */
    private static final Object DELETED = new Object();
    private boolean needsGc = false;

    private long[] keys;
    private Object[] values;
    private int size;

    public SparseLong() {
        // idealLongArraySize rounds 10 up to 14 slots.
        this(10);
    }

    private static class ArrayUtils {
        private static final int CACHE_SIZE = 73;
        private static Object[] EMPTY = new Object[0];
        private static Object[] cache = new Object[CACHE_SIZE];

        /**
         * The helpers size arrays in bytes: the element count times the element width is rounded,
         * then divided back.
         */
        public static int idealByteArraySize(int need) {
            return idealArraySize(need);
        }

        public static int idealCharArraySize(int need) {
            return idealArraySize(need * 2) / 2;
        }

        public static int idealFloatArraySize(int need) {
            return idealArraySize(need * 4) / 4;
        }

        public static int idealObjectArraySize(int need) {
            return idealArraySize(need * 4) / 4;
        }

        public static int idealShortArraySize(int need) {
            return idealArraySize(need * 2) / 2;
        }

        public static int idealBooleanArraySize(int need) {
            return idealArraySize(need * 4) / 4;
        }

        /**
         * Example: need 10 gives idealArraySize(80) = 116, and 116 / 8 = 14 longs.
         */
        public static int idealLongArraySize(int need) {
            return idealArraySize(need * 8) / 8;
        }

        public static int idealArraySize(int need) {
            // Smallest power of two minus 12 that holds need, from 2^4 up to 2^31

            for (int i = 4; i < 32; i++) {
                if (need <= (1 << i) - 12) {
                    return (1 << i) - 12;
                }
            }

            // Only reached when need is above every size tried.
            return need;
        }

        /** Checks if the first length bytes of two byte arrays are equal. */
        public static boolean equalBytes(byte[] array1, byte[] array2, int length) {
            if (array1 == array2)
                return true;
            if (array1 == null || array2 == null || array1.length < length || array2.length < length)

                return false;

            for (int i = 0; i < length; i++) {
                if (array1[i] != array2[i])

                    return false;
            }

            return true;
        }

        /** Returns a cached empty array of the given component type. */
        @SuppressWarnings("unchecked")
        public static <T> T[] newUnpaddedArray(Class<T> clazz) {
            // Object arrays always share EMPTY.
            if (clazz == Object.class) {
                return (T[]) EMPTY;
            }

            // Low bits are dropped and the sign cleared so the modulo is not negative. A slot
            // holds one class at a time; a colliding class replaces it, and the next call for the
            // first class allocates again.
            int hash = System.identityHashCode(clazz);
            hash = (hash / 8) & 0x7FFFFFFF;
            hash %= CACHE_SIZE;

            T[] cached = (T[]) cache[hash];
            if (cached == null || cached.getClass().getComponentType() != clazz) {
                cached = (T[]) Array.newInstance(clazz, 0);
                cache[hash] = cached;
            }

            return cached;
        }

        /**
         * Check if a value exists in an array.
         * 
         * @param array
         *            The array to check.
         * @param value
         *            The value to check for.
         * @return true if the value is contained in the array, or false
         *         otherwise.
         */
        public static boolean contains(int[] array, int value) {
            for (int test : array) {
                if (test == value) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Check if a value exists in an array.
         * 
         * @param array
         *            The array to check.
         * @param value
         *            The value to check for.
         * @return true if the value is contained in the array, or false
         *         otherwise.
         */
        public static <T> boolean contains(T[] array, T value) {
            for (T test : array) {
                if (test == null) {
                    if (value == null) {
                        return true;
                    }
                } else if (value != null) {
                    if (test.equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the index of key, or the bitwise complement of the slot where it would go. Keys 10,
     * 20, 30 with key 25 give ~2 = -3, and key 40 gives ~3 = -4. DELETED slots keep their keys, so
     * the order still holds.
     */
    private static int binarySearch(long[] a, int start, int len, long key) {
        int high = start + len, low = start - 1;

        while (high - low > 1) {
            int guess = (high + low) / 2;

            if (a[guess] < key)
                low = guess;
            else
                high = guess;
        }

        if (high == start + len)
            return ~(start + len);
        else if (a[high] == key)
            return high;
        else
            return ~high;
    }

    /**
     * Moves live entries down in order and nulls the vacated value slots so their objects can be
     * collected. Keys past the new size are left as they were.
     */
    private void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        needsGc = false;
        size = o;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where the
     * key is greater than all existing keys in the array.
     */
    public void put(long key, E value) {
        final int ksize = size;
        // Fast path: a key above the current last key is appended without a search or shift.
        // Compaction runs first only when the array is full.
        if (ksize == 0 || key > keys[ksize - 1]) {
            if (needsGc && ksize >= keys.length) {
                gc();
            }

            if (size >= keys.length) {
                // Growth example: 14 slots full gives idealArraySize(120) = 244, and 244 / 8 = 30
                // slots.
                int i = ArrayUtils.idealLongArraySize(size + 1);

                long[] nkeys = new long[i];
                Object[] nvalues = new Object[i];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[size] = key;
            values[size] = value;
            size++;
            return;
        }
        insert(key, value);
    }

    /**
     * Removes all mappings from this SparseLong.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            // Values are nulled so they can be collected. Keys beyond size are ignored, so they
            // need no reset.
            values[i] = null;
        }

        size = 0;
        needsGc = false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SparseLong<E> clone() {
        SparseLong<E> clone = null;

        try {
            clone = (SparseLong<E>) super.clone();
            // Key and value arrays are copied, but the stored objects are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            /* ignore */
        }

        return clone;
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(long key) {
        // Only marks the slot; size and indices stay the same until gc.
        int i = binarySearch(keys, 0, size, key);
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGc = true;
            }
        }
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code> if no
     * such mapping has been made.
     */
    public E get(long key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object if
     * no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E get(long key, E valueIfKeyNotFound) {
        // Does not compact; a DELETED slot counts as missing.
        int i = binarySearch(keys, 0, size, key);
        if (i >= 0) {
            if (values[i] == DELETED) {
                return valueIfKeyNotFound;
            } else {
                return (E) values[i];
            }
        } else {
            return valueIfKeyNotFound;
        }
    }

    /**
     * Returns the index for which {@link #keyAt} would return the specified
     * key, or a negative number if the specified key is not mapped.
     */
    public int indexOfKey(long key) {
        if (needsGc) {
            gc();
        }
        return binarySearch(keys, 0, size, key);
    }

    /**
     * Returns an index for which {@link #valueAt} would return the specified
     * value, or a negative number if no keys map to the specified value. Beware
     * that this is a linear search, unlike lookups by key, and that multiple
     * keys can map to the same value and this will find only one of them.
     */
    public int indexOfValue(E value) {
        if (needsGc) {
            gc();
        }

        for (int i = 0; i < size; i++) {
            // Compares by identity, not equals.
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key
     * from the <code>index</code>th key-value mapping that this SparseLong maps
     * from.
     */
    public long keyAt(int index) {
        if (needsGc) {
            gc();
        }
        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing
     * the previous mapping from the specified key if there was one.
     */
    public void insert(long key, E value) {
        int i = binarySearch(keys, 0, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // The key fits between its neighbours, so a deleted slot at the insertion point is
            // reused in place without shifting.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (needsGc && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~binarySearch(keys, 0, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shift the tail one slot right to open index i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(long key) {
        delete(key);
    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        if (values[index] != DELETED) {
            values[index] = DELETED;
            needsGc = true;
        }
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, sets a new value
     * for the <code>index</code>th key-value mapping that this SparseLong maps
     * from.
     */
    public void setValueAt(int index, E value) {
        if (needsGc) {
            gc();
        }
        values[index] = value;
    }

    /**
     * Returns the number of key-value mappings that this SparseLong currently
     * stores.
     */
    public int size() {
        // Compacts first so the count excludes deleted entries.
        if (needsGc) {
            gc();
        }
        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value
     * from the <code>index</code>th key-value mapping that this SparseLong maps
     * from.
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (needsGc) {
            gc();
        }
        return (E) values[index];
    }

    /**
     * Constructs a new SparseLong containing no mappings.
     */
    public SparseLong(int initialCapacity) {
        // The requested capacity is rounded up, e.g. 10 to 14.
        initialCapacity = ArrayUtils.idealLongArraySize(initialCapacity);

        keys = new long[initialCapacity];
        values = new Object[initialCapacity];
        size = 0;
    }
}
