/*
 * Holds one parsed patch (its index, blend type and items) as AngPatchChunk fills it, plus static
 * hashing helpers.
 */
package com.meltavex.library.apng;

public class AngPatch {
    protected byte blendType;
    protected int index;
    protected AngPatchItem[] items;

    /**
     * Mixes the key with alternating shift-subtract and shift-xor steps; all arithmetic wraps in
     * 32 bits.
     */
    public static int mixBits(int key) {
        int hash = key;
        hash = hash - (hash << 6);
        hash = hash ^ (hash >> 17);
        hash = hash - (hash << 9);
        hash = hash ^ (hash << 4);
        hash = hash - (hash << 3);
        hash = hash ^ (hash << 10);
        hash = hash ^ (hash >> 15);
        return hash;
    }

    /*
     * Returns the mixed key masked to its low 7, 14, 21 and 29 bits.
     */
    public static int[] splitBits(int key) {
        int hash = mixBits(key);
        return new int[]{hash & 0x7F, hash & 0x3FFF, hash & 0x1FFFFF,
                hash & 0x1FFFFFFF};
    }
}
