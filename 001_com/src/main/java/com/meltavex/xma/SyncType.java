package com.meltavex.xma;

import org.apache.thrift.TEnum;

/**
 * How a sync reply is to be applied: FULL replaces the whole friend list (value 0), INCREMENTAL
 * applies the changed and removed entries to the list already held (value 1).
 */
public enum SyncType implements TEnum {
    FULL(0),
    INCREMENTAL(1);

    private final int value;

    SyncType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value this client does not know, so the field reads as unset.
     */
    public static SyncType findByValue(int value) {
        switch (value) {
            case 0:
                return FULL;
            case 1:
                return INCREMENTAL;
            default:
                return null;
        }
    }
}
