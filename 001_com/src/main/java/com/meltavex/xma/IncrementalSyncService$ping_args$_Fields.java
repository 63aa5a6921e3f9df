/*
 * Field-id enum for ping's argument struct, which has no fields. No constants are declared, so the
 * static name map stays empty and every lookup by id or name returns null or throws.
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IncrementalSyncService$ping_args$_Fields implements TFieldIdEnum {
/**
 * The lone semicolon closes an empty constant list.
 */
;

    private static final Map<String, IncrementalSyncService$ping_args$_Fields> fieldsByName = new HashMap();
    private final short thriftId;
    private final String fieldName;

    static {
        for (IncrementalSyncService$ping_args$_Fields field : EnumSet.allOf(IncrementalSyncService$ping_args$_Fields.class)) {
            fieldsByName.put(field.getFieldName(), field);
        }
    }

    IncrementalSyncService$ping_args$_Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    public static IncrementalSyncService$ping_args$_Fields findByThriftId(int fieldId) {
        // With only a default branch, any id, including 0 or negative ones, maps to null.
        switch (fieldId) {
            default:
                return null;
        }
    }

    private static IncrementalSyncService$ping_args$_Fields findByThriftIdOrThrow(int fieldId) {
        IncrementalSyncService$ping_args$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        // Any id ends here, e.g. id 1 throws "Field 1 doesn't exist!".
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    private static IncrementalSyncService$ping_args$_Fields findByName(String name) {
        // The map was filled from an empty constant set, so every name gives null.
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
