/*
 * Field-id enum for ping's reply struct, which has no fields since ping returns nothing. With no
 * constants declared, the name map stays empty, findByThriftId returns null for every id and the
 * throwing lookup always throws.
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IncrementalSyncService$ping_result$_Fields implements TFieldIdEnum {
/**
 * An empty constant list, closed by the lone semicolon.
 */
;

    private static final Map<String, IncrementalSyncService$ping_result$_Fields> fieldsByName = new HashMap();
    private final short thriftId;
    private final String fieldName;

    static {
        for (IncrementalSyncService$ping_result$_Fields field : EnumSet.allOf(IncrementalSyncService$ping_result$_Fields.class)) {
            // Runs over an empty set, so nothing is added.
            fieldsByName.put(field.getFieldName(), field);
        }
    }

    IncrementalSyncService$ping_result$_Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    public static IncrementalSyncService$ping_result$_Fields findByThriftId(int fieldId) {
        // Every id falls to the default, so even id 0, Thrift's usual slot for a return value, is
        // unknown here.
        switch (fieldId) {
            default:
                return null;
        }
    }

    private static IncrementalSyncService$ping_result$_Fields findByThriftIdOrThrow(int fieldId) {
        IncrementalSyncService$ping_result$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        // e.g. id 0 throws "Field 0 doesn't exist!".
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    private static IncrementalSyncService$ping_result$_Fields findByName(String name) {
        return fieldsByName.get(name);
    }

    @Override
    public final short getThriftFieldId() {
        return this.thriftId;
    }

    @Override
    public final String getFieldName() {
        return this.fieldName;
    }
}
