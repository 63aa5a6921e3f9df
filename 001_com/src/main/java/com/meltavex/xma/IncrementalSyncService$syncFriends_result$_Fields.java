/*
 * Field-id enum for syncFriends' reply struct, which has one field, success, at Thrift id 0, the
 * slot Thrift uses for a call's return value. Reading schemes and generic accessors resolve ids
 * through findByThriftId, and the static map resolves the name "success".
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IncrementalSyncService$syncFriends_result$_Fields implements TFieldIdEnum {
    /**
     * The leading 0 is not stored by the constructor; the second 0 is the Thrift id.
     */
    SUCCESS(0, (short) 0, "success");

    private static final Map<String, IncrementalSyncService$syncFriends_result$_Fields> fieldsByName = new HashMap();
    private final short thriftId;
    private final String fieldName;

    static {
        for (IncrementalSyncService$syncFriends_result$_Fields field : EnumSet.allOf(IncrementalSyncService$syncFriends_result$_Fields.class)) {
            fieldsByName.put(field.getFieldName(), field);
        }
    }

    IncrementalSyncService$syncFriends_result$_Fields(int i, short s, String fieldName) {
        this.thriftId = s;
        this.fieldName = fieldName;
    }

    private static IncrementalSyncService$syncFriends_result$_Fields findByName(String name) {
        // Filled at class load from all constants, so only "success" is found.
        return fieldsByName.get(name);
    }

    public static IncrementalSyncService$syncFriends_result$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
            // Only id 0 maps to SUCCESS; every other id gives null.
            case 0:
                return SUCCESS;
            default:
                return null;
        }
    }

    private static IncrementalSyncService$syncFriends_result$_Fields findByThriftIdOrThrow(int fieldId) {
        IncrementalSyncService$syncFriends_result$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        // e.g. id 1 throws "Field 1 doesn't exist!".
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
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
