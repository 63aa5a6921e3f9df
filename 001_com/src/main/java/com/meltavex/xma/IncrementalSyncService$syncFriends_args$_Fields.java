/*
 * Field-id enum for syncFriends' argument struct, which has one field, request, with Thrift id 1.
 * The reading schemes and the struct's generic accessors resolve ids through findByThriftId, and
 * the static map resolves the name "request" to the same constant.
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IncrementalSyncService$syncFriends_args$_Fields implements TFieldIdEnum {
    /**
     * The leading 0 is accepted by the constructor but not stored; only id 1 and the name are
     * kept.
     */
    REQUEST(0, (short) 1, "request");

    private static final Map<String, IncrementalSyncService$syncFriends_args$_Fields> fieldsByName = new HashMap();
    private final short thriftId;
    private final String fieldName;

    static {
        for (IncrementalSyncService$syncFriends_args$_Fields field : EnumSet.allOf(IncrementalSyncService$syncFriends_args$_Fields.class)) {
            // Fills the name map once at class load, so findByName("request") returns REQUEST.
            fieldsByName.put(field.getFieldName(), field);
        }
    }

    IncrementalSyncService$syncFriends_args$_Fields(int i, short s, String fieldName) {
        this.thriftId = s;
        this.fieldName = fieldName;
    }

    private static IncrementalSyncService$syncFriends_args$_Fields findByThriftIdOrThrow(int fieldId) {
        IncrementalSyncService$syncFriends_args$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        // e.g. id 2 is unknown and throws "Field 2 doesn't exist!".
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    private static IncrementalSyncService$syncFriends_args$_Fields findByName(String name) {
        return fieldsByName.get(name);
    }

    public static IncrementalSyncService$syncFriends_args$_Fields findByThriftId(int fieldId) {
        // Only 1 is known; 0, 2 and every other id give null.
        switch (fieldId) {
            case 1:
                return REQUEST;
            default:
                return null;
        }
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
